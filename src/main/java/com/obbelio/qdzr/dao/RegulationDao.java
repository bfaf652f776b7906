/*
 * Maps Regulation entities to the REGULATION table for greenDAO. The columns _id, TYPE and DATA
 * sit at cursor offsets 0 to 2 and at statement indices 1 to 3. AbstractDao calls bindValues to
 * write an entity and readEntity or readKey to read one. The id is an autoincrement key that
 * updateKeyAfterInsert copies back into the entity after each insert.
 */
package com.obbelio.qdzr.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obbelio.qdzr.bean.Regulation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REGULATION": the raw JSON cache keyed by type.
 */
public class RegulationDao extends AbstractDao<Regulation, Long> {

    public static final String TABLENAME = "REGULATION";

    /**
     * Properties of entity Regulation.
     */
    public static class Properties {
        /**
         * Property ordinals must follow the column order in createTable and the offsets used by
         * the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }

    public RegulationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGULATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" TEXT," +
                "\"DATA\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Regulation entity) {
        // The statement is reused across entities, and a null field is left unbound. Clearing
        // first stores such a field as NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next autoincrement value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Regulation readEntity(Cursor cursor, int offset) {
        return new Regulation(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Regulation entity, int offset) {
        // Fills an existing entity in place instead of creating a new one. Each NULL column
        // becomes a null field.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Regulation entity, long rowId) {
        // Example: an insert that returns row 7 sets the entity's id to 7, so later update and
        // delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Regulation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
