/*
 * Exercises the car business screens opened from the housekeeper tab. These are the service list
 * for the city in AppGlobals.city, the city picker that replaces that list, and the detail
 * activity with four tabs whose last tab lists offices behind a filter popup. openCarBusiness sets
 * the static city just before the tile tap, and closeDetail clears it after each test.
 * openFirstService keeps the detail's ActivityController in the field check, so that teardown can
 * pause, stop and destroy it. Lists are read through rows, which forces a tall layout so
 * RecyclerViews bind their rows before texts collects them.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.obbelio.qdzr.activity.RouteMapActivity;
import com.obbelio.qdzr.activity.carwu.CarCheckActivity;
import com.obbelio.qdzr.common.AppGlobals;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Car business (车务): a city's services, a service's four tabs, its offices with their filter, and the city picker. */
public class CarBusinessTest extends AppTestBase {

    /**
     * Null unless openFirstService ran; the detail is built here rather than through launch, so
     * only this reference lets closeDetail destroy it.
     */
    private ActivityController<CarCheckActivity> check;

    /** Leaves the service's detail as the user would (its tab fragments leave the app-wide EventBus); no city is located. */
    @After
    public void closeDetail() {
        if (check != null) {
            check.pause().stop().destroy();
        }
        // AppGlobals.city is static and would otherwise carry a city into the next test.
        AppGlobals.city = null;
    }

    /** The service tab's 车务 tile opens the services of the located city (null: no city located). */
    private Activity openCarBusiness(String city) {
        FragmentActivity main = startMain();
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        // The tab's own request is awaited before the city is set, so the tab's startup answers
        // are delivered first.
        awaitRequest("/api/FuelCard/GetUserFuelCards");
        AppGlobals.city = city;
        main.findViewById(R.id.tv_carwu).performClick();
        return follow(main);
    }

    /** Every text of the list, laid out tall enough to hold all its rows. */
    private static String rows(View list) {
        // Exact 480 by 5000 measurement and layout make a RecyclerView bind every row that fits in
        // 5000 px; an unshown list yields "" so waits keep looping.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.isShown() ? texts(list) : "";
    }

    private static RecyclerView services(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.id_ryView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 补 of the first row: the service's detail opens on its 办理流程 tab. */
    private Activity openFirstService() {
        Activity list = openCarBusiness("青岛市");
        await(() -> rows(services(list)).length() > 0);
        // findViewById returns the first matching view in the tree, which is the first row's 补
        // button.
        list.findViewById(R.id.item_carwu_bu).performClick();
        // The detail is built directly instead of through follow so that its controller is kept;
        // setup runs create through resume.
        check = Robolectric.buildActivity(CarCheckActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The fee gets its ￥ prefix only once the detail answer is bound, so this waits for the
        // backend.
        await(() -> text(check.get(), R.id.liucheng_fee).startsWith("￥"));
        return check.get();
    }

    /** The 受理机构 tab of the service; returns its office list once loaded. */
    private static RecyclerView openOffices(Activity check) {
        ((ViewPager) check.findViewById(R.id.activity_carcheck_viewpage)).setCurrentItem(3);
        // Position 3 is the fourth tab; its list is null until the fragment is created, hence the
        // null check inside await.
        RecyclerView offices = (RecyclerView) check.findViewById(R.id.recyclerview_organization);
        await(() -> offices != null && rows(offices).length() > 0);
        return offices;
    }

    @Test
    public void servicesOfTheLocatedCityAndOfAPickedCity() {
        Activity list = openCarBusiness("青岛市");
        await(() -> rows(services(list)).length() > 0);
        assertEquals("青岛市", text(list, R.id.tv_right));
        String shown = rows(services(list));
        // Only the head and tail of the list are fixed here; the middle rows are not asserted.
        assertTrue(shown, shown.startsWith("补\n补领机动车号牌\n审\n机动车定期检验\n转\n机动车转移登记\n"));
        assertTrue(shown, shown.endsWith("注\n机动车注销登记\n换\n换领驾驶证\n"));

        // The city is changed through the car city picker.
        list.findViewById(R.id.tv_right).performClick();
        Activity picker = follow(list);
        ExpandableListView cities = (ExpandableListView) picker.findViewById(R.id.mListView);
        await(() -> cities.getExpandableListAdapter() != null);
        // Group 0 is expanded so that child (0, 1) has a flat position; clicking it picks that
        // group's second city.
        cities.expandGroup(0);
        cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // The picker's result is handed over by hand, and backTo then resumes the list, which
        // reloads for the picked city.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        backTo(list);
        // The wait uses a row that only the new city's list contains.
        await(() -> rows(services(list)).contains("机动车转入"));
        assertEquals("济南", text(list, R.id.tv_right));
        assertEquals("补\n补领机动车行驶证\n审\n机动车定期检验\n转\n机动车转入\n机动车业务\n更多业务\n换\n换领驾驶证\n", rows(services(list)));

        // A service of the later rows opens its detail.
        services(list).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CarCheckActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("jn-huan 换领驾驶证", detail.getStringExtra("Id") + " " + detail.getStringExtra("titlename"));
    }

    @Test
    public void withoutCarBusinessOrALocatedCityTheErrorShows() {
        Activity list = openCarBusiness("烟台市");
        // The request carries the city name URL-encoded, so the wait matches that encoded form.
        awaitRequest("CityName=%E7%83%9F%E5%8F%B0");
        await(() -> list.findViewById(R.id.rela_carwu).isShown());
        assertEquals("当前城市暂未开通车务服务", text(list, R.id.carwu_error));
        // The error layer covers the services and takes their taps.
        assertTrue(list.findViewById(R.id.rela_carwu).getBackground() != null && list.findViewById(R.id.rela_carwu).isClickable());

        // With no located city the screen labels the city 定位失败 and shows the error layer without
        // any awaited request.
        Activity unlocated = openCarBusiness(null);
        assertEquals("定位失败", text(unlocated, R.id.tv_right));
        assertTrue(unlocated.findViewById(R.id.rela_carwu).isShown());
    }

    @Test
    public void serviceTabsAndItsOfficesWithDialAndRoute() {
        Activity check = openFirstService();
        assertEquals("补领机动车号牌", text(check, R.id.tvTitle));
        assertEquals("5个工作日 ￥100", text(check, R.id.liucheng_time) + " " + text(check, R.id.liucheng_fee));
        assertEquals("1、\n到受理机构窗口取号\n2、\n提交申请资料\n资料需原件\n3、\n缴纳工本费\n4、\n领取证件\n",
                rows(check.findViewById(R.id.listview_liucheng)));
        assertEquals("1、\n机动车所有人本人申请\n单位车辆由经办人办理\n2、\n机动车无未处理的违法记录\n",
                rows(check.findViewById(R.id.listview_tiaojian)));
        ViewPager pager = (ViewPager) check.findViewById(R.id.activity_carcheck_viewpage);
        pager.setCurrentItem(2);
        // The third tab's list exists only once its page is created, so it is awaited before it is
        // read.
        await(() -> check.findViewById(R.id.listview_ziliao) != null && check.findViewById(R.id.listview_ziliao).isShown());
        assertEquals("1、\n机动车所有人身份证明\n2、\n机动车行驶证\n3、\n补领号牌申请表\n窗口领取\n", rows(check.findViewById(R.id.listview_ziliao)));

        RecyclerView offices = openOffices(check);
        // Six offices are listed when no filter is set; only the first row is checked in detail.
        assertEquals(6, offices.getAdapter().getItemCount());
        View first = offices.getChildAt(0);
        assertEquals("青岛市车辆管理所\n青岛市李沧区四流北路57号\n0532-66575000\n", texts(first));
        first.findViewById(R.id.iv_boHao).performClick();
        // The dial icon asks first; after the positive button, idling runs the start of an
        // ACTION_DIAL intent whose scheme-specific part is the number.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定拨打电话？\n0532-66575000", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " 0532-66575000", dial.getAction() + " " + dial.getData().getSchemeSpecificPart());
        first.findViewById(R.id.iv_location).performClick();
        Activity route = follow(check);
        assertTrue(route instanceof RouteMapActivity);
        assertEquals("青岛市车辆管理所", text(route, R.id.tv_route_name));
        // The latitude extra is compared within 1e-9.
        assertEquals(36.1609, route.getIntent().getDoubleExtra("LAT", 0), 1e-9);
    }

    @Test
    public void officesAreFilteredByTypeAndRegion() {
        Activity check = openFirstService();
        RecyclerView offices = openOffices(check);
        assertEquals(6, offices.getAdapter().getItemCount());
        // 交警队 alone.
        View panel = openFilter(check);
        // The panel shows the service's city and its five regions.
        assertEquals("青岛市", ((TextView) panel.findViewById(R.id.tv_viewCity)).getText().toString());
        assertEquals("市南区\n市北区\n崂山区\n李沧区\n黄岛区\n", rows((RecyclerView) panel.findViewById(R.id.recyclerview_down_view)));
        panel.findViewById(R.id.btn_police).performClick();
        panel.findViewById(R.id.org_ok).performClick();
        // With only the police type and no region, exactly the two traffic police offices remain.
        await(() -> rows(offices).equals("市北交警大队\n青岛市市北区台柳路55号\n0532-66573000\n李沧交警大队\n青岛市李沧区永清路18号\n0532-66573300\n"));
        // 车管所 and 检测站 in 李沧区 and 崂山区.
        panel = openFilter(check);
        panel.findViewById(R.id.btn_vehicle).performClick();
        panel.findViewById(R.id.btn_station).performClick();
        region(panel, 2);
        region(panel, 3);
        panel.findViewById(R.id.org_ok).performClick();
        // Both chosen types and both picked regions go into one request, each list joined with |.
        awaitRequest("type=4701|4702&id=370212|370213");
        await(() -> offices.getAdapter().getItemCount() == 2);
        assertEquals("青岛市车辆管理所\n青岛市李沧区四流北路57号\n0532-66575000\n崂山机动车检测站\n青岛市崂山区辽阳东路20号\n0532-88881234\n", rows(offices));
        // Nothing chosen: every office again.
        openFilter(check).findViewById(R.id.org_ok).performClick();
        await(() -> offices.getAdapter().getItemCount() == 6);
    }

    /** Opens the filter panel over the office list (the previous one closed first). */
    private static View openFilter(Activity check) {
        // Advancing the looper 500 ms before the tap lets work delayed by the earlier tap run, so
        // the latest popup is the one this tap opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        check.findViewById(R.id.rela_orgaizationtwo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void region(View panel, int position) {
        RecyclerView regions = (RecyclerView) panel.findViewById(R.id.recyclerview_down_view);
        // Laying the region list out first creates its holders; without this,
        // findViewHolderForAdapterPosition can return null.
        rows(regions);
        regions.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_organization_all).performClick();
    }
}
