// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor: holds the bitmap a
// marker would be drawn with (nothing is drawn here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
