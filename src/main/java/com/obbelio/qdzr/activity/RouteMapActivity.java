/*
 * Places a marker for the destination named in the intent extras on an AMap map. When AppGlobals
 * holds a current location, it also adds an origin marker and a straight polyline between the two
 * points, then fits both into view. readCoordinate accepts a coordinate passed either as a Number
 * or as a String. The activity's lifecycle callbacks are forwarded to the MapView, which the map
 * SDK requires.
 */
package com.obbelio.qdzr.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.common.AppGlobals;

/**
 * 路线地图：标出目的地（NAME、ADRESS、LAT、LNG），并画出从当前定位点到目的地的连线
 */
public class RouteMapActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_route_map);
        String name = getIntent().getStringExtra("NAME");
        String address = getIntent().getStringExtra("ADRESS");
        titleText.setText("路线");
        ((TextView) findViewById(R.id.tv_route_name)).setText(name);
        ((TextView) findViewById(R.id.tv_route_address)).setText(address);
        mapView = (MapView) findViewById(R.id.route_map);
        // A null bundle is passed, so state saved by mapView.onSaveInstanceState is not given back
        // to the map when the activity is re-created.
        mapView.onCreate(null);
        AMap aMap = mapView.getMap();

        // LAT/LNG 有的页面传 double，有的传字符串
        Double lat = readCoordinate("LAT");
        Double lng = readCoordinate("LNG");
        // With a missing or unparsable coordinate, only a toast appears and the map stays at its
        // default view.
        if (lat == null || lng == null) {
            showToast("暂无该地点的位置信息");
            return;
        }
        LatLng destination = new LatLng(lat, lng);
        aMap.addMarker(new MarkerOptions().position(destination).title(name).snippet(address));
        // 经纬度为 0 表示还没有定位
        if (AppGlobals.latitude == 0 || AppGlobals.longitude == 0) {
            // Centers on the destination at zoom level 16.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 16));
            return;
        }
        LatLng origin = new LatLng(AppGlobals.latitude, AppGlobals.longitude);
        aMap.addMarker(new MarkerOptions().position(origin).title("我的位置"));
        // A straight line between the two points, 10 pixels wide and blue; it is not a road route.
        aMap.addPolyline(new PolylineOptions().add(origin, destination).width(10).color(Color.BLUE));
        // Fits both points with 100 pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.builder().include(origin).include(destination).build(), 100));
    }

    /**
     * A Number extra (Double, Float, Integer and so on) is converted directly. A String is trimmed
     * and parsed, so " 31.23 " gives 31.23 and "abc" gives null. A missing key or any other type
     * also gives null.
     */
    private Double readCoordinate(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras != null ? extras.get(key) : null;
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
