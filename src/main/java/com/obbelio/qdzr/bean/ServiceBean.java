/*
 * Serializable service provider entry; coordinates are write-only here, while Distance is a double
 * that can be compared or formatted directly.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 服务商（Seller/GetSellerList）
 */
public class ServiceBean implements Serializable {

    private String Id;
    private String Name;
    private String Address;
    /**
     * A primitive double, so it reads as 0.0 when never set, unlike the boxed Double in
     * ServiceDetails.
     */
    private double Distance;
    /**
     * Lat and Lng have setters only; nothing in this class reads them back.
     */
    private String Lat;
    private String Lng;
    private String Url;
    /**
     * KeyWords is kept as a single string; any splitting is up to callers.
     */
    private String KeyWords;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }
}
