package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.obbelio.qdzr.backend.UserApi;
import com.obbelio.qdzr.support.ContextHolder;

import org.junit.Test;

import java.lang.reflect.Proxy;

/** The 定位 tab: the location page of the guest or the logged-in user, the no-car hint, Back inside the page. */
public class LocationTabTest extends AppTestBase {

    private static final String PAGE = "http://location.example/VTLocationSer/Index";

    private static WebView openLocationTab(FragmentActivity main) {
        main.findViewById(R.id.rb_main_location).performClick();
        await(() -> main.findViewById(R.id.wb_webview) != null);
        return (WebView) main.findViewById(R.id.wb_webview);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void guestPageThenTheLoggedInUsersPageAndBackInsideThePage() {
        String id = (String) UserApi.addUser(backend, "13800000011", "abc123", "ObbeLio").get("Id");
        FragmentActivity main = startMain();
        WebView page = openLocationTab(main);
        assertEquals(PAGE + "?userName=-1&userId=YOUR_GUEST_USER_ID", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("NativeInterface") instanceof ContextHolder);

        // The page fails to load: the error view replaces it (Robolectric's WebView reports nothing, so the client is told).
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(PAGE) : true);
        page.getWebViewClient().onReceivedError(page, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        page.getWebViewClient().onPageFinished(page, PAGE);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_errorView).getVisibility());

        // A link in the page opens in the WebView; Back goes back in the page and keeps the app open.
        page.getWebViewClient().shouldOverrideUrlLoading(page, PAGE + "?track=1");
        assertEquals(PAGE + "?track=1", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: its history is given the two pages a WebView would now hold.
        shadowOf(page).pushEntryToHistory(PAGE + "?userName=-1&userId=YOUR_GUEST_USER_ID");
        shadowOf(page).pushEntryToHistory(PAGE + "?track=1");
        back(main);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // Logging in on the 我的 tab (MainActivity is singleTask: the login returns to it) reloads the page for the user.
        main.findViewById(R.id.rb_main_mine).performClick();
        await(() -> main.findViewById(R.id.user_unload) != null);
        main.findViewById(R.id.user_unload).performClick();
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText("13800000011");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("abc123");
        login.findViewById(R.id.btn_login_login).performClick();
        await(login::isFinishing);
        openLocationTab(main);
        assertEquals(PAGE + "?userName=13800000011&userId=" + id, shadowOf(page).getLastLoadedUrl());
        // This load succeeds: the page is back in place of the error view.
        page.getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_errorView).getVisibility());
    }

    @Test
    public void userWithoutCarSeesTheHintAndBackLeavesWhenThePageCannotGoBack() {
        FragmentActivity main = startLoggedIn("13800000012", "abc123");
        awaitRequest("/api/Vehicles/GetUserVehicles?appKey=YOUR_APP_KEY&UserName=13800000012");
        await(() -> main.getSharedPreferences("qdzr_config", 0).contains("data"));
        WebView page = openLocationTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_visable).getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(PAGE + "?userName=13800000012&userId="));
        back(main);
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        assertTrue(main.isFinishing());
    }
}
