// Stand-in for the AMap search SDK's com.amap.api.services.help.Tip: one completion of typed text.
package com.amap.api.services.help;

/**
 * Only name, district and address are kept here, while AMap's Tip also carries a point, a POI id
 * and an adcode.
 */
public class Tip {
    private String name = "";
    private String district = "";
    private String address = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
