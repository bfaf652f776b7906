/*
 * End-to-end Robolectric tests of the traffic-ticket flow against the fake backend from
 * AppTestBase. Orders are written straight into the backend with a chosen state, then the app is
 * driven from login through the ticket list, the add form, the detail, the re-upload screen and
 * payment. Helpers open the list and wait for its adapter, find and tap dialog items by their
 * text, and wait for picture uploads by counting backend log entries and draining the AsyncTask
 * pool. The Alipay and WeChat SDK classes used here expose test hooks for the last request and the
 * pay result, which the payment test sets and then resets.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obbelio.qdzr.activity.AddTicketActivity;
import com.obbelio.qdzr.activity.ConfirmPaymentActivity;
import com.obbelio.qdzr.activity.DingDanDetailsActivity;
import com.obbelio.qdzr.activity.MainActivity;
import com.obbelio.qdzr.activity.TicketPaymentActivity;
import com.obbelio.qdzr.activity.UpdateFaDanActivity;
import com.obbelio.qdzr.backend.TicketApi;
import com.obbelio.qdzr.backend.UserApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

public class TicketPaymentTest extends AppTestBase {

    private static final String PHONE = "13800000001";
    private static final String[] WORDS = {"待付款", "待审核", "处理中", "处理成功", "未审核通过", "已取消", "退款成功"};

    /** A ticket order of the user in the given state, decision 3702021234567890, fine 200 + late fee 12.5 (+ fee 20). */
    private Map<String, Object> order(int state) {
        // The user is created only once per backend, so later calls in the same test reuse it and
        // every order belongs to the one login.
        if (backend.find("users", "Username", PHONE) == null) {
            UserApi.addUser(backend, PHONE, "pw123456", "ObbeLio");
        }
        Map<String, Object> order = TicketApi.addOrder(backend, backend.find("users", "Username", PHONE), "青岛", "3702021234567890",
                "http://files.example/upload/d.jpg", "鲁B12345", 200, 12.5, "2017-06-01T08:30:00", "13900000002");
        // The state is written into the backend's row after creation, so a test can start from any
        // state without walking the order through the earlier steps.
        order.put("State", state);
        return order;
    }

    /**
     * Logs in, switches to the housekeeper tab, waits for its fragment to inflate the ticket
     * entry, taps it and returns the activity that main started.
     */
    private Activity openTickets() {
        FragmentActivity main = startLoggedIn(PHONE, "pw123456");
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        await(() -> main.findViewById(R.id.tv_fadan) != null);
        main.findViewById(R.id.tv_fadan).performClick();
        Activity tickets = follow(main);
        assertTrue(tickets instanceof TicketPaymentActivity);
        return tickets;
    }

    /** The list's rows, newest first, once the orders have come. */
    private static ListView rows(Activity tickets) {
        ListView list = (ListView) tickets.findViewById(R.id.my_ticket_2);
        // The adapter is set only once the server's order list has answered; populateItems then
        // lays out the rows so that getChildAt can reach them.
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text, so an
     * invisible duplicate is never picked. It returns null when nothing matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void clickInDialog(String text) {
        // Searches the whole decor view of the latest dialog. If the text is missing, tap gets
        // null and throws.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take no second tap before it has). */
    static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the app's upload task has run and handed its answer to the screen. */
    private int uploads;

    /** Waits for the screen's next picture upload (an AsyncTask) to reach the backend and come back. */
    void awaitUpload() {
        // Each call expects one more upload than the call before, so n counts the screen's uploads
        // within this test. The wait ends only when the backend has logged that many
        // AddResourceItem calls and the AsyncTask pool has nothing running or queued; idling the
        // main looper afterwards delivers the task's result to the screen.
        int n = ++uploads;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        await(() -> backend.log.stream().filter(l -> l.contains("/AddResourceItem")).count() >= n
                && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void writeJpeg(OutputStream out) throws Exception {
        // A blank 64 by 48 RGB image is enough for the app to decode and upload. The stream is
        // closed here so the file is complete before the app reads it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }

    @Test
    public void ticketListShowsEachStateWithTheActionsItAllows() {
        // Orders are created in state order and the list shows the newest first, so state s sits
        // at child 6 - s; for example, the state 0 order is the last row.
        for (int s = 0; s < 7; s++) {
            order(s);
        }
        Activity tickets = openTickets();
        ListView list = rows(tickets);
        assertEquals(7, list.getChildCount());
        for (int s = 0; s < 7; s++) {
            View row = list.getChildAt(6 - s);
            assertEquals(WORDS[s], ((TextView) row.findViewById(R.id.order_state)).getText().toString());
            assertTrue(texts(row).contains("3702021234567890\n"));
            // Only the refunded state (6) shows the refund money block.
            assertEquals(s == 6, row.findViewById(R.id.rela_money_1).isShown());
            View handle = row.findViewById(R.id.handle_results);
            // Only unpaid (0) and refused (4) rows offer an action, payment or re-upload. Its
            // intent carries the order's backend Id as "oid".
            assertEquals(s == 0 || s == 4, handle.isShown());
            if (s == 0 || s == 4) {
                assertEquals(s == 0 ? "付款" : "重新上传", ((TextView) handle).getText().toString());
                handle.performClick();
                Intent next = shadowOf(tickets).getNextStartedActivity();
                assertEquals((s == 0 ? ConfirmPaymentActivity.class : UpdateFaDanActivity.class).getName(), next.getComponent().getClassName());
                assertEquals(backend.table("ticketOrders").get(s).get("Id"), next.getStringExtra("oid"));
            }
        }
        // Child 2 holds the state 4 order, so its detail must show the refused wording.
        list.getChildAt(2).findViewById(R.id.right).performClick();
        Activity detail = follow(tickets);
        assertTrue(detail instanceof DingDanDetailsActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("未审核通过"));

        // Back from the ticket list starts the main screen and finishes the list.
        tickets.onBackPressed();
        assertTrue(follow(tickets) instanceof MainActivity);
        assertTrue(tickets.isFinishing());
    }

    @Test
    public void addTicketRefusesGapsUploadsTheDecisionAndListsTheNewOrder() throws Exception {
        order(5);
        Activity tickets = openTickets();
        rows(tickets);
        tickets.findViewById(R.id.add_ticket).performClick();
        Activity add = follow(tickets);
        assertTrue(add instanceof AddTicketActivity);
        // An empty form stops at the first missing field, which is the city.
        add.findViewById(R.id.btn_ticket_submit).performClick();
        assertEquals("请输入城市", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.ed_ticket_city, R.id.ed_ticket_decisionNum, R.id.ed_ticket_money, R.id.ed_ticket_time, R.id.ed_ticket_phone};
        String[] values = {"火星", "3702021234567891", "150", "2017-07-02 09:15", "13900000002"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        // With every text field filled but no decision photo, the form still refuses.
        add.findViewById(R.id.btn_ticket_submit).performClick();
        assertEquals("请上传处罚决定书", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_ticket_upload).performClick();
        clickInDialog("打开相册");
        // The gallery choice starts a pick intent for a result. The test writes a real jpeg under
        // external storage and answers with its file uri.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/ticket.jpg");
        picture.getParentFile().mkdirs();
        writeJpeg(new FileOutputStream(picture));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitUpload();

        add.findViewById(R.id.btn_ticket_submit).performClick();
        // This city is not served by the backend, so the server answers with a failure, and the
        // app shows the server's reason in its toast.
        awaitRequest("AddAgentPayment");
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("提交失败"));
        assertEquals("提交失败,暂不支持该城市的罚单代缴", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_ticket_city)).setText("青岛");
        add.findViewById(R.id.btn_ticket_submit).performClick();
        await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> added = backend.table("ticketOrders").get(1);
        // DecisionUrl is the file host joined with the uploaded resource's path. The entered time,
        // in the form year-month-day hour:minute, is sent in ISO form with seconds added.
        assertEquals("http://files.example" + backend.table("resourceItems").get(0).get("Url"), added.get("DecisionUrl"));
        assertEquals("2017-07-02T09:15:00", added.get("PunishTime"));

        // follow(add) is the ticket list started when the form finishes. The new order is the
        // newest, so it is row 0, and its shown price of 170 is the fine of 150 plus the fee of
        // 20, with no late fee entered.
        ListView list = rows(follow(add));
        assertEquals(2, list.getChildCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.contains("待付款\n") && row.contains("3702021234567891\n") && row.contains("¥170\n"));
    }

    @Test
    public void ticketDetailShowsTheOrderAndCancelsItAfterConfirm() throws Exception {
        // The backend serves this jpeg at the decision photo's path so the detail screen can load
        // it.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        writeJpeg(photo);
        backend.files.put("/upload/d.jpg", photo.toByteArray());
        Map<String, Object> refused = order(4);
        refused.put("Remark", "决定书照片不清晰");
        Map<String, Object> unpaid = order(0);
        Activity tickets = openTickets();
        rows(tickets).getChildAt(0).findViewById(R.id.right).performClick();
        Activity detail = follow(tickets);
        // The regexes drop every label line that ends in a full-width colon and everything before
        // the first state word, leaving only the values; 232.5 is the fine of 200 plus the late
        // fee of 12.5 plus the fee of 20.
        assertEquals("待付款\n¥232.5\n青岛\n200.0元\n2017-06-01\n13900000002\n罚单编号\n3702021234567890\n12.5元\n20.0元\n取消订单\n立即付款\n",
                texts(detail.findViewById(R.id.relativeLayout17).getRootView()).replaceAll("(?m)^[^\n]*：\n", "").replaceFirst("(?s)^.*?待付款", "待付款"));
        // Waiting for the image request keeps the detail's image load from overlapping the cancel
        // steps.
        awaitRequest("GET /upload/d.jpg");
        detail.findViewById(R.id.tv_confirm_queren2).performClick();
        assertEquals(unpaid.get("Id"), shadowOf(detail).getNextStartedActivity().getStringExtra("oid"));

        // Cancel asks in a dialog first. Confirming sends UpdateAgentPayment, moves the order to
        // state 5, adds a message for the user and finishes the detail.
        detail.findViewById(R.id.tv_cancle).performClick();
        clickInDialog("确定");
        awaitRequest("UpdateAgentPayment");
        await(detail::isFinishing);
        assertEquals(5, unpaid.get("State"));
        assertEquals("您的订单" + unpaid.get("OrderNo") + "已取消", backend.rows("messages", "UserName", PHONE).get(0).get("Message"));
        // The list restarted after the detail shows the cancelled order first, because it is the
        // newest.
        ListView list = rows(follow(detail));
        assertEquals("已取消", ((TextView) list.getChildAt(0).findViewById(R.id.order_state)).getText().toString());

        list.getChildAt(1).findViewById(R.id.right).performClick();
        Activity refusedDetail = follow(tickets);
        assertTrue(texts(refusedDetail.getWindow().getDecorView()).contains("原因：\n决定书照片不清晰\n"));
        // A refused order shows its backend Remark as the reason and offers no cancel. Its main
        // button starts the re-upload screen for that order's Id.
        assertFalse(refusedDetail.findViewById(R.id.tv_cancle).isShown());
        refusedDetail.findViewById(R.id.tv_confirm_queren2).performClick();
        Intent reupload = shadowOf(refusedDetail).getNextStartedActivity();
        assertEquals(UpdateFaDanActivity.class.getName(), reupload.getComponent().getClassName());
        assertEquals(refused.get("Id"), reupload.getStringExtra("oid"));
    }

    @Test
    public void reuploadSendsTheNewDecisionPhotoForReview() throws Exception {
        Map<String, Object> refused = order(4);
        Activity tickets = openTickets();
        rows(tickets).getChildAt(0).findViewById(R.id.handle_results).performClick();
        Activity upload = follow(tickets);
        // Submitting before a new photo is chosen leaves the order refused, at state 4.
        tap(upload.findViewById(R.id.btn_fandanUpload));
        assertEquals(4, refused.get("State"));

        // The camera branch runs only with mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(upload.findViewById(R.id.tv_fandanUploade));
        clickInDialog("拍照");
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture where the FileProvider uri points (file_paths: images/ on external storage).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "images/" + output.getLastPathSegment())));
        // The camera result carries no data, so the app reads the file it asked the camera to
        // write.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        awaitUpload();
        // Clears the activity started during the upload, so the next started activity read is the
        // one that submit starts.
        shadowOf(upload).getNextStartedActivity();
        tap(upload.findViewById(R.id.btn_fandanUpload));
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(TicketPaymentActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // A successful re-upload moves the order to review (state 1) and stores the new photo's
        // url.
        assertEquals(1, refused.get("State"));
        assertEquals("http://files.example" + backend.table("resourceItems").get(0).get("Url"), refused.get("DecisionUrl"));
    }

    @Test
    public void ticketIsPaidWithAlipayOrWechatOnlyWhileUnpaid() {
        Map<String, Object> unpaid = order(0);
        Activity tickets = openTickets();
        rows(tickets).getChildAt(0).findViewById(R.id.handle_results).performClick();
        Activity confirm = follow(tickets);
        // The money field is filled only when the order detail answers. The shown 232.50 is 200
        // plus 12.50 plus 20, written with two decimals.
        await(() -> ((TextView) confirm.findViewById(R.id.fukuan_money)).length() > 0);
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("¥232.50\n") && shown.contains("\n200元\n") && shown.contains("\n12.50元\n")
                && shown.contains("\n20元\n") && shown.contains("2017-06-01 08:30\n") && shown.contains("3702021234567890\n"));

        // Comparing with the previous request proves that a new WeChat pay request was sent,
        // carrying a prepay id from the backend.
        Object before = WXAPIFactory.getLastReqForTest();
        tap(confirm.findViewById(R.id.lin_confirm_wechat));
        tap(confirm.findViewById(R.id.tv_confirm_queren));
        await(() -> WXAPIFactory.getLastReqForTest() != before);
        assertTrue(((PayReq) WXAPIFactory.getLastReqForTest()).prepayId.startsWith("wx"));

        // With no test result set, the Alipay call reports failure and the order stays unpaid at
        // 0. Its order info carries the total as 232.50.
        tap(confirm.findViewById(R.id.lin_confirm_zhifubao));
        tap(confirm.findViewById(R.id.tv_confirm_queren));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.getLastOrderInfoForTest().contains("total_fee=\"232.50\""));
        assertEquals(0, unpaid.get("State"));
        // Result status 9000 makes PayTask report success. The finally block clears it so that
        // later payments fail again.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        try {
            tap(confirm.findViewById(R.id.tv_confirm_queren));
            await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付成功") != null);
        } finally {
            PayTask.setResultForTest(null);
        }
        // Dismissing the success dialog returns to the ticket list. The backend has already moved
        // the order to state 1 and messaged the user.
        clickInDialog("知道了");
        assertEquals(TicketPaymentActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, unpaid.get("State"));
        assertEquals("您的订单" + unpaid.get("OrderNo") + "已支付，待审核", backend.rows("messages", "UserName", PHONE).get(0).get("Message"));

        // Once the order is past unpaid, the next attempt is refused with a toast.
        tap(confirm.findViewById(R.id.lin_confirm_wechat));
        tap(confirm.findViewById(R.id.tv_confirm_queren));
        await(() -> "订单待审核，不能支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
