/*
 * Shows a trouble-light web page in an embedded WebView. initData picks the cache mode from Wi-Fi
 * state, enables JavaScript and loads the page. It also keeps link navigation in the same view and
 * makes the back key step through the WebView's history before leaving the screen.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;

public class TroubleLightActivity extends BaseActivity {


    private WebView webView;

    @Override
    protected void initData() {

        setContentLayout(R.layout.activity_yingjidetails);
        webView = (WebView) findViewById(R.id.webview_yingji);
        titleText.setText(R.string.gzd);
        WebSettings webSettings = webView.getSettings();
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        //判断WiFi是否连接
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Without Wi-Fi, whether on mobile data or offline, LOAD_CACHE_ELSE_NETWORK uses a cached
        // copy when one exists, even if stale; on Wi-Fi, LOAD_DEFAULT follows normal cache rules.
        boolean isWifiConn = wifiInfo != null && wifiInfo.isConnected();
        if (isWifiConn) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://pages.example/TroubleLight/Index");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView显示 //
                view.loadUrl(url);
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is handled, so one press goes back one page.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                // False lets the activity's own back handling run once the WebView has no history
                // left.
                return false;
            }
        });
    }
}
