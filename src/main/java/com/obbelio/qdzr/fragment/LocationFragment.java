/*
 * Shows the location tab as a web page in a WebView, passing the stored userName and Id as query
 * parameters and exposing a ContextHolder to the page's scripts as NativeInterface. initView reads
 * the stored login data, configures the WebView and loads the page. Its WebViewClient keeps
 * navigation inside the view and switches between the page and an error view through errorShown.
 * onHiddenChanged reloads the page only when the stored userName has changed since the last load.
 * onBackKey lets the WebView use the back key while it has history.
 */
package com.obbelio.qdzr.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.support.ContextHolder;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

public class LocationFragment extends BaseFragment {
    @InjectView(R.id.layout_visable)
    RelativeLayout layout_visable;
    @InjectView(R.id.wb_webview)
    WebView wb_webview;
    @InjectView(R.id.rl_errorView)
    RelativeLayout rl_errorView;//错误界面
    @InjectView(R.id.btn_refresh)
    Button btn_refresh;
    /**
     * dataStatus comes from the "data" preference. A value of "0" shows layout_visable on the
     * first load, and showing the tab hides it again.
     */
    String dataStatus;
    private String userId, userName;
    /**
     * errorShown is set by either error callback, then read and cleared by onPageFinished, so it
     * covers only the load in progress.
     */
    private boolean errorShown=false;
    private boolean hasError=false;
    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(ViewGroup v) {
        inflateView(R.layout.fragment_location, v);
        showLoading();
        dataStatus = SharePreferenceUtils.getString(getActivity(), "data");
        userId = SharePreferenceUtils.getString(getActivity(), "Id");
        // The null default makes a missing stored name choose the guest URL below.
        userName = SharePreferenceUtils.getString(getActivity(), "userName", null);
        if (dataStatus.equals("0")) {
            layout_visable.setVisibility(View.VISIBLE);
        }

        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        wb_webview.getSettings().setJavaScriptEnabled(true);
        ContextHolder contextHolder = new ContextHolder(getActivity());
        // Scripts in the loaded page reach ContextHolder under the name NativeInterface.
        wb_webview.addJavascriptInterface(contextHolder, "NativeInterface");
        /***
         * 在H5页面使用 NativeInterface.依次可调用相关方法
         * */
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        /*设置可以访问文件*/
        wb_webview.getSettings().setAllowFileAccess(true);
        WebView.setWebContentsDebuggingEnabled(true);//开启debug检测
        LogUtil.e("userName=" + userName + ",userId=" + userId);
        // A stored name loads the page for that user; otherwise a fixed guest name and id are
        // sent.
        if (userName != null) {
            wb_webview.loadUrl("http://location.example/VTLocationSer/Index?userName=" + userName + "&userId=" + userId);
        } else {
            wb_webview.loadUrl("http://location.example/VTLocationSer/Index?userName=-1&userId=YOUR_GUEST_USER_ID");
        }

        LogUtil.e("oncreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets the page load some http content inside an
            // https page.
            wb_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps each navigation inside
                // this WebView instead of handing it elsewhere.
                view.loadUrl(url);
                return true;
            }



            @Override
            public void onPageFinished (WebView view, java.lang.String url){
                Log.e("test", "onPageFinished ");
                hideLoading();
                // The page is shown only if no error was flagged during this load, so the error
                // view stays up after a failed load.
                if(!errorShown){
                    wb_webview.setVisibility(View.VISIBLE);
                    rl_errorView.setVisibility(View.GONE);
                }
                // A failed load ends here too, so the next load that succeeds shows the page again.
                errorShown=false;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On Android 6.0 and later this older callback returns early, and the
                // request-based overload below handles errors instead.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 在这里显示自定义错误页
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //处理6.0以上错误
                    return;
                }
                hasError=true;
                errorShown=true;
                rl_errorView.setVisibility(View.VISIBLE);
                wb_webview.setVisibility(View.GONE);
            }
           @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error view, so a failing image or script
                // inside the page is ignored.
                if (request.isForMainFrame()) {
                    hasError=true;
                    errorShown=true;
                    rl_errorView.setVisibility(View.VISIBLE);
                    wb_webview.setVisibility(View.GONE);
                }
            }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load instead of letting it proceed.
                    handler.cancel();

                }

        });
    }



    // 处理返回键
    public boolean onBackKey(int keyCode, KeyEvent event) {
        // Returns false when the WebView went back a page and true otherwise, including for keys
        // other than back.
        if (keyCode == KeyEvent.KEYCODE_BACK&& wb_webview.canGoBack()){
            wb_webview.goBack();//表示按返回键时的操作
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The "data" preference is reread every time the tab is shown or hidden.
        dataStatus = SharePreferenceUtils.getString(getActivity(), "data");
        if (hidden) {
            LogUtil.i("--------000," + dataStatus);
        } else {
            LogUtil.i("--------111," + dataStatus);
            // Becoming visible always hides layout_visable, whatever the value of dataStatus.
            layout_visable.setVisibility(View.GONE);
            dataStatus = SharePreferenceUtils.getString(getActivity(), "data");
            userId = SharePreferenceUtils.getString(getActivity(), "Id");
            String username = SharePreferenceUtils.getString(getActivity(), "userName", null);
            LogUtil.e("userName=" + userName + ",userId=" + userId);
            // A reload happens only when the stored name is non-null and differs from the last
            // loaded name, so a null stored name keeps the current page.
            if (username != null) {
                if (!username.equals(userName)) {
                    userName = username;
                    wb_webview.loadUrl("http://location.example/VTLocationSer/Index?userName=" + userName + "&userId=" + userId);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
