/*
 * Gives lazily created, process-wide access to the YingJi table through greenDAO: getInstance must
 * run first, because it fills the static session and DAO that queryAll and insertAllIfEmpty use.
 * insertAllIfEmpty relies on queryAll returning null for an empty table to decide whether to
 * insert the given rows.
 */
package com.obbelio.qdzr.dao;

import android.content.Context;

import com.obbelio.qdzr.application.AppContext;
import com.obbelio.qdzr.bean.YingJi;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class YingJiRepository {

    protected static DaoSession daoSession;
    private static volatile YingJiRepository instance;// 实例对象
    private static YingJiDao yingJiDao = null;

    /**
     * Double-checked locking on the volatile instance; the Context is only used on the first call,
     * and later calls ignore it.
     */
    public static YingJiRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (YingJiRepository.class) {
                if (instance == null) {
                    daoSession = AppContext.getDaoSession(context);
                    yingJiDao = daoSession.getYingJiDao();
                    instance = new YingJiRepository();
                }
            }
        }
        return instance;
    }
    /**
     * 查询所有
     *
     * @return 所有记录，没有记录时为 null
     */
    public List<YingJi> queryAll() {
        QueryBuilder<YingJi> queryBuilder = yingJiDao.queryBuilder();
        if (queryBuilder.list().size() > 0) {
            return queryBuilder.list();
        } else {
            return null;
        }
    }
    // 保存数据（仅当表为空时）
    public void insertAllIfEmpty(List<YingJi> yingjis) {
        if (queryAll() == null) {
            for (YingJi yingJi : yingjis) {
                yingJiDao.insert(yingJi);
            }
        }
    }
}
