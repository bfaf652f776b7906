/*
 * Robolectric tests of the user-centre pages. Each test starts the main screen as a guest or as a
 * logged-in user, opens a page from the mine tab, and checks what the page shows or what it sent
 * to the fake backend. Backend rows are seeded through the backend API classes before the app
 * starts, and waits poll until adapters, visibility or requests appear.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obbelio.qdzr.activity.SercviceAgreementActivity;
import com.obbelio.qdzr.backend.MessageApi;
import com.obbelio.qdzr.backend.SafeApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The user centre's pages: about, suggestions, messages, the static texts, and the anti-theft policy PDF. */
public class UserCentreTest extends AppTestBase {

    /**
     * Selects the mine tab and waits for its fragment to inflate the item. After the tap it runs
     * pending main-looper work so the posted start happens, then returns the started activity.
     */
    private static Activity tapMine(FragmentActivity main, int id) {
        main.findViewById(R.id.rb_main_mine).performClick();
        await(() -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(main);
    }

    @Test
    public void aboutShowsTheVersion() {
        // startMain starts without a login, so the about page is shown to a guest.
        Activity about = tapMine(startMain(), R.id.person_about);
        assertTrue(texts(about.getWindow().getDecorView()).contains("当前版本：1.0"));
    }

    @Test
    public void suggestionIsSentWithTheUserAndAnEmptyTextIsRefused() {
        FragmentActivity main = startLoggedIn("13800000011", "secret");
        Activity suggest = tapMine(main, R.id.person_feedback);
        ((EditText) suggest.findViewById(R.id.edSuggestPhone)).setText("13800000011");
        // The first tap is made with empty content and must not reach the backend, which the
        // single AddSuggest request below confirms.
        suggest.findViewById(R.id.tv_right).performClick();
        ((EditText) suggest.findViewById(R.id.edSuggestContent)).setText("希望增加 夜间模式&护眼模式");
        suggest.findViewById(R.id.tv_right).performClick();
        await(suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one request is logged, because the first tap stopped before sending.
        assertEquals(1, backend.log.stream().filter(line -> line.contains("AddSuggest")).count());
        assertEquals(1, backend.table("suggests").size());
        Map<String, Object> row = backend.table("suggests").get(0);
        assertEquals(backend.find("users", "Username", "13800000011").get("Id"), row.get("UserId"));
        assertEquals("希望增加 夜间模式&护眼模式", row.get("Content"));
        // The phone typed into the form is stored as the contact info, apart from the user id
        // taken from the login.
        assertEquals("13800000011", row.get("ContectInfo"));
    }

    @Test
    public void messagesListTheUsersOwnOrTheEmptyView() {
        // Two messages go to two users, and only the first belongs to the user who logs in later.
        MessageApi.send(backend, "13800000012", "您的违章代办订单已完成");
        MessageApi.send(backend, "13800000099", "别人的消息");
        // A guest still requests the messages, and then the empty view rlvis becomes visible.
        Activity guest = tapMine(startMain(), R.id.person_msg);
        awaitRequest("GetAllMessage");
        await(() -> guest.findViewById(R.id.rlvis).getVisibility() == View.VISIBLE);

        Activity mine = tapMine(startLoggedIn("13800000012", "secret"), R.id.person_msg);
        ListView list = (ListView) mine.findViewById(R.id.id_listViewMsg);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        String row = texts(list.getAdapter().getView(0, null, list));
        // The row shows SentAt with the T replaced by two spaces and the last three characters
        // (colon and seconds) cut off. For example, a time part of 09:30:15 is shown as 09:30.
        String sentAt = ((String) backend.table("messages").get(0).get("SentAt")).replace("T", "  ");
        assertEquals(sentAt.substring(0, sentAt.length() - 3) + "\n您的违章代办订单已完成\n", row);
    }

    @Test
    public void staticTextPagesShowTheirText() {
        FragmentActivity main = startLoggedIn("13800000013", "secret");
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        await(() -> main.findViewById(R.id.tv_house_chongzhi) != null);
        main.findViewById(R.id.tv_house_chongzhi).performClick();
        Activity oil = follow(main);
        oil.findViewById(R.id.tv_oilsay).performClick();
        // Each page's text starts with its title line and then its numbered rules. Idling between
        // the taps lets the first start finish before the second one.
        assertTrue(texts(follow(oil).getWindow().getDecorView()).startsWith("充值说明\n1. "));
        shadowOf(Looper.getMainLooper()).idle();
        oil.findViewById(R.id.tv_oilAgreement).performClick();
        assertTrue(texts(follow(oil).getWindow().getDecorView()).startsWith("服务说明\n1. "));
        // The service agreement page is launched directly with an empty intent, since it needs no
        // extra.
        assertTrue(texts(launch(SercviceAgreementActivity.class, new Intent()).getWindow().getDecorView()).startsWith("服务协议\n1. "));
    }

    @Test
    public void theftInsuranceListsTheUsersDevicesAndOpensThePolicyPdf() throws Exception {
        Map<String, Object> device = SafeApi.addDevice(backend, "13800000014", "大众", "朗逸", "LSVAA4182E2000001");
        SafeApi.addDevice(backend, "13800000099", "丰田", "卡罗拉", "LFMAP22C0E0000002");
        // A guest sees the empty view reldaoqiang instead of a list.
        Activity guest = tapMine(startMain(), R.id.person_daoqiang);
        await(() -> guest.findViewById(R.id.reldaoqiang).getVisibility() == View.VISIBLE);

        Activity safe = tapMine(startLoggedIn("13800000014", "secret"), R.id.person_daoqiang);
        ListView list = (ListView) safe.findViewById(R.id.listview_daoqiang);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains(device.get("DeviceNumber") + "\n") && texts(row).contains("朗逸\n"));
        // Tapping the device asks the server for the policy PDF. The app then starts a chooser
        // whose EXTRA_INTENT is the view intent for the saved file.
        list.performItemClick(row, 0, 0);
        awaitRequest("ExportSafeForPDF");
        await(() -> shadowOf(safe).peekNextStartedActivity() != null);
        Intent view = shadowOf(safe).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // ISO-8859-1 maps each byte to one char, so the PDF header and the literal string can be
        // found in the raw bytes.
        String pdf = new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(VIN: LSVAA4182E2000001)"));
    }
}
