/*
 * Hides the soft keyboard for a given view and tells whether a package is installed, using the
 * input method service and PackageManager.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用检测与软键盘
 */
public class Util {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 手机上是否安装了该包名的应用（如百度地图 com.baidu.BaiduMap、高德地图 com.autonavi.minimap）
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Any installed package name gives true; only NameNotFoundException means not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
