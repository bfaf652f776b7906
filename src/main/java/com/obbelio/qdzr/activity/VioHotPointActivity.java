/*
 * Shows one of three map pages in a WebView, chosen by the "VLAUE" intent extra, with the current
 * latitude and longitude passed as URL query parameters. initData first checks the network. If the
 * coordinates cached in AppGlobals are usable, it loads the page at once. Otherwise it registers a
 * "LocationInfo" receiver and starts AMapUtils location, and each broadcast stores the coordinates
 * globally and calls loadPageForType. loadPage configures the WebView settings and clients and
 * then loads the URL. onRestart, onStop and onDestroy restart location, stop it and unregister the
 * receiver.
 */
package com.obbelio.qdzr.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 违章高发地
 */
public class VioHotPointActivity extends BaseActivity {
    /**
     * Set in initData before any load; loadPage configures it on each call, and popup requests are
     * routed back into this same view.
     */
    private WebView webView;
    /**
     * A zero in either value is treated as "no fix yet"; the values go into the page URL
     * unchanged.
     */
    private double latitude, longitude;
    /**
     * Non-null only from registration until onDestroy; onRestart uses this to tell whether a fix
     * is still awaited.
     */
    private BroadcastReceiver locationReceiver;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_viohotpoint);
        webView = (WebView) findViewById(R.id.webview);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Dismissed by a background thread after 3 s (3 * 1000 ms), independent of whether the
        // page has finished loading.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");
        new Thread() {
            public void run() {
                try {
                    sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }.start();
        // Without a network no location is requested and no page is loaded; the error layout is
        // shown instead.
        if (NetUtil.isNetworkConnected(appContext)) {
            latitude = AppGlobals.latitude;
            longitude = AppGlobals.longitude;
            // Either coordinate being zero counts as missing, e.g. lat 0 with lng 120.3 still
            // triggers a location request.
            if (latitude == 0 || longitude == 0) {
                locationReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // Every matching broadcast that arrives while registered calls loadPageForType
                        // again, which reloads the page.
                        if ("LocationInfo".equals(action)) {
                            // Missing extras default to 0.00, and loadPageForType is still called
                            // with those zero values.
                            latitude = intent.getDoubleExtra("lat", 0.00);
                            longitude = intent.getDoubleExtra("lng", 0.00);
                            // 存储坐标数据
                            AppGlobals.latitude = latitude;
                            AppGlobals.longitude = longitude;
                            Log.i("xxx", "mlat=" + latitude);
                            loadPageForType();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("LocationInfo");
                // Unregistered in onDestroy. A fix that arrives after that is not received here.
                registerReceiver(locationReceiver, filter);
                // 获取定位坐标
                AMapUtils.startAmap(this);
            } else {
                // Cached coordinates are used directly, so no receiver is registered and onRestart
                // will not restart location.
                loadPageForType();
            }
        } else {
            titleText.setText("错误提示");
            netErrorLayout.setVisibility(View.VISIBLE);
            reTryText.setVisibility(View.GONE);
            errorTipsText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps the "VLAUE" extra to a title and a URL path, e.g. "weizhang" with lat 36.1 and lng
     * 120.3 loads ".../policemap/weizhang?lat=36.1&lng=120.3". A value outside the three cases
     * loads nothing, and a missing extra makes the string switch throw NullPointerException.
     */
    private void loadPageForType() {
        String type = getIntent().getStringExtra("VLAUE");
        switch (type) {
            case "weizhang":
                titleText.setText("违章高发地");
                loadPage("https://web.mapservice.example/policemap/weizhang?lat=" + latitude
                        + "&lng=" + longitude);
                break;
            case "tietiao":
                titleText.setText("贴条高发地");
                LogUtil.e("lat=" + latitude + "lng=" + longitude);
                loadPage("https://web.mapservice.example/policemap/tietiao?lat=" + latitude
                        + "&lng=" + longitude);
                break;
            case "jiaojing":
                titleText.setText("交警队");
                loadPage("https://web.mapservice.example/policemap/index?lat=" + latitude
                        + "&lng=" + longitude);
                break;
        }
    }

    /**
     * 设置多窗口
     */
    private void enableMultipleWindows(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Runs again for every location broadcast, re-applying the settings and replacing both clients
     * before the load.
     */
    private void loadPage(String url) {
        LogUtil.e("url----->" + url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);// 手机自适应屏幕
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true); // 设置是否支持加载图片
        webSettings.setJavaScriptEnabled(true); // 设置是否支持JavaScript
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        enableWebStorage(webSettings);  // 启用WebStorage存储
        enableMultipleWindows(webSettings); // 支持多窗口

        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView arg0, boolean arg1,
                                          boolean arg2, Message arg3) {
                // 新窗口在当前WebView中打开
                WebView.WebViewTransport transport = (WebView.WebViewTransport) arg3.obj;
                // Hands the existing WebView back as the new window, so window.open replaces the
                // current page rather than creating a view; sendToTarget completes the request.
                transport.setWebView(webView);
                arg3.sendToTarget();
                return true;
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to whichever origin asks, without a prompt, and does not
                // retain the decision (third argument false).
                callback.invoke(origin, true, false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {

                LogUtil.d("webview---------->" + message + " -- From line "
                        + lineNumber + " of "
                        + sourceID);

            }
        };
        // webView is declared as WebView, so this test fails unless it is null, and the VdsAgent
        // wrapper is the call taken after initData.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(client);
        } else {
            VdsAgent.setWebChromeClient(webView, client);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs with this prefix are loaded, and in this same view; because true is
                // returned for every URL, any other link is dropped without loading.
                if (url.startsWith("https://web.mapservice.example") || url.startsWith("https://web.mapservice.example")) {

                    if (!(webView instanceof WebView)) {
                        webView.loadUrl(url);
                    } else {
                        VdsAgent.loadUrl(webView, url);
                    }
                }
                return true;
            }
        });
        LogUtil.e("222222222-----<" + url);
        // WebView加载web资源
        if (!(webView instanceof WebView)) {
            webView.loadUrl(url);
        } else {
            VdsAgent.loadUrl(webView, url);
        }
    }

    /**
     * 启用WebStorage存储
     */
    private void enableWebStorage(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache goes under the app's cache directory, which setAppCacheEnabled above
        // relies on.
        webSettings.setAppCachePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering, so it is not unregistered twice; that would
        // throw IllegalArgumentException.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and closes the activity only when there is none;
        // the event is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the location request again if no fix has arrived yet.
        if (locationReceiver != null && (latitude == 0 || longitude == 0)) {
            AMapUtils.startAmap(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop; onRestart starts location again only while the receiver is
        // registered and no fix has arrived.
        AMapUtils.stopAmap();
    }
}
