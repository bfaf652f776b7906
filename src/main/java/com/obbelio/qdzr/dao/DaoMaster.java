/*
 * Creates the schema and opens greenDAO sessions. OpenHelper builds all three tables on a fresh
 * database through createAllTables. The constructor registers only RegulationDao and YingJiDao,
 * while CarListCache reaches the same database with raw SQL. Every session is built from the
 * registered DAO configs.
 */
package com.obbelio.qdzr.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the schema: registers the DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RegulationDao.createTable(db, ifNotExists);
        YingJiDao.createTable(db, ifNotExists);
        CarListCache.createTable(db, ifNotExists);
    }

    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION makes SQLiteOpenHelper call onUpgrade when the number rises
            // above the version stored in the file.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false because onCreate runs only on a new database, where none of the tables exist
            // yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only schema version 1 exists, so there is nothing to upgrade.
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // A DAO must be registered here to have a config in daoConfigMap, which newSession hands
        // to each DaoSession.
        registerDaoClass(RegulationDao.class);
        registerDaoClass(YingJiDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses session scope, so the same row loaded twice in one session
        // yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
