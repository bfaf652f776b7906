/*
 * Immutable car record built in one constructor call from nine strings, each readable through a
 * getter.
 */
package com.obbelio.qdzr.bean;

/**
 * 本地保存的车辆（CarListCache 的一行）
 */
public class UnNetCarList {

    /**
     * There are no setters, so a changed car must be rebuilt through the constructor.
     */
    private String PlateNumber;
    private String EngineNo;
    private String CityCarNo;
    private String CityName;
    private String FrameNo;
    private String Remark;
    private String VehicleId;
    private String VehicleName;
    private String ImageUrl;

    /**
     * All nine arguments are positional Strings, so swapping two of them, such as engineNo and
     * frameNo, still compiles and silently stores the values in the wrong fields.
     */
    public UnNetCarList(String plateNumber, String engineNo, String cityCarNo, String cityName, String frameNo,
                        String remark, String vehicleId, String vehicleName, String imageUrl) {
        PlateNumber = plateNumber;
        EngineNo = engineNo;
        CityCarNo = cityCarNo;
        CityName = cityName;
        FrameNo = frameNo;
        Remark = remark;
        VehicleId = vehicleId;
        VehicleName = vehicleName;
        ImageUrl = imageUrl;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public String getFrameNo() {
        return FrameNo;
    }

    public String getCityCarNo() {
        return CityCarNo;
    }

    public String getCityName() {
        return CityName;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
