// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a camera move, applied by the
// AMap stand-in by recording its target.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    static CameraUpdate of(LatLngBounds bounds) {
        // Without a renderer no zoom can be fitted to the bounds; the camera looks at their centre.
        return new CameraUpdate(new LatLng(
                (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), null);
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target, zoom != null ? zoom : current.zoom);
    }
}
