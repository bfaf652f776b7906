/*
 * Adapts BaseAjaxCallBack to success and failure hooks: onSuccess hands the response text to
 * success, and a JSONException thrown there is wrapped in a ParseError and sent down the error
 * path. The error path runs the base class handling first, then failure, which by default only
 * logs.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obbelio.qdzr.application.BaseAjaxCallBack;

import org.json.JSONException;

/**
 * Volley 请求回调：成功时调用 success，失败时提示后调用 failure；
 * 传入 Context 时请求期间显示等待框。
 */
public abstract class ResponseUtils extends BaseAjaxCallBack<String> implements Response.ErrorListener {

    public ResponseUtils() {
        super();
    }

    public ResponseUtils(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(String response) {
        try {
            success(response);
        } catch (JSONException e) {
            LogUtil.e("解析失败：" + e);
            onErrorResponse(new ParseError(e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        failure(error);
    }

    public abstract void success(String response) throws JSONException;

    public void failure(VolleyError error) {
        LogUtil.e("请求失败：" + error);
    }
}
