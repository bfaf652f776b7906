/*
 * Holds one point as latitude and longitude, optionally with city and province names; values are
 * fixed at construction, since there are no setters.
 */
package com.obbelio.qdzr.bean;

/**
 * 地址信息定义类
 */
public class LocationInfo {

    private double lat; // 纬度
    private double lng; // 经度
    private String city;//所属市
    private String province;//所属省

    /**
     * Leaves city and province null, so getCity and getProvince then return null.
     */
    public LocationInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }


    public LocationInfo(double lat, double lng, String city, String province) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getProvince() {
        return province;
    }
}
