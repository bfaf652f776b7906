/*
 * Static helpers for reading the app's version name, throttling taps through one shared timestamp
 * and starting an activity by class.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public class CommonUtil {

    /** 两次点击的最短间隔（毫秒） */
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so both a null name and a missing
            // package give the empty string.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 与上次点击间隔太短时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Only accepted taps move lastClickTime, so the 500 ms window counts from the last
        // accepted tap: taps at 0, 300 and 600 ms give false, true, false.
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }
}
