/*
 * Reads and writes string and boolean values in one private preferences file, qdzr_config. Every
 * call fetches the file by name, and writes use apply, so they are saved in the background while a
 * read made right after already sees the new value.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（单个文件）
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "qdzr_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(Context context, String key) {
        // A key that was never saved, or was removed, reads as the empty string, so a saved empty
        // string looks the same.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored with another type, such as a boolean, throws
        // ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
