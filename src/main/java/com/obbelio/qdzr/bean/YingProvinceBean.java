/*
 * Holds one province's record: an id, a province code and name, and two phone numbers, all as
 * Strings set and read through plain accessors with no validation.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 应急电话类
 * ProvinceName 省份名称
 * TrafficCall 道路救援电话
 * ExpresswayCall 高速救援电话
 */
public class YingProvinceBean implements Serializable {

    private String Id;
    private String ProvinceCode;
    private String ProvinceName;
    /**
     * The phone numbers are kept as Strings, so leading zeros, hyphens and extensions survive
     * unchanged; nothing checks their format.
     */
    private String TrafficCall;
    private String ExpresswayCall;

    public String getExpresswayCall() {
        return ExpresswayCall;
    }

    public String getId() {
        return Id;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getTrafficCall() {
        return TrafficCall;
    }

    public void setExpresswayCall(String expresswayCall) {
        ExpresswayCall = expresswayCall;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setTrafficCall(String trafficCall) {
        TrafficCall = trafficCall;
    }
}
