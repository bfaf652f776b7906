// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.SubPoiItem (a part of a place,
// e.g. an entrance). The PoiSearch stand-in makes none; only the type and getSubName are used.
package com.amap.api.services.poisearch;

public class SubPoiItem {
    private String subName;

    public String getSubName() {
        return subName;
    }
}
