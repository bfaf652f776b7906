/*
 * Flags a repeated tap only when the same button id comes back within DIFF milliseconds; the
 * static state keeps just the last id and time, shared by every caller, so a different id always
 * starts fresh.
 */
package com.obbelio.qdzr.utils;

/**
 * 防止按钮连续点击：同一按钮在 1 秒内的第二次点击算作重复点击。
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        boolean fast = lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < DIFF;
        lastButtonId = buttonId;
        lastClickTime = time;
        return fast;
    }
}
