/*
 * Serializable record of one nearby point of interest; it only stores and returns values and does
 * no checking.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 周边兴趣点（停车场、加油站等）
 */
public class LocationBean implements Serializable {

    private String Title;
    private String Snippet;
    /**
     * Coordinates are kept as text, so callers must parse them before placing a marker or
     * computing distances; empty or non-numeric values are not rejected here.
     */
    private String Lat;
    private String Lng;
    private String Phone;
    private String Address;
    /**
     * Distance is also text, unlike the double in ServiceBean, so it can only be shown as given
     * unless parsed first.
     */
    private String Distance;
    private String StopCartype;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setSnippet(String snippet) {
        Snippet = snippet;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getStopCartype() {
        return StopCartype;
    }

    public void setStopCartype(String stopCartype) {
        StopCartype = stopCartype;
    }
}
