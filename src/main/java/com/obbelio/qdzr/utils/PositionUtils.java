/*
 * Converts Baidu BD-09 coordinates to GCJ-02 by removing the fixed offset and small angle and
 * radius corrections, then rebuilding latitude and longitude from polar form.
 */
package com.obbelio.qdzr.utils;

/**
 * 坐标系转换
 */
public class PositionUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标（BD-09）转高德坐标（GCJ-02）
     */
    public static Gps bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}
