/*
 * Serializable user vehicle that can be filled from the vehicle list response or assembled from a
 * local cache row through its setters. Id and SeriesName have getters but no setters, so an item
 * assembled locally leaves them null.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 用户的车辆（Vehicles/GetUserVehicles），也由本地 CarListCache 的行组装
 */
public class WebServiceItem implements Serializable {

    private String Id;
    /**
     * VehicleId is separate from Id and is the only one of the two that can be set, so code
     * handling locally built items must not rely on Id.
     */
    private String VehicleId;
    private String PlateNumber;
    private String EngineNo;
    private String FrameNo;
    /**
     * CityCarNo and CityName are stored side by side; neither is derived from the other here.
     */
    private String CityCarNo;
    private String CityName;
    private String BrandName;
    private String SeriesName;
    /**
     * Stays null when an item is assembled without calling setImageUrl, so image loading must
     * handle a missing URL.
     */
    private String ImageUrl;
    private String Remark;

    public String getId() {
        return Id;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getFrameNo() {
        return FrameNo;
    }

    public void setFrameNo(String frameNo) {
        FrameNo = frameNo;
    }

    public String getCityCarNo() {
        return CityCarNo;
    }

    public void setCityCarNo(String cityCarNo) {
        CityCarNo = cityCarNo;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
