/*
 * Queries system services for connectivity and GPS state: the general check uses the active
 * network, the mobile and Wi-Fi checks ask for one network type, and the GPS check asks
 * LocationManager whether the GPS provider is on. A null network info counts as not connected.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络和 GPS 状态
 */
public class NetUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        // null means there is no active network, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkSuccess(Context context) {
        // Gives the same result as isNetworkConnected; no request is actually sent.
        return isNetworkConnected(context);
    }

    /**
     * 移动网络是否已连接
     */
    public static boolean isNetContected(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * WiFi 是否已连接
     */
    public static boolean isWifiContected(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * GPS 是否打开
     */
    public static boolean isOpenGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager counts as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static boolean isTypeConnected(Context context, int type) {
        NetworkInfo info = getConnectivityManager(context).getNetworkInfo(type);
        // getNetworkInfo returns null on devices without that network type, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
