/*
 * Page base class on top of application.BaseActivity: once the parent has set the shared layout
 * and calls setContentView, it copies the parent's title bar and network error views into its own
 * fields, then runs the subclass hooks in a fixed order. Views and data are set up by initView,
 * initialize and initData, and listeners afterwards by initListener and initListeners from the
 * parent's initialzeData. It also wraps the parent's navigation helpers and owns a single loading
 * dialog that is built on first use.
 */
package com.obbelio.qdzr.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbelio.qdzr.R;

import java.io.Serializable;

/**
 * 界面基类：标题栏、网络错误页和内容区来自 application.BaseActivity 的 activity_base 布局，
 * 子类只重写需要的 initView / initialize / initData / initListener / initListeners。
 */
public abstract class BaseActivity extends com.obbelio.qdzr.application.BaseActivity {

    protected Context appContext;
    protected Context context;

    /** 标题栏 */
    protected RelativeLayout titleLayout;
    protected TextView titleText;
    protected TextView rightText;
    protected ImageView leftImage;
    protected Button rightButton;
    protected ImageView locationImage;

    /** 网络错误页 */
    protected LinearLayout netErrorLayout;
    protected TextView reTryText;
    protected TextView errorTipsText;

    private Dialog loadingDialog;

    /**
     * Called by the parent's onCreate once activity_base is set: the views are taken over, then
     * the hooks that set up the page run.
     */
    @Override
    protected void setContentView() {
        appContext = mContext;
        context = this;
        titleLayout = layoutTop;
        titleText = tvTitle;
        rightText = rightImg;
        leftImage = leftImag;
        // These two views are looked up by id because the parent exposes no field for them; the
        // casts assume the layout declares a Button and an ImageView with these ids.
        rightButton = (Button) findViewById(R.id.btn_right);
        locationImage = (ImageView) findViewById(R.id.image_location);
        netErrorLayout = netError;
        reTryText = retry;
        errorTipsText = errorTips;

        // The hooks run only after every field above is assigned, so subclasses can use the title
        // bar and error page views inside them.
        initView();
        initialize();
        initData();
    }

    /**
     * Listeners come after the data hooks, which may configure the views they use.
     */
    @Override
    protected void initialzeData() {
        initListener();
        initListeners();
    }

    protected void initView() {
    }

    protected void initialize() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    /**
     * 设置内容布局（注入 ButterKnife 视图）
     */
    protected void setContentLayout(int layoutResId) {
        setView(layoutResId);
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(clazz);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle);
    }

    protected void openActivity(Class<?> clazz, String key, Serializable value) {
        startActivity(clazz, key, value);
    }

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // The dialog is created once and reused, so repeated calls never stack several dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogStyle);
            loadingDialog.setContentView(R.layout.layout_progressdialog_rotate);
        }
        // Showing only when it is not already visible keeps the spin animation from restarting on
        // repeated calls.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.findViewById(R.id.iv_loading_wheel)
                    .startAnimation(AnimationUtils.loadAnimation(this, R.anim.progress_rotate));
        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so hide calls need
        // not be matched by show calls.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The animation started in showLoading is stopped before the dialog is dismissed.
            loadingDialog.findViewById(R.id.iv_loading_wheel).clearAnimation();
            loadingDialog.dismiss();
        }
    }
}
