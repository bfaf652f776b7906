/*
 * Maps YingJi entities to the YING_JI table for greenDAO, keyed by a text ID that the caller
 * supplies instead of a generated row id. The six columns sit at cursor offsets 0 to 5 and at
 * statement indices 1 to 6. bindValues writes them, and the two readEntity methods read them back,
 * turning NULL columns into null fields. SortOrder is stored as an integer and Deleted as 0 or 1
 * in an INTEGER column.
 */
package com.obbelio.qdzr.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obbelio.qdzr.bean.YingJi;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "YING_JI": the emergency items kept for offline use.
 */
public class YingJiDao extends AbstractDao<YingJi, String> {

    public static final String TABLENAME = "YING_JI";

    /**
     * Properties of entity YingJi.
     */
    public static class Properties {
        /**
         * ID is the primary key and NOT NULL, so an entity needs its id set before it is inserted.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "Url", false, "URL");
        public final static Property Icon = new Property(3, String.class, "Icon", false, "ICON");
        /**
         * Ordinals 0 to 5 must stay in line with the column order in createTable and the offsets
         * in both readEntity methods.
         */
        public final static Property SortOrder = new Property(4, Integer.class, "SortOrder", false, "SORT_ORDER");
        public final static Property Deleted = new Property(5, Boolean.class, "Deleted", false, "DELETED");
    }

    public YingJiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"YING_JI\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"URL\" TEXT," +
                "\"ICON\" TEXT," +
                "\"SORT_ORDER\" INTEGER," +
                "\"DELETED\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, YingJi entity) {
        // A null field is left unbound, so it is stored as NULL. Without the clear, a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves ID unbound, and since the column is declared NOT NULL, SQLite rejects
        // that insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            // The Integer is unboxed and widened to a long for binding.
            stmt.bindLong(5, sortOrder);
        }
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // true is stored as 1 and false as 0. A null value leaves the column NULL, so all
            // three states survive a write and read back.
            stmt.bindLong(6, deleted ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public YingJi readEntity(Cursor cursor, int offset) {
        // Values are passed in column order. Any non-zero DELETED value reads as true, so 1 gives
        // true, 0 gives false and NULL gives null.
        return new YingJi(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, YingJi entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Same rule as the other readEntity: any non-zero DELETED value reads as true.
        entity.setDeleted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(YingJi entity, long rowId) {
        // The rowId from SQLite is not used. The key is the entity's own ID text, and the entity
        // is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(YingJi entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
