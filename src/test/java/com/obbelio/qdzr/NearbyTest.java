/*
 * Drives the nearby-places screen under Robolectric. openNearby installs the given map-app
 * packages, sets the device location and the geocoder's answer, and resets the map utilities and
 * AppGlobals.city. It then goes from the main activity's service tab to the POI screen and waits
 * for the first markers. The helpers read the screen back from the map view's markers (places,
 * tap) and from the backend's request log (requests), so each test checks both what was shown and
 * what was asked of the backend. The location property is cleared after every test.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.obbelio.qdzr.activity.poisearch.NearByJiuActivity;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.view.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** 周边服务: parking and fuel stations around the located point on the map, their detail, and their list. */
public class NearbyTest extends AppTestBase {

    /** From the start, located in Qingdao (the device's fix and its geocoded city), the service tab's 周边服务 tile. */
    private Activity openNearby(String... mapApps) {
        // Each named package is installed in the shadow package manager. With no arguments no map
        // app exists, which the first test needs so that the install prompt appears.
        for (String app : mapApps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The device location is given as a "lat,lng" system property. clearLocation removes it
        // after each test, so no other test starts with it set.
        System.setProperty("qdzr.location", "36.0671,120.3826");
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("山东省");
        address.setLocality("青岛市");
        shadowOf(AMapLocationClient.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(address));
        // Map updates are stopped and the city is emptied, so the await below can pass only once
        // this run's location and geocoding have set the city again, not from a value left by an
        // earlier test.
        AMapUtils.stopAmap();
        AppGlobals.city = null;
        FragmentActivity main = startMain();
        await(() -> "青岛市".equals(AppGlobals.city));
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        // The tile belongs to the service tab's content, which appears only after the tab click,
        // so the test polls for it before reading or clicking.
        await(() -> main.findViewById(R.id.tv_zhoubianfuwu) != null);
        assertEquals("山东省青岛市", ((TextView) main.findViewById(R.id.tv_service_text)).getText().toString());
        main.findViewById(R.id.tv_zhoubianfuwu).performClick();
        // follow gives the activity that the tile's click started.
        Activity poi = follow(main);
        // Callers get the screen only after the opening parking search has put at least one place
        // on the map.
        await(() -> places(poi).size() > 0);
        return poi;
    }

    private static List<Marker> markers(Activity poi) {
        return ((MapView) poi.findViewById(R.id.mapView)).getMap().getMapScreenMarkers();
    }

    /** The names of the places marked on the map, in the order of the search's answer. */
    private static List<String> places(Activity poi) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers(poi)) {
            // Only markers carrying an attached object count as places; markers without one are
            // skipped, so the list holds just the search's answer.
            if (marker.getObject() != null) {
                names.add(marker.getTitle());
            }
        }
        return names;
    }

    /**
     * Clicks the first marker whose title equals the name exactly; when none matches, the
     * AssertionError names the place instead of letting the test go on having clicked nothing.
     */
    private static void tap(Activity poi, String place) {
        for (Marker marker : markers(poi)) {
            if (place.equals(marker.getTitle())) {
                ((MapView) poi.findViewById(R.id.mapView)).getMap().performMarkerClick(marker);
                return;
            }
        }
        throw new AssertionError("no marker " + place);
    }

    private static String text(Activity activity, int id) {
        // The text is trimmed, so padding around a label does not affect the comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Confirms the latest CustomDialog after checking its message. */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing before its message is compared and its positive button
        // pressed; a dismissed dialog fails here.
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_customDialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_customDialog_positive).performClick();
    }

    /** How many requests the backend served whose decoded line contains the text. */
    private int requests(String text) {
        // The log is locked while it is streamed, so lines added at the same time cannot disturb
        // the count. Each line is URL-decoded as UTF-8, so percent-encoded Chinese keywords and
        // the '|' match the plain text in the asserts.
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(line -> URLDecoder.decode(line, StandardCharsets.UTF_8).contains(text)).count();
        }
    }

    @After
    public void clearLocation() {
        System.clearProperty("qdzr.location");
    }

    @Test
    public void parkingAroundTheLocatedPointWithDetailAndInstallPrompt() {
        Activity poi = openNearby();
        // The loading overlay is hidden once the first answer is on the map.
        assertEquals(View.GONE, poi.findViewById(R.id.relatbkg_nearby_load).getVisibility());
        // The city's parking within 5 000 km of the converted point, nearest first; not 济南's, no stations.
        assertEquals(1, requests("/v3/place/around?keywords=停车场&types=停车场|加油站&location=120.3761"));
        // The radius is in metres (5000000 m is the 5 000 km above), with ten results per page and
        // the first page.
        assertEquals(1, requests("&radius=5000000&city=青岛市&offset=10&page=1"));
        // Five places come back even though the page size is ten; the order is the answer's order.
        assertEquals(List.of("五四广场地下停车场", "山东路商场停车场", "居庸关路路边停车场", "台东步行街停车场", "青岛站停车场"), places(poi));

        tap(poi, "五四广场地下停车场");
        assertEquals(View.VISIBLE, poi.findViewById(R.id.poi_detail).getVisibility());
        assertEquals("青岛市五四广场地下停车场", text(poi, R.id.poi_name));
        assertEquals("东海西路35号", text(poi, R.id.poi_address));
        // The distance is shown in whole metres after the 距离: label.
        assertEquals("距离:732m", text(poi, R.id.poi_dis));
        assertEquals("停车场类型：地下", text(poi, R.id.poi_type));
        // No map app on the phone: the install prompt leads to the store.
        confirm("目前手机上没有安装地图，暂时不能导航，是否去安装？");
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(poi).getNextStartedActivity().getDataString());

        // A tap on the map closes the panel.
        ((MapView) poi.findViewById(R.id.mapView)).getMap().performMapClick(null);
        // The detail panel's visibility alone shows whether it is open.
        assertEquals(View.GONE, poi.findViewById(R.id.poi_detail).getVisibility());
    }

    @Test
    public void stationDialsItsFirstNumberAndNavigatesThroughTheChosenMapApp() {
        // Both map apps are installed, so tapping a place gives no install prompt, and 到这去 offers
        // a choice.
        Activity poi = openNearby("com.baidu.BaiduMap", "com.autonavi.minimap");
        // The station button starts a new search; the await holds until a station replaces the
        // parking markers.
        poi.findViewById(R.id.btn_OilCar).performClick();
        await(() -> places(poi).contains("香港中路加油站"));
        assertEquals(List.of("香港中路加油站", "延安三路加油站", "辽阳西路加油站", "长江中路加油站"), places(poi));
        tap(poi, "香港中路加油站");
        // The latest dialog is not a CustomDialog, because an install prompt would be one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("距离:1816m", text(poi, R.id.poi_dis));
        // The label and the number are two views, joined here into one string.
        assertEquals("电话：0532-85710003", text(poi, R.id.poi_phone) + text(poi, R.id.poi_tel));
        poi.findViewById(R.id.poi_phone).performClick();
        // Dialling first asks to confirm the number; the intent is ACTION_DIAL, which only fills
        // in the dialler and needs no call permission.
        confirm("0532-85710003");
        Intent dial = shadowOf(poi).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0532-85710003", dial.getDataString());

        // 到这去 opens the chooser of the two map apps.
        poi.findViewById(R.id.poi_info).performClick();
        // Both app choices are clicked on this same dialog. getNextStartedActivity removes each
        // intent it returns, so the second call yields Baidu's.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_servicemap_gaode).performClick();
        Intent amap = shadowOf(poi).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // Gaode is addressed by package and by its route URI scheme.
        assertTrue(amap.getDataString().startsWith("androidamap://route?"));
        chooser.findViewById(R.id.tv_servicemap_baidu).performClick();
        assertEquals("com.baidu.BaiduMap", shadowOf(poi).getNextStartedActivity().getPackage());
    }

    @Test
    public void typedPlaceGivesTipsAndNarrowsTheSearchAfterGeocoding() {
        Activity poi = openNearby();
        AutoCompleteTextView input = (AutoCompleteTextView) poi.findViewById(R.id.input_edittext);
        input.setText("台东");
        // The await holds until the tips adapter is set, three around-searches have been logged in
        // all (counting openNearby's), and the map shows one place.
        await(() -> input.getAdapter() != null && requests("/v3/place/around?") == 3 && places(poi).size() == 1);
        ListAdapter tips = input.getAdapter();
        assertEquals(1, tips.getCount());
        // A tip row shows the name and the address, each on its own line.
        assertEquals("台东步行街停车场\n市北区台东三路82号\n", texts(tips.getView(0, null, null)));
        // The tips' filter keeps those whose name or address starts with the text.
        ((Filterable) tips).getFilter().filter("步行街");
        // For 步行街 the name starts with 台东 and the address with 市北区, so neither matches and the
        // count drops to 0.
        await(() -> tips.getCount() == 0);
        // The typed place is geocoded in the located city; its answer runs the search again.
        assertEquals(1, requests("/v3/geocode/geo?address=台东停车场&city=青岛市"));
        assertEquals(List.of("台东步行街停车场"), places(poi));
    }

    @Test
    public void blankInputNotFoundPlaceAndNoLocationMessages() {
        Activity poi = openNearby();
        AutoCompleteTextView input = (AutoCompleteTextView) poi.findViewById(R.id.input_edittext);
        // Blank input asks for no tips and searches all parking.
        input.setText("   ");
        // Spaces alone still lead to a third around-search but to no tips request, as the next
        // line shows.
        await(() -> requests("/v3/place/around?") == 3);
        assertEquals(0, requests("/v3/assistant/inputtips"));
        assertEquals(5, places(poi).size());

        // A station that the city does not have: the code's message; the map keeps the last places.
        input.setText("台东加油站");
        // The station search for 台东加油站 finds nothing; the toast names the category searched.
        await(() -> "该区域未找到加油站,请更换地点重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, places(poi).size());
        // With the same text still typed, switching to parking also finds nothing and gives the
        // parking message.
        poi.findViewById(R.id.btn_stopCar).performClick();
        await(() -> "该区域未找到停车场,请更换地点重新搜索！".equals(ShadowToast.getTextOfLatestToast()));

        // Location off: typing asks to turn it on.
        LocationManager locationManager = (LocationManager) poi.getSystemService(Activity.LOCATION_SERVICE);
        // Both providers are turned off; no await follows setText, so the GPS toast must appear as
        // soon as the text changes.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        input.setText("台东");
        assertEquals("请开启gps功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listOfThePlacesDialsAndNavigates() {
        Activity poi = openNearby("com.baidu.BaiduMap", "com.autonavi.minimap");
        poi.findViewById(R.id.btn_OilCar).performClick();
        await(() -> places(poi).contains("香港中路加油站"));
        // The title bar's right button opens the list of the places on the map.
        poi.findViewById(R.id.tv_right).performClick();
        Activity list = follow(poi);
        assertTrue(list instanceof NearByJiuActivity);
        ListView listView = (ListView) list.findViewById(R.id.lv_nearby_jiu);
        // The list holds the same four stations as the map.
        assertEquals(4, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        // A row shows the city-prefixed name, the address, the distance in metres and the phone,
        // one per line.
        assertEquals("青岛市香港中路加油站\n香港中路100号\n1816m\n0532-85710003\n", texts(row));
        // The third station has no phone, so its dial view is hidden.
        assertEquals(View.GONE, listView.getAdapter().getView(2, null, listView).findViewById(R.id.itemNearByTel).getVisibility());

        row.findViewById(R.id.itemNearByTel).performClick();
        confirm("0532-85710003");
        assertEquals("tel:0532-85710003", shadowOf(list).getNextStartedActivity().getDataString());

        row.findViewById(R.id.itemNearByLocation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_servicemap_gaode).performClick();
        String route = shadowOf(list).getNextStartedActivity().getDataString();
        // The route must carry the station's coordinates as the destination; the URI is the
        // failure message so a mismatch shows it.
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("&dlat=36.064&dlon=120.396&"));
    }
}
