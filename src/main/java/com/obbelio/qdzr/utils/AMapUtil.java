package com.obbelio.qdzr.utils;

/**
 * 地图相关的字符串工具
 */
public class AMapUtil {

    /**
     * 为 null 或只有空白时返回 true
     */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
