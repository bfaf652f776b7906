/*
 * Application subclass that stores itself in a static field during onCreate and keeps one lazily
 * opened greenDAO session over qdzr.db. getInstance returns null before onCreate has run, while
 * getDaoSession works from any context because it opens the database on its first call.
 */
package com.obbelio.qdzr.application;

import android.app.Application;
import android.content.Context;

import com.obbelio.qdzr.dao.DaoMaster;
import com.obbelio.qdzr.dao.DaoSession;
import com.obbelio.qdzr.utils.UploadUtils;

/**
 * 应用入口：全局 Context 和 greenDAO 会话
 */
public class AppContext extends Application {

    private static final String DB_NAME = "qdzr.db";

    private static AppContext instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // CarWuActivity and ConfirmPaymentActivity read preferences through this field.
        UploadUtils.context = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 数据库会话，首次调用时建库建表
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Synchronized so that concurrent first calls build only one session; later calls return
        // the cached session and ignore their context argument.
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
