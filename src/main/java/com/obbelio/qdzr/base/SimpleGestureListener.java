package com.obbelio.qdzr.base;

import android.view.GestureDetector;

/**
 * 手势监听基类，子类只重写需要的回调
 */
public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
}
