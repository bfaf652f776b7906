/*
 * Read-only provider detail whose numeric values are boxed Doubles and whose lists are returned as
 * held, so callers must check for null before unboxing or iterating.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

/**
 * 服务商详情（Seller/GetSellerById）
 */
public class ServiceDetails {

    private String Name;
    private String Address;
    /**
     * Boxed Double: a missing distance stays null, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double Distance;
    private String Lat;
    private String Lng;
    /**
     * Opening hours are two separate strings, begin and end, with no format enforced here.
     */
    private String OpenBegin;
    private String OpenEnd;
    private String Remark;
    /**
     * Both lists are returned as held, not copied, and stay null when never filled.
     */
    private List<ServiceDetailResource> ResourceItems;
    private List<ServiceDetailSellerScopeList> SellerScopeList;
    private String Station;
    private String Tel;
    private String Url;
    /**
     * The big and small wash prices are boxed too and may be null.
     */
    private Double WashingBig;
    private Double WashingSmall;

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public Double getDistance() {
        return Distance;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getOpenBegin() {
        return OpenBegin;
    }

    public String getOpenEnd() {
        return OpenEnd;
    }

    public String getRemark() {
        return Remark;
    }

    public List<ServiceDetailResource> getResourceItems() {
        return ResourceItems;
    }

    public List<ServiceDetailSellerScopeList> getSellerScopeList() {
        return SellerScopeList;
    }

    public String getStation() {
        return Station;
    }

    public String getTel() {
        return Tel;
    }

    public String getUrl() {
        return Url;
    }

    public Double getWashingBig() {
        return WashingBig;
    }

    public Double getWashingSmall() {
        return WashingSmall;
    }
}
