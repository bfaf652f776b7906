/*
 * Covers the fuel-card flows: the service tab's banner and tiles, adding a card with its input
 * checks, editing and deleting one, paying a recharge, and listing and managing recharge orders.
 * Tests seed the backend directly, adding users through UserApi and cards and orders as maps in
 * the fuelCards and fuelCardOrders tables, then drive screens and read those same maps back to
 * confirm what the app stored. Screens reached through open() keep their ActivityController, so a
 * test can pause and resume a list to make it reload after a child screen changes the data.
 * Payment SDK calls are steered through PayTask's and WXAPIFactory's test hooks, and unpaid resets
 * the forced Alipay result after each test.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obbelio.qdzr.activity.ConfirmOrderActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.MyOrderActivity;
import com.obbelio.qdzr.activity.MyOrderDetilesActivity;
import com.obbelio.qdzr.activity.OilActivity;
import com.obbelio.qdzr.activity.OilAddCardActivity;
import com.obbelio.qdzr.activity.OilCardActivity;
import com.obbelio.qdzr.activity.OilUpdateCardActivity;
import com.obbelio.qdzr.backend.UserApi;
import com.obbelio.qdzr.fragment.CarServiceFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Fuel cards: the service tab's tiles, adding, editing and deleting a card, recharging it, and the recharge orders. */
public class FuelCardTest extends AppTestBase {

    /**
     * The account phone that cards and orders are filed under; seeded rows use it as UserName.
     */
    private static final String USER = "13800000006";
    /**
     * The type id a new card is saved under when no other type has been chosen.
     */
    private static final String SINOPEC = "97b4abb7-d839-4a28-b69a-78e6c401d524";

    @After
    public void unpaid() {
        // Clears the forced pay result so a paid answer set in one test does not reach the next.
        PayTask.setResultForTest(null);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts what the activity started last and keeps its controller (to bring the screen back later). */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the pending start, so each call consumes one and a second
        // call returns the next or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the started intent, so
        // it sees the same extras as when the app launches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void pickProduct(Activity activity, int position) {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gridView);
        // Waits until the grid has laid out the cell at position, then clicks it; position 0 is
        // the first amount.
        await(() -> grid.getAdapter() != null && grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private Map<String, Object> addCard(String cardNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        // Ids are derived from the card number, so two cards with the same number would share one.
        card.put("Id", "card-" + cardNo);
        // Looks up the user's Id, so UserApi.addUser must have run before this.
        card.put("UserId", backend.find("users", "Username", USER).get("Id"));
        card.put("UserName", USER);
        card.put("FuelCardId", SINOPEC);
        card.put("CardNo", cardNo);
        card.put("FuelCardName", "中石化加油卡");
        card.put("HolderName", "xxx");
        card.put("HolderPhone", "13900000006");
        // The map itself goes into the table, and tests later read the app's edits from it.
        backend.table("fuelCards").add(card);
        return card;
    }

    private void addOrder(String id, String state, String stateValue) {
        Map<String, Object> order = new LinkedHashMap<>();
        // Only the fields listed here exist on the order: State is the code and StateValue its
        // label, and CreatedAt appends the id as the day digit, so ids must be single characters
        // from 1 to 9.
        for (String[] f : new String[][]{{"Id", id}, {"UOrderId", "U" + id}, {"UserName", USER}, {"CardNo", "1000113700012345678"},
                {"FuelCardName", "中石化加油卡"}, {"HolderPhone", "13900000006"}, {"ProId", "SINOPEC100"}, {"ChargeType", "1"},
                {"OrderCash", "100"}, {"Money", "98.5"}, {"State", state}, {"StateValue", stateValue}, {"Remark", ""},
                {"CreatedAt", "2017-06-0" + id + "T08:30:00"}}) {
            order.put(f[0], f[1]);
        }
        backend.table("fuelCardOrders").add(order);
    }

    /** The list of MyOrderActivity's 加油卡 tab (the other tab's list has the same id). */
    private static ListView fuelOrders(FragmentActivity orders) {
        // Both tabs hold a list with the same id, so the fragment is found by type before the list
        // is taken from its view.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarServiceFragment) {
                return (ListView) f.getView().findViewById(R.id.lvStaffapp);
            }
        }
        // Fails the test if the tab has not been created.
        throw new AssertionError("no 加油卡 tab");
    }

    /** The texts of a row of the list, drawn by its adapter (the list shows only the rows that fit). */
    private static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    private FragmentActivity serviceTab(FragmentActivity main) {
        // Switching to the housekeeper tab makes it ask for the user's cards; waiting for that
        // request and idling lets the tab finish drawing.
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        awaitRequest("/api/FuelCard/GetUserFuelCards");
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void serviceTabShowsBannerAndOpensEachTile() throws Exception {
        FragmentActivity main = serviceTab(startMain());
        // A guest's card summary shows the failure text, as no cards can be fetched.
        assertEquals("获取失败", ((TextView) main.findViewById(R.id.tv_service_text)).getText().toString());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("housekeeper");
        ViewPager banner = (ViewPager) tab.getView().findViewById(R.id.vp_viwPagerMyCar);
        StringBuilder indexes = new StringBuilder();
        // Each banner page toasts its own index when clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            indexes.append(ShadowToast.getTextOfLatestToast());
        }
        // Three one-character toasts, and the lookaheads require a 4, a 0 and a 1 among them in
        // any order, so "401" or "014" passes while "400" fails.
        assertEquals(3, indexes.length());
        assertTrue(indexes.toString().matches("(?=.*4)(?=.*0)(?=.*1).*"));

        // Each pair is a tile and the simple name of the screen it should start; the last two need
        // a login, so a guest gets the login screen.
        Object[][] tiles = {{R.id.tv_house_didian, "VioHotPointActivity"}, {R.id.tv_house_baike, "VioHotPointActivity"},
                {R.id.tv_house_yingji, "YingJiActivity"}, {R.id.tv_zhoubianfuwu, "PoiAroundSearchActivity"},
                {R.id.tv_carwu, "CarWuActivity"}, {R.id.fuwus, "DropMenuActivity3"}, {R.id.tv_jiazhaofen, "LoginActivity"},
                {R.id.tv_fadan, "LoginActivity"}};
        for (Object[] tile : tiles) {
            if ("LoginActivity".equals(tile[1])) {
                Thread.sleep(510); // the login-gated tiles ignore a second tap within 500 ms
            }
            click(main, (Integer) tile[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("." + tile[1]));
            // The two hot-point tiles open the same screen and differ only in the VLAUE extra.
            if (tile[0].equals(R.id.tv_house_didian) || tile[0].equals(R.id.tv_house_baike)) {
                assertEquals(tile[0].equals(R.id.tv_house_didian) ? "weizhang" : "jiaojing", next.getStringExtra("VLAUE"));
            }
        }
        // Neither of these tiles starts a screen; the latest toast after them is "1".
        click(main, R.id.tv_house_chewu);
        click(main, R.id.tv_house_jiaofei);
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 充值 asks a guest to log in first, then opens the user's cards.
        UserApi.addUser(backend, USER, "pw6666", "Fuel");
        // The loop above has just tapped a login-gated tile, so this tap has to wait out the same
        // 500 ms guard.
        addCard("1000113700012345678");
        Thread.sleep(510);
        click(main, R.id.tv_house_chongzhi);
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.ed_login_phone, USER);
        type(login, R.id.ed_login_pwd, "pw6666");
        click(login, R.id.btn_login_login);
        // After logging in, the login screen finishes and starts the card list itself.
        await(login::isFinishing);
        Activity cards = follow(login);
        assertTrue(cards instanceof OilCardActivity);
        // Card numbers are shown in groups of four, the 19 digits giving four groups and a
        // trailing group of three.
        await(() -> shown(cards).contains("1000 1137 0001 2345 678"));
    }

    @Test
    public void addCardFromTheServiceTab() {
        FragmentActivity main = serviceTab(startLoggedIn(USER, "pw6666"));
        click(main, R.id.tv_house_chongzhi);
        Activity oil = follow(main);
        assertTrue(oil instanceof OilActivity);
        // An amount appearing shows the product grid has loaded.
        await(() -> shown(oil).contains("¥1000"));
        type(oil, R.id.ed_oilCard, "1000113700012345678");
        // The field inserts the spaces itself as the number is typed.
        assertEquals("1000 1137 0001 2345 678", ((EditText) oil.findViewById(R.id.ed_oilCard)).getText().toString());
        type(oil, R.id.ed_OilPhone, "13900000006");
        click(oil, R.id.btn_OilSave);
        await(oil::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> card = backend.find("fuelCards", "CardNo", "1000113700012345678");
        // No type was switched, so the card is saved under the default type id.
        assertEquals(SINOPEC, card.get("FuelCardId"));
        assertEquals("13900000006", card.get("HolderPhone"));
        Activity cards = follow(oil);
        assertTrue(cards instanceof OilCardActivity);
        await(() -> shown(cards).contains("中石化加油卡\n1000 1137 0001 2345 678\n13900000006"));
    }

    @Test
    public void cardNumberPhoneAgreementAndDuplicateRules() {
        UserApi.addUser(backend, USER, "pw6666", "Fuel");
        addCard("1000113700012345678");
        FragmentActivity main = serviceTab(startLoggedIn(USER, "pw6666"));
        click(main, R.id.tv_house_chongzhi);
        Activity cards = follow(main);
        click(cards, R.id.btn_oilCard);
        Activity oil = follow(cards);
        await(() -> shown(oil).contains("¥1000"));
        type(oil, R.id.ed_OilPhone, "13900000006");
        // A number that is too short and one with a wrong first digit are both refused.
        String[][] refused = {{"10001137000123", "请输入正确的加油卡卡号"}, {"2000113700012345678", "请输入正确的加油卡卡号"}};
        for (String[] card : refused) {
            type(oil, R.id.ed_oilCard, card[0]);
            click(oil, R.id.btn_OilSave);
            assertEquals(card[1], ShadowToast.getTextOfLatestToast());
        }
        type(oil, R.id.ed_oilCard, "1000113700012345678");
        // The phone checks follow: an empty field first, then a 10-digit number.
        type(oil, R.id.ed_OilPhone, "");
        click(oil, R.id.btn_OilSave);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(oil, R.id.ed_OilPhone, "1390000000");
        click(oil, R.id.btn_OilSave);
        assertEquals("手机号输入错误请重新输入", ShadowToast.getTextOfLatestToast());
        type(oil, R.id.ed_OilPhone, "13900000006");
        // The recharge button refuses when no amount has been picked.
        click(oil, R.id.btn_OilRecharg);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        ((CheckBox) oil.findViewById(R.id.cb_oilAgree)).setChecked(false);
        // Unticking the agreement blocks saving even with valid fields.
        click(oil, R.id.btn_OilSave);
        assertEquals("您未同意相关条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) oil.findViewById(R.id.cb_oilAgree)).setChecked(true);
        click(oil, R.id.btn_OilSave);
        // Save and recharge both reach the server with the existing number and are refused with
        // their own messages, and the table keeps its one card.
        awaitToast("该卡号已存在");
        pickProduct(oil, 0);
        click(oil, R.id.btn_OilRecharg);
        awaitToast("该加油卡已存在");
        assertFalse(oil.isFinishing());
        assertEquals(1, backend.table("fuelCards").size());

        // 中石油: its own products and a 16-digit number starting with 9; 确认充值 adds the card and goes to payment.
        click(oil, R.id.btn_oil_oil);
        // The switch is awaited by the other type's amounts appearing and the first type's 1000
        // disappearing.
        await(() -> shown(oil).contains("¥500\n9.8\n折\n") && !shown(oil).contains("¥1000"));
        type(oil, R.id.ed_oilCard, "1000113700012345678");
        click(oil, R.id.btn_OilRecharg);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        pickProduct(oil, 1);
        // The second product of this type is 200 at the 9.8 折 rate, so the button shows 200 × 0.98
        // = 196.
        assertEquals("确认充值 ¥196元", ((TextView) oil.findViewById(R.id.btn_OilRecharg)).getText().toString());
        click(oil, R.id.btn_OilRecharg);
        // The number that was valid for the first type is refused for this one.
        assertEquals("卡号输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
        type(oil, R.id.ed_oilCard, "9000123456789012");
        click(oil, R.id.btn_OilRecharg);
        await(oil::isFinishing);
        // Recharging with a new valid number stores the card first, under the second type's name.
        assertEquals("中石油加油卡", backend.find("fuelCards", "CardNo", "9000123456789012").get("FuelCardName"));
        Activity confirm = follow(oil);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        assertTrue(shown(confirm).contains("中石油加油卡\n卡号：\n9000 1234 5678 9012\n"));
        // The confirm screen shows the face amount and the discounted price separately.
        assertTrue(shown(confirm).contains("￥ 200\n实付金额：\n￥ 196\n"));
    }

    @Test
    public void editAndDeleteACard() {
        UserApi.addUser(backend, USER, "pw6666", "Fuel");
        Map<String, Object> card = addCard("1000113700012345678");
        FragmentActivity main = serviceTab(startLoggedIn(USER, "pw6666"));
        click(main, R.id.tv_house_chongzhi);
        ActivityController<OilCardActivity> cards = open(main, OilCardActivity.class);
        ListView list = (ListView) cards.get().findViewById(R.id.lvCard);
        await(() -> list.getChildCount() == 1);
        // The change icon on the row opens the edit screen for that card.
        list.getChildAt(0).findViewById(R.id.img_itemoil_change).performClick();
        Activity edit = open(cards.get(), OilUpdateCardActivity.class).get();
        assertEquals("1000 1137 0001 2345 678", ((EditText) edit.findViewById(R.id.ed_oilCard)).getText().toString());
        type(edit, R.id.ed_oilCard, "9000123456789012");
        click(edit, R.id.btn_OilRecharg);
        // The edit screen keeps the card's type, so the other type's number format is refused.
        assertEquals("请输入正确的卡号", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.ed_oilCard, "1000113700099999999");
        type(edit, R.id.ed_updatePhone, "13700000006");
        click(edit, R.id.btn_OilRecharg);
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // card is the map addCard put into the table, so this checks the backend changed it in
        // place.
        assertEquals("1000113700099999999", card.get("CardNo"));
        // Pausing and resuming the list screen makes it fetch the cards again.
        cards.pause().resume();
        await(() -> shown(cards.get()).contains("1000 1137 0009 9999 999\n13700000006"));

        list.getChildAt(0).findViewById(R.id.img_itemoil_change).performClick();
        Activity delete = open(cards.get(), OilUpdateCardActivity.class).get();
        click(delete, R.id.tv_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the card; only the delete button below removes it.
        dialog.findViewById(R.id.btnDlgCanlse).performClick();
        assertFalse(dialog.isShowing());
        click(delete, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgDelete).performClick();
        await(delete::isFinishing);
        assertTrue(backend.table("fuelCards").isEmpty());
        // With no card left the list gives way to the add-card screen.
        cards.pause().resume();
        // With the list empty the screen finishes and starts the add-card screen.
        await(cards.get()::isFinishing);
        assertTrue(follow(cards.get()) instanceof OilActivity);
    }

    @Test
    public void rechargeCreatesAnUnpaidOrderUntilTheTestPays() {
        UserApi.addUser(backend, USER, "pw6666", "Fuel");
        addCard("1000113700012345678");
        FragmentActivity main = serviceTab(startLoggedIn(USER, "pw6666"));
        click(main, R.id.tv_house_chongzhi);
        Activity cards = follow(main);
        ListView list = (ListView) cards.findViewById(R.id.lvCard);
        await(() -> list.getChildCount() == 1);
        // Tapping the card itself, not its change icon, opens the recharge screen.
        list.getChildAt(0).findViewById(R.id.item_layout_cardlist).performClick();
        Activity recharge = follow(cards);
        assertTrue(recharge instanceof OilAddCardActivity);
        click(recharge, R.id.btn_OilAddRecharg);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        pickProduct(recharge, 1);
        // The second product here is 200, and the button shows its price for this card type, 197.
        assertEquals("充值金额￥197元", ((TextView) recharge.findViewById(R.id.btn_OilAddRecharg)).getText().toString());
        click(recharge, R.id.btn_OilAddRecharg);
        Activity confirm = follow(recharge);
        assertTrue(shown(confirm).contains("1000 1137 0001 2345 678\n手机号：\n13900000006\n充值金额：\n￥ 200\n实付金额：\n￥ 197\n"));

        // Alipay: the pay call creates the order; the billing answers "not paid" and the order stays 待付款.
        click(confirm, R.id.tv_confirm_queren);
        awaitToast("支付失败");
        // orders is the live table list, so later waits on its size see new orders as the app
        // creates them.
        List<Map<String, Object>> orders = backend.table("fuelCardOrders");
        assertEquals(1, orders.size());
        Map<String, Object> first = orders.get(0);
        // One string joins product, face amount, price, state code and label so a single
        // comparison covers all five.
        assertEquals("SINOPEC200/200/197/2/待付款", first.get("ProId") + "/" + first.get("OrderCash") + "/" + first.get("Money")
                + "/" + first.get("State") + "/" + first.get("StateValue"));
        // The Alipay order text carries the order's own UOrderId and the card type as subject.
        assertTrue(PayTask.getLastOrderInfoForTest().contains("out_trade_no=\"" + first.get("UOrderId") + "\"&subject=\"中石化加油卡\""));
        // WeChat: the WeChat form creates another order and hands WeChat its prepay order.
        click(confirm, R.id.lin_confirm_wechat);
        click(confirm, R.id.tv_confirm_queren);
        // Switching to WeChat and paying creates a second order rather than reusing the first.
        await(() -> orders.size() == 2);
        await(() -> WXAPIFactory.getLastReqForTest() != null && ((PayReq) WXAPIFactory.getLastReqForTest()).prepayId.startsWith("wx"));
        assertEquals("2", orders.get(1).get("State"));

        // Only the test's own call makes the billing answer paid: that order is paid and the orders open.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        // Switching back to Alipay with the forced result creates a third order, and only that one
        // is marked paid; the first stays at code 2.
        click(confirm, R.id.lin_confirm_zhifubao);
        click(confirm, R.id.tv_confirm_queren);
        awaitToast("支付成功");
        assertEquals("1/充值成功", orders.get(2).get("State") + "/" + orders.get(2).get("StateValue"));
        assertEquals("2", first.get("State"));
        // A successful payment leads to the orders screen, whose service tab then lists the paid
        // order.
        Activity myOrders = follow(confirm);
        assertTrue(myOrders instanceof MyOrderActivity);
        click(myOrders, R.id.btnMyorderService);
        await(() -> shown(myOrders).contains("200元中石化加油卡充值\n充值成功\n实付：\n197\n"));
    }

    @Test
    public void ordersShowStatesPayAgainCancelAndDetail() {
        FragmentActivity main = startLoggedIn(USER, "pw6666");
        // Each triple is the order id, state code and label; code 2 is unpaid, and the id doubles
        // as the day so row order can be checked.
        String[][] states = {{"1", "2", "待付款"}, {"2", "1", "充值成功"}, {"3", "0", "充值中"}, {"4", "9", "已关闭"},
                {"5", "3", "充值失败退款中"}, {"6", "4", "退款成功"}, {"7", "2", "待付款"}};
        for (String[] s : states) {
            addOrder(s[0], s[1], s[2]);
        }
        click(main, R.id.rb_main_mine);
        click(main, R.id.person_form);
        // Opening through open() keeps the controller for the pause and resume that refreshes the
        // list later.
        ActivityController<MyOrderActivity> myOrders = open(main, MyOrderActivity.class);
        click(myOrders.get(), R.id.btnMyorderService);
        ListView list = fuelOrders(myOrders.get());
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        StringBuilder rows = new StringBuilder();
        // All seven rows are drawn from the adapter, with spaces replacing line breaks so each row
        // reads as one line.
        for (int i = 0; i < 7; i++) {
            rows.append(row(list, i).replace("\n", " ")).append('|');
        }
        // Rows run newest first, so order 7 leads and order 1 ends the list; only the code-2 rows
        // carry the cancel and pay buttons.
        assertEquals("100元中石化加油卡充值 待付款 实付： 98.5 2017-06-07  08:30 取消订单 去支付 |"
                + "100元中石化加油卡充值 退款成功 实付： 98.5 2017-06-06  08:30 |100元中石化加油卡充值 充值失败退款中 实付： 98.5 2017-06-05  08:30 |"
                + "100元中石化加油卡充值 已关闭 实付： 98.5 2017-06-04  08:30 |100元中石化加油卡充值 充值中 实付： 98.5 2017-06-03  08:30 |"
                + "100元中石化加油卡充值 充值成功 实付： 98.5 2017-06-02  08:30 |100元中石化加油卡充值 待付款 实付： 98.5 2017-06-01  08:30 取消订单 去支付 |",
                rows.toString());

        // Pay again: the ByOrder forms pay the existing order.
        list.getChildAt(0).findViewById(R.id.btnItemStaffPay).performClick();
        // Pay again opens the confirm screen for the existing order.
        Activity confirm = follow(myOrders.get());
        click(confirm, R.id.tv_confirm_queren);
        awaitRequest("/api/memebership/FuelCardOrder/GetFuelCardOrderPayByOrder");
        awaitToast("支付失败");
        click(confirm, R.id.lin_confirm_wechat);
        click(confirm, R.id.tv_confirm_queren);
        awaitRequest("/api/memebership/FuelCardOrder/GetFuelCardOrderWechatPayByOrder");
        // Paying again through either form leaves the count at seven: no new order is created.
        assertEquals(7, backend.table("fuelCardOrders").size());

        // Cancel, with a confirmation: 否 keeps the order, 是 closes it.
        list.getChildAt(0).findViewById(R.id.btnItemStaffCancle).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves order 7 at code 2.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("2", backend.find("fuelCardOrders", "Id", "7").get("State"));
        list.getChildAt(0).findViewById(R.id.btnItemStaffCancle).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the top row relabels itself as closed and the stored order
        // moves to code 9.
        await(() -> texts(list.getChildAt(0)).startsWith("100元中石化加油卡充值\n已关闭\n"));
        assertEquals("9/已关闭", backend.find("fuelCardOrders", "Id", "7").get("State") + "/" + backend.find("fuelCardOrders", "Id", "7").get("StateValue"));

        // The detail of an unpaid order, closed from there; the list comes back refreshed.
        list.performItemClick(null, 6, 6);
        // Position 6 is the last row, order 1, which is still unpaid.
        Activity detail = open(myOrders.get(), MyOrderDetilesActivity.class).get();
        await(() -> shown(detail).contains("中石化加油卡"));
        assertTrue(shown(detail).contains("待付款"));
        assertTrue(shown(detail).contains("1000 1137 0001 2345 678\n手机号：\n13900000006\n充值金额：\n¥100\n实付金额：\n¥98.5\n订单编号：\nU1\n下单时间：\n2017-06-01  08:30\n取消订单\n去支付"));
        click(detail, R.id.btnDetitalPay);
        // The pay button passes the order's Id under the olderId extra.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("olderId"));
        click(detail, R.id.btnDetitalCancle);
        // Closing from the detail uses the screen's own dialog, whose positive button sends the
        // state change.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        await(detail::isFinishing);
        assertEquals("9", backend.find("fuelCardOrders", "Id", "1").get("State"));
        myOrders.pause().resume();
        // Resuming the orders screen reloads it, so row 6 shows the closed label.
        await(() -> row(list, 6).contains("已关闭"));

        // A paid order (充值中) cannot be closed: the server refuses and the detail stays.
        list.performItemClick(null, 4, 4);
        // Position 4 is order 3, which is in progress.
        Activity paid = open(myOrders.get(), MyOrderDetilesActivity.class).get();
        await(() -> shown(paid).contains("充值中"));
        click(paid, R.id.btnDetitalCancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        // The close request is still sent with state 9, and the server refuses it.
        awaitRequest("orderId=3&state=9");
        // Idling lets the refusal be handled before checking that the detail is still open and the
        // stored state unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paid.isFinishing());
        assertEquals("0", backend.find("fuelCardOrders", "Id", "3").get("State"));
    }
}
