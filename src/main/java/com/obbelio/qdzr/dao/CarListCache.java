/*
 * Keeps vehicles in a plain SQLite table inside the greenDAO database, written with ContentValues
 * and read through a cursor rather than through a DAO. DaoMaster.createAllTables creates the table
 * by calling createTable. getInstance then wraps the session's database in one shared instance.
 * saveCar deletes any rows with the same plate and inserts the new row in one transaction. listAll
 * maps the rows to UnNetCarList objects in insertion order.
 */
package com.obbelio.qdzr.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbelio.qdzr.application.AppContext;
import com.obbelio.qdzr.bean.UnNetCarList;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地车辆列表（未登录也可用），保存在 DaoSession 的同一数据库的 UN_NET_CAR_LIST 表中
 */
public class CarListCache {
    private static final String TABLENAME = "UN_NET_CAR_LIST";
    /**
     * listAll reads these by index 0 to 8, so this order must match the order of the UnNetCarList
     * constructor arguments there. USER_NAME and _id are written but not read back.
     */
    private static final String[] COLUMNS = {"PLATE_NUMBER", "ENGINE_NO", "CITY_CAR_NO", "CITY_NAME", "FRAME_NO",
            "REMARK", "VEHICLE_ID", "VEHICLE_NAME", "IMAGE_URL"};

    private static CarListCache mInstance;
    private final SQLiteDatabase db;

    private CarListCache(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * synchronized, so concurrent first calls still create only one instance. The context matters
     * only on the call that creates it.
     */
    public static synchronized CarListCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CarListCache(AppContext.getDaoSession(context).getDatabase());
        }
        return mInstance;
    }

    /** 建表（DaoMaster 建库时调用） */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The autoincrement _id is what listAll sorts by to return rows in insertion order.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_NAME\" TEXT," +
                "\"PLATE_NUMBER\" TEXT," +
                "\"ENGINE_NO\" TEXT," +
                "\"CITY_CAR_NO\" TEXT," +
                "\"CITY_NAME\" TEXT," +
                "\"FRAME_NO\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"VEHICLE_ID\" TEXT," +
                "\"VEHICLE_NAME\" TEXT," +
                "\"IMAGE_URL\" TEXT);");
    }

    /**
     * 保存一辆车；同一车牌已有的行被替换
     */
    public void saveCar(String userName, String plateNumber, String engineNo, String cityCarNo, String cityName,
                        String frameNo, String remark, String vehicleId, String vehicleName, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("USER_NAME", userName);
        values.put("PLATE_NUMBER", plateNumber);
        values.put("ENGINE_NO", engineNo);
        values.put("CITY_CAR_NO", cityCarNo);
        values.put("CITY_NAME", cityName);
        values.put("FRAME_NO", frameNo);
        values.put("REMARK", remark);
        values.put("VEHICLE_ID", vehicleId);
        values.put("VEHICLE_NAME", vehicleName);
        values.put("IMAGE_URL", imageUrl);
        // If anything throws before setTransactionSuccessful, endTransaction rolls back both the
        // delete and the insert, so the old row stays.
        db.beginTransaction();
        try {
            // Removes every row with this plate, not just one, before the insert.
            deleteByPlateNumber(plateNumber);
            db.insert(TABLENAME, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按保存顺序返回全部车辆；没有时返回空列表
     */
    public List<UnNetCarList> listAll() {
        List<UnNetCarList> cars = new ArrayList<>();
        // Sorted by _id, so cars come back oldest first. A car saved again moves to the end,
        // because the delete and insert give it a new _id.
        Cursor cursor = db.query(TABLENAME, COLUMNS, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                cars.add(new UnNetCarList(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8)));
            }
        } finally {
            // Closed in finally so the cursor is released even if building a row's object throws.
            cursor.close();
        }
        return cars;
    }

    public void deleteAll() {
        db.delete(TABLENAME, null, null);
    }

    public void deleteByPlateNumber(String plateNumber) {
        db.delete(TABLENAME, "PLATE_NUMBER = ?", new String[]{plateNumber});
    }
}
