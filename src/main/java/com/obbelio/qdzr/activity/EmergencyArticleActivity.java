/*
 * Shows an emergency-event article in a WebView, using the title and id of the YingJiData passed
 * in the "yingjibe" extra. initData shows a progress dialog that a background thread dismisses
 * after two seconds. It then picks the WebView cache mode from the Wi-Fi state and loads the
 * article page. Links open inside the same WebView, and the back key steps back through its
 * history before leaving.
 */
package com.obbelio.qdzr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.YingJiData;

/**应急事件详情
 *
 */
public class EmergencyArticleActivity extends BaseActivity {

    @InjectView(R.id.webView_emergencyArticle)
    WebView webViewEmergencyArticle;
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_emergency_article);
        //初始化资源
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "");
        // 开启一个新线程，在新线程里执行耗时的方法
        new Thread() {
            @Override
            public void run() {
                try {
                    // The dialog closes after a fixed two seconds, whether or not the page has
                    // finished loading.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 耗时的方法结束后，执行这条语句，让ProgressDialog框消失
                progressDialog.dismiss();
            }

        }.start();

        WebSettings webSettings = webViewEmergencyArticle.getSettings();
        ConnectivityManager conn =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInf = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // On connected Wi-Fi the normal cache rules apply; otherwise a cached copy is used when
        // present, even if expired, and the network only when nothing is cached.
        if (netInf != null && netInf.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //设置缓存
        webSettings.setJavaScriptEnabled(true);//支持js


        Intent intent=getIntent();
        // The title and the id in the page URL both come from this extra.
        YingJiData yingJiData= (YingJiData) intent.getSerializableExtra("yingjibe");
        titleText.setText(yingJiData.getTitle());

        webViewEmergencyArticle.loadUrl("http://articles.example/EmergencyArticle/Index?typeId=" + yingJiData.getId());//指定view组件加载的url

        //处理web view是否直接打开新链接
        webViewEmergencyArticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //设置web view key监听
        webViewEmergencyArticle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back key press with history is consumed; returning false otherwise passes
                // the key on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webViewEmergencyArticle.canGoBack()) {
                            webViewEmergencyArticle.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

}
