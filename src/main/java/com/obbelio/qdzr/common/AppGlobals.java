/*
 * Process-wide static fields that screens read and write without passing values around. They hold
 * the current location, which AMapUtils fills after each fix, values handed between screens, and
 * boolean navigation flags. Nothing synchronises access. Every field starts at its Java default
 * except locationCity, which starts as an empty string rather than null.
 */
package com.obbelio.qdzr.common;

/**
 * 全局状态：当前定位信息、登录跳转标记和界面间传递的值
 */
public class AppGlobals {

    /** 当前位置 */
    public static double latitude;
    public static double longitude;
    public static String address;
    public static String location;
    public static String locationAddress;
    public static String locationCity = "";
    public static String locationCode;
    public static String city;
    public static String cityCode;
    public static String cityName;
    public static String areaCode;
    public static String geocodeCity;
    public static String province;

    /** 界面间传递的值 */
    public static String keepMiles;
    public static String serviceText;

    /** 跳转标记 */
    public static boolean backToMain;
    public static boolean fromOilCard;
    public static boolean fromOilCardDetail;
    public static boolean fromRecharge;
    public static boolean getayc;
    public static boolean myOrder;
    public static boolean justLoggedOut;
    public static boolean loginFromOrderForm;
    public static boolean loginFromOther;
    public static boolean loginFromUserPanel;
}
