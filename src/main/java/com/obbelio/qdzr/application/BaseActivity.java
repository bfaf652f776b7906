/*
 * Provides a shared base for the app's screens, wrapping each subclass layout in a common frame
 * with a title bar, back button and network error panel, plus helpers for toasts, dialogs and
 * starting other screens. onCreate sets the frame first, then calls the subclass's setContentView,
 * where a subclass adds its layout with setView, and finally initialzeData. Lifecycle calls go to
 * an ActivityHelper and, on resume and pause, to the JPush and Umeng statistics libraries. The
 * error panel views sit in static fields, so the static setNetConnectErrorPage acts on whichever
 * activity most recently ran onCreate or onResume.
 */
package com.obbelio.qdzr.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.utils.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public abstract class BaseActivity extends FragmentActivity implements ActivityHelperInterface
{
	/**
	 * Created in the constructor, before onCreate, so it exists for every delegated lifecycle call
	 * and for getActivity and getWMApplication.
	 */
	ActivityHelper mHelper;

	protected AppContext mContext;

	/**
	 * Sampled once in onCreate, before the subclass's setContentView and initialzeData, and not
	 * refreshed on resume.
	 */
	protected boolean isNetworkAvailable;

	/**
	 * 恢复的备份
	 */
	protected Bundle savedInstanceState;

	/**
	 * Static, so these three error views are shared by all BaseActivity instances and point into
	 * the layout of whichever activity last assigned them in initView or onResume.
	 */
	protected static LinearLayout netError;

	protected static TextView retry;

	protected static TextView errorTips;
	private LayoutInflater mLayoutInflater;

	/** 标题显示 */
	protected TextView tvTitle;
	protected RelativeLayout layoutTop;
	protected ImageView leftImag;
	protected TextView rightImg;

	public BaseActivity()
	{
		mHelper = new ActivityHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		mHelper.onCreate(savedInstanceState);

		// mContext comes from the helper; inflate, showToast and the startActivity overloads build
		// on it, so they work only after this line.
		mContext = mHelper.getWMApplication();
		
		makeTransparentStatusBar();
		mLayoutInflater = LayoutInflater.from(mContext);
		// The base frame must be set before initView, which looks up the title and error views
		// inside it, and before the subclass content, which setView adds into its
		// view_baseactivity_framelayout container.
		setContentView(R.layout.activity_base);
		initView();
		AppManager.getAppManager().addActivity(this);
		isNetworkAvailable = NetUtil.isNetworkConnected(mContext);
		// Subclass hook; it runs with the frame, title views and isNetworkAvailable already
		// prepared.
		setContentView();
		// Runs last, so data loading can rely on the subclass views being in place.
		initialzeData();
		
	}

	private void initView()
	{		
		retry = (TextView) findViewById(R.id.tv_base_reTry);
		netError = (LinearLayout) findViewById(R.id.ll_base_netError);
		errorTips = (TextView) findViewById(R.id.tv_base_errorTips);
		layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		leftImag =  (ImageView) findViewById(R.id.image_left);
		rightImg =  (TextView) findViewById(R.id.tv_right);
		// The left title image acts as back: a tap finishes this activity.
		leftImag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	protected void initialzeData()
	{

	}

	protected void setView(int id)
	{
		// Inflated with no parent, so the root's XML layout attributes are discarded and replaced
		// by the match_parent sizes applied in setView(View).
		View childView = LayoutInflater.from(this).inflate(id, null);
		this.setView(childView);
		ButterKnife.inject(this, childView);
	}

	protected void setView(View childView)
	{
		// The FrameLayout size constants are the plain match_parent value, so they work with this
		// LinearLayout container too.
		LinearLayout contentView = (LinearLayout) findViewById(R.id.view_baseactivity_framelayout);
		contentView.addView(childView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ButterKnife.inject(this, childView);
	}
	/**
	 * On API 21 and later this lays content out under the status bar and paints that bar
	 * transparent; on older releases it does nothing.
	 */
	private void makeTransparentStatusBar() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView().setSystemUiVisibility(
	                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    }
	}
	/**
	 * Shows or hides the error panel in the activity that last set the static views. With no
	 * listener the retry button always ends up hidden. With one, the retry button follows the
	 * argument, the tips text is picked from the error string and a tap runs the listener; for
	 * example an error containing "TimeoutError" shows the timeout message, while any other text
	 * keeps the current tips.
	 */
	public static void setNetConnectErrorPage(int visibility, String error, View.OnClickListener ol)
	{

		if (ol == null)
		{
			retry.setVisibility(visibility);
			errorTips.setVisibility(visibility);
			netError.setVisibility(visibility);
			retry.setVisibility(View.GONE);
			errorTips.setVisibility(visibility);
		} else
		{
			retry.setVisibility(visibility);
			errorTips.setVisibility(visibility);
			netError.setVisibility(visibility);
			retry.setVisibility(visibility);
			errorTips.setVisibility(visibility);

			if (error != null && error.contains("SERVERERROR"))
			{
				errorTips.setText("服务器未响应");
			} else if (error != null && error.contains("TimeoutError"))
			{
				errorTips.setText("网络连接超时");
			}
			retry.setOnClickListener(ol);
		}

	}
	/**
	 * Sets the translucent status flag on API 19 and later; makeTransparentStatusBar clears that
	 * same flag on API 21 and later, so calling this after onCreate puts it back.
	 */
	protected void applyKitKatTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // If Android 4.4 or later, consider setting the following flags: 
            // View.SYSTEM_UI_FLAG_LAYOUT_STABLE and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            Window win = this.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);
        }
    }
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reclaims the static error views for this activity, since another instance may have
		// overwritten them while this one was in the background.
		retry = (TextView) findViewById(R.id.tv_base_reTry);
		netError = (LinearLayout) findViewById(R.id.ll_base_netError);
		errorTips = (TextView) findViewById(R.id.tv_base_errorTips);
		// 极光统计
		JPushInterface.onResume(getApplicationContext());
		// Umeng, like JPush, gets the matching pause call in onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 极光统计
		JPushInterface.onPause(getApplicationContext());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mHelper.onAttachedToWindow();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public Activity getActivity()
	{
		return mHelper.getActivity();
	}

	@Override
	public AppContext getWMApplication()
	{
		return mHelper.getWMApplication();
	}

	/**
	 * Returns the bundle stored in onCreate, which is null on a fresh start.
	 */
	public Bundle getSavedInstanceState()
	{
		return savedInstanceState;
	}

	protected abstract void setContentView();

	/**
	 * Shows the given string briefly, using mContext rather than the activity.
	 */
	protected void showToast(String resId)
	{
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	protected void startActivity(Class<?> pClass)
	{
		Intent intent = new Intent(mContext, pClass);
		startActivity(intent);
	}

	protected void startActivity(Class<?> pClass, String name, Serializable value)
	{
		Intent intent = new Intent(mContext, pClass);
		intent.putExtra(name, value);
		startActivity(intent);
	}

	protected void startActivity(Class<?> pClass, String name, Parcelable value)
	{
		Intent intent = new Intent(mContext, pClass);
		intent.putExtra(name, value);
		startActivity(intent);
	}

	protected void startActivity(Class<?> clazz, Bundle bundle)
	{
		Intent intent = new Intent(mContext, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Uses the inflater built from mContext in onCreate, with no parent, so root layout attributes
	 * are dropped.
	 */
	protected View inflate(int pResId)
	{
		return mLayoutInflater.inflate(pResId, null);
	}

	protected AlertDialog showNormalDialog(int pTitleResID, String pMsg, DialogInterface.OnClickListener pListener)
	{
		// The confirm button runs pListener, the cancel button has no listener and just closes the
		// dialog, and the dialog is already showing when returned.
		return new AlertDialog.Builder(this).setTitle(pTitleResID).setMessage(pMsg).setPositiveButton("确认", pListener).setNegativeButton("取消", null).show();
	}

	protected AlertDialog showNormalDialog(String pTitle, String pMsg, DialogInterface.OnClickListener pListener)
	{
		return new AlertDialog.Builder(this).setTitle(pTitle).setMessage(pMsg).setPositiveButton("确认", pListener).setNegativeButton("取消", null).show();
	}

	protected AlertDialog showCustomDialog(int pTitleResId, int pIconResId, View view, DialogInterface.OnClickListener pListener)
	{
		return new AlertDialog.Builder(this).setTitle(pTitleResId).setIcon(pIconResId).setView(view).setPositiveButton("确认", pListener).setNegativeButton("取消", null).show();
	}

}
