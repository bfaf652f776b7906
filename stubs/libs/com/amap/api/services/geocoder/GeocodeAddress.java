// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeAddress: one place the
// GeocodeSearch stand-in found for an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint latLonPoint;
    private final String city;
    private final String adcode;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint, String city, String adcode) {
        this.formatAddress = formatAddress;
        this.latLonPoint = latLonPoint;
        this.city = city;
        this.adcode = adcode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCity() {
        return city;
    }

    public String getAdcode() {
        return adcode;
    }
}
