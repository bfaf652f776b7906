/*
 * Runs AMap location updates and publishes each successful fix in two ways. saveLocation writes it
 * into AppGlobals, then a 'LocationInfo' broadcast limited to this package carries the latitude
 * and longitude. One static client is created on the first start and reused after that. stopAmap
 * destroys the client and clears the field, so the next startAmap builds a new one. A fix with a
 * non-zero error code is dropped without touching the globals or broadcasting.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.obbelio.qdzr.common.AppGlobals;

/**
 * 高德定位：startAmap 开始定位，定位结果存入 AppGlobals 并发送 "LocationInfo" 广播（double 参数 lat、lng）；
 * stopAmap 停止定位。
 */
public class AMapUtils {

    private static AMapLocationClient locationClient;

    public static void startAmap(Context context) {
        // Uses the application context, so the static client and its listener do not keep an
        // Activity alive.
        final Context appContext = context.getApplicationContext();
        // Repeated starts reuse the existing client and listener, and only startLocation runs
        // again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(appContext);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() != 0) {
                        return;
                    }
                    saveLocation(location);
                    Intent intent = new Intent("LocationInfo");
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(appContext.getPackageName());
                    intent.putExtra("lat", location.getLatitude());
                    intent.putExtra("lng", location.getLongitude());
                    appContext.sendBroadcast(intent);
                }
            });
        }
        locationClient.startLocation();
    }

    public static void stopAmap() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Clearing the field after onDestroy lets the next startAmap create a fresh client
            // instead of reusing a destroyed one.
            locationClient = null;
        }
    }

    /**
     * 地址字段只在有值时覆盖，逆地理编码失败时保留上次的城市和地址
     */
    private static void saveLocation(AMapLocation location) {
        // The coordinates are overwritten on every successful fix, unlike the text fields below,
        // which change only when a value is present.
        AppGlobals.latitude = location.getLatitude();
        AppGlobals.longitude = location.getLongitude();
        String address = location.getAddress();
        if (!TextUtils.isEmpty(address)) {
            AppGlobals.address = address;
            AppGlobals.locationAddress = address;
            AppGlobals.location = address;
            AppGlobals.serviceText = address;
        }
        // 城市名，如 "青岛市"
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            AppGlobals.city = city;
            AppGlobals.cityName = city;
            AppGlobals.locationCity = city;
            AppGlobals.geocodeCity = city;
        }
        if (!TextUtils.isEmpty(location.getProvince())) {
            AppGlobals.province = location.getProvince();
        }
        // 区域码，如 "370202"：前两位为省码，前四位为市码（服务商页面补 "00" 查区县）
        String adCode = location.getAdCode();
        // A null code, or one shorter than four characters, changes none of the three code fields,
        // so they keep the previous fix's values.
        if (adCode != null && adCode.length() >= 4) {
            AppGlobals.locationCode = adCode;
            AppGlobals.areaCode = adCode;
            AppGlobals.cityCode = adCode.substring(0, 4);
        }
    }
}
