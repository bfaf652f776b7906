/*
 * Exercises the emergency section that opens from the home tab's emergency tile: the stored
 * article grid, the five quick-dial tiles and the pickers that fill them, the settings screen, the
 * guide pages and the accident camera. Every test starts from freshInQingdao, which empties the
 * app's emergency and regulation tables and pins the location globals, and unlocate puts the saved
 * globals back afterwards. Pickers are driven through pick(), which checks the request code, lets
 * a Choice act on the opened screen and hands its result back, so each picker's answer reaches the
 * caller through onActivityResult. Network use is checked by counting matching lines in the
 * backend log with requests().
 */
package com.obbelio.qdzr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.activity.AccidentPhotoActivity;
import com.obbelio.qdzr.activity.JiuYuanCompanyActivity;
import com.obbelio.qdzr.activity.SelectBrandActivity;
import com.obbelio.qdzr.activity.YingJiActivity;
import com.obbelio.qdzr.activity.YingJiCityActivity;
import com.obbelio.qdzr.application.AppContext;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.DaoSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** Emergency: the article grid and its stored copy, the quick-dial tiles and their pickers, the settings, the guides and the accident camera. */
public class EmergencyTest extends AppTestBase {

    /**
     * A step run on a picker screen inside pick(); it may throw so that lambdas can call helpers
     * that do.
     */
    private interface Choice {
        void make(Activity picker) throws Exception;
    }

    /**
     * The five location globals as they were before the test, in the order unlocate restores them.
     */
    private String[] located;

    /** A fresh install located in Qingdao (the app's database and AppGlobals outlive a test: emptied here, restored after). */
    @Before
    public void freshInQingdao() {
        // Both tables are emptied so the article grid starts with nothing stored and the first
        // visit has to fetch.
        DaoSession db = AppContext.getDaoSession(RuntimeEnvironment.getApplication());
        db.getYingJiDao().deleteAll();
        db.getRegulationDao().deleteAll();
        // The index order here must match the indexes unlocate reads back.
        located = new String[] {AppGlobals.location, AppGlobals.locationCity, AppGlobals.cityName, AppGlobals.locationCode, AppGlobals.areaCode};
        AppGlobals.location = "山东省青岛市市南区香港中路";
        AppGlobals.locationCity = AppGlobals.cityName = "青岛市";
        AppGlobals.locationCode = AppGlobals.areaCode = "370202";
    }

    @After
    public void unlocate() {
        AppGlobals.location = located[0];
        AppGlobals.locationCity = located[1];
        AppGlobals.cityName = located[2];
        AppGlobals.locationCode = located[3];
        AppGlobals.areaCode = located[4];
    }

    /** The 应急救援 tile of the home tab. */
    private YingJiActivity openHome() {
        // Following what the tile started gives the emergency home, cast to its activity type.
        FragmentActivity main = startMain();
        tap(main, R.id.tv_mycar_yingji);
        return (YingJiActivity) follow(main);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, so the next step sees its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Picker numbers end in padding spaces; trimming lets comparisons use the bare text.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The five quick-dial tiles' texts. */
    private static String tiles(Activity yj) {
        // The tiles sit in two parent layouts, one holding the insurer tile and one the rescue
        // tile; joining their texts gives all five in screen order.
        return texts((View) yj.findViewById(R.id.tv_baoxian).getParent()) + texts((View) yj.findViewById(R.id.tv_qiujiu).getParent());
    }

    private static AbsListView list(Activity a, int id) {
        AbsListView list = (AbsListView) a.findViewById(id);
        // Waits for an adapter and at least one laid-out child, so a list that is still loading is
        // not read.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static void clickRow(AbsListView list, int position) {
        // The row view is built from the adapter instead of taken from the laid-out children, so
        // positions beyond the visible rows, such as brand 21, can still be clicked.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, checks the picker it opens, lets it choose, and hands its result back as the system would. */
    private static Activity pick(Activity from, int view, Class<?> picker, int requestCode, Choice choose) throws Exception {
        tap(from, view);
        // The request code tells which picker was asked for: 2 for the province, 3 for the
        // insurer, 4 for rescue and 5 for the brand, as the tests pass them.
        assertEquals(requestCode, shadowOf(from).peekNextStartedActivityForResult().requestCode);
        // The pending start is only peeked here, leaving it for follow on the next line.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity opened = follow(from);
        assertEquals(picker, opened.getClass());
        choose.make(opened);
        // The choice ends by finishing the picker, directly or through a row click; its result is
        // read only after that.
        await(opened::isFinishing);
        // Feeds the picker's result code and intent to the caller as the matching activity result,
        // then returns to the caller.
        shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        backTo(from);
        return opened;
    }

    private static String dialed(Activity from, int tile) {
        tap(from, tile);
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // A dial intent's data is a tel URI, so its scheme-specific part is the bare number.
        return dial.getData().getSchemeSpecificPart();
    }

    private int requests(String path) {
        // The backend appends to its log from its own threads, so the count is taken while holding
        // the log's lock.
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(l -> l.contains(path)).count();
        }
    }

    /** Pulls the list down; Robolectric draws no spinner animation, so the listener called when it settles is called here. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The drag starts near the top and moves down in 30-pixel steps to 900, far past the
        // distance a swipe layout needs to trigger, then lifts.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(swipe.isRefreshing());
        // The listener is a private field read by reflection; a support library that renames it
        // makes this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void setWifi(boolean on) {
        // Replaces the connectivity shadow's Wi-Fi entry with a connected or disconnected one,
        // which the app reads to decide whether to fetch again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * The six article titles in grid order, each followed by the newline that texts() adds.
     */
    private static final String ARTICLES = "交通事故\n车辆起火\n爆胎处理\n刹车失灵\n车辆涉水\n车辆落水\n";

    @Test
    public void articleGridIsStoredAndShownFromTheStoreOffWifi() throws Exception {
        // The store is empty, so even off Wi-Fi this first visit must ask the server.
        setWifi(false);
        YingJiActivity yj = openHome();
        assertEquals("山东省青岛市市南区香港中路", text(yj, R.id.tv_yj_location));
        AbsListView grid = list(yj, R.id.gridviewyj);
        assertEquals(ARTICLES, texts(grid));
        // The second cell's icon is checked by the drawable resource it was created from.
        assertEquals(R.mipmap.yj_icon2, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_item)).getBackground()).getCreatedFromResId());
        clickRow(grid, 1);
        Activity article = follow(yj);
        assertTrue(screen(article).startsWith("车辆起火"));
        // Article pages are addressed by position plus one, so position 1 opens type 2 and
        // position 5 opens type 6.
        assertEquals("http://articles.example/EmergencyArticle/Index?typeId=2",
                shadowOf((WebView) article.findViewById(R.id.webView_emergencyArticle)).getLastLoadedUrl());

        // Off Wi-Fi with articles stored: the grid comes from the store, with no request.
        yj = openHome();
        grid = list(yj, R.id.gridviewyj);
        assertEquals(ARTICLES, texts(grid));
        // Still one request in total, the fetch from the first visit.
        assertEquals(1, requests("api/EmergencyArticle/GetEmergencyArticleList"));
        clickRow(grid, 5);
        assertEquals("http://articles.example/EmergencyArticle/Index?typeId=6",
                shadowOf((WebView) follow(yj).findViewById(R.id.webView_emergencyArticle)).getLastLoadedUrl());

        // On Wi-Fi the list is asked for again.
        setWifi(true);
        assertEquals(ARTICLES, texts(list(openHome(), R.id.gridviewyj)));
        // The count is cumulative over the test, so the second request is this visit's.
        assertEquals(2, requests("api/EmergencyArticle/GetEmergencyArticleList"));

        // A phone without Wi-Fi has no Wi-Fi network info: the stored grid, an article and 故障灯 still open.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null Wi-Fi entry must not stop the grid, an article or the trouble-light page from
        // opening.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        yj = openHome();
        grid = list(yj, R.id.gridviewyj);
        assertEquals(ARTICLES, texts(grid));
        clickRow(grid, 1);
        assertEquals("http://articles.example/EmergencyArticle/Index?typeId=2",
                shadowOf((WebView) follow(yj).findViewById(R.id.webView_emergencyArticle)).getLastLoadedUrl());
        tap(yj, R.id.tv_yj_trouble_light);
        assertEquals("http://pages.example/TroubleLight/Index", shadowOf((WebView) follow(yj).findViewById(R.id.webview_yingji)).getLastLoadedUrl());
    }

    @Test
    public void unsetTilesOpenTheirPickersAndSetTilesDial() throws Exception {
        YingJiActivity yj = openHome();
        // An unset tile opens its picker instead of dialing; once a row is chosen the tile shows
        // the number and the next tap dials it.
        pick(yj, R.id.tv_baoxian, JiuYuanCompanyActivity.class, 3, p -> clickRow(list(p, R.id.lv_jiuBao), 1));
        assertEquals("95591", text(yj, R.id.tv_baoxian));
        assertEquals("95591", dialed(yj, R.id.tv_baoxian));

        // Choosing a province from the highway tile also fills the ordinary-road tile, as both
        // numbers come from the same choice.
        pick(yj, R.id.tv_gaosu, YingJiCityActivity.class, 2, p -> clickRow(list(p, R.id.lv_YingJiCarList), 1));
        assertEquals("010-122", text(yj, R.id.tv_shigu));
        assertEquals("96011", dialed(yj, R.id.tv_gaosu));
        assertEquals("010-122", dialed(yj, R.id.tv_shigu));

        pick(yj, R.id.tv_qiujiu, JiuYuanCompanyActivity.class, 4, p -> clickRow(list(p, R.id.lv_jiuBao), 0));
        assertEquals("400-818-1010", dialed(yj, R.id.tv_qiujiu));
        pick(yj, R.id.tv_shouhou, SelectBrandActivity.class, 5, p -> clickRow(list(p, R.id.lv_brand), 10));
        assertEquals("800-810-1210", dialed(yj, R.id.tv_shouhou));

        // The tiles stay set on the next visit.
        yj = openHome();
        // The order is insurer, road, highway, rescue, brand, following the two parent layouts.
        assertEquals("95591\n010-122\n96011\n400-818-1010\n800-810-1210\n", tiles(yj));
    }

    @Test
    public void settingsShowTheLocatedProvinceAndChangeEachNumberThroughItsPicker() throws Exception {
        YingJiActivity yj = openHome();
        tap(yj, R.id.image_yj_setting);
        Activity set = follow(yj);
        // The province code is the first two digits of the area code set in freshInQingdao, 370202
        // giving 37.
        awaitRequest("api/AlarmCall/GetAlarmCallByCode?appKey=YOUR_APP_KEY&provinceCode=37");
        await(() -> text(set, R.id.tv_trafficCall).equals("0531-122"));
        // The padded 添加 rows are the three company choices still empty, while the province row
        // shows the located one.
        assertEquals("应急电话设置\n所在省份\n山东   \n切换\n普通道路\n0531-122\n高速公路\n96659\n保险公司\n添加   \n救援公司\n添加   \n售后品牌\n添加   \n", screen(set));

        pick(set, R.id.change_city, YingJiCityActivity.class, 2, p -> clickRow(list(p, R.id.lv_YingJiCarList), 3));
        pick(set, R.id.tv_baoXian, JiuYuanCompanyActivity.class, 3, p -> clickRow(list(p, R.id.lv_jiuBao), 0));
        pick(set, R.id.tv_jiuYuan, JiuYuanCompanyActivity.class, 4, p -> clickRow(list(p, R.id.lv_jiuBao), 2));
        pick(set, R.id.tv_pinNum, SelectBrandActivity.class, 5, p -> clickRow(list(p, R.id.lv_brand), 0));
        String chosen = "应急电话设置\n所在省份\n广东   \n切换\n普通道路\n020-122\n高速公路\n96998\n保险公司\n华诚财产保险\n95590   \n"
                + "救援公司\n城市快修救援\n0532-88776655   \n售后品牌\n奥迪\n400-817-8888   \n";
        assertEquals(chosen, screen(set));
        // The chosen brand's id is kept in shared preferences, where the next visit finds it.
        assertEquals("br-1", set.getSharedPreferences("qdzr_config", 0).getString("ShouId", null));

        // Back on the emergency home every tile has its number; the chosen province wins over the located one next time.
        set.finish();
        // Finishing settings and returning lets the emergency home show the new numbers.
        backTo(yj);
        assertEquals("95590\n020-122\n96998\n0532-88776655\n400-817-8888\n", tiles(yj));
        tap(yj, R.id.image_yj_setting);
        Activity again = follow(yj);
        // The saved province now decides the code, 44, instead of the located 37.
        awaitRequest("provinceCode=44");
        // Waits for the brand list to have been requested a third time in this test, so the
        // reopened screen has filled its brand row before the comparison.
        await(() -> requests("GetBrandCompanyList") == 3);
        assertEquals(chosen, screen(again));
    }

    @Test
    public void provincePickerOffersTheLocatedProvinceAndReturnsItsNumbers() throws Exception {
        YingJiActivity yj = openHome();
        pick(yj, R.id.tv_shigu, YingJiCityActivity.class, 2, p -> {
            // This first visit only loads the list and backs out, so the second visit shows
            // whether the list is asked for again.
            list(p, R.id.lv_YingJiCarList);
            p.finish();
        });
        pick(yj, R.id.tv_gaosu, YingJiCityActivity.class, 2, p -> {
            list(p, R.id.lv_YingJiCarList);
            assertEquals("选择省份\n当前定位：\n青岛\n山东\n北京\n上海\n广东\n", screen(p));
            // One request across both visits means the province list is kept after its first load.
            assertEquals(1, requests("api/MemberCenter/Condition/GetCityConditions"));
            // A located province the server has no numbers for is refused: the picker stays.
            AppGlobals.locationCode = "650102";
            // With location 650102 the located row asks for province 65.
            tap(p, R.id.line_loc);
            awaitRequest("provinceCode=65");
            assertFalse(p.isFinishing());
            // Restoring 370202 makes the same tap succeed and return the province's numbers.
            AppGlobals.locationCode = "370202";
            tap(p, R.id.line_loc);
        });
        assertEquals("0531-122", text(yj, R.id.tv_shigu));
        assertEquals("96659", dialed(yj, R.id.tv_gaosu));
    }

    @Test
    public void insurerAndRescueListsAreCachedAndRefreshedByPulling() throws Exception {
        YingJiActivity yj = openHome();
        pick(yj, R.id.tv_baoxian, JiuYuanCompanyActivity.class, 3, p -> {
            list(p, R.id.lv_jiuBao);
            assertEquals("保险公司\n华诚财产保险\n全国统一报案电话，24小时受理\n95590   \n永宁财产保险\n车险报案、理赔咨询\n95591   \n"
                    + "泰和财产保险\n事故现场查勘、快速理赔\n95592   \n", screen(p));
            // Position 2 is the third insurer, whose number the tile then shows.
            clickRow(list(p, R.id.lv_jiuBao), 2);
        });
        assertEquals("95592", text(yj, R.id.tv_baoxian));
        pick(yj, R.id.tv_qiujiu, JiuYuanCompanyActivity.class, 4, p -> {
            list(p, R.id.lv_jiuBao);
            // A rescue company's services, split at "/", one a line.
            assertEquals("救援公司\n路安道路救援\n拖车\n搭电\n换胎\n送油\n400-818-1010   \n畅行汽车救援\n拖车\n困境救援\n400-600-2020   \n"
                    + "城市快修救援\n开锁换胎\n0532-88776655   \n", screen(p));
            p.finish();
        });
        // The next time the stored list is shown at once; pulling it down asks again.
        pick(yj, R.id.tv_qiujiu, JiuYuanCompanyActivity.class, 4, p -> {
            list(p, R.id.lv_jiuBao);
            // The stored rescue list is shown without a new request.
            assertEquals(1, requests("api/RescueCompany/GetRescueCompanyList"));
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) p.findViewById(R.id.baojiu_swipe);
            pullToRefresh(swipe);
            // Refreshing stops once the pulled request has been answered, so the count below
            // includes it.
            await(() -> !swipe.isRefreshing());
            assertEquals(2, requests("api/RescueCompany/GetRescueCompanyList"));
            clickRow(list(p, R.id.lv_jiuBao), 1);
        });
        assertEquals("400-600-2020", dialed(yj, R.id.tv_qiujiu));
    }

    @Test
    public void brandsAreListedByLetterAndTheSideBarJumpsToALetter() throws Exception {
        YingJiActivity yj = openHome();
        pick(yj, R.id.tv_shouhou, SelectBrandActivity.class, 5, p -> {
            list(p, R.id.lv_brand);
            p.finish();
        });
        pick(yj, R.id.tv_shouhou, SelectBrandActivity.class, 5, p -> {
            AbsListView brands = list(p, R.id.lv_brand);
            // The brand list is also fetched once and reused.
            assertEquals(1, requests("api/BrandCompany/GetBrandCompanyList"));
            // The message argument prints the whole screen if the prefix check fails.
            assertTrue(screen(p), screen(p).startsWith("选择品牌\nA\n奥迪\n400-817-8888   \n阿尔法·罗密欧\n400-820-2266   \nB\n宝马\n400-800-6666   \n本田\n"));
            View bar = p.findViewById(R.id.sidrbar);
            // J is the 10th of the bar's 27 letters.
            float x = (float) bar.getWidth() / 2, y = bar.getHeight() * 9.5f / 27;
            // Touches the middle of the 10th slot: with the bar 540 pixels high, y = 540 × 9.5 /
            // 27 = 190, inside the band from 180 to 200.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            // Position 12 counts the letter header rows as well as the brands above J.
            await(() -> brands.getFirstVisiblePosition() == 12);
            assertTrue(texts(brands).startsWith("J\n吉利\n400-880-6666   \n捷豹\n800-820-3336   \nK\n凯迪拉克\n"));
            // clickRow builds row 21 from the adapter, so it need not be on screen.
            clickRow(brands, 21);
        });
        assertEquals("800-810-8899", dialed(yj, R.id.tv_shouhou));
    }

    @Test
    public void guidesAndAgreementSamplesSavedToTheGallery() throws Exception {
        YingJiActivity yj = openHome();
        tap(yj, R.id.tv_yj_trouble_light);
        Activity light = follow(yj);
        assertEquals("故障灯", text(light, R.id.tvTitle));
        assertEquals("http://pages.example/TroubleLight/Index", shadowOf((WebView) light.findViewById(R.id.webview_yingji)).getLastLoadedUrl());

        tap(yj, R.id.tv_yj_shigu);
        Activity samples = follow(yj);
        assertEquals("事故协议\n温馨提示：若双方达成协议，可选填写\n《正式协议》或《手写协议》\n正式协议\n手写协议\n", screen(samples));
        tap(samples, R.id.imageShiguOne);
        Activity one = follow(samples);
        // The two samples are told apart by the drawable resource behind each detail image.
        assertEquals(R.mipmap.rectangle_107_copy_bitmap_copy, shadowOf(((ImageView) one.findViewById(R.id.image_details)).getBackground()).getCreatedFromResId());
        tap(samples, R.id.imageShiguTwo);
        Activity two = follow(samples);
        assertEquals(R.mipmap.rectangle_107_copy_bitmap, shadowOf(((ImageView) two.findViewById(R.id.image_details)).getBackground()).getCreatedFromResId());
        // Saving inserts a JPEG entry into the external images collection and reports it with a
        // toast.
        tap(two, R.id.tvDownload);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(two.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("image/jpeg", shadowOf(two.getContentResolver()).getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.MIME_TYPE));
        tap(two, R.id.tvClose);
        assertTrue(two.isFinishing());
    }

    @Test
    public void accidentCameraShowsTheGuidesAndSavesThePhoto() throws Exception {
        YingJiActivity yj = openHome();
        tap(yj, R.id.tv_yj_paizhao);
        AccidentPhotoActivity camera = (AccidentPhotoActivity) follow(yj);
        TextView hint = (TextView) camera.findViewById(R.id.textView53);
        AbsListView guides = list(camera, R.id.gridview_accident_tuli);
        // The first tab's hint is shown before any tab is tapped.
        assertEquals("含车牌、道路标线", hint.getText().toString());
        tap(camera, R.id.tv_accdient_tab4);
        assertEquals(4, guides.getAdapter().getCount());
        // The hint follows the tab change later, so it is awaited rather than read at once.
        await(() -> "含车牌、道路标线、障碍物".equals(hint.getText().toString()));
        clickRow(guides, 1);
        // A guide row with no hint clears the text rather than keeping the tab's.
        assertEquals("", hint.getText().toString());
        clickRow(guides, 2);
        assertEquals("双方车辆受损多张", hint.getText().toString());

        // The system creates the preview surface; the shutter then saves a JPEG and tells the media scanner.
        SurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.sView)).getFakeSurfaceHolder();
        // Each callback registered on the fake holder is told the surface exists, which the camera
        // needs before it can shoot.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) camera.findViewById(R.id.sView)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        tap(camera, R.id.btn_takepic);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        // The photo is expected as the only file in DCIM/CameraPhoto on external storage, so that
        // directory must hold nothing else.
        File[] photos = new File(Environment.getExternalStorageDirectory(), "DCIM/CameraPhoto").listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
        // The scan broadcast is found among all broadcast intents by its action; get() throws if
        // none was sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(photos[0].getAbsolutePath(), scan.getData().getPath());
    }
}
