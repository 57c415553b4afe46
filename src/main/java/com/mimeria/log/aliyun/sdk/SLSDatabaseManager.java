/*
 * Process-wide SQLite store for log uploads waiting to be sent. setupDB creates the helper,
 * insertRecordIntoDB writes a LogEntity and stores the generated row id back into it,
 * queryRecordFromDB reads the oldest rows in id order, and deleteRecordFromDB removes one row by
 * that id. Every method is synchronized on the single instance, so calls from different threads
 * run one at a time against the shared helper field.
 */
package com.mimeria.log.aliyun.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发送日志的 SQLite 缓存（sls_log.db 的 slslog 表）。setupDB 之前的调用什么也不做。
 */
public class SLSDatabaseManager {
    private static final String DB_NAME = "sls_log.db";
    private static final String TABLE = "slslog";

    private static final SLSDatabaseManager instance = new SLSDatabaseManager();

    /**
     * Null until setupDB runs; each method checks it before touching the database.
     */
    private SQLiteOpenHelper helper;

    public static SLSDatabaseManager getInstance() {
        return instance;
    }

    public synchronized void setupDB(Context context) {
        // Calling setupDB again closes the previous helper before replacing it, so only one helper
        // is kept.
        if (helper != null) {
            helper.close();
        }
        // The application context is passed so the helper does not hold on to an activity; the
        // database file is opened lazily on the first getReadableDatabase or getWritableDatabase
        // call.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, endpoint TEXT, "
                        + "project TEXT, store TEXT, logitem TEXT, timestamp INTEGER)");
            }

            // The version is fixed at 1 in the constructor, so onUpgrade is not called while that
            // number stays the same.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        if (helper == null || entity == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("endpoint", entity.getEndPoint());
        values.put("project", entity.getProject());
        values.put("store", entity.getStore());
        values.put("logitem", entity.getJsonString());
        values.put("timestamp", entity.getTimestamp());
        // insert returns the new row id, or -1 on failure, and that value becomes the entity id.
        entity.setId(helper.getWritableDatabase().insert(TABLE, null, values));
    }

    /**
     * 最早的 limit 条记录
     */
    public synchronized List<LogEntity> queryRecordFromDB(int limit) {
        List<LogEntity> records = new ArrayList<>();
        if (helper == null) {
            return records;
        }
        // Ordering by the autoincrement id returns rows in insertion order; the limit becomes the
        // SQL LIMIT, so limit 20 yields at most the 20 oldest rows, and try-with-resources closes
        // the cursor.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                LogEntity entity = new LogEntity();
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                entity.setEndPoint(cursor.getString(cursor.getColumnIndexOrThrow("endpoint")));
                entity.setProject(cursor.getString(cursor.getColumnIndexOrThrow("project")));
                entity.setStore(cursor.getString(cursor.getColumnIndexOrThrow("store")));
                entity.setJsonString(cursor.getString(cursor.getColumnIndexOrThrow("logitem")));
                entity.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                records.add(entity);
            }
        }
        return records;
    }

    public synchronized void deleteRecordFromDB(LogEntity entity) {
        if (helper == null) {
            return;
        }
        // Matches on id only, so the entity must come from queryRecordFromDB or an earlier insert;
        // an entity still at id 0 matches no row, since AUTOINCREMENT ids start at 1.
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(entity.getId())});
    }
}
