// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a camera move, which only a
// renderer would make (the AMap stand-in ignores it).
package com.amap.api.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
