package com.obbelio.qdzr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obbelio.qdzr.activity.GuideActivity;
import com.obbelio.qdzr.application.AppContext;
import com.obbelio.qdzr.backend.Backend;
import com.obbelio.qdzr.backend.UserApi;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.dao.YingJiRepository;
import com.obbelio.qdzr.utils.VolleyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: a new backend replacement per test, and helpers to wait for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Each test has a new app and data folder: the app's database singletons must open it anew, and Volley's queue
        // (whose unanswered requests of an earlier test would never finish) must start anew.
        Field volley = VolleyUtils.class.getDeclaredField("volleyUtils");
        volley.setAccessible(true);
        if (volley.get(null) != null) {
            ((VolleyUtils) volley.get(null)).getRequestQueue().stop();
        }
        for (Class<?> type : new Class<?>[]{AppContext.class, RegulationCache.class, CarListCache.class, YingJiRepository.class,
                VolleyUtils.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != AppContext.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // FileProvider keeps the roots of the first test's data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app's double-tap guard keeps the time of the last guarded tap (of an earlier test too): start untapped.
        Field lastClick = com.obbelio.qdzr.utils.CommonUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Runs what the test's last taps posted: ButterKnife's click debouncing lets clicks through again (in later tests too) only then. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Waits until the backend has served a request whose line contains the text, and the app has taken the answers of
     * all its Volley requests (a screen acts on an answer only once it is delivered).
     */
    protected void awaitRequest(String text) {
        await(() -> {
            synchronized (backend.log) {
                if (backend.log.stream().noneMatch(line -> line.contains(text))) {
                    return false;
                }
            }
            try {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(VolleyUtils.getVolleyUtils(AppContext.getInstance()).getRequestQueue());
                synchronized (requests) {
                    return requests.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Brings a launched activity to the front again, as when the ones started over it have closed (pause, stop, restart, start, resume). */
    protected static void backTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the caller the result that the finished activity it started set. */
    protected static void returnResult(Activity caller, Activity called) {
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /** In the model picker (CarListActivity): the third brand, its second series, the model at the position; back to the caller. */
    protected static void pickModel(Activity caller, Activity models, int model) {
        ListView brands = (ListView) models.findViewById(R.id.mLvFirst);
        await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 6);
        brands.performItemClick(null, 2, 0);
        ExpandableListView series = (ExpandableListView) models.findViewById(R.id.mLvSecond);
        await(() -> series.getExpandableListAdapter() != null && series.getExpandableListAdapter().getGroupCount() == 2);
        series.performItemClick(null, 1, 0);
        ListView years = (ListView) models.findViewById(R.id.mLvThird);
        await(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        years.performItemClick(null, model, 0);
        returnResult(caller, models);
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
