// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (the SDK needs native
// libraries and AMap's servers). It locates with the device instead: each startLocation takes
// LocationManager's last known location (gps provider, else network provider; with neither, the point
// of the system property qdzr.location = "lat,lng", else the default point 36.097809,120.401875
// in Qingdao) and fills the address
// fields from android.location.Geocoder.getFromLocation (province = adminArea, city = locality or
// else adminArea, district = subLocality, address = address line 0 or else province + city +
// district + thoroughfare, adCode = the address extras' "adCode" string, since an Android Address has
// no such field). The fix is handed to the listener once, on the main thread, unless stopLocation
// came first. Coordinates are passed on as the device gives them.
// getGeocoder is stand-in only: the one Geocoder of the application, so that a test can give it
// answers (Robolectric's ShadowGeocoder keeps them per instance).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private volatile boolean started;
    private static Geocoder geocoder;
    private static Context geocoderContext;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                if (location == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix
        }
        if (fix == null) {
            String[] point = System.getProperty("qdzr.location", "36.097809,120.401875").split(",");
            fix = new Location("qdzr.location");
            fix.setLatitude(Double.parseDouble(point[0].trim()));
            fix.setLongitude(Double.parseDouble(point[1].trim()));
            fix.setTime(System.currentTimeMillis());
        }
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.setProvince(text(a.getAdminArea()));
                location.setCity(text(a.getLocality() != null ? a.getLocality() : a.getAdminArea()));
                location.setDistrict(text(a.getSubLocality()));
                location.setAdCode(a.getExtras() != null ? text(a.getExtras().getString("adCode")) : "");
                location.setAddress(a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0))
                        : location.getProvince() + location.getCity() + location.getDistrict()
                        + text(a.getThoroughfare()));
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder answer: the fix goes out without an address
        }
        return location;
    }

    public static synchronized Geocoder getGeocoder(Context context) {
        Context application = context.getApplicationContext();
        if (geocoder == null || geocoderContext != application) {
            geocoder = new Geocoder(application, Locale.CHINA);
            geocoderContext = application;
        }
        return geocoder;
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
