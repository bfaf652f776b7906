package com.obbelio.qdzr.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that measures all its rows and takes their full height, for use inside a scrolling
 * parent (the same as MyCustomLy).
 */
public class MyLvis extends MyCustomLy {

    public MyLvis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
