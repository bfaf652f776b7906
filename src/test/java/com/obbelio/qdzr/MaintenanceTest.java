/*
 * Robolectric tests of the car maintenance features, run against the in-memory backend of
 * AppTestBase. Each test seeds the "vehicles" and "maintenances" tables through the car, profiled
 * and service helpers, then starts the app logged in as USER. It walks from the home tab into the
 * screens with follow and checks shown texts, ring percentages read by reflection, backend rows
 * and the extras of started intents. Most screens load their data asynchronously, so each step
 * waits with await for a view, request or toast before asserting. Static flags of two activities
 * are reset before every test because static state outlives a single test.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbelio.qdzr.activity.AddCarActivity;
import com.obbelio.qdzr.activity.AddKeepListActivity;
import com.obbelio.qdzr.activity.AddKeepupActivity;
import com.obbelio.qdzr.activity.MainActivity;
import com.obbelio.qdzr.activity.NianjianNoticeActivity;
import com.obbelio.qdzr.activity.SouthTableActivity;
import com.obbelio.qdzr.backend.VehicleApi;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.CarInfoListBean;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.view.CustomDialog;
import com.obbelio.qdzr.view.LabelLayout;
import com.obbelio.qdzr.view.tableView.TableFixHeaders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maintenance profile, centre, records and schedule; insurance and inspection reminders. */
public class MaintenanceTest extends AppTestBase {

    /**
     * Phone number used both to log in (password "123456") and as the owner of every car seeded
     * here.
     */
    private static final String USER = "13800000008";
    /**
     * Every expected date is computed from this one value, so a plan date such as six months after
     * purchase is the same LocalDate arithmetic the assertions use.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Static fields persist across tests in one JVM; resetting them means a test never sees values
     * another test left behind.
     */
    @Before
    public void freshStatics() {
        AddCarActivity.refreshFlag = "1";
        AddKeepupActivity.submitState = "5";
    }

    /**
     * Adds a car for USER with the given plate and model id. Later assertions read the app's
     * writes back from this same map, and a test removes it from "vehicles" to make the server
     * refuse a request.
     */
    private Map<String, Object> car(String plate, String model) {
        return VehicleApi.addVehicle(backend, USER, plate, "123456", "0", "3702", model, "");
    }

    /** A car with a maintenance profile bought months ago at the mileage. */
    private Map<String, Object> profiled(String plate, String model, LocalDate bought, int mileage) {
        // The maintenance centre computes its plan from PurchasedAt and Mileage, so setting both
        // is what makes a car count as profiled.
        Map<String, Object> car = car(plate, model);
        car.put("PurchasedAt", bought + "T00:00:00");
        car.put("Mileage", mileage);
        return car;
    }

    /** A service of the car (as CreateVehicleMaintc keeps it) with its items (id, name, ...). */
    private void service(Map<String, Object> car, LocalDate date, int miles, String area, double money, String... items) {
        // Items come in id/name pairs, e.g. ("vw-oil", "机油", "vw-oil-filter", "机油滤清器") gives two
        // projects; an odd count throws ArrayIndexOutOfBoundsException on items[i + 1].
        Map<String, Object> record = new LinkedHashMap<>();
        List<Map<String, Object>> projects = new ArrayList<>();
        for (int i = 0; i < items.length; i += 2) {
            Map<String, Object> project = new LinkedHashMap<>();
            project.put("ItemId", items[i]);
            project.put("ItemName", items[i + 1]);
            projects.add(project);
        }
        // The Id is built from the date alone, so two services on the same day share one Id.
        record.put("Id", "r-" + date);
        record.put("VehicleId", car.get("Id"));
        record.put("Date", date + "T00:00:00");
        record.put("Area", area);
        record.put("Money", money);
        record.put("Miles", miles);
        record.put("MaintcProjects", projects);
        // Written straight into the table, so the app only sees it when it next asks the backend,
        // as when the centre opens.
        backend.table("maintenances").add(record);
    }

    /** The maintenance centre of the banner's current car, from the home tab's maintenance ring. */
    private Activity centre(FragmentActivity main) {
        // The ring must be shown and the CheckViolations request made before clicking; clicking
        // earlier would open the centre before the home tab holds its car data.
        await(() -> main.findViewById(R.id.line_paint1).isShown());
        awaitRequest("/api/Maintain/CheckViolations");
        main.findViewById(R.id.line_paint1).performClick();
        Activity centre = follow(main);
        // An empty tvTimeOrKilo means the centre has not loaded its data yet; every caller asserts
        // on texts filled in after that load.
        await(() -> text(centre, R.id.tvTimeOrKilo).length() > 0);
        return centre;
    }

    /**
     * Reads the ring view's private "progress" field, the integer percentage the ring draws.
     */
    private static int ring(Activity activity, int id) {
        return (Integer) field(activity.findViewById(id), "progress");
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each started activity
     * can be checked once; the returned intent is used to check its extras.
     */
    private static Intent click(Activity from, int id, Class<?> expected) {
        tap(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; ButterKnife's clicks are let through again once the looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares with the latest toast only, so an earlier toast with the same text satisfies the
     * wait only while no newer toast has been shown.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the date picker by its field, checks that it ends today, and picks the date. */
    private static void pick(Activity activity, int id, LocalDate date) {
        tap(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's max date must lie within a minute of now, which keeps future dates out of
        // every date field picked here.
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        // DatePickerDialog counts months from 0, so March (getMonthValue 3) becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Only the positive button hands the date to the screen; idling the looper then runs its
        // listener before the caller reads the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileIsAddedFromTheHomeTabAndEdited() {
        Map<String, Object> car = car("鲁B12345", "m-sagitar-2017-14t");
        FragmentActivity main = startLoggedIn(USER, "123456");
        await(() -> main.findViewById(R.id.baoyang_jincheng).isShown());
        awaitRequest("/api/Maintain/CheckViolations");
        main.findViewById(R.id.baoyang_jincheng).performClick();
        Activity add = follow(main);
        // The seeded plate "鲁B12345" is split into province "鲁" and "B12345", and the model id
        // shows as the series name 速腾.
        assertEquals("鲁 B12345 速腾 下一步", text(add, R.id.plate_number_3) + " " + text(add, R.id.plate_number_4)
                + " " + text(add, R.id.choose_vechile) + " " + text(add, R.id.tv_baoCun));
        add.findViewById(R.id.lin_keepup_add).performClick();
        // Submitting with the date and mileage still empty is refused before anything is saved.
        awaitToast("请把每一项信息填写完整");

        add.findViewById(R.id.choose_vechile).performClick();
        Activity models = follow(add);
        pickModel(add, models, 1);
        // Picking index 1 in the model list replaces the model; the save below stores it as
        // VehicleId m-sagitar-2019-12t.
        assertEquals("2019款 200TSI 自动舒适型", text(add, R.id.choose_vechile));

        pick(add, R.id.xingshi_date, today.minusMonths(3));
        assertEquals(today.minusMonths(3).toString(), text(add, R.id.xingshi_date));
        type(add, R.id.li_cheng, "200001");
        add.findViewById(R.id.lin_keepup_add).performClick();
        awaitToast("当前里程不能超过200000km");
        type(add, R.id.li_cheng, "12345678901"); // too long for an int: refused the same way
        add.findViewById(R.id.lin_keepup_add).performClick();
        type(add, R.id.li_cheng, "4000");
        add.findViewById(R.id.lin_keepup_add).performClick();
        // A newly started activity is the sign that the save passed validation and went through.
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(today.minusMonths(3) + "T00:00:00 4000 m-sagitar-2019-12t", car.get("PurchasedAt") + " " + car.get("Mileage") + " " + car.get("VehicleId"));
        Activity centre = follow(add);
        await(() -> text(centre, R.id.tvTimeOrKilo).length() > 0);
        // With no services yet, the first one is due 6 months after purchase or at 5000 km.
        assertEquals(today.minusMonths(3).plusMonths(6) + "/5000公里 4000公里", text(centre, R.id.tvTimeOrKilo) + " " + text(centre, R.id.upKeep_Kill));

        centre.findViewById(R.id.tv_right).performClick();
        Activity edit = follow(centre);
        // The same form is reused to edit: title and button change, and the saved model, mileage
        // and date are filled in.
        assertEquals("修改保养信息 保存 速腾 4000 " + today.minusMonths(3), text(edit, R.id.tvTitle) + " " + text(edit, R.id.tv_baoCun)
                + " " + text(edit, R.id.choose_vechile) + " " + text(edit, R.id.li_cheng) + " " + text(edit, R.id.xingshi_date));
        type(edit, R.id.li_cheng, "4500");
        edit.findViewById(R.id.lin_keepup_add).performClick();
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Activity again = follow(edit);
        await(() -> text(again, R.id.upKeep_Kill).length() > 0);
        assertEquals("4500公里", text(again, R.id.upKeep_Kill));
    }

    @Test
    public void centreShowsProgressRecordsAndLinksAndEditsTheMileage() {
        Map<String, Object> car = profiled("鲁B12345", "m-sagitar-2017-14t", today.minusMonths(8), 7800);
        car.put("PurchasedInsuranceAt", today.minusDays(65) + "T00:00:00");
        car.put("RegisteredAt", today.minusYears(3) + "T00:00:00");
        service(car, today.minusMonths(2), 5200, "4S店", 350.0, "vw-oil", "机油", "vw-oil-filter", "机油滤清器");
        FragmentActivity main = startLoggedIn(USER, "123456");
        Activity centre = centre(main);
        // After the first service the next is the second one of the plan: 5000 km / 6 months later.
        LocalDate last = today.minusMonths(2), next = last.plusMonths(6);
        long timePercent = ChronoUnit.DAYS.between(last, today) * 100 / ChronoUnit.DAYS.between(last, next);
        // Insurance runs one year from purchase, so 65 days after it began there are about 300
        // days left.
        long insuranceDays = ChronoUnit.DAYS.between(today, today.minusDays(65).plusYears(1));
        // Next service at 5200 + 5000 = 10200 km; inspection is every 2 years in the first 6, so
        // at 3 years old the next is at 4 years, 12 months away.
        assertEquals(next + "/10200公里 7800公里 " + insuranceDays + "天 12个月", text(centre, R.id.tvTimeOrKilo) + " " + text(centre, R.id.upKeep_Kill)
                + " " + text(centre, R.id.tv_baoxian) + " " + text(centre, R.id.tv_month));
        // Mileage ring (7800 - 5200) / 5000 = 52%; the time ring uses the same integer division of
        // days as timePercent, about a third after 2 of 6 months.
        await(() -> ring(centre, R.id.progress_upkeepTime) == timePercent && ring(centre, R.id.progress_upkeepMile) == 52);
        // Neither ring reaches 100, so no due alert is shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomDialog));

        // The records: a row that opens to show place, cost and items, its arrow turning.
        ListView records = (ListView) centre.findViewById(R.id.main_listview);
        await(() -> records.getChildCount() == 1);
        View row = records.getChildAt(0);
        assertEquals(last + "\n5200\n4S店\n￥ 350.0\n机油     机油滤清器", String.join("\n", text(row, R.id.tv_itemkeep_shijian),
                text(row, R.id.tv_itemkeep_licheng), text(row, R.id.tv_itemkeep_didian), text(row, R.id.tv_itemkeep_jine), text(row, R.id.tv_itemkeep_xiangmu)).trim());
        row.findViewById(R.id.relte_iteemkeep).performClick();
        // 400 ms lets the expand animation finish before the arrow's rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(180f, row.findViewById(R.id.img_itemkeep_fangxiang).getRotation(), 0f);
        // The open state is kept on the adapter's bean, so a redrawn row keeps its state.
        assertTrue(((CarInfoListBean.VehicleMaintcsBean) records.getAdapter().getItem(0)).isOpen());
        row.findViewById(R.id.relte_iteemkeep).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, row.findViewById(R.id.img_itemkeep_fangxiang).getRotation(), 0f);

        // The current mileage, at most 200000 km.
        tap(centre, R.id.upKeep_Paint);
        assertTrue(centre.findViewById(R.id.ed_upKeepEdit).isShown() && centre.findViewById(R.id.btn_Save).isShown());
        type(centre, R.id.ed_upKeepEdit, "200001");
        tap(centre, R.id.btn_Save);
        // 200001 is over the 200000 km limit; the 11-digit input after it does not fit an int and
        // is refused too, as the value saved next is 9000.
        awaitToast("请输入小于20万公里数");
        type(centre, R.id.ed_upKeepEdit, "12345678901");
        tap(centre, R.id.btn_Save);
        type(centre, R.id.ed_upKeepEdit, "9000");
        tap(centre, R.id.btn_Save);
        await(() -> centre.findViewById(R.id.upKeep_Kill).isShown());
        // The saved mileage shows with a "km" suffix, unlike the "公里" shown on loading, and is
        // written to the car in the backend.
        assertEquals("9000km 9000", text(centre, R.id.upKeep_Kill) + " " + car.get("Mileage"));
        // (9000 - 5200) / 5000 = 76%.
        await(() -> ring(centre, R.id.progress_upkeepMile) == 76);

        // Its links, and back to the home tab with the car.
        assertEquals(car.get("Id"), ((BaoYangTwo) click(centre, R.id.rel_biao, SouthTableActivity.class).getSerializableExtra("BAOYANG")).getId());
        Intent nianjian = click(centre, R.id.rel_nianjian, NianjianNoticeActivity.class);
        assertEquals("nianjian " + car.get("Id"), nianjian.getStringExtra("nianjian") + " " + nianjian.getStringExtra("id"));
        assertEquals(car.get("Id"), ((CarInfoListBean) click(centre, R.id.img_upkeep_addlist, AddKeepListActivity.class).getSerializableExtra("KeepData")).getId());
        tap(centre, R.id.rel_baoxian);
        Activity baoxian = follow(centre);
        await(() -> text(baoxian, R.id.shengyu_date).length() > 0);
        baoxian.findViewById(R.id.image_left).performClick();
        assertTrue(baoxian.isFinishing());
        // Leaving the insurance screen stores the remaining days in shared preferences under
        // "days".
        assertEquals("" + insuranceDays, SharePreferenceUtils.getString(baoxian, "days"));
        Intent home = click(centre, R.id.image_left, MainActivity.class);
        // Back from the centre opens MainActivity with the car's id in "ids"; relaunched with that
        // intent, the home ring shows this car's 76%.
        assertEquals(car.get("Id"), home.getStringExtra("ids"));
        assertTrue(centre.isFinishing());
        Activity again = launch(MainActivity.class, home);
        await(() -> "76%".equals(field(again.findViewById(R.id.paint_1), "textContent")));
    }

    @Test
    public void recordIsAddedWithItsItemsAndShownInTheCentre() throws InterruptedException {
        Map<String, Object> car = profiled("鲁B12345", "m-sagitar-2017-14t", today.minusMonths(8), 7800);
        FragmentActivity main = startLoggedIn(USER, "123456");
        Activity centre = centre(main);
        // With no records the empty-list view shows instead of the list.
        await(() -> centre.findViewById(R.id.tv_upkeep_nodata).isShown());
        tap(centre, R.id.img_upkeep_addlist);
        Activity add = follow(centre);
        tap(add, R.id.lin_keep_tijiao);
        // Validation order on submit: mileage missing, then date missing, then the 200000 km
        // limit, each with its own toast.
        awaitToast("请输入保养里程");
        type(add, R.id.edit_keep_licheng, "200001");
        tap(add, R.id.lin_keep_tijiao);
        awaitToast("请输入保养时间");
        pick(add, R.id.edit_keep_shijian, today.minusDays(1));
        tap(add, R.id.lin_keep_tijiao);
        awaitToast("当前里程不能超过200000km");
        type(add, R.id.edit_keep_licheng, "12345678901");
        tap(add, R.id.lin_keep_tijiao);
        type(add, R.id.edit_keep_licheng, "8000");

        // The items: ticked in SetProjectActivity, shown as chips with an edit chip that reopens the ticks.
        tap(add, R.id.edit_keep_xiangmu);
        Activity items = follow(add);
        // Rows 0 and 2 of the eight items are 机油 and 空气滤清器; the last chip, 编辑, reopens the list.
        tick(items, 0, 2);
        returnResult(add, items);
        LabelLayout chips = (LabelLayout) add.findViewById(R.id.flow_keep_xiangmu);
        assertEquals("机油\n空气滤清器\n编辑\n", texts(chips));
        // Once items are chosen, the chips take the place of the item field.
        assertTrue(!add.findViewById(R.id.edit_keep_xiangmu).isShown());
        chips.getChildAt(2).performClick();
        Activity again = follow(add);
        ListView list = (ListView) again.findViewById(R.id.list_setkeep_project);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_setkeep_chek)).isChecked()
                && ((CheckBox) list.getChildAt(2).findViewById(R.id.item_setkeep_chek)).isChecked());
        // Each tap toggles: row 2 is unticked and row 1 ticked, leaving rows 0 and 1, 机油 and
        // 机油滤清器.
        tick(again, 1, 2);
        returnResult(add, again);
        assertEquals("机油\n机油滤清器\n编辑\n", texts(chips));

        // A lone "." is not a number, so the cost is refused with its own toast.
        type(add, R.id.edit_keep_huafei, ".");
        tap(add, R.id.lin_keep_tijiao);
        awaitToast("请输入正确的保养花费");
        type(add, R.id.edit_keep_huafei, "350.5");
        type(add, R.id.edit_keep_didian, "4S店 青岛");
        // A record the server refuses (the car is gone) keeps the screen and its entries for another try.
        backend.table("vehicles").remove(car);
        tap(add, R.id.lin_keep_tijiao);
        awaitToast("添加失败");
        // The failed submit leaves the screen open with its entries, so the retry below needs no
        // retyping.
        assertFalse(add.isFinishing());
        backend.table("vehicles").add(car);
        Thread.sleep(1000); // the submit ignores a second tap within a second
        tap(add, R.id.lin_keep_tijiao);
        await(add::isFinishing);
        // The refused submit wrote nothing, so the saved record is the first row of the table.
        Map<String, Object> record = backend.table("maintenances").get(0);
        assertEquals(today.minusDays(1) + "T00:00:00 8000 350.5 4S店 青岛 " + car.get("Id"), record.get("Date") + " " + record.get("Miles")
                + " " + record.get("Money") + " " + record.get("Area") + " " + record.get("VehicleId"));

        backTo(centre);
        ListView records = (ListView) centre.findViewById(R.id.main_listview);
        await(() -> records.isShown() && records.getChildCount() == 1);
        assertEquals(today.minusDays(1) + "\n8000\n4S店 青岛\n￥ 350.5\n机油     机油滤清器", String.join("\n", text(records.getChildAt(0), R.id.tv_itemkeep_shijian),
                text(records.getChildAt(0), R.id.tv_itemkeep_licheng), text(records.getChildAt(0), R.id.tv_itemkeep_didian),
                text(records.getChildAt(0), R.id.tv_itemkeep_jine), text(records.getChildAt(0), R.id.tv_itemkeep_xiangmu)).trim());
        // The next service counts from it.
        await(() -> text(centre, R.id.tvTimeOrKilo).equals(today.minusDays(1).plusMonths(6) + "/13000公里"));
    }

    /** Toggles the rows of SetProjectActivity's list and saves. */
    private static void tick(Activity items, int... rows) {
        ListView list = (ListView) items.findViewById(R.id.list_setkeep_project);
        // The list needs its eight items and at least three laid-out rows, since callers pass row
        // indexes up to 2.
        await(() -> list.getAdapter().getCount() == 8 && list.getChildCount() > 2);
        for (int row : rows) {
            list.getChildAt(row).findViewById(R.id.lin_itemkeep_room).performClick();
            // Idling after each tap lets the toggle finish before the next row is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Saving returns the ticks to the calling screen, which the caller's returnResult then
        // delivers.
        items.findViewById(R.id.lin_setkeep_baocun).performClick();
    }

    @Test
    public void scheduleTableFollowsTheModelsPlan() {
        profiled("鲁B12345", "m-sagitar-2017-14t", today.minusMonths(2), 2000);
        // The second car's model has no plan; the banner reaches it through page 1 of the pager.
        profiled("京A12345", "m-bmw3-2020-20t", today.minusMonths(1), 4000);
        FragmentActivity main = startLoggedIn(USER, "123456");
        Activity centre = centre(main);
        tap(centre, R.id.rel_biao);
        Activity table = follow(centre);
        TableFixHeaders grid = (TableFixHeaders) table.findViewById(R.id.table);
        await(() -> grid.isShown() && grid.getAdapter() != null);
        // 5000 km / 6 months, 10000 km / 12 months, then every 5000 km / 6 months up to 200000 km; a dot where an item is due.
        assertEquals("40 8", grid.getAdapter().getColumnCount() + " " + grid.getAdapter().getRowCount());
        // Row -1 is the header row and column -1 the header column; 机油 is due at the first
        // service, 空气滤清器 only from the second.
        assertEquals("保养项目 5000KM\n6个月 10000KM\n12个月 200000KM\n240个月 机油 ● 空气滤清器  ●", cell(grid, -1, -1) + " " + cell(grid, -1, 0)
                + " " + cell(grid, -1, 1) + " " + cell(grid, -1, 39) + " " + cell(grid, 0, -1) + " " + cell(grid, 0, 0)
                + " " + cell(grid, 2, -1) + " " + cell(grid, 2, 0) + " " + cell(grid, 2, 1));
        // Dragged to its end, the last column shows beside the header column.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -10000, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 40 is the last header cell and child 41 the first row's label: the last column
        // ends at the grid's right edge while the header column stays at x 0.
        assertEquals(grid.getWidth() + " 0 0", grid.getChildAt(40).getRight() + " " + grid.getChildAt(0).getLeft() + " " + grid.getChildAt(41).getLeft());
        assertEquals("2017款 1.4T 自动舒适型 保养间隔5000公里或6个月", text(table, R.id.tvUpkeep_car) + " " + text(table, R.id.tvUpkeep_jiange));
        table.findViewById(R.id.tvUpkeep_jiange).performClick();
        // Tapping the interval opens a dialog with the first two intervals of the plan.
        assertEquals("首次保养：5000公里或6个月\n二次保养：10000公里或12个月", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_customDialog_message)));

        // A model without a plan: the default interval only.
        ((ViewPager) main.findViewById(R.id.vp_viwPagerMyCar)).setCurrentItem(1);
        // The second car was bought a month ago at 4000 km: 4000 / 5000 gives 80% on the home ring
        // once the pager has switched.
        await(() -> "80%".equals(field(main.findViewById(R.id.paint_1), "textContent")));
        Activity other = centre(main);
        tap(other, R.id.rel_biao);
        Activity plain = follow(other);
        await(() -> plain.findViewById(R.id.lldialog).isShown());
        assertEquals("保养间隔5000公里或6个月", text(plain, R.id.tvUpkeep_jiange));
        // With no plan only the default interval shows, and the table is hidden.
        assertTrue(!plain.findViewById(R.id.table).isShown());
        tap(other, R.id.img_upkeep_addlist);
        tap(follow(other), R.id.edit_keep_xiangmu);
        // The same missing plan leaves nothing to tick when adding a record's items.
        awaitToast("此车辆暂无可保养项目");
    }

    @Test
    public void insuranceAndInspectionDatesAreSetAndCarriedHome() {
        Map<String, Object> car = car("鲁B12345", "m-sagitar-2017-14t");
        FragmentActivity main = startLoggedIn(USER, "123456");
        await(() -> main.findViewById(R.id.chexian_jishi).isShown() && main.findViewById(R.id.nianjian_jishi).isShown());
        main.findViewById(R.id.chexian_jishi).performClick();
        Activity insurance = follow(main);
        pick(insurance, R.id.toubao_date, today.minusDays(100));
        // Insurance runs one year from its start, so a start 100 days ago leaves about 265 days.
        long days = ChronoUnit.DAYS.between(today, today.minusDays(100).plusYears(1));
        await(() -> ("剩余" + days + "天").equals(text(insurance, R.id.shengyu_date)));
        assertEquals(today.minusDays(100) + " " + today.minusDays(100).plusYears(1), text(insurance, R.id.toubao_date) + " " + text(insurance, R.id.xiaci_date));
        // Picking the date saves it to the car in the backend at once, before leaving the screen.
        assertEquals(today.minusDays(100) + "T00:00:00", car.get("PurchasedInsuranceAt"));
        Intent home = click(insurance, R.id.image_left, MainActivity.class);
        // The back intent carries the days left and the car's id, which the relaunched home tab
        // shows on its insurance ring.
        assertEquals(days + " " + car.get("Id"), home.getStringExtra("days") + " " + home.getStringExtra("id"));
        Activity withInsurance = launch(MainActivity.class, home);
        await(() -> ("" + days).equals(field(withInsurance.findViewById(R.id.paint_3), "textContent")));

        // Inspection: every 2 years in the first 6, then yearly (registered before or after 2010-09-01 alike).
        withInsurance.findViewById(R.id.nianjian_jishi).performClick();
        Activity inspection = follow(withInsurance);
        assertTrue(text(inspection, R.id.spanner_1).startsWith("2010年9月1日前上牌的"));
        // Registered almost 16 years ago, the car is past its sixth year and inspected yearly, so
        // the next one falls on the 16th anniversary, 3 months away.
        pick(inspection, R.id.xing_date, today.minusYears(16).plusMonths(3));
        await(() -> "剩余3个月".equals(text(inspection, R.id.ju_date)));
        assertEquals(today.minusYears(16).plusMonths(3).plusYears(16).toString(), text(inspection, R.id.xia_date));
        // Registered 5 years and 2 months ago, the car is inspected every 2 years, so the next is
        // at 6 years, 10 months away.
        pick(inspection, R.id.xing_date, today.minusYears(5).minusMonths(2));
        await(() -> "剩余10个月".equals(text(inspection, R.id.ju_date)));
        assertEquals(today.minusYears(5).minusMonths(2) + " " + today.minusYears(5).minusMonths(2).plusYears(6),
                text(inspection, R.id.xing_date) + " " + text(inspection, R.id.xia_date));
        home = click(inspection, R.id.image_left, MainActivity.class);
        assertEquals("10 " + car.get("Id"), home.getStringExtra("months") + " " + home.getStringExtra("id"));
        Activity withInspection = launch(MainActivity.class, home);
        await(() -> "10".equals(field(withInspection.findViewById(R.id.paint_2), "textContent")));
    }

    @Test
    public void dueAlertAndIntervalsFollowThePlanAndTheRecords() {
        // Bought 7 months ago and not serviced: the first service (6 months) is due.
        profiled("鲁B12345", "m-sagitar-2017-14t", today.minusMonths(7), 3000);
        // Serviced twice under a plan whose cycle is 10000 km / 12 months.
        Map<String, Object> corolla = profiled("鲁B54321", "m-corolla-2019-12t", today.minusMonths(20), 12100);
        service(corolla, today.minusMonths(13), 5000, "4S店", 300, "ty-oil", "机油");
        service(corolla, today.minusMonths(1), 10100, "4S店", 500, "ty-oil", "机油", "ty-oil-filter", "机油滤清器");
        FragmentActivity main = startLoggedIn(USER, "123456");
        Activity due = centre(main);
        assertEquals(today.minusMonths(7).plusMonths(6) + "/5000公里", text(due, R.id.tvTimeOrKilo));
        await(() -> ring(due, R.id.progress_upkeepTime) == 100 && ring(due, R.id.progress_upkeepMile) == 60);
        // A ring at 100 makes the centre show the due alert dialog.
        CustomDialog alert = (CustomDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
        assertEquals("您的爱车已到保养时间或保养里程，请及时保养", text(alert.findViewById(R.id.tv_customDialog_message)));
        // The home ring of this car shows the full 100%.
        assertEquals("100%", field(main.findViewById(R.id.paint_1), "textContent"));

        ((ViewPager) main.findViewById(R.id.vp_viwPagerMyCar)).setCurrentItem(1);
        await(() -> "20%".equals(field(main.findViewById(R.id.paint_1), "textContent")));
        Activity cycle = centre(main);
        LocalDate last = today.minusMonths(1), next = last.plusMonths(12);
        // 10100 + 10000 = 20100 km, 12 months after the last service.
        assertEquals(next + "/20100公里", text(cycle, R.id.tvTimeOrKilo));
        long timePercent = ChronoUnit.DAYS.between(last, today) * 100 / ChronoUnit.DAYS.between(last, next);
        // Mileage ring (12100 - 10100) / 10000 = 20%.
        await(() -> ring(cycle, R.id.progress_upkeepTime) == timePercent && ring(cycle, R.id.progress_upkeepMile) == 20);
    }

    private static String cell(TableFixHeaders grid, int row, int column) {
        // Cells are children in row-major order with the headers counted, so each row has
        // columnCount + 1 children: row -1, column -1 is child 0, and row 0, column 0 is 1 × 41 +
        // 0 + 1 = 42 in the 40-column table.
        return text(grid.getChildAt((row + 1) * (grid.getAdapter().getColumnCount() + 1) + column + 1), android.R.id.text1);
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * rather than in a superclass.
     */
    private static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError, so callers need
            // no checked exceptions.
            throw new AssertionError(e);
        }
    }
}
