/*
 * Creates and holds the greenDAO DAOs for the Regulation and YingJi entities on one
 * SQLiteDatabase. The constructor clones each DAO's config from the supplied map, gives the clone
 * its own identity scope of the requested type, and builds and registers the DAO against its
 * entity class. clear() empties both identity-scope caches.
 */
package com.obbelio.qdzr.dao;

import android.database.sqlite.SQLiteDatabase;

import com.obbelio.qdzr.bean.Regulation;
import com.obbelio.qdzr.bean.YingJi;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig regulationDaoConfig;
    private final DaoConfig yingJiDaoConfig;

    private final RegulationDao regulationDao;
    private final YingJiDao yingJiDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope attaches the cache to this session's copy
        // and leaves the shared map entry unchanged. The map must contain both DAO classes, or get
        // returns null and clone throws.
        regulationDaoConfig = daoConfigMap.get(RegulationDao.class).clone();
        regulationDaoConfig.initIdentityScope(type);
        yingJiDaoConfig = daoConfigMap.get(YingJiDao.class).clone();
        yingJiDaoConfig.initIdentityScope(type);

        regulationDao = new RegulationDao(regulationDaoConfig, this);
        yingJiDao = new YingJiDao(yingJiDaoConfig, this);

        // Registering each DAO under its entity class lets the session's generic entity methods
        // find the right DAO for a given object.
        registerDao(Regulation.class, regulationDao);
        registerDao(YingJi.class, yingJiDao);
    }
    
    /**
     * Only the cached entity instances are dropped; rows in the database are not touched.
     */
    public void clear() {
        regulationDaoConfig.getIdentityScope().clear();
        yingJiDaoConfig.getIdentityScope().clear();
    }

    public RegulationDao getRegulationDao() {
        return regulationDao;
    }

    public YingJiDao getYingJiDao() {
        return yingJiDao;
    }

}
