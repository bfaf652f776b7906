// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MarkerOptions: the settings of a
// marker before it is added to the map; only the title is kept (the rest only matters to a renderer).
package com.amap.api.maps.model;

public final class MarkerOptions {
    private String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public String getTitle() {
        return title;
    }
}
