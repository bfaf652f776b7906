/*
 * Robolectric tests drive the app's "my car" flows end to end against the in-test backend: the
 * home tab's banner, violation summary and countdown rings, adding a car with a city rule and
 * model, editing and deleting it as guest or logged-in user, syncing a guest's cars at login, and
 * the update prompt. Each test starts from a wiped local database and reset statics, then moves
 * through activities by clicking views and following the started intents. The helpers at the
 * bottom chain those hops: choosing a city, adding a guest car, opening the edit screen from the
 * banner, and checking that a click starts a given activity.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.obbelio.qdzr.activity.AddCarActivity;
import com.obbelio.qdzr.activity.AddKeepupActivity;
import com.obbelio.qdzr.activity.BaoxianNoticeActivity;
import com.obbelio.qdzr.activity.NianjianNoticeActivity;
import com.obbelio.qdzr.activity.RegulaActivity;
import com.obbelio.qdzr.activity.UpKeepCenterActivity;
import com.obbelio.qdzr.activity.VioHotPointActivity;
import com.obbelio.qdzr.activity.YingJiActivity;
import com.obbelio.qdzr.activity.carwu.CarWuActivity;
import com.obbelio.qdzr.backend.VehicleApi;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.CarInfoBean;
import com.obbelio.qdzr.bean.UnNetCarList;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.view.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** My car: the home tab, adding, editing and deleting a car, its city and model, the update check. */
public class MyCarTest extends AppTestBase {

    /**
     * Snapshot of every public AppGlobals field, keyed by Field in insertion order, taken before
     * each test and written back after it.
     */
    private final Map<Field, Object> globals = new LinkedHashMap<>();

    /**
     * Runs before every test. The globals are copied before the local data is wiped, so the values
     * restored later are the ones the previous test left.
     */
    @Before
    public void freshInstall() throws IllegalAccessException {
        // The app's database and statics outlive a test under Robolectric: start each test as a new install would,
        // and leave the location globals as they were.
        for (Field field : AppGlobals.class.getFields()) {
            // get(null) reads a static value, so every public field of AppGlobals has to be static
            // for this loop to succeed.
            globals.put(field, field.get(null));
        }
        // Shared with restore() so both ends of a test leave the cache, the statics and location
        // updates in the same state.
        clearLocalData();
    }

    /**
     * Wipes again first, then puts the saved globals back, so state that AppGlobals fields hold
     * during a test does not leak into the next one.
     */
    @After
    public void restore() throws IllegalAccessException {
        // Clearing before the globals are written back means the wipe still runs with the test's
        // own global values in place.
        clearLocalData();
        // Restores in the order the fields were read, since the map is a LinkedHashMap.
        for (Map.Entry<Field, Object> global : globals.entrySet()) {
            // The static set(null, …) mirrors the get(null) in freshInstall.
            global.getKey().set(null, global.getValue());
        }
        // Dropped so a test that never calls locateAt does not report the previous test's point.
        System.clearProperty("qdzr.location");
    }

    /**
     * Resets both local caches, two static flags and location updates; refreshFlag and submitState
     * go back to the values the tests expect at the start.
     */
    private static void clearLocalData() {
        // Removes every cached car, so car(0) and listAll() only see cars the current test adds.
        CarListCache.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        RegulationCache.getInstance(RuntimeEnvironment.getApplication()).clearAllCaceh();
        AddCarActivity.refreshFlag = "1";
        AddKeepupActivity.submitState = "5";
        AMapUtils.stopAmap();
    }

    /** The place the location stand-in reports: its point (the qdzr.location setting) and the geocoder's address. */
    private static void locateAt(String point, String province, String city) {
        // The point is a "latitude,longitude" string, for example "36.0671,120.3826".
        System.setProperty("qdzr.location", point);
        // An Address with only the admin area and locality set, which is all the tests read back
        // as province and city.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // The shadow geocoder returns this one-element list for every lookup, whatever coordinates
        // the app passes.
        shadowOf(AMapLocationClient.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Reads the private textContent field of a ring view by reflection; getDeclaredField only
     * searches the view's own runtime class, not its superclasses.
     */
    private static String ring(FragmentActivity main, int id) {
        // Any reflective failure, such as a missing field or denied access, becomes an
        // AssertionError so the test fails instead of erroring.
        try {
            Field text = main.findViewById(id).getClass().getDeclaredField("textContent");
            text.setAccessible(true);
            // findViewById is called a second time to get the same view instance whose field is
            // read.
            return (String) text.get(main.findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shorthand used by nearly every assertion; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsTheUsersCarsWithViolationsAndRings() {
        // All dates are relative to today, so the ring values stay stable whatever day the test
        // runs.
        LocalDate today = LocalDate.now();
        // Arguments in order are owner, plate, engine number, frame number, city code and model
        // id, as the later tests that read EngineNo, FrameNo and CityCarNo back show. The returned
        // map is the live backend record, which is why edits on the server are later read from it.
        Map<String, Object> car = VehicleApi.addVehicle(backend, "13800000001", "鲁B12345", "123456", "0", "3702", "m-sagitar-2017-14t", "");
        // Dates are ISO local date-times at midnight, set before login so the first load already
        // sees them.
        car.put("PurchasedAt", today.minusMonths(3) + "T00:00:00");
        car.put("Mileage", 4000);
        car.put("PurchasedInsuranceAt", today.minusDays(100) + "T00:00:00");
        car.put("RegisteredAt", today.minusYears(5).minusMonths(2) + "T00:00:00");
        // The second car has no model and none of the dates set, which makes the home tab show its
        // "not set up" areas further down.
        Map<String, Object> second = VehicleApi.addVehicle(backend, "13800000001", "京A12345", "0", "901111", "1101", "", "");

        // A cached car that is not on the server; by the assertion on car(0) and car(1) it is gone
        // once the server's list arrives.
        CarListCache.getInstance(RuntimeEnvironment.getApplication()).saveCar("1", "鲁F00001", "0", "3706", "烟台", "0", "", "", "", "");
        // The reported location is Beijing, so the city, weather and oil rows are filled for that
        // city.
        locateAt("39.9042,116.4074", "北京市", "北京市");
        FragmentActivity main = startLoggedIn("13800000001", "123456");
        // The weather and oil-price rows load on their own, so they are awaited before their texts
        // are compared.
        await(() -> "¥6.15".equals(text(main, R.id.tv_mycar_price1)) && text(main, R.id.tv_mycar_tempture).contains("℃"));
        assertEquals("北京市 15~27℃ 阴 适宜", text(main, R.id.tv_MycarCity) + " " + text(main, R.id.tv_mycar_tempture)
                + " " + text(main, R.id.tv_mycar_weathers) + " " + text(main, R.id.tv_mycar_washer));
        assertEquals("0# ¥5.83", text(main, R.id.tv_mycar_oil4) + " " + text(main, R.id.tv_mycar_price4));
        // The violation count and all three rings must be filled before their values are asserted.
        await(() -> "2".equals(text(main, R.id.tvMyFragmentUntreated)) && ring(main, R.id.paint_2).length() > 0
                && ring(main, R.id.paint_3).length() > 0 && ring(main, R.id.paint_1).length() > 0);
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_viwPagerMyCar);
        String shown = texts(banner);
        assertTrue(shown, shown.contains("鲁B12345\n2017款 1.4T 自动舒适型\n速腾"));
        // Points and fine amount for the first car's two open violations.
        assertEquals("9", text(main, R.id.tvMyFragmentFen));
        assertEquals("300", text(main, R.id.tvMyFragmentMoney));
        assertEquals("80%", ring(main, R.id.paint_1));
        assertEquals("10", ring(main, R.id.paint_2));
        // Days until the insurance bought 100 days ago comes up again one year after purchase;
        // usually 365 − 100 = 265, or 266 when a 29 February falls in that year.
        assertEquals("" + ChronoUnit.DAYS.between(today, today.minusDays(100).plusYears(1)), ring(main, R.id.paint_3));
        // Server order, not cache order: the cached 鲁F00001 is gone and the two server cars are
        // cached in place of it.
        assertEquals("鲁B12345 京A12345", car(0).getPlateNumber() + " " + car(1).getPlateNumber());

        // The banner and its areas open their screens with the selected car.
        Intent regula = click(main, banner.getChildAt(0), RegulaActivity.class);
        // The extra names below ("lunboBean", "BAOYANG", "VLAUE") are used as the activities read
        // them; a changed key would break these screens.
        assertEquals("鲁B12345", ((WebServiceItem) regula.getSerializableExtra("lunboBean")).getPlateNumber());
        // The violation screen receives the summary as strings: count, points and money.
        assertEquals("2 9 300", regula.getStringExtra("count") + " " + regula.getStringExtra("fen") + " " + regula.getStringExtra("money"));
        assertEquals("鲁B12345", ((WebServiceItem) click(main, R.id.myCarRelative, RegulaActivity.class).getSerializableExtra("lunboBean")).getPlateNumber());
        // Maintenance gets a BaoYangTwo, while inspection and insurance get just the car's Id as a
        // string.
        assertEquals(car.get("Id"), ((BaoYangTwo) click(main, R.id.line_paint1, UpKeepCenterActivity.class).getSerializableExtra("BAOYANG")).getId());
        assertEquals(car.get("Id"), click(main, R.id.line_paint2, NianjianNoticeActivity.class).getStringExtra("id"));
        assertEquals(car.get("Id"), click(main, R.id.line_paint3, BaoxianNoticeActivity.class).getStringExtra("id"));
        click(main, R.id.tv_mycar_weizhang, CarWuActivity.class);
        assertEquals("tietiao", click(main, R.id.tv_mycar_tietiao, VioHotPointActivity.class).getStringExtra("VLAUE"));
        assertEquals("jiaojing", click(main, R.id.tv_mycar_jiaojing, VioHotPointActivity.class).getStringExtra("VLAUE"));
        click(main, R.id.tv_mycar_yingji, YingJiActivity.class);

        // The second car has no maintenance profile, insurance or registration date yet.
        banner.setCurrentItem(1);
        // Switching the banner reloads the summary for the second car; its missing data shows the
        // three set-up areas in place of rings.
        await(() -> "1".equals(text(main, R.id.tvMyFragmentUntreated)) && main.findViewById(R.id.baoyang_jincheng).isShown()
                && main.findViewById(R.id.chexian_jishi).isShown() && main.findViewById(R.id.nianjian_jishi).isShown());
        // Points and money for the second car's single violation.
        assertEquals("6 200", text(main, R.id.tvMyFragmentFen) + " " + text(main, R.id.tvMyFragmentMoney));
        for (Object[] area : new Object[][]{{R.id.keep_Relative, AddKeepupActivity.class}, {R.id.baoyang_jincheng, AddKeepupActivity.class},
                {R.id.chexian_jishi, BaoxianNoticeActivity.class}, {R.id.nianjian_jishi, NianjianNoticeActivity.class}}) {
            // Each set-up area opens its screen with the second car's WebServiceItem, not the
            // first car's.
            Intent next = click(main, (Integer) area[0], (Class<?>) area[1]);
            assertEquals(second.get("Id"), ((WebServiceItem) next.getSerializableExtra("lunboBean")).getId());
        }
    }

    @Test
    public void addCarLoggedInWithLocatedCityAndModel() {
        locateAt("36.0671,120.3826", "山东省", "青岛市");
        FragmentActivity main = startLoggedIn("13800000001", "123456");
        // With no cars the home tab shows the add button.
        assertTrue(main.findViewById(R.id.img_addCar).isShown());
        main.findViewById(R.id.img_addCar).performClick();
        Activity add = follow(main);

        // The located city is on top; it fills the plate prefix, and its rule (engine: last 6, no frame) shapes the form.
        add.findViewById(R.id.ed_AddCarPlace).performClick();
        Activity city = follow(add);
        // The city list screen shows the located city on top before the full list has loaded.
        assertEquals("青岛", text(city, R.id.tv_CarCity));
        await(() -> ((ExpandableListView) city.findViewById(R.id.mListView)).getExpandableListAdapter() != null);
        city.findViewById(R.id.ll_cityTop).performClick();
        // Hands the city screen's result back to AddCarActivity as if the screen had closed.
        returnResult(add, city);
        await(() -> "请输入后6位发动机号".contentEquals(((TextView) add.findViewById(R.id.ed_AddCarMotor)).getHint()));
        // Choosing the city fills its name, its province's plate character and its plate letter.
        assertEquals("青岛 鲁 B", text(add, R.id.ed_AddCarPlace) + " " + text(add, R.id.ed_AddCarProvince) + " " + text(add, R.id.ed_AddCarNum));
        // This city's rule asks for no frame number, so that row is hidden.
        assertFalse(add.findViewById(R.id.relChejiahao).isShown());

        // The model: brand, then series, then the year's model.
        add.findViewById(R.id.ed_AddCarModel).performClick();
        Activity models = follow(add);
        // pickModel takes the first brand; the list's first brand is checked after the pick.
        pickModel(add, models, 0);
        assertEquals("奥迪", ((CarInfoBean) ((ListView) models.findViewById(R.id.mLvFirst)).getAdapter().getItem(0)).getName());
        assertEquals("2017款 1.4T 自动舒适型", text(add, R.id.ed_AddCarModel));

        // Again: the lists come from RegulationCache (the series' models are not asked for again); the side bar finds J.
        add.findViewById(R.id.ed_AddCarModel).performClick();
        Activity again = follow(add);
        ListView cached = (ListView) again.findViewById(R.id.mLvFirst);
        // The cached brand list has 6 entries the second time the picker opens.
        assertEquals(6, cached.getAdapter().getCount());
        SideBar bar = (SideBar) again.findViewById(R.id.sidrbar);
        // A touch 9.5/27 of the way down the side bar lands in the middle of the tenth of 27 equal
        // slots (index 9), which is J when A is at index 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 9.5f / 27, 0));
        assertEquals("J", text(again, R.id.dialog));
        // The side bar scrolls the brand list to its first J entry, at position 5.
        assertEquals(5, cached.getSelectedItemPosition());
        // Brand at position 2, then the second series row and the second model, giving the 2019
        // model asserted below.
        cached.performItemClick(null, 2, 0);
        ((ExpandableListView) again.findViewById(R.id.mLvSecond)).performItemClick(null, 1, 0);
        ((ListView) again.findViewById(R.id.mLvThird)).performItemClick(null, 1, 0);
        returnResult(add, again);
        assertEquals("2019款 200TSI 自动舒适型", text(add, R.id.ed_AddCarModel));
        // Only one year-list request across both visits to the picker, so the second visit does
        // not fetch the series' models again.
        assertEquals(1, backend.log.stream().filter(line -> line.contains("YearInfoListBySeriesID")).count());

        ((EditText) add.findViewById(R.id.ed_AddCarNum)).setText("b12345");
        ((EditText) add.findViewById(R.id.ed_AddCarMotor)).setText("123456");
        ((EditText) add.findViewById(R.id.ed_AddBeizhu)).setText("家用");
        // The lower-case "b12345" and the city's prefix become 鲁B12345 on the server.
        add.findViewById(R.id.btn_AddCarSelect).performClick();
        // The add screen closes itself on success.
        await(add::isFinishing);
        Map<String, Object> car = backend.find("vehicles", "PlateNumber", "鲁B12345");
        // One string checks the owner, the form fields, the model id and the brand name, series
        // name and image URL from the chosen model; the frame number is "0" because this city asks
        // for none.
        assertEquals("13800000001 123456 0 3702 青岛 家用 m-sagitar-2019-12t 2019款 200TSI 自动舒适型 速腾 http://img.example/brand/vw.png",
                car.get("UserName") + " " + car.get("EngineNo") + " " + car.get("FrameNo") + " " + car.get("CityCarNo") + " " + car.get("CityName")
                        + " " + car.get("Remark") + " " + car.get("VehicleId") + " " + car.get("BrandName") + " " + car.get("SeriesName") + " " + car.get("ImageUrl"));
        // Adding a car also asks the server to check its violations, by the new record's Id.
        awaitRequest("/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + car.get("Id"));
        assertEquals("鲁B12345", CarListCache.getInstance(main).listAll().get(0).getPlateNumber());

        // Back on the home tab the new car is in the banner.
        backTo(main);
        // Back on the home tab, the new car and its two violations show in the banner.
        await(() -> texts(main.findViewById(R.id.vp_viwPagerMyCar)).contains("鲁B12345") && "2".equals(text(main, R.id.tvMyFragmentUntreated)));
    }

    @Test
    public void addCarFormFollowsTheCityRuleAndRefusesWrongInput() {
        // The existing server car; its engine and frame numbers are what the form's input is
        // checked against.
        VehicleApi.addVehicle(backend, "13800000001", "鲁A7Q520", "EA888123456", "654321", "3701", "", "");
        FragmentActivity main = startLoggedIn("13800000001", "123456");
        main.findViewById(R.id.image_right).performClick();
        Activity add = follow(main);
        add.findViewById(R.id.btn_AddCarSelect).performClick();
        // Submitting before choosing a city is refused with a toast.
        await(() -> "请选择查询地区".equals(ShadowToast.getTextOfLatestToast()));

        // In chooseCity, position 2 of the expanded group 0 is its second city, since flat
        // position 0 is the group header.
        chooseCity(add, 0, 2); // 济南: the whole engine number, the frame number's last 6
        await(() -> "请输入后6位车架号".contentEquals(((TextView) add.findViewById(R.id.ed_AddCarFramno)).getHint()));
        assertEquals("请输入完整的发动机号", ((TextView) add.findViewById(R.id.ed_AddCarMotor)).getHint().toString());
        ((EditText) add.findViewById(R.id.ed_AddCarFramno)).setText("LFV3B28R7J3654321");
        // The frame field keeps only 6 characters when the rule asks for the last 6: the
        // 17-character "LFV3B28R7J3654321" is cut to its first six, "LFV3B2".
        assertEquals("LFV3B2", text(add, R.id.ed_AddCarFramno));
        // Four refusals in turn: empty plate, an engine number shorter than the whole one, a frame
        // number that does not match the server record, and the existing car again. The last one
        // is still found as a duplicate even with a lower-case engine number.
        for (String[] input : new String[][]{{"", "EA888123456", "654321", "车牌号格式不正确"}, {"A7Q520", "EA888", "654321", "请输入完整的发动机号"},
                {"A7Q520", "EA888123456", "111111", "车架号与车辆登记信息不符"}, {"A7Q520", "ea888123456", "654321", "该车辆已添加"}}) {
            ((EditText) add.findViewById(R.id.ed_AddCarNum)).setText(input[0]);
            ((EditText) add.findViewById(R.id.ed_AddCarMotor)).setText(input[1]);
            ((EditText) add.findViewById(R.id.ed_AddCarFramno)).setText(input[2]);
            // Each attempt waits for its own toast text, so a toast left over from the row before
            // cannot pass the check.
            add.findViewById(R.id.btn_AddCarSelect).performClick();
            // input is final for each pass of the loop, so the lambda captures that row's expected
            // text.
            await(() -> input[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of the refused inputs reached the server or the cache, and the form is still open.
        assertEquals(1, backend.table("vehicles").size());
        // The one cached car is the user's existing server car.
        assertTrue(CarListCache.getInstance(add).listAll().size() == 1 && !add.isFinishing());

        // Position 3 is the third city of group 0.
        chooseCity(add, 0, 3); // 烟台: no engine number, the whole frame number
        await(() -> "请输入完整的车架号".contentEquals(((TextView) add.findViewById(R.id.ed_AddCarFramno)).getHint()));
        // This rule asks for no engine number, so the engine row is hidden.
        assertFalse(add.findViewById(R.id.relfadongji).isShown());

        // The plate prefix from the popup's grid.
        add.findViewById(R.id.ed_AddCarProvince).performClick();
        // The prefix picker is a PopupWindow, so it is looked up through the application shadow,
        // not through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridView);
        // Item 2 of the grid is 沪; choosing it also closes the popup.
        grid.performItemClick(null, 2, 0);
        assertEquals("沪", text(add, R.id.ed_AddCarProvince));
        assertFalse(popup.isShowing());
    }

    @Test
    public void guestCarIsKeptLocallyQueriedByItsInfoEditedAndDeleted() {
        // The home tab sends guests to log in before adding; AddCarActivity still keeps a guest's car locally.
        FragmentActivity main = startMain();
        // Added through AddCarActivity directly, because the home tab sends guests to log in
        // first.
        addGuestCar(main);
        // The guest car is stored with the first city of group 0 (3702, 青岛), the engine number and
        // frame "0".
        assertEquals("3702 青岛 123456 0", car(0).getCityCarNo() + " " + car(0).getCityName() + " " + car(0).getEngineNo() + " " + car(0).getFrameNo());
        assertTrue(backend.table("vehicles").isEmpty());

        backTo(main);
        // Even without a server record, the home tab shows the two violations for the guest car.
        await(() -> "2".equals(text(main, R.id.tvMyFragmentUntreated)));
        assertEquals("鲁B12345 9 300", texts(main.findViewById(R.id.vp_viwPagerMyCar)).trim() + " " + text(main, R.id.tvMyFragmentFen) + " " + text(main, R.id.tvMyFragmentMoney));
        // The violation summary is cached as JSON under the plate number.
        assertTrue(RegulationCache.getInstance(main).findByType("鲁B12345").getData().contains("\"Count\":\"2\""));

        // openEdit checks that the edit screen is opened with "CodeTwo" set to "2"; adding uses
        // "1".
        Activity edit = openEdit(main);
        assertEquals("青岛 鲁 B12345 123456", text(edit, R.id.ed_AddCarPlace) + " " + text(edit, R.id.ed_AddCarProvince)
                + " " + text(edit, R.id.ed_AddCarNum) + " " + text(edit, R.id.ed_AddCarMotor));
        ((EditText) edit.findViewById(R.id.ed_AddBeizhu)).setText("周末用");
        // For a guest the save only changes the cached car.
        edit.findViewById(R.id.btn_AddCarSave).performClick();
        await(edit::isFinishing);
        assertEquals("周末用", car(0).getRemark());

        Activity delete = openEdit(main);
        delete.findViewById(R.id.btn_right).performClick();
        // Deletion asks for confirmation in a custom dialog; its positive button deletes and
        // closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        // Both checks run right after the click, with no await, so the local deletion finishes
        // before performClick returns.
        assertTrue(delete.isFinishing() && CarListCache.getInstance(main).listAll().isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInCarIsEditedAndDeletedOnTheServer() {
        Map<String, Object> car = VehicleApi.addVehicle(backend, "13800000001", "鲁B12345", "123456", "0", "3702", "m-sagitar-2017-14t", "");
        FragmentActivity main = startLoggedIn("13800000001", "123456");
        // The banner shows the cached cars until the server's (with their Id) replace them and their summary comes.
        await(() -> "2".equals(text(main, R.id.tvMyFragmentUntreated)));
        // The last city rule loaded was another city's (烟台: no engine number); the edit goes by this car's.
        SharePreferenceUtils.setString(main, "engineNoCodesss", "0");
        // The edit screen shows the model stored on the server car.
        Activity edit = openEdit(main);
        assertEquals("2017款 1.4T 自动舒适型", text(edit, R.id.ed_AddCarModel));
        ((EditText) edit.findViewById(R.id.ed_AddCarMotor)).setText("12345");
        edit.findViewById(R.id.btn_AddCarSave).performClick();
        // The car's city asks for the last 6 engine digits, so 5 digits are refused even though
        // the stored setting says otherwise.
        await(() -> "请输入发动机号后6位".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.ed_AddCarMotor)).setText("123456");
        ((EditText) edit.findViewById(R.id.ed_AddBeizhu)).setText("上班");
        edit.findViewById(R.id.btn_AddCarSave).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server record shows the new remark; BrandName holds the year's model name, as the
        // add test also shows.
        assertEquals("上班 2017款 1.4T 自动舒适型", car.get("Remark") + " " + car.get("BrandName"));
        // Saving starts the next activity, which is then used as the home screen.
        Activity home = follow(edit);

        await(() -> "2".equals(text(home, R.id.tvMyFragmentUntreated)));
        Activity delete = openEdit((FragmentActivity) home);
        delete.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        // On the server the delete is asynchronous, unlike the guest case, so it is awaited.
        await(delete::isFinishing);
        // The car is gone from both the backend and the local cache.
        assertTrue(backend.table("vehicles").isEmpty() && CarListCache.getInstance(main).listAll().isEmpty());
    }

    @Test
    public void loginUploadsTheGuestsCarsWhenTheServerHasNone() {
        addGuestCar(startMain());

        FragmentActivity main = startLoggedIn("13800000001", "123456");
        // The upload and the home tab's violation summary both arrive asynchronously.
        await(() -> backend.find("vehicles", "PlateNumber", "鲁B12345") != null && "2".equals(text(main, R.id.tvMyFragmentUntreated)));
        Map<String, Object> car = backend.find("vehicles", "PlateNumber", "鲁B12345");
        // The uploaded record keeps the guest's owner, city and engine and frame numbers.
        assertEquals("13800000001 3702 青岛 123456 0", car.get("UserName") + " " + car.get("CityCarNo") + " " + car.get("CityName")
                + " " + car.get("EngineNo") + " " + car.get("FrameNo"));
        assertEquals("同步车辆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckPromptsOnlyForANewerVersion() {
        startMain();
        // After the version request, one second of wall time is waited so a dialog has time to
        // appear before its absence is asserted.
        awaitRequest("/api/Version/GetLastVersion");
        long later = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > later);
        // The versions table starts empty, so no prompt is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Map<String, Object> version = new LinkedHashMap<>();
        version.put("AppId", "com.obbelio.qdzr");
        // VersionCode 2 counts as newer than the installed app, which is why the prompt appears.
        version.put("VersionCode", 2);
        version.put("VersionName", "1.1");
        version.put("Url", "http://files.example/app/qdzr-1.1.apk");
        version.put("Description", "修复已知问题");
        // Added to the table before the second startMain, so the check made on that start sees it.
        backend.table("versions").add(version);
        FragmentActivity main = startMain();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the version name and the message carries the description.
        assertEquals("发现新版本 1.1 修复已知问题", shadowOf(prompt).getTitle() + " " + shadowOf(prompt).getMessage());
        // Accepting starts an activity whose data is the record's Url.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://files.example/app/qdzr-1.1.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** From the home tab's first car: RegulaActivity, then its edit button. */
    private static Activity openEdit(FragmentActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_viwPagerMyCar)).getChildAt(0).performClick();
        // The banner's first page opens the violation screen; its right-hand button opens the edit
        // screen.
        Activity regula = follow(main);
        regula.findViewById(R.id.tv_right).performClick();
        Activity edit = follow(regula);
        // "2" is the edit mode; addGuestCar opens the add screen with "1".
        assertEquals("2", edit.getIntent().getStringExtra("CodeTwo"));
        return edit;
    }

    /** A guest adds 鲁B12345 (青岛, engine number 123456) in AddCarActivity, which keeps it locally and closes. */
    private static void addGuestCar(Activity main) {
        // Launched directly, not through the home tab, so a guest can add a car.
        Activity add = launch(AddCarActivity.class, new Intent(main, AddCarActivity.class).putExtra("CodeTwo", "1"));
        // Flat position 1 of the expanded group 0 is its first city, the 3702 青岛 asserted in the
        // guest test.
        chooseCity(add, 0, 1);
        // The engine hint changes only once the city rule has loaded, so typing before that could
        // be cut or checked under the wrong rule.
        await(() -> "请输入后6位发动机号".contentEquals(((TextView) add.findViewById(R.id.ed_AddCarMotor)).getHint()));
        ((EditText) add.findViewById(R.id.ed_AddCarNum)).setText("B12345");
        ((EditText) add.findViewById(R.id.ed_AddCarMotor)).setText("123456");
        add.findViewById(R.id.btn_AddCarSelect).performClick();
        await(add::isFinishing);
    }

    private static UnNetCarList car(int index) {
        // Reads the cache again on every call, so indexes follow listAll()'s current order.
        return CarListCache.getInstance(RuntimeEnvironment.getApplication()).listAll().get(index);
    }

    /** Picks a city in CarCityActivity (child of the province group, as flat list position) for AddCarActivity. */
    private static void chooseCity(Activity add, int group, int position) {
        // The city screen's list loads on its own; the group is expanded only after its adapter
        // exists.
        add.findViewById(R.id.ed_AddCarPlace).performClick();
        Activity city = follow(add);
        ExpandableListView list = (ExpandableListView) city.findViewById(R.id.mListView);
        await(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(group);
        // The position is flat, so it counts the group header: with group 0 expanded, 1 is its
        // first child, 2 its second.
        list.performItemClick(null, position, 0);
        returnResult(add, city);
    }

    private static Intent click(Activity from, int id, Class<?> expected) {
        // Resolves the id and defers to the View overload.
        return click(from, from.findViewById(id), expected);
    }

    private static Intent click(Activity from, View view, Class<?> expected) {
        // performClick returns true only when the view has a click listener, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // activity started since the one before; if nothing started it returns null and the next
        // line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compared by class name, because the intent only carries the target component.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
