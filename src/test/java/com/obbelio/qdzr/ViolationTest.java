/*
 * Robolectric tests of violation lookup, the agency order and its payment, driving the app from
 * the home banner or the user centre against the fake backend. Backend rows are seeded or copied,
 * and orders are created with a forced state so each screen can be reached directly. Helpers reset
 * screen statics before each test, advance the looper clock so the banner lays out, reach private
 * refresh and click-throttle fields through reflection, fake the media provider for gallery picks,
 * and flatten rows and view texts into strings for compact assertions.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obbelio.qdzr.activity.AddCarActivity;
import com.obbelio.qdzr.activity.AddKeepupActivity;
import com.obbelio.qdzr.activity.IllegalDisposalActivity;
import com.obbelio.qdzr.activity.LoadCardsActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.MyOrderActivity;
import com.obbelio.qdzr.activity.PaySuccessActivity;
import com.obbelio.qdzr.activity.RegulaActivity;
import com.obbelio.qdzr.activity.SercviceAgreementActivity;
import com.obbelio.qdzr.activity.VioHotPointActivity;
import com.obbelio.qdzr.activity.ViolateActivity;
import com.obbelio.qdzr.backend.UserApi;
import com.obbelio.qdzr.backend.VehicleApi;
import com.obbelio.qdzr.backend.ViolationOrderApi;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.dao.RegulationCache;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import uk.co.senab.photoview.PhotoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/** A car's violations, their detail and hot spots, the agency order with its documents and payment, my orders. */
public class ViolationTest extends AppTestBase {

    private static final String PHONE = "13800000005";
    /**
     * The backend's vehicle row, set by openViolations or order. Tests change it in place and read
     * its Id.
     */
    private Map<String, Object> car;

    /** A new install's statics (an earlier test's screens leave them changed). */
    @Before
    public void freshInstall() {
        // Screens read these statics when they start; resetting them keeps one test's screens from
        // changing the next test's flow.
        AddCarActivity.refreshFlag = "1";
        AddKeepupActivity.submitState = "5";
    }

    @After
    public void unpaid() {
        // A pay result left set would make the next test's first Alipay attempt succeed.
        PayTask.setResultForTest(null);
    }

    /** From the start, logged in with the car: its violations (RegulaActivity) from the home banner. */
    private Activity openViolations(String plate, String engine, String frame, String city) {
        // The car is added on the backend for PHONE before the login, so the login's car sync
        // brings it into the home banner.
        car = VehicleApi.addVehicle(backend, PHONE, plate, engine, frame, city, "", "");
        FragmentActivity main = startLoggedIn(PHONE, "pw123456");
        // The banner's cars carry their Id once the server's list has come (with the car's summary).
        await(() -> ((TextView) main.findViewById(R.id.tvMyFragmentUntreated)).length() > 0);
        // The summary request must also have answered before the banner car is tapped.
        awaitRequest("/api/Violation/GetViolationGeneral");
        tapFirstCar(main);
        Activity regula = follow(main);
        assertTrue(regula instanceof RegulaActivity);
        return regula;
    }

    /** Taps the home banner's first car once the banner has laid it out (its frames run as the clock moves). */
    private static void tapFirstCar(FragmentActivity main) {
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_viwPagerMyCar);
        // Each poll advances the main looper's clock by 20 ms, so the banner's frames run and the
        // pager adds its page views.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return banner.getChildCount() > 0;
        });
        banner.getChildAt(0).performClick();
    }

    /** The texts of the list's rows, as its adapter draws them, rows separated by "|". */
    private static String rows(ListView list) {
        // Each row is built through the adapter with no convert view, so rows that are off screen
        // are included too; newlines become spaces.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('|');
        }
        return out.toString();
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Calls the private mListener field by reflection, as a finished pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void carViolationsInTwoTabsWithDetailAndRefresh() throws Exception {
        // The header shows 2 violations, 9 points (6 + 3) and a fine of 300 (200 + 100).
        Activity regula = openViolations("鲁B12345", "123456", "0", "3702");
        assertEquals("鲁B 12345 2 9 300", texts(regula.findViewById(R.id.tv_RegulaNum)).trim() + " "
                + ((TextView) regula.findViewById(R.id.tv_RegulaRules)).getText() + " " + ((TextView) regula.findViewById(R.id.tv_RegulaFen)).getText()
                + " " + ((TextView) regula.findViewById(R.id.tv_RegulaMoey)).getText());
        ListView untreated = (ListView) regula.findViewById(R.id.list_unregual_view);
        await(() -> untreated.getAdapter() != null);
        assertEquals("驾驶机动车违反道路交通信号灯通行的 香港中路与燕儿岛路路口 2024-03-02  08:31:00 扣分： 6 罚款： 200 |"
                + "机动车违反禁止标线指示的 东海西路青岛大学路口 2024-04-15  17:05:00 扣分： 3 罚款： 100 |", rows(untreated));
        // relative_notice is the error notice, and it stays hidden when the server answered
        // normally.
        assertFalse(regula.findViewById(R.id.relative_notice).isShown());

        // A row's detail: place, act, time with its weekday, points, fine; 处理 leads a 鲁 car to the agency order.
        untreated.performItemClick(null, 0, 0);
        Activity detail = follow(regula);
        // The detail's time line ends with the weekday.
        assertEquals("香港中路与燕儿岛路路口 驾驶机动车违反道路交通信号灯通行的 2024-03-02  08:31:00   星期六 6 分 200 元 未处理",
                line(detail, R.id.tv_weidtial_address, R.id.tv_weidtial_neirong, R.id.tv_weidtial_time, R.id.tv_weidtial_fen,
                        R.id.tv_weidtial_money, R.id.tv_weidtial_handler));
        detail.findViewById(R.id.tv_weidtial_handler).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(IllegalDisposalActivity.class.getName(), order.getComponent().getClassName());
        // The agency order screen gets the car's backend Id in "id".
        assertEquals(car.get("Id"), order.getStringExtra("id"));

        // The 已处理 tab; its rows' detail has nothing to handle.
        regula.findViewById(R.id.btn_Regula_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The handled tab's fragment is the frame's second child and reuses the same list id, so
        // the lookup starts from that child.
        ListView handledList = (ListView) ((ViewGroup) regula.findViewById(R.id.framelayout_Regula)).getChildAt(1).findViewById(R.id.list_unregual_view);
        await(() -> handledList.getAdapter() != null);
        assertEquals("机动车违反规定停放、临时停车的 山东路与延吉路路口 2023-11-20  10:12:00 扣分： 0 罚款： 150 |", rows(handledList));
        handledList.performItemClick(null, 0, 0);
        Activity done = follow(regula);
        assertEquals("已处理", line(done, R.id.tv_weidtial_handler));
        // performClick returns false when no click listener is set, so a handled row's button does
        // nothing.
        assertFalse(done.findViewById(R.id.tv_weidtial_handler).performClick());

        // Pulling the 未处理 list asks the server again: a new violation shows.
        Map<String, Object> added = new LinkedHashMap<>(backend.table("violations").get(1));
        added.put("Id", "wz-370200-0009");
        added.put("Act", "机动车违反规定使用专用车道的");
        backend.table("violations").add(added);
        regula.findViewById(R.id.btn_Regula_un).performClick();
        // The list's parent is its SwipeRefreshLayout.
        pullToRefresh((SwipeRefreshLayout) untreated.getParent());
        await(() -> untreated.getAdapter().getCount() == 3);
        assertTrue(rows(untreated).endsWith("|机动车违反规定使用专用车道的 东海西路青岛大学路口 2024-04-15  17:05:00 扣分： 3 罚款： 100 |"));
    }

    @Test
    public void guestSeesTheQueryByCarInfoAndIsSentToLogIn() {
        FragmentActivity main = startMain();
        // The start's car sync leaves a guest no cars; then the guest's car is kept locally, as AddCarActivity does.
        await(() -> main.getSharedPreferences("qdzr_config", 0).contains("data"));
        CarListCache.getInstance(main).saveCar("", "鲁B12345", "123456", "3702", "青岛", "0", "", "", "", "");
        // Flag "2" makes the home screen reload its cars on return, and the count 2 then comes
        // from the query's two violations.
        AddCarActivity.refreshFlag = "2";
        backTo(main);
        await(() -> "2".equals(((TextView) main.findViewById(R.id.tvMyFragmentUntreated)).getText().toString()));
        tapFirstCar(main);
        Activity regula = follow(main);
        // A guest's query goes by the URL-encoded plate and engine number instead of by car Id.
        awaitRequest("/api/Violation/CheckViolationByInfo?appKey=YOUR_APP_KEY&plateNumber=%E9%B2%81B12345&engineNumber=123456");
        ListView untreated = (ListView) regula.findViewById(R.id.list_unregual_view);
        await(() -> untreated.getAdapter() != null);
        // These rows show the time with one space before the clock and two after it, unlike the
        // rows fetched by car Id.
        assertEquals("驾驶机动车违反道路交通信号灯通行的 香港中路与燕儿岛路路口 2024-03-02 08:31:00  扣分： 6 罚款： 200 |"
                + "机动车违反禁止标线指示的 东海西路青岛大学路口 2024-04-15 17:05:00  扣分： 3 罚款： 100 |", rows(untreated));
        untreated.performItemClick(null, 1, 1);
        Activity detail = follow(regula);
        assertEquals("东海西路青岛大学路口 3 分 100 元 未处理",
                line(detail, R.id.tv_weidtial_address, R.id.tv_weidtial_fen, R.id.tv_weidtial_money, R.id.tv_weidtial_handler));
        // For a guest, both a row's handle button and the pay bar start the login screen.
        detail.findViewById(R.id.tv_weidtial_handler).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        regula.findViewById(R.id.relativeLayout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(regula).getNextStartedActivity().getComponent().getClassName());

        // Before the query has answered there is no cache by plate (and a guest's car has no id): the list waits for it.
        RegulationCache.getInstance(main).clearAllCaceh();
        tapFirstCar(main);
        ListView waiting = (ListView) follow(main).findViewById(R.id.list_unregual_view);
        await(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 2);
    }

    @Test
    public void otherProvincesCarGoesToThePoliceMapAndRejectedCarInfoToTheCarForm() {
        // A car from another province (city 1101) has one violation, and its pay bar is disabled.
        Activity regula = openViolations("京A12345", "0", "H11111", "1101");
        ListView untreated = (ListView) regula.findViewById(R.id.list_unregual_view);
        await(() -> untreated.getAdapter() != null);
        assertEquals(1, untreated.getAdapter().getCount());
        assertFalse(regula.findViewById(R.id.relativeLayout).isEnabled());
        untreated.performItemClick(null, 0, 0);
        Activity detail = follow(regula);
        detail.findViewById(R.id.tv_weidtial_handler).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(VioHotPointActivity.class.getName(), map.getComponent().getClassName());
        // Handling a non-鲁 car opens the hot-spot map with VLAUE "jiaojing" instead of the order
        // form.
        assertEquals("jiaojing", map.getStringExtra("VLAUE"));

        // The traffic records do not know the car's frame number: the server refuses its violations.
        car.put("FrameNo", "H22222");
        // Relaunching with the first screen's intent queries again with the changed car. The
        // refusal shows the notice, and tapping it opens the car form with CodeTwo set to "2".
        Activity rejected = launch(RegulaActivity.class, regula.getIntent());
        await(() -> rejected.findViewById(R.id.relative_notice).isShown());
        await(() -> "服务器私奔了，请稍后再试".equals(line(rejected, R.id.tv_weizhang_tishi)));
        rejected.findViewById(R.id.relative_notice).performClick();
        Intent edit = shadowOf(rejected).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("CodeTwo"));
    }

    @Test
    public void hotSpotPageOfItsKindAtTheFixWaitingForOneWhenThereIsNone() {
        // The property gives the location that the app takes as its fix. The globals are saved
        // here and restored in the finally block, since other tests read them.
        System.setProperty("qdzr.location", "36.0671,120.3826");
        double[] globals = {AppGlobals.latitude, AppGlobals.longitude};
        try {
            FragmentActivity main = startMain();
            // A latitude of 0 counts as no fix, so the page waits for the location from the
            // property.
            AppGlobals.latitude = 0;
            main.findViewById(R.id.tv_mycar_tietiao).performClick();
            Activity tietiao = follow(main);
            WebView page = (WebView) tietiao.findViewById(R.id.webview);
            await(() -> shadowOf(page).getLastLoadedUrl() != null);
            assertEquals("贴条高发地 https://web.mapservice.example/policemap/tietiao?lat=36.0671&lng=120.3826",
                    line(tietiao, R.id.tvTitle) + " " + shadowOf(page).getLastLoadedUrl());

            main.findViewById(R.id.rb_main_housekeeper).performClick();
            await(() -> main.findViewById(R.id.tv_house_didian) != null);
            // With a latitude already set, the page uses it directly together with the longitude
            // already in the globals, so 36.5 appears in the url.
            AppGlobals.latitude = 36.5;
            main.findViewById(R.id.tv_house_didian).performClick();
            Activity weizhang = follow(main);
            assertEquals("违章高发地 https://web.mapservice.example/policemap/weizhang?lat=36.5&lng=120.3826", line(weizhang, R.id.tvTitle)
                    + " " + shadowOf((WebView) weizhang.findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            System.clearProperty("qdzr.location");
            AppGlobals.latitude = globals[0];
            AppGlobals.longitude = globals[1];
        }
    }

    /** A submit tap: the button takes one tap per 4 s (wall clock), so the test clears that wait first. */
    private static void submit(Activity order) throws Exception {
        // Reaches the button's click listener through View's private mListenerInfo. The throttling
        // listener's superclass holds lastClickTime, and setting it to 0 makes the 4 s gap count
        // as passed, so every submit call is handled.
        View button = order.findViewById(R.id.submit_order);
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(button);
        Field onClick = listeners.getClass().getDeclaredField("mOnClickListener");
        onClick.setAccessible(true);
        Object throttled = onClick.get(listeners);
        Field last = throttled.getClass().getSuperclass().getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(throttled, 0);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks or unticks a row of IllegalDisposalActivity's list, as a tap on it does. */
    private static void tick(ListView list, int position) {
        // Passing the row's own view lets the list's item listener toggle that row's check.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** From the start to IllegalDisposalActivity through the 违章缴费 bar of the car's violations, once its rows are shown. */
    private ListView openOrderForm(String plate, String engine, String frame, String city) {
        Activity regula = openViolations(plate, engine, frame, city);
        await(() -> ((ListView) regula.findViewById(R.id.list_unregual_view)).getAdapter() != null);
        // The pay bar opens the agency order form for the car.
        regula.findViewById(R.id.relativeLayout).performClick();
        Activity order = follow(regula);
        ListView list = (ListView) order.findViewById(R.id.mListView);
        // The list is asked for on create and again on resume: both answers are taken before a row is ticked.
        awaitRequest("/api/Violation/GetViolationLists");
        await(() -> list.getAdapter() != null);
        // populateItems lays out the rows so tick can pass real child views.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void agencyOrderSumsTheTickedRowsChecksTheFormAndOpensTheUpload() throws Exception {
        // A copy of the first violation with a new Id and PayNo adds a third payable row.
        Map<String, Object> more = new LinkedHashMap<>(backend.table("violations").get(0));
        more.put("Id", "wz-370200-0008");
        more.put("PayNo", "110100240302000108");
        backend.table("violations").add(more);
        ListView list = openOrderForm("鲁B12345", "123456", "0", "3702");
        Activity order = (Activity) list.getContext();
        assertEquals(3, list.getChildCount());
        assertEquals("驾驶机动车违反道路交通信号灯通行的\n香港中路与燕儿岛路路口\n2024-03-02  08:31:00\n6\n200\n30",
                texts(list.getChildAt(0)).replaceAll("(?m)^(扣分|罚款|服务费)[^\n]*\n", "").trim());
        // The row's info icon opens a dialog with the note about the fee.
        list.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("服务费由平台第三方服务商收取，提供线下违章处理服务", line(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.vContent));
        tick(list, 0);
        tick(list, 1);
        tick(list, 2);
        // With three rows ticked, points are 6 + 3 + 6 = 15, fines are 200 + 100 + 200 = 500, fees
        // are 3 × 30 = 90, and the total is 590.
        assertEquals("已选3条, 扣分总计15分 ,合计 590 元(含服务费90元)", line(order, R.id.handleTotal, R.id.handleTotal2, R.id.handleTotal3));

        EditText name = (EditText) order.findViewById(R.id.edit_1);
        EditText phone = (EditText) order.findViewById(R.id.edit_2);
        CheckBox agree = (CheckBox) ((View) order.findViewById(R.id.img_question).getParent()).findViewById(R.id.check);
        // The inputs are refused in form order: a one-character name, then a ten-digit phone, then
        // 15 points over the 11 allowed.
        String[][] refused = {{"张", "13900000002", "请输入正确的用户名"}, {"张三", "1390000000", "手机号码错误"},
                {"张三", "13900000002", "仅可处理11分以内的违章"}};
        for (String[] input : refused) {
            name.setText(input[0]);
            phone.setText(input[1]);
            submit(order);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // Unticking the copy leaves 9 points, fines of 300 and a fee of 60, for a total of 360.
        tick(list, 2);
        assertEquals("已选2条, 扣分总计9分 ,合计 360 元(含服务费60元)", line(order, R.id.handleTotal, R.id.handleTotal2, R.id.handleTotal3));
        submit(order);
        assertEquals("请选择同意服务协议", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.img_question).performClick();
        assertEquals(SercviceAgreementActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        agree.setChecked(true);
        submit(order);
        // The confirm dialog's positive button sends the order, and the upload screen starts once
        // the server answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent upload = shadowOf(order).getNextStartedActivity();
        assertEquals(LoadCardsActivity.class.getName(), upload.getComponent().getClassName());
        Map<String, Object> added = backend.table("violationOrders").get(0);
        StringBuilder extras = new StringBuilder();
        for (String key : new String[]{"dingdanId", "dingdanHao", "zongji", "fakuanfei", "heji", "fuwufei", "phone", "tiaoshu", "name"}) {
            extras.append(upload.getStringExtra(key)).append(' ');
        }
        // In the extras, zongji is the 9 points, fakuanfei the fines of 300, heji the total of
        // 360, fuwufei the fee of 60 and tiaoshu the count of 2.
        assertEquals(added.get("Id") + " " + added.get("OrderNo") + " 9 300 360 60 13900000002 2 张三 ", extras.toString());
        // The backend stores the order at state 1 with the same sums as doubles.
        assertEquals("1 张三 13900000002 9.0 300.0 60.0 360.0 2", added.get("State") + " " + added.get("FullName") + " " + added.get("PhoneNumber")
                + " " + added.get("Fen") + " " + added.get("Money") + " " + added.get("Fee") + " " + added.get("Total") + " " + added.get("ViolationCount"));
        // Back on the form, the ordered violations are no longer offered.
        backTo(order);
        // On resume the form asks again, and the two ordered rows are gone, leaving only the copy.
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void onlyUntreatedRowsOfShandongPlatesOrWithA37PayNoArePayable() {
        // The copies differ from wz-370200-0004 only in Id and PayNo, so the pay number alone
        // decides whether a copy shows.
        Map<String, Object> local = new LinkedHashMap<>(backend.find("violations", "Id", "wz-370200-0004"));
        local.put("Id", "wz-310100-0001");
        local.put("PayNo", "310100240601000402");
        backend.table("violations").add(local);
        // A pay number may be missing: the row is not payable, and the others still show.
        Map<String, Object> noPayNo = new LinkedHashMap<>(local);
        noPayNo.put("Id", "wz-310100-0002");
        noPayNo.put("PayNo", "");
        backend.table("violations").add(noPayNo);
        ListView list = openOrderForm("沪A66666", "0A9876", "123456", "3101");
        // For this 沪 plate only the original row shows; the copy whose pay number starts with 31
        // and the copy with an empty pay number are left out.
        assertEquals(1, list.getChildCount());
        assertEquals("wz-370200-0004", line(list.getChildAt(0), R.id.item_id));
    }

    /** The user's car 鲁B12345 with an agency order in the state for the violations with the ids (both made when missing). */
    private Map<String, Object> order(int state, String... ids) {
        // The user and car are created once per backend; car is kept in the field so later orders
        // use the same vehicle.
        if (backend.find("users", "Username", PHONE) == null) {
            UserApi.addUser(backend, PHONE, "pw123456", "ObbeLio");
            car = VehicleApi.addVehicle(backend, PHONE, "鲁B12345", "123456", "0", "3702", "", "");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String id : ids) {
            chosen.add(backend.find("violations", "Id", id));
        }
        Map<String, Object> order = ViolationOrderApi.addOrder(backend, backend.find("users", "Username", PHONE), car, "张三", "13900000002",
                false, chosen, "APP_Android");
        // The state is written into the backend's row, so a test can start from any state.
        order.put("State", state);
        return order;
    }

    /** From the start to 我的订单 (the user centre's 我的单据), whose first tab lists the agency orders. */
    private FragmentActivity openOrders() {
        FragmentActivity main = startLoggedIn(PHONE, "pw123456");
        main.findViewById(R.id.rb_main_mine).performClick();
        // Waits for the mine fragment to inflate person_form before tapping it.
        await(() -> main.findViewById(R.id.person_form) != null);
        main.findViewById(R.id.person_form).performClick();
        return (FragmentActivity) follow(main);
    }

    /** The agency-order list of 我的订单, once the orders have come. */
    private static ListView agencyOrders(Activity orders) {
        ListView list = (ListView) orders.findViewById(R.id.lvStaffapp);
        // The adapter is set once the orders have come; populateItems then lays out the rows so
        // getChildAt can reach them, newest first.
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take no second tap before it has). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text in the latest dialog. */
    private static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case. The
        // first match is tapped whether or not it is shown, and an empty result throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeJpeg(OutputStream out) throws Exception {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }

    /** The gallery's answer for a picture: a MediaStore item whose file the media provider gives, as the system's does. */
    private static Intent galleryPick(File picture) {
        // Registers a provider for MediaStore's authority whose query, for any uri, returns one
        // row with _ID 7 and DATA set to the picture's path, so the app's lookup of the picked uri
        // gives the file. The other operations do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{7, picture.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The 7 at the end of the uri matches the row's _ID.
        return new Intent().setData(Uri.parse("content://media/external/images/media/7"));
    }

    @Test
    public void fourDocumentsFromCameraOrGalleryAreUploadedLinkedAndSubmittedForPayment() throws Exception {
        Map<String, Object> order = order(1, "wz-370200-0001");
        Activity orders = openOrders();
        agencyOrders(orders).getChildAt(0).findViewById(R.id.btnItemStaffPay).performClick();
        Activity cards = follow(orders);
        // With one violation, the fine of 200 plus the fee of 30 gives 230, with 6 points.
        assertEquals("已选1条,扣分总计6.0分,合计 230.0 元(含服务费30.0元)", line(cards, R.id.tv_DaibanTiao, R.id.tvRedheji, R.id.tvBlackFwf));
        // Commit stays disabled until all four documents are uploaded.
        assertFalse(cards.findViewById(R.id.btn_WZCommits).isEnabled());
        int[] pick = {R.id.tv_loadcards_loading1, R.id.tv_loadcards_loading2, R.id.tv_loadcards_loading3, R.id.tv_loadcards_loading4};
        int[] state = {R.id.tv_loadcards_unload1, R.id.tv_loadcards_unload2, R.id.tv_loadcards_unload3, R.id.tv_loadcards_unload4};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Slots 0 to 2 come from the camera and slot 3 from the gallery, so both result paths are
        // covered.
        for (int slot = 0; slot < 4; slot++) {
            cards.findViewById(pick[slot]).performClick();
            clickInDialog(slot < 3 ? "拍照" : "打开相册");
            Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
            if (slot < 3) {
                Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                writeJpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "images/" + output.getLastPathSegment())));
                shadowOf(cards).receiveResult(asked, Activity.RESULT_OK, null);
            } else {
                assertEquals(Intent.ACTION_PICK, asked.getAction());
                File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/card.jpg");
                picture.getParentFile().mkdirs();
                writeJpeg(new FileOutputStream(picture));
                shadowOf(cards).receiveResult(asked, Activity.RESULT_OK, galleryPick(picture));
            }
            int shown = state[slot];
            // Waiting for each slot's success label before the next pick keeps the uploads in
            // order, so image index 3 is the gallery one.
            await(() -> "上传成功".equals(line(cards, shown)));
        }
        List<Map<String, Object>> images = backend.table("violationOrderImages");
        assertEquals(4, images.size());
        // FileUrl has no scheme, so "http:" is prepended to compare it with the members host
        // joined with the resource path.
        assertEquals("http:" + images.get(3).get("FileUrl"), "http://members.example" + backend.table("resourceItems").get(3).get("Url"));
        // The fourth slot is stored as type 4 together with its label.
        assertEquals("4 条形码", images.get(3).get("Type") + " " + images.get(3).get("TypeValue"));


        cards.findViewById(R.id.btn_WZCommits).performClick();
        Intent pay = shadowOf(cards).getNextStartedActivity();
        assertEquals(ViolateActivity.class.getName(), pay.getComponent().getClassName());
        // Commit starts the pay screen with the order's Id and a total of 230.0, and the backend
        // moves the order to state 2.
        assertEquals(order.get("Id") + " 230.0", pay.getStringExtra("dingdanId") + " " + pay.getStringExtra("heji"));
        await(() -> Integer.valueOf(2).equals(order.get("State")));
    }

    @Test
    public void orderIsPaidWithAlipayOrWechatAndThePaidOrderGoesToReview() {
        // A copy of the handled third violation is marked unhandled so that it can be ordered.
        Map<String, Object> parking = new LinkedHashMap<>(backend.table("violations").get(2));
        parking.put("Id", "wz-370200-0007");
        parking.put("Handled", false);
        backend.table("violations").add(parking);
        Map<String, Object> order = order(2, "wz-370200-0001", "wz-370200-0002", "wz-370200-0007");
        Activity orders = openOrders();
        agencyOrders(orders).getChildAt(0).findViewById(R.id.btnItemStaffPay).performClick();
        Activity pay = follow(orders);
        ListView list = (ListView) pay.findViewById(R.id.listview_violate_weizhang);
        await(() -> list.getAdapter().getCount() == 3);
        // Points are 6 + 3 + 0 = 9; the total of 530 includes an 80 fee, so the fines come to 450.
        assertEquals(order.get("OrderNo") + " 张三 已选3条,扣分总计9分,合计 530 元(含服务费80元) 确认支付￥530", line(pay, R.id.tv_violate_dingdan,
                R.id.tv_violate_username, R.id.tv_DaibanTiao, R.id.tvRedheji, R.id.tv_violate_zhifu, R.id.btn_WZCommits));
        // Two rows and 点击更多, which unfolds the third.
        assertEquals("3 点击更多", list.getAdapter().getCount() + " " + line(pay, R.id.tv_down_foot));
        // Unfolding shows the third row and switches the footer's text; the count of 4 is three
        // rows plus the footer.
        pay.findViewById(R.id.tv_down_foot).performClick();
        assertEquals("4 收起", list.getAdapter().getCount() + " " + line(pay, R.id.tv_down_foot));

        // With no test result set, Alipay fails, and its order info names the order number as
        // out_trade_no with the violation-payment subject.
        tap(pay.findViewById(R.id.btn_WZCommits));
        awaitRequest("/api/memebership/FuelCardOrder/GetPayByOrderId");
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.getLastOrderInfoForTest().contains("out_trade_no=\"" + order.get("OrderNo") + "\"&subject=\"违章支付\""));
        Object before = WXAPIFactory.getLastReqForTest();
        tap(pay.findViewById(R.id.lin_violate_wechat));
        tap(pay.findViewById(R.id.btn_WZCommits));
        await(() -> WXAPIFactory.getLastReqForTest() != before);
        assertTrue(((PayReq) WXAPIFactory.getLastReqForTest()).prepayId.startsWith("wx"));
        // A WeChat request only hands the payment over to WeChat, so the order stays at 2.
        assertEquals(2, order.get("State"));

        // Result 9000 makes Alipay succeed; the After method clears it again.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        tap(pay.findViewById(R.id.lin_violate_zhifubao));
        tap(pay.findViewById(R.id.btn_WZCommits));
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity paid = follow(pay);
        assertTrue(paid instanceof PaySuccessActivity);
        // The paid order moves to 3, and the success page's button opens my orders and finishes
        // the page.
        assertEquals(3, order.get("State"));
        paid.findViewById(R.id.btn_paysucees_dingdan).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paid.isFinishing());
    }

    @Test
    public void myOrdersShowEachStateWithItsButtonsCancelAfterConfirmAndRefresh() throws Exception {
        for (int state = 1; state <= 8; state++) {
            // Each order gets its own creation time, so the list order and the shown time can both
            // be checked; state s sits at child 8 - s.
            order(state, "wz-370200-0001").put("CreatedAt", "2024-06-0" + state + "T09:3" + state + ":00");
        }
        Activity orders = openOrders();
        ListView list = agencyOrders(orders);
        String[] words = {"待上传资料", "待缴费", "审核中", "处理中", "审核未通过", "订单关闭", "缴费成功", "已取消"};
        String[] pay = {"上传资料", "去缴费", null, null, "重新上传", null, null, null};
        for (int state = 1; state <= 8; state++) {
            View row = list.getChildAt(8 - state);
            // Each row shows the state word, the plate, the total of 230, the count of 1 and the
            // creation time with T replaced by two spaces and the seconds dropped.
            assertEquals(words[state - 1] + " 鲁B12345 ¥230 1 2024-06-0" + state + "  09:3" + state,
                    line(row, R.id.tvItemStateValue, R.id.tvItemRemark, R.id.tvItemMoneys, R.id.tiaoshu, R.id.tvItemCreatedAt));
            // Cancel is shown only for states 1 and 2, and the action button only for states 1, 2
            // and 5. State 2 opens ViolateActivity with no "state" extra; the others open
            // LoadCardsActivity with their state as a string.
            assertEquals(state <= 2, row.findViewById(R.id.btnQxiao).isShown());
            assertEquals(pay[state - 1] != null, row.findViewById(R.id.btnItemStaffPay).isShown());
            if (pay[state - 1] != null) {
                assertEquals(pay[state - 1], line(row, R.id.btnItemStaffPay));
                row.findViewById(R.id.btnItemStaffPay).performClick();
                Intent next = shadowOf(orders).getNextStartedActivity();
                assertEquals((state == 2 ? ViolateActivity.class : LoadCardsActivity.class).getName(), next.getComponent().getClassName());
                assertEquals(state == 2 ? null : "" + state, next.getStringExtra("state"));
            }
        }

        // Cancel asks first: 否 keeps the order, 是 cancels it on the server (over https) and in the row.
        View unpaid = list.getChildAt(6);
        // Child 6 is the state 2 order, which is the second row of the backend table.
        unpaid.findViewById(R.id.btnQxiao).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        unpaid.findViewById(R.id.btnQxiao).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequest("/api/Violation/ModifyViolationOrderState?appKey=YOUR_APP_KEY&id=" + backend.table("violationOrders").get(1).get("Id") + "&state=8");
        await(() -> "已取消".equals(line(list.getAdapter().getView(6, null, list), R.id.tvItemStateValue)));
        assertEquals(8, backend.table("violationOrders").get(1).get("State"));
        // A single request proves that the 否 answer sent nothing.
        assertEquals(1, backend.log.stream().filter(l -> l.contains("ModifyViolationOrderState")).count());

        // Pulling the list shows a new order.
        order(1, "wz-370200-0002");
        // The refresh runs after a ninth order has been added on the backend.
        pullToRefresh((SwipeRefreshLayout) orders.findViewById(R.id.id_swipe_ly));
        await(() -> list.getAdapter().getCount() == 9);
    }

    @Test
    public void orderDetailShowsStateViolationsAndDocumentsReuploadsWhenRefusedAndCancels() throws Exception {
        Map<String, Object> refused = order(5, "wz-370200-0001", "wz-370200-0002");
        // The refused order gets a Remark and four document images, each served by the backend at
        // its own path.
        refused.put("Remark", "身份证照片不清晰");
        for (int type = 1; type <= 4; type++) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            writeJpeg(jpeg);
            backend.files.put("/upload/d" + type + ".jpg", jpeg.toByteArray());
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("OrderId", refused.get("Id"));
            image.put("Type", type);
            // The url has no scheme, as the app's uploads store them.
            image.put("FileUrl", "//files.example/upload/d" + type + ".jpg");
            backend.table("violationOrderImages").add(image);
        }
        Map<String, Object> unpaid = order(1, "wz-370200-0002");
        Activity orders = openOrders();
        // Position 1 is the refused order, because the unpaid one is newer.
        agencyOrders(orders).performItemClick(null, 1, 1);
        Activity detail = follow(orders);
        assertEquals(refused.get("OrderNo"), line(detail, R.id.orderID));
        ListView violations = (ListView) detail.findViewById(R.id.listview_Order);
        await(() -> violations.getAdapter().getCount() == 2);
        // The total of 360 is the fines of 300 plus the fee of 60, for 9 points.
        assertEquals("审核未通过 很遗憾，您的资料未通过审核，未通过审核原因：身份证照片不清晰，请重新上传资料等待审核 张三 13900000002 "
                + "已选2条,扣分总计9分,合计 360 元(含服务费60元)",
                line(detail, R.id.orderTopLabel, R.id.tvdetails, R.id.textView47, R.id.textView49, R.id.tvHe, R.id.tvheji, R.id.tvfuwufei));
        // The adapter adds a footer row after the two violations.
        assertTrue(rows(violations), rows(violations).startsWith("驾驶机动车违反道路交通信号灯通行的 ") && rows(violations).endsWith("|点击更多 |"));
        // The last image request is awaited, and then the first image's drawable.
        awaitRequest("GET /upload/d4.jpg");
        ImageView first = (ImageView) detail.findViewById(R.id.img1);
        await(() -> first.getDrawable() != null);
        first.performClick();
        // Tapping an image opens a popup whose PhotoView holds the same drawable instance.
        PhotoView zoom = (PhotoView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoIm);
        assertTrue(zoom.getDrawable() == first.getDrawable());
        assertFalse(detail.findViewById(R.id.btnOrderCancle).isShown());

        // A refused order's documents are uploaded again: the step keeps them and sends the order back to review.
        assertEquals("重新上传资料", line(detail, R.id.btnPayDown));
        detail.findViewById(R.id.btnPayDown).performClick();
        Activity cards = follow(detail);
        // The re-upload screen hides the card section, and commit is enabled once the existing
        // documents have loaded.
        assertFalse(cards.findViewById(R.id.linLayoutCard).isShown());
        await(() -> cards.findViewById(R.id.btn_WZCommits).isEnabled());
        assertEquals("重新上传资料", line(cards, R.id.btn_WZCommits));
        cards.findViewById(R.id.btn_WZCommits).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        // The order goes back to review at state 3 with its Remark cleared.
        await(() -> Integer.valueOf(3).equals(refused.get("State")));
        assertEquals("", refused.get("Remark"));

        // An order waiting for its documents is cancelled from its detail after 是.
        agencyOrders(orders).performItemClick(null, 0, 0);
        // Row 0 is the order at state 1, and its main button passes that state as "1".
        Activity waiting = follow(orders);
        waiting.findViewById(R.id.btnPayDown).performClick();
        assertEquals("1", shadowOf(waiting).getNextStartedActivity().getStringExtra("state"));
        waiting.findViewById(R.id.btnOrderCancle).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the cancel finishes the detail and sets the order to state 8.
        await(waiting::isFinishing);
        assertEquals(8, unpaid.get("State"));
    }

    /** The texts of the views with the ids (in the activity or view), separated by spaces. */
    private static String line(Object in, int... ids) {
        // Accepts an activity, searching its decor view, or a view itself. Every id must belong to
        // a TextView, or the cast throws.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return out.toString();
    }
}
