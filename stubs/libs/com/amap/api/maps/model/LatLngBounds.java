// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.LatLngBounds: the box a camera move
// would fit, which only a renderer would use (the AMap stand-in ignores camera moves).
package com.amap.api.maps.model;

public final class LatLngBounds {
    LatLngBounds() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
