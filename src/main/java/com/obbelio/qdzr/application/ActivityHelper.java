/*
 * Wraps an Activity so callers can reach it and its application object; the onCreate and
 * onAttachedToWindow hooks do nothing here.
 */
package com.obbelio.qdzr.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 持有 Activity，提供其 Activity 和 AppContext
 */
public class ActivityHelper {

    private final Activity mActivity;

    public ActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onAttachedToWindow() {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public AppContext getWMApplication() {
        Application application = mActivity.getApplication();
        // Falls back to the static AppContext instance, which stays null until AppContext.onCreate
        // has run.
        return application instanceof AppContext ? (AppContext) application : AppContext.getInstance();
    }
}
