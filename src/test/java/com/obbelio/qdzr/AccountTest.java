/*
 * Drives the app's account screens end to end under Robolectric against the per-test backend from
 * AppTestBase. Each test seeds a user through UserApi and reaches LoginActivity from a tab or tile
 * of the main screen. It then types into fields and taps buttons, and checks the toasts, which
 * activity was started next and what SharePreferenceUtils stored. Every helper tap is followed by
 * idling the main looper, so work the tap posted has run before the next assertion. Steps that
 * depend on the backend use await or awaitRequest, because answers are delivered on the main
 * looper only after the request is served.
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbelio.qdzr.activity.FindPasswordActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.MainActivity;
import com.obbelio.qdzr.activity.MyOrderActivity;
import com.obbelio.qdzr.activity.OilActivity;
import com.obbelio.qdzr.activity.RegistActivity;
import com.obbelio.qdzr.backend.UserApi;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The account: log in (and where it leads), register, reset the password, the user centre and log out. */
public class AccountTest extends AppTestBase {

    /** From the 我的 tab (opened if needed), taps a view and returns what it started. */
    private static Activity tapMine(FragmentActivity main, int id) {
        // The tab is clicked first because the target view exists only once the 我的 tab's content
        // is inflated; await spins the looper until it appears, and follow then launches what the
        // tap started, failing if nothing was.
        main.findViewById(R.id.rb_main_mine).performClick();
        await(() -> main.findViewById(id) != null);
        click(main, id);
        return follow(main);
    }

    /**
     * Idling after the click runs what the click posted, so local validation toasts can be
     * asserted at once; results that need a backend answer still need await.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null", so equals and
        // startsWith inside await never throw before the first toast appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call checks
     * the following start; with nothing queued the chained calls throw a NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndStoresTheUser() {
        // The returned map holds the backend's Id, compared at the end with both id preferences
        // that the login fills.
        Map<String, Object> user = UserApi.addUser(backend, "13800000001", "secret1", "老王");
        Activity login = tapMine(startMain(), R.id.user_unload);
        // With both fields empty only the phone message shows, so the phone check runs before the
        // password check; the check is local and needs no wait.
        click(login, R.id.btn_login_login);
        assertEquals("请输入正确的用户名", toast());
        type(login, R.id.ed_login_phone, "13800000001");
        click(login, R.id.btn_login_login);
        assertEquals("请至少输入6位密码", toast());
        // "wrong1" has six characters and passes the local length check, so only the backend can
        // reject it, which is why the toast is awaited.
        type(login, R.id.ed_login_pwd, "wrong1");
        click(login, R.id.btn_login_login);
        await(() -> toast().startsWith("登录失败"));
        assertEquals("登录失败,用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        // A failed login keeps the screen open and leaves userName as the empty string.
        assertEquals("", SharePreferenceUtils.getString(login, "userName"));

        type(login, R.id.ed_login_pwd, "secret1");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("13800000001", SharePreferenceUtils.getString(login, "userName"));
        assertEquals("老王", SharePreferenceUtils.getString(login, "NAMEORTHREE"));
        // Only the absence of the plain text is asserted; the stored form of the password is not
        // checked.
        assertFalse(SharePreferenceUtils.getString(login, "password").contains("secret1"));
        assertEquals(user.get("Id"), SharePreferenceUtils.getString(login, "mUid"));
        assertEquals(user.get("Id"), SharePreferenceUtils.getString(login, "Id"));
    }

    @Test
    public void loginFromTheRechargeButtonGoesOnToTheFuelCardScreen() {
        UserApi.addUser(backend, "13800000002", "secret2", "ObbeLio");
        FragmentActivity main = startMain();
        // Tapping recharge while logged out must open LoginActivity; after the login the app
        // continues to OilActivity instead of MainActivity.
        main.findViewById(R.id.rb_main_housekeeper).performClick();
        await(() -> main.findViewById(R.id.tv_house_chongzhi) != null);
        click(main, R.id.tv_house_chongzhi);
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.ed_login_phone, "13800000002");
        type(login, R.id.ed_login_pwd, "secret2");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        // The fuel card request is awaited, together with the delivery of every Volley answer,
        // before started() reads the login's queued start.
        awaitRequest("/api/FuelCard/GetUserFuelCards?appKey=YOUR_APP_KEY&userName=13800000002");
        assertEquals(OilActivity.class.getName(), started(login));
    }

    @Test
    public void registerChecksThePasswordsAndTheCodeThenLogsTheUserIn() {
        // This existing number lets the phone screen report 该手机号已注册 after asking the backend.
        UserApi.addUser(backend, "13800000003", "secret3", "ObbeLio");
        Activity login = tapMine(startMain(), R.id.user_unload);
        click(login, R.id.tv_login_regist);
        Activity phone = follow(login);
        // Five digits fail the local phone check, so the toast is read without waiting.
        type(phone, R.id.ed_phone, "12345");
        click(phone, R.id.btn_phone_next);
        assertEquals("请输入正确的手机号", toast());
        type(phone, R.id.ed_phone, "13800000003");
        click(phone, R.id.btn_phone_next);
        await(() -> toast().equals("该手机号已注册"));
        type(phone, R.id.ed_phone, "13900000004");
        click(phone, R.id.btn_phone_next);
        // A new number passes, and the app asks for a code with template 975 before moving on;
        // peekNextStartedActivity leaves the intent queued for follow.
        awaitRequest("templateId=975");
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Activity regist = follow(phone);
        assertTrue(regist instanceof RegistActivity);
        // The first code is kept to prove that it no longer works after a resend.
        String first = UserApi.lastCode(backend, "13900000004");

        type(regist, R.id.ed_regist_Verification, first);
        // "12345" fails the length check first; with the password changed to "123456" and the
        // confirmation still "12345", the mismatch message shows, so the length check runs before
        // the equality check.
        type(regist, R.id.ed_regist_pwd, "12345");
        type(regist, R.id.ed_regist_pwded, "12345");
        click(regist, R.id.btn_regist_regist);
        assertEquals("请输入6位及以上的密码", toast());
        type(regist, R.id.ed_regist_pwd, "123456");
        click(regist, R.id.btn_regist_regist);
        assertEquals("密码不一致请重新输入", toast());
        // After the 60 s wait a new code is sent: the first one no longer matches.
        type(regist, R.id.ed_regist_pwded, "123456");
        // Advancing 61 s goes one second past the countdown, after which the resend button must be
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Button resend = (Button) regist.findViewById(R.id.btn_regist_Verfication);
        assertTrue(resend.isEnabled());
        click(regist, R.id.btn_regist_Verfication);
        // Both a new code and the success toast are awaited, so the register tap below still
        // carries the first code.
        await(() -> !first.equals(UserApi.lastCode(backend, "13900000004")) && toast().equals("验证码发送成功"));
        click(regist, R.id.btn_regist_regist);
        assertEquals("验证码错误", toast());
        // The rejected code never produced a request whose logged line contains Register.
        assertFalse(backend.log.toString().contains("Register"));

        type(regist, R.id.ed_regist_Verification, UserApi.lastCode(backend, "13900000004"));
        click(regist, R.id.btn_regist_regist);
        await(regist::isFinishing);
        // Success finishes the whole chain of login, phone entry and registration, and the
        // registration opens MainActivity.
        assertTrue(phone.isFinishing() && login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(regist));
        // The backend holds the password as typed, while the app's preference must not contain it.
        assertEquals("123456", backend.find("users", "Username", "13900000004").get("Password"));
        assertEquals("13900000004", SharePreferenceUtils.getString(regist, "userName"));
        assertFalse(SharePreferenceUtils.getString(regist, "password").contains("123456"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        UserApi.addUser(backend, "13800000005", "oldpass", "ObbeLio");
        Activity login = tapMine(startMain(), R.id.user_unload);
        click(login, R.id.tv_login_forget);
        Activity phone = follow(login);
        // This number was never seeded, so the backend lookup reports it as unregistered.
        type(phone, R.id.ed_phone, "13800000006");
        click(phone, R.id.btn_phone_next);
        await(() -> toast().equals("该手机号未注册"));
        type(phone, R.id.ed_phone, "13800000005");
        click(phone, R.id.btn_phone_next);
        // The reset flow requests template 976, whereas registration requests 975.
        awaitRequest("templateId=976");
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Activity find = follow(phone);
        assertTrue(find instanceof FindPasswordActivity);
        // A fixed code is no proof of owning the phone.
        type(find, R.id.ed_findpass_Verification, "4856");
        type(find, R.id.ed_findpass_pwd, "newpass");
        type(find, R.id.ed_findpass_pwded, "newpass");
        click(find, R.id.btn_findpass_findpass);
        assertEquals("验证码错误", toast());
        type(find, R.id.ed_findpass_Verification, UserApi.lastCode(backend, "13800000005"));
        click(find, R.id.btn_findpass_findpass);
        await(find::isFinishing);
        assertEquals("重置密码成功", toast());
        // Reset and phone screens both finish, so the LoginActivity still open beneath them is
        // used again without follow.
        assertTrue(phone.isFinishing());

        type(login, R.id.ed_login_phone, "13800000005");
        type(login, R.id.ed_login_pwd, "oldpass");
        click(login, R.id.btn_login_login);
        // The old password must now be refused by the backend.
        await(() -> toast().startsWith("登录失败"));
        type(login, R.id.ed_login_pwd, "newpass");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        assertEquals("13800000005", SharePreferenceUtils.getString(login, "userName"));
    }

    @Test
    public void userCentreGatesOrdersShowsTheUserAndLogsOut() {
        UserApi.addUser(backend, "13800000007", "secret7", "小李");
        FragmentActivity main = startMain();
        // Logged out, the order entry opens LoginActivity and the logout control stays hidden.
        Activity login = tapMine(main, R.id.person_form);
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.GONE, main.findViewById(R.id.tv_person_right).getVisibility());
        type(login, R.id.ed_login_phone, "13800000007");
        type(login, R.id.ed_login_pwd, "secret7");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        // A login started from the order entry continues to MyOrderActivity rather than
        // MainActivity.
        assertEquals(MyOrderActivity.class.getName(), started(login));

        // A new MainActivity reads the stored login; a saved car lets the test prove that logout
        // empties the car cache.
        FragmentActivity logged = startMain();
        CarListCache.getInstance(logged).saveCar("13800000007", "鲁B12345", "1234", "", "青岛", "123456", "", "", "", "");
        assertEquals(MyOrderActivity.class.getName(), tapMine(logged, R.id.person_form).getClass().getName());
        assertEquals(View.GONE, logged.findViewById(R.id.user_unload).getVisibility());
        assertEquals("小李", ((TextView) logged.findViewById(R.id.tvPersonName)).getText().toString());
        click(logged, R.id.tv_person_right);
        // The confirmation dialog's positive button performs the logout: LoginActivity starts,
        // main finishes, both preferences become empty and the car list is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), started(logged));
        assertTrue(logged.isFinishing());
        assertEquals("", SharePreferenceUtils.getString(logged, "userName"));
        assertEquals("", SharePreferenceUtils.getString(logged, "NAMEORTHREE"));
        assertTrue(CarListCache.getInstance(logged).listAll().isEmpty());
    }
}
