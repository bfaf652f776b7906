/*
 * Drives the driver-licence screens end to end against the in-process test backend. Each test
 * seeds a user, and sometimes a licence, through the backend API helpers, logs in, reaches the
 * licence list from the housekeeper tab, then reads rows, taps buttons and waits for toasts. The
 * helpers run in a fixed order: user() must come before openLicences(), because the login needs
 * the account, and row() and submit() act only on screens that openLicences() or follow() have
 * produced. Results are checked both on screen and in the backend tables, so a message that
 * appears without a stored change still fails.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbelio.qdzr.activity.AddDriverLicenseActivity;
import com.obbelio.qdzr.activity.DlscoreQueryActivity;
import com.obbelio.qdzr.backend.LicenseApi;
import com.obbelio.qdzr.backend.UserApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class DriverLicenseTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    /**
     * Creates the account every test logs in with; call it once per test, before openLicences().
     */
    private Map<String, Object> user() {
        return UserApi.addUser(backend, PHONE, "pw123456", "ObbeLio");
    }

    private Activity openLicences() {
        FragmentActivity main = startLoggedIn(PHONE, "pw123456");
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        // The tile belongs to the tab's content, which exists only after the tab switch has been
        // processed, so clicking at once could find no view.
        await(() -> main.findViewById(R.id.tv_jiazhaofen) != null);
        main.findViewById(R.id.tv_jiazhaofen).performClick();
        Activity licences = follow(main);
        assertTrue(licences instanceof DlscoreQueryActivity);
        // Waiting for the list request keeps a test from reading the list before the user's
        // licences have been asked for.
        awaitRequest("/api/Violation/ListByusername");
        return licences;
    }

    private static View row(Activity licences, int position) {
        ListView list = (ListView) licences.findViewById(R.id.listview_addlicense_list);
        // Waits until the adapter holds more than position items, for example at least one for
        // position 0; populateItems then lays the rows out so getChildAt returns a real row view.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Types the numbers into the add/edit screen, taps its button and waits for the toast that answers it. */
    private static String submit(Activity edit, String number, String file) {
        ((EditText) edit.findViewById(R.id.edit_addlicense_jiashizheng)).setText(number);
        ((EditText) edit.findViewById(R.id.edit_addlicense_dangan)).setText(file);
        // Clearing the toast history first means the wait below ends only on the toast this tap
        // raises, not on one left from an earlier step.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_addlincense_xiugai).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void licencesAreListedAndRefreshedFromTheRegister() {
        Map<String, Object> license = LicenseApi.addLicense(backend, user(), "370202198501011239", "370200123456");
        Activity licences = openLicences();
        View row = row(licences, 0);
        // ClearDate comes back as a timestamp, and the text before its first "T" is the date part
        // the row shows. The regular expression below drops label lines ending in the full-width
        // colon and the 分, 修改 and 刷新 lines, leaving only the values in display order.
        String clear = ((String) license.get("ClearDate")).split("T")[0];
        assertEquals("张三\nC1\n3\n" + clear + "\n2030-03-01\n您车开得不错，继续保持哦\n",
                texts(row).replaceAll("[^\n]*：\n|分\n|修改\n|刷新\n", ""));

        // The register entry is edited in place, so the next refresh reads the changed points;
        // with 12 points the row shows a different message from the one for 3.
        Map<String, Object> entry = backend.find("licenseRegister", "LicenseNumber", "370202198501011239");
        entry.put("Fen", 12);
        row.findViewById(R.id.btn_itemlincense_shuaxin).performClick();
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the refresh so the assertions read the list's current
        // first child.
        row = row(licences, 0);
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_itemlincense_koufen)).getText().toString());
        assertEquals("老司机，您可要重新学习科目一了！", ((TextView) row.findViewById(R.id.tv_itemlincense_chyeing)).getText().toString());

        // Changing only the file number makes the register disagree with the stored pair, and the
        // refresh then fails with the mismatch toast.
        entry.put("FileNumber", "370200999999");
        row.findViewById(R.id.btn_itemlincense_shuaxin).performClick();
        await(() -> "驾驶证号和档案编号不一致".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addLicenceChecksItsNumbersAndShowsTheServersRefusals() {
        user();
        Activity licences = openLicences();
        // With no licence yet the list container is not shown.
        assertFalse(licences.findViewById(R.id.lin_discore_licenselist).isShown());
        licences.findViewById(R.id.tv_discore_addlincense).performClick();
        Activity add = follow(licences);
        assertTrue(add instanceof AddDriverLicenseActivity);
        // Adding a new licence hides the delete button that the edit screen uses.
        assertFalse(add.findViewById(R.id.btn_addlincense_delete).isShown());

        EditText number = (EditText) add.findViewById(R.id.edit_addlicense_jiashizheng);
        // The field upper-cases a trailing x as it is typed.
        number.setText("37021119880808106x");
        assertEquals("37021119880808106X", number.getText().toString());
        // Each refusal differs from a valid pair in one respect: 17 digits, an 11-digit file
        // number, a wrong last character, a file number that does not match, and a number the
        // lookup cannot answer.
        assertEquals("请输入正确的18位驾驶证号", submit(add, "37021119880808106", "370200567890"));
        assertEquals("请输入正确的12位档案编号", submit(add, "37021119880808106X", "37020056789"));
        assertEquals("驾驶证号有误,请重新输入", submit(add, "370211198808081060", "370200567890"));
        assertEquals("驾驶证号和档案编号不一致", submit(add, "37021119880808106X", "370200000000"));
        assertEquals("查询失败 请稍后再试", submit(add, "370202199001011237", "370200567890"));
        // None of the refused submissions may leave a licence behind.
        assertTrue(backend.table("licenses").isEmpty());

        assertEquals("查询成功", submit(add, "37021119880808106X", "370200567890"));
        assertTrue(add.isFinishing());
        backTo(licences);
        assertTrue(texts(row(licences, 0)).startsWith("孙七\n"));

        licences.findViewById(R.id.tv_discore_addlincense).performClick();
        // Adding the same pair again is refused and the table keeps its single licence.
        assertEquals("您已添加过此驾驶证", submit(follow(licences), "37021119880808106X", "370200567890"));
        assertEquals(1, backend.table("licenses").size());
    }

    @Test
    public void licenceIsEditedAndDeletedAfterConfirm() {
        Map<String, Object> license = LicenseApi.addLicense(backend, user(), "370202198501011239", "370200123456");
        Activity licences = openLicences();
        row(licences, 0).findViewById(R.id.btn_itemlincense_xiugai).performClick();
        Activity edit = follow(licences);
        // The edit screen opens with the stored numbers filled in.
        assertEquals("370202198501011239", ((EditText) edit.findViewById(R.id.edit_addlicense_jiashizheng)).getText().toString());
        assertEquals("370200123456", ((EditText) edit.findViewById(R.id.edit_addlicense_dangan)).getText().toString());
        assertEquals("驾驶证号和档案编号不一致", submit(edit, "370202198501011239", "370200123457"));
        assertEquals("修改成功", submit(edit, "370102199006152340", "370100234567"));
        // The assertion reads the map LicenseApi returned, so it holds only if the backend updates
        // that stored licence in place.
        assertEquals("李四", license.get("DisplayName"));

        row(licences, 0).findViewById(R.id.btn_itemlincense_xiugai).performClick();
        Activity again = follow(licences);
        again.findViewById(R.id.btn_addlincense_delete).performClick();
        // Deleting takes effect only after the confirming dialog's button is pressed.
        TicketPaymentTest.clickInDialog("删除");
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
        assertTrue(backend.table("licenses").isEmpty());
    }
}
