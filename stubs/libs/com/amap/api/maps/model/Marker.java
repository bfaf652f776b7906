// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: a marker the AMap stand-in
// keeps in its list until remove() or AMap.clear(); its icon and info window are not drawn.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final String title;
    private Object object;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.title = options.getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        map.removeMarker(this);
    }
}
