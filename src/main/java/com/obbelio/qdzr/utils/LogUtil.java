/*
 * Logs at debug, error and info levels under the single tag qdzr, and String.valueOf turns a null
 * message into the text "null".
 */
package com.obbelio.qdzr.utils;

import android.util.Log;

/**
 * 统一 TAG 的日志
 */
public class LogUtil {

    private static final String TAG = "qdzr";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
