/*
 * Fragment base class: onAttach keeps the activity and its application context, onCreateView hands
 * an empty FrameLayout to the subclass's initView, and inflateView puts a layout into that
 * container and injects ButterKnife views. The loading helpers delegate to the host activity only
 * when it is a base.BaseActivity, and the toast and navigation helpers use the activity captured
 * in onAttach.
 */
package com.obbelio.qdzr.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.Serializable;

/**
 * Fragment 基类：onCreateView 建一个容器交给 initView，子类用 inflateView 把页面放进去。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activityContext;
    protected Context appContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityContext = activity;
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This frame is the fragment's view, so whatever initView adds to it is shown; if initView
        // adds nothing the fragment shows an empty frame.
        FrameLayout rootView = new FrameLayout(getActivity());
        initView(rootView);
        return rootView;
    }

    public abstract void initView(ViewGroup container);

    /**
     * 把布局加到容器中并注入 ButterKnife 视图
     */
    protected View inflateView(int layoutResId, ViewGroup container) {
        // attachToRoot is false so the inflated view itself is returned and added explicitly on
        // the next line, while still getting layout params from the container.
        View view = LayoutInflater.from(getActivity()).inflate(layoutResId, container, false);
        container.addView(view);
        // Injection runs on this fragment after the view is in the container, so annotated fields
        // bind to views of this layout.
        ButterKnife.inject(this, view);
        return view;
    }

    protected void showLoading() {
        // When the host is not a base.BaseActivity the call is silently ignored and no loading
        // dialog appears.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    protected void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    protected void showToast(String msg) {
        // Uses the activity stored in onAttach, so the fragment must be attached before this is
        // called.
        Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(activityContext, clazz));
    }

    protected void openActivity(Class<?> clazz, String key, Serializable value) {
        Intent intent = new Intent(activityContext, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
