/*
 * Read-only acceptance outlet with name, address, phone and coordinates, all stored as strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 受理网点（ReturnRegionByCityNameAndType 的 regionunitList）
 */
public class ShouLIRegionBean {

    private String Regionname;
    private String Address;
    private String Tel;
    /**
     * Coordinates are text and must be parsed before they can be used on a map.
     */
    private String Lat;
    private String Lng;

    public String getRegionname() {
        return Regionname;
    }

    public String getAddress() {
        return Address;
    }

    public String getTel() {
        return Tel;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }
}
