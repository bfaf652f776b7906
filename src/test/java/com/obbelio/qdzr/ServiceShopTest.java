/*
 * Drives the service-shop search opened from the service tab. startShops opens the main activity,
 * waits for the tab's first two backend requests, then writes the located point into AppGlobals
 * and clicks the tile, so the list's first request goes out with that point. names lays the
 * recycler view out 20000 px tall so every loaded row is a child, and choose opens a drop-down
 * tab, records its entries and picks one. Tests cover filtering and sorting, paging, a failed
 * first page, the default point when not located, and the detail, photo and route screens;
 * forgetTheAddress resets the globals after each test.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obbelio.qdzr.backend.Backend;
import com.obbelio.qdzr.backend.SellerApi;
import com.obbelio.qdzr.com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obbelio.qdzr.common.AppGlobals;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Service shops (服务商): the search with its three filters and pages, the shop's detail, photos and route. */
public class ServiceShopTest extends AppTestBase {

    /** The located point in 李沧区, Qingdao, as utils.AMapUtils stores a fix (or no fix: 0 and no address). */
    private static void locateInQingdao(boolean located) {
        // Without a location both coordinates are 0 and the address is null. The city code is 3702
        // either way, and location copies the address.
        AppGlobals.latitude = located ? 36.1158 : 0;
        AppGlobals.longitude = located ? 120.4202 : 0;
        AppGlobals.cityCode = "3702";
        AppGlobals.locationAddress = located ? "山东省青岛市李沧区九水东路" : null;
        AppGlobals.location = AppGlobals.locationAddress;
    }

    @After
    public void forgetTheAddress() {
        locateInQingdao(false);
        // locateInQingdao(false) still sets the city code, so it is emptied separately afterwards.
        AppGlobals.cityCode = null;
    }

    /** The service tab's 服务商 tile opens the search, which lists the first page. */
    private Activity openShops() {
        return openShops(true);
    }

    private Activity openShops(boolean located) {
        Activity shops = startShops(located);
        // At least one shop must be listed before a test reads the list.
        await(() -> names(shops).size() > 0);
        return shops;
    }

    /** From the start to the shop list through the home tab's 服务, before its first page has come. */
    private Activity startShops(boolean located) {
        FragmentActivity main = startMain();
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        // The globals are written only after these two requests have gone out and before the
        // tile's click.
        awaitRequest("/api/FuelCard/GetUserFuelCards");
        awaitRequest("/api/Weather/GetWeatherByPoint");
        locateInQingdao(located);
        main.findViewById(R.id.fuwus).performClick();
        return follow(main);
    }

    private static XRecyclerView list(Activity shops) {
        return (XRecyclerView) shops.findViewById(R.id.recyclerview);
    }

    /** The shop names the list shows, in order (laid out tall enough to show every row). */
    private static List<String> names(Activity shops) {
        RecyclerView list = list(shops);
        // Without this 480×20000 layout the recycler view binds only the rows that fit on screen,
        // so later rows would be missing from the names.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> names = new ArrayList<>();
        // When the list is hidden, as it is when the empty view shows, no names are read.
        // Otherwise each row's first text line is the shop name.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(texts(list.getChildAt(i)).split("\n")[0]);
        }
        return names;
    }

    /** Opens a filter tab of the drop-down menu and picks an entry; returns the entries offered. */
    private static String choose(Activity shops, int tab, int position) {
        // The drop-down menu's first child is the strip of the three filter tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) shops.findViewById(R.id.dropDownMenu)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        // The opened tab's entries are the first shown ListView found by a depth-first search of
        // the menu.
        ListView options = shownList(shops.findViewById(R.id.dropDownMenu));
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            offered.append(texts(options.getAdapter().getView(i, null, options)));
        }
        // The entry is picked by position and no view is passed; the position doubles as the id.
        options.performItemClick(null, position, position);
        return offered.toString();
    }

    private static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String tabTexts(Activity shops) {
        return texts(((ViewGroup) shops.findViewById(R.id.dropDownMenu)).getChildAt(0));
    }

    /**
     * When await gives up with an AssertionError, assertEquals runs once more so the failure shows
     * the expected and the actual lists.
     */
    private static void awaitNames(Activity shops, String... expected) {
        try {
            await(() -> names(shops).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), names(shops));
        }
    }

    private static String text(Activity activity, int id) {
        // The text is not trimmed, which the padded 08:00   - in the detail test needs.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void findShopsFromTheServiceTab() {
        Activity shops = openShops();
        assertEquals("附近\n全部项目\n离我最近\n", tabTexts(shops));
        assertEquals("您现在位于：山东省青岛市李沧区九水东路", text(shops, R.id.tv_dropmenu_loaction));
        // The first page of ten, with the distance from the located point and the icons of the shop's services.
        assertEquals(Arrays.asList("鑫源汽车服务中心", "车之家快修", "蓝海洗车", "途安汽修厂", "亮车坊", "顺通道路救援",
                "崂山车友会洗车", "金盾汽车保养", "速洁汽车美容", "彩虹钣喷中心"), names(shops));
        View first = list(shops).getChildAt(0);
        // Row text is name, distance from the located point in km, then the address.
        assertEquals("鑫源汽车服务中心\n0.7 km\n青岛市李沧区九水东路180号\n", texts(first));
        // Only the service icons that match the shop's scopes are shown: image_xi and image_xiu
        // here, and image_ban not.
        assertTrue(first.findViewById(R.id.image_xi).isShown() && first.findViewById(R.id.image_xiu).isShown()
                && !first.findViewById(R.id.image_ban).isShown());
        // The filters offer the located city's districts and the first-level business scopes.
        assertEquals("附近\n市南区\n市北区\n黄岛区\n崂山区\n李沧区\n", choose(shops, 0, 0));
        assertEquals("全部项目\n洗车\n保养\n维修\n钣金喷漆\n美容\n救援\n", choose(shops, 1, 0));
        assertEquals("离我最近\n洗车费用最高\n洗车费用最低\n", choose(shops, 2, 0));
    }

    @Test
    public void filtersNarrowAndOrdersSortTheShops() {
        Activity shops = openShops();
        // Scope 1 is 洗车 in the entries listed above, leaving seven shops.
        choose(shops, 1, 1);
        awaitNames(shops, "鑫源汽车服务中心", "车之家快修", "蓝海洗车", "亮车坊", "崂山车友会洗车", "速洁汽车美容", "黄岛车管家");
        // Sort entries 1 and 2 order the same seven by car-wash price, highest and then lowest
        // first; entry 0 goes back to distance.
        choose(shops, 2, 1);
        awaitNames(shops, "亮车坊", "车之家快修", "鑫源汽车服务中心", "黄岛车管家", "崂山车友会洗车", "速洁汽车美容", "蓝海洗车");
        choose(shops, 2, 2);
        awaitNames(shops, "蓝海洗车", "速洁汽车美容", "崂山车友会洗车", "黄岛车管家", "鑫源汽车服务中心", "车之家快修", "亮车坊");
        choose(shops, 2, 0);
        awaitNames(shops, "鑫源汽车服务中心", "车之家快修", "速洁汽车美容", "蓝海洗车", "亮车坊", "崂山车友会洗车", "黄岛车管家");
        // District 5 is 李沧区, which keeps two of the seven.
        choose(shops, 0, 5);
        awaitNames(shops, "鑫源汽车服务中心", "速洁汽车美容");
        assertEquals("李沧区\n洗车\n离我最近\n", tabTexts(shops));
        // No shop of the district offers the scope: the empty view shows.
        choose(shops, 0, 3);
        awaitNames(shops, "黄岛车管家");
        choose(shops, 1, 5);
        await(() -> shops.findViewById(R.id.lin_dropmenu_null).isShown());
        assertTrue(names(shops).isEmpty());
        // 附近 lifts the district filter again.
        choose(shops, 0, 0);
        // With 附近 the 美容 filter alone keeps three shops.
        awaitNames(shops, "速洁汽车美容", "蓝海洗车", "亮车坊");
        assertEquals("附近\n美容\n离我最近\n", tabTexts(shops));
    }

    @Test
    public void moreShopsLoadPageByPageAndRefreshStartsAgain() {
        Activity shops = openShops();
        list(shops).loadMore();
        // Advancing the main looper by a second runs the posts that loadMore and refresh have
        // delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> names(shops).size() == 12);
        // The second page adds two shops after the first ten.
        assertEquals(Arrays.asList("黄岛车管家", "东部汽车维修"), names(shops).subList(10, 12));
        list(shops).refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> names(shops).size() == 10);
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainByPulling() {
        // The list endpoint answers with a failure, so the first page never arrives.
        backend.route("api/Seller/GetSellerList", r -> Backend.fail("服务器繁忙"));
        Activity shops = startShops(true);
        awaitRequest("/api/Seller/GetSellerList");
        // The shops table is emptied and SellerApi registered again for the list endpoint; the
        // pull to refresh is then expected to bring a first page of ten.
        backend.table("shops").clear();
        new SellerApi().register(backend);
        list(shops).refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> names(shops).size() == 10);
    }

    @Test
    public void withoutALocatedPointTheListUsesTheDefaultPoint() {
        Activity shops = openShops(false);
        assertEquals("定位失败，请检查定位设置", ShadowToast.getTextOfLatestToast());
        // Without a location the request carries this default point, written to ten decimals.
        awaitRequest("lat=36.1158240000&lng=120.4201910000");
        // With no located point the distance reads 未知.
        assertEquals("鑫源汽车服务中心\n未知\n青岛市李沧区九水东路180号\n", texts(list(shops).getChildAt(0)));
    }

    @Test
    public void shopDetailWithPhotosDialAndRoute() {
        Activity shops = openShops();
        list(shops).getChildAt(0).performClick();
        Activity detail = follow(shops);
        await(() -> text(detail, R.id.tv_ServiceName).length() > 0);
        // The expected texts and the view ids are parallel arrays, checked pair by pair by index.
        String[] shown = {"鑫源汽车服务中心", "青岛市李沧区九水东路180号", "0.7 km", "0532-87601234", "08:00   -", "18:00", "4个", "25.0元", "35.0元", "会员持卡消费九折", "2"};
        int[] views = {R.id.tv_ServiceName, R.id.tv_ServiceAddress, R.id.tv_ServiceLocation, R.id.tv_ServicePhone, R.id.tv_ServiceTime,
                R.id.tv_ServiceEndTime, R.id.tv_serviceStation, R.id.tv_ServiceMoney, R.id.tv_ServiceBigMoney, R.id.tv_ServiceRemark, R.id.tv_ServiceHe};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], text(detail, views[i]));
        }
        // The scope grid; a tapped scope shows its sub-items.
        GridView scopes = (GridView) detail.findViewById(R.id.gridView);
        assertEquals("洗车\n保养\n维修\n", texts(scopes));
        // Position 1 is 保养, whose sub-items then fill the text below the grid.
        scopes.performItemClick(null, 1, 1);
        assertEquals("小保养 大保养 换机油", text(detail, R.id.tv_bkgText));
        detail.findViewById(R.id.rllPhone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's scheme-specific part is the bare number.
        assertEquals("0532-87601234", dial.getData().getSchemeSpecificPart());

        // The second photo opens the viewer on it; its progress goes once the picture is loaded from the backend.
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vpService);
        // Pager child 1 is the second photo, so the viewer opens on item 1 and shows the 1-based
        // index 2 of 2.
        pager.getChildAt(1).performClick();
        Activity photos = follow(detail);
        assertEquals("2/2", text(photos, R.id.indexTV) + "/" + text(photos, R.id.indexTvCount));
        ViewPager photoPager = (ViewPager) photos.findViewById(R.id.viewPager);
        assertEquals(1, photoPager.getCurrentItem());
        awaitRequest("GET /seller-01/2.jpg");
        await(() -> {
            // Fragment 1 is the viewer's second page, whose progress bar is hidden once its
            // picture has loaded.
            View page = ((FragmentActivity) photos).getSupportFragmentManager().getFragments().get(1).getView();
            return page != null && page.findViewById(R.id.progressBar).getVisibility() == View.GONE;
        });

        // The location opens the route from the located point to the shop.
        detail.findViewById(R.id.rllLocation).performClick();
        Activity route = follow(detail);
        assertEquals("鑫源汽车服务中心 青岛市李沧区九水东路180号", text(route, R.id.tv_route_name) + " " + text(route, R.id.tv_route_address));
        AMap map = ((MapView) route.findViewById(R.id.route_map)).getMap();
        List<LatLng> way = map.getPolylines().get(0).getPoints();
        // The route's first point has the located latitude from locateInQingdao.
        assertEquals(36.1158, way.get(0).latitude, 1e-9);
        assertEquals(120.4265, way.get(1).longitude, 1e-9);
        assertEquals("鑫源汽车服务中心", map.getMapScreenMarkers().get(0).getTitle());
    }
}
