/*
 * Handles the string responses of Volley requests. It shows a rotating wait dialog on start when
 * given a Context, passes the body to onSuccess when it parses as a JSON object or array, and on
 * errors shows a toast and calls onFailure. Subclasses implement onSuccess and may override
 * onFailure.
 */
package com.obbelio.qdzr.application;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements only Volley's success listener; onErrorResponse matches the error listener's
 * signature but runs only when calling code invokes it.
 */
public abstract class BaseAjaxCallBack<T> implements Response.Listener<String> {

	private Context mContext;
	private Dialog mProgressDialog;
	/** 等待框的照片 */
	private ImageView wheel;

	public BaseAjaxCallBack(Context context) {
		this.mContext = context;
	}

	public BaseAjaxCallBack() {
	}

	// 有 Context 时显示进度等待框
	public void onStart() {
		if (mContext != null) {
			showProgressDialog();
		}
	}

	// 返回内容能解析为 JSON 时才回调 onSuccess，解析失败只记录日志
	@Override
	public void onResponse(String t) {
		dismissProgressDialog();

		try {
			// 如果是一个JSONObject
			JSONObject jb = new JSONObject(t);
			// Object text is tried first; text such as "[1,2]" fails here, is logged, and is then
			// accepted by the array attempt below, so onSuccess runs once. An exception thrown by
			// onSuccess is caught and logged too.
			if (jb != null) {
				onSuccess(t);
				return;
			}
			// 如果是一个jsonarray数组
		} catch (Exception ex) {
			Log.i("qdzr", t + "---ex=" + ex);
		}

		try {
			JSONArray ja = new JSONArray(t);
			if (ja != null) {
				onSuccess(t);
			}

		} catch (Exception ex) {
			Log.i("qdzr", t + "---ex=" + ex);

		}

	}

	/**
	 * 网络的错误
	 */
	public void onErrorResponse(VolleyError error) {
		dismissProgressDialog();

		// 判断网络错误
		if (error.toString().contains("NoConnectionError")) {
			ToastUtils.showToasts("网络已断开");
		} else if (error.toString().contains("ServerError")) {
			ToastUtils.showToasts("网络已断开");
		} else if (error.toString().contains("TimeoutError")) {
			ToastUtils.showToasts("网络已断开");
		}
		// Runs for every error, with errorNo fixed at 1 and no Throwable.
		onFailure(null, 1, error.toString());

	}

	/**
	 * 访问得到的错误
	 * 
	 * @param t
	 *            错误信息
	 * @param errorNo
	 *            错误编号
	 * @param strMsg
	 *            错误的描述
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	public abstract void onSuccess(String t);

	// 显示进度等待框
	public synchronized void showProgressDialog() {
		// Each call builds a new dialog, replaces the reference and needs a non-null Context,
		// which onStart checks.
		mProgressDialog = new Dialog(mContext, R.style.DialogStyle);
		try {
			Window window = mProgressDialog.getWindow();
			window.setContentView(R.layout.layout_progressdialog_rotate);

			wheel = (ImageView) window.findViewById(R.id.iv_loading_wheel);

			Animation am = AnimationUtils.loadAnimation(mContext,
					R.anim.progress_rotate);
			wheel.startAnimation(am);
			mProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
		}
	}

	/**
	 * 取消进度条
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or it is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			wheel.clearAnimation();
		}
	}
}
