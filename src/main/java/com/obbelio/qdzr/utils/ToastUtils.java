package com.obbelio.qdzr.utils;

import android.widget.Toast;

import com.obbelio.qdzr.application.AppContext;

/**
 * 不需要 Context 的短提示
 */
public class ToastUtils {

    public static void showToasts(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
