/*
 * Keeps one process-wide stack of activities, created lazily by a synchronized getter; addActivity
 * prunes destroyed activities before pushing the new one.
 */
package com.obbelio.qdzr.application;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈，已销毁的顺便移除
     */
    public void addActivity(Activity activity) {
        // Removal goes through the iterator because removing from the stack directly inside this
        // loop would throw ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }
}
