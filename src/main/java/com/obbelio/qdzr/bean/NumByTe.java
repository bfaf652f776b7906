/*
 * Holds six text fields describing one car and its device: brand and model names, car id, device
 * number, a wireless flag and VIN; each accessor stores or returns the value unchanged.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class NumByTe implements Serializable {
    private String CarBrandName;
    private String CarId;
    private String CarModelName;
    private String DeviceNumber;
    /**
     * IsWireLess is a String, not a boolean, so callers compare text to test it; it is null until
     * set.
     */
    private String IsWireLess;
    private String VinNumber;

    public String getCarBrandName() { return CarBrandName; }
    public void setCarBrandName(String CarBrandName) { this.CarBrandName = CarBrandName; }

    public String getCarId() { return CarId; }
    public void setCarId(String CarId) { this.CarId = CarId; }

    public String getCarModelName() { return CarModelName; }
    public void setCarModelName(String CarModelName) { this.CarModelName = CarModelName; }

    public String getDeviceNumber() { return DeviceNumber; }
    public void setDeviceNumber(String DeviceNumber) { this.DeviceNumber = DeviceNumber; }

    public String getIsWireLess() { return IsWireLess; }
    public void setIsWireLess(String IsWireLess) { this.IsWireLess = IsWireLess; }

    public String getVinNumber() { return VinNumber; }
    public void setVinNumber(String VinNumber) { this.VinNumber = VinNumber; }
}
