/*
 * Shows a short toast through the application context from any thread.
 */
package com.obbelio.qdzr.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obbelio.qdzr.application.AppContext;

/**
 * 不需要 Context 的短提示（子线程调用时转到主线程显示）
 */
public class ToastUtils {

    public static void showToasts(final String msg) {
        // Off the main thread, the call reposts itself to the main looper, where the second call
        // passes this check and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToasts(msg);
                }
            });
            return;
        }
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
