package com.obbelio.qdzr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbelio.qdzr.activity.GuideActivity;
import com.obbelio.qdzr.backend.Backend;
import com.obbelio.qdzr.backend.UserApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Base of the app's tests: a new backend replacement per test, and helpers to wait for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** Runs the main looper until the condition holds (the app's requests are answered on it); fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the backend has served a request whose line contains the text. */
    protected void awaitRequest(String text) {
        await(() -> {
            synchronized (backend.log) {
                for (String line : backend.log) {
                    if (line.contains(text)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: GuideActivity paged to its third page, whose image opens MainActivity. */
    protected static FragmentActivity startMain() {
        Activity guide = launch(GuideActivity.class, new Intent(Intent.ACTION_MAIN));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        await(() -> pager.findViewById(R.id.iv_qicheng) != null);
        pager.findViewById(R.id.iv_qicheng).performClick();
        return (FragmentActivity) follow(guide);
    }

    /**
     * From the start, logs in as a user that the backend holds (made here if missing) through the 我的 tab and
     * LoginActivity; returns the MainActivity that the login opens.
     */
    protected FragmentActivity startLoggedIn(String phone, String password) {
        if (backend.find("users", "Username", phone) == null) {
            UserApi.addUser(backend, phone, password, "ObbeLio");
        }
        FragmentActivity main = startMain();
        main.findViewById(R.id.rb_main_mine).performClick();
        await(() -> main.findViewById(R.id.user_unload) != null);
        main.findViewById(R.id.user_unload).performClick();
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        await(login::isFinishing);
        return (FragmentActivity) follow(login);
    }

    /** Every text shown in the view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
