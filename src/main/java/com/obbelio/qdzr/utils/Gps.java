/*
 * Holds one latitude and longitude pair in degrees and prints it as "lat,lon".
 */
package com.obbelio.qdzr.utils;

/**
 * 角度制经纬度点坐标
 *
 * @Description 经度与纬度
 */
public class Gps {
    // 世界测地系84
    private double wgLat;
    private double wgLon;

    public Gps(double lat, double lon) {
        setWgLat(lat);
        setWgLon(lon);
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public void setWgLat(double wgLat) {
        this.wgLat = wgLat;
    }

    public void setWgLon(double wgLon) {
        this.wgLon = wgLon;
    }

    @Override
    public String toString() {
        // For example, new Gps(31.2, 121.5) prints "31.2,121.5"; latitude comes first, with no
        // spaces or rounding added.
        return wgLat + "," + wgLon;
    }
}
