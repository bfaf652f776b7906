/*
 * Turns the HTTP client's success and failure callbacks into two abstract hooks that subclasses
 * must implement. On success the response body goes to onMySuccess first, and then the progress
 * dialog is dismissed. On failure the error is only forwarded to onMyFailure.
 */
package com.obbelio.qdzr.response;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * @描述：网络请求回调基类
 */

public abstract class NetCallBack extends AsyncHttpResponseHandler {
    private Dialog mProgressDialog;
    private Context mContext;
    private RotateAnimation mRotateAnimation;

    public NetCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 网络请求成功
     *
     * @param content
     */
    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The subclass handler runs before the dialog is dismissed. If it throws,
        // dismissProgressDialog is never reached.
        onMySuccess(content);
        dismissProgressDialog();
    }

    /**
     * 网络链接失败
     *
     * @param error
     */
    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        onMyFailure(error);
    }

    /**
     * Receives the raw response body as a string, passed through from onSuccess.
     */
    public abstract void onMySuccess(String content);

    /**
     * Receives the Throwable that onFailure got from the client.
     */
    public abstract void onMyFailure(Throwable error);

    /**
     * 取消dialog
     */
    public void dismissProgressDialog() {
        // Nothing happens when no dialog exists or it is already hidden. The animation is
        // cancelled only together with an actual dismissal.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
            }
        }
    }

    /**
     * 旋转动画
     */
    private void initRotateAnimation() {
        mRotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1600);//设置动画持续时间
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//重复次数
        mRotateAnimation.setRepeatMode(Animation.RESTART);//重复模式
    }
}
