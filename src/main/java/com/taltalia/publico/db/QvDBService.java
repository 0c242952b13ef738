/*
 * Keeps one process-wide SQLite connection to qvbase.db and offers thin wrappers for raw SQL,
 * parameterised SQL, whole-table queries and table clearing. The nested DBHelper owns the schema:
 * a device table and a revert table, both created on a fresh install, with the revert table added
 * when upgrading from version 1. The only instance lives in SingletonHolder, so the database opens
 * the first time getInstance runs, and SDKVariates.applicationContext must already be set by then.
 */
package com.taltalia.publico.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltalia.publico.common.SDKVariates;

public class QvDBService {
    private static final String DATABASE_NAME = "qvbase.db";
    /**
     * onUpgrade acts only when moving from 1 to this value, so any other version jump leaves the
     * schema as it was.
     */
    private static final int DATABASE_VERSION = 2;
    private DBHelper helper;
    private SQLiteDatabase db;
    {
        helper = new DBHelper(SDKVariates.applicationContext);
        db = helper.getWritableDatabase();
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM initialises this class on first access, so exactly one QvDBService
         * is built, lazily and under class-initialisation locking.
         */
        private static final QvDBService instance = new QvDBService();
    }

    private QvDBService() {
    }

    public static QvDBService getInstance() {
        return SingletonHolder.instance;
    }

    public static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            String deviceInfoSql = "CREATE TABLE IF NOT EXISTS `tb_qv_device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "`uid` TEXT, `name` TEXT, `userName` TEXT, `password` TEXT, `streamPort` INTEGER, "
                    + "`cgiPort` INTEGER, `dataEncodeKey` TEXT, `passwordExpired` TEXT, `abilityInfo` TEXT, "
                    + "`authCode` TEXT, `channelNum` INTEGER, `protocolType` INTEGER, `deviceModel` INTEGER, "
                    + "`model` TEXT, `deviceCategory` INTEGER, `cloudType` INTEGER, `addType` INTEGER, "
                    + "`deviceConfigState` INTEGER, `devicePropertyStatus` INTEGER, "
                    + "`intValue1` INTEGER, `intValue2` INTEGER, `intValue3` INTEGER, `intValue4` INTEGER, `intValue5` INTEGER, "
                    + "`stringValue1` TEXT, `stringValue2` TEXT, `stringValue3` TEXT, `stringValue4` TEXT, `stringValue5` TEXT)";
            sqLiteDatabase.execSQL(deviceInfoSql);

            // Same DDL as in onUpgrade, so a fresh install and a 1 to 2 upgrade end with identical
            // tb_revert_table columns.
            String revertTableSql = "CREATE TABLE IF NOT EXISTS `tb_revert_table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "`type` INTEGER, `uid` TEXT, `status` INTEGER, `currentRecord` INTEGER, `accountId` TEXT,"
                    +"`intValue1`INTEGER,`intValue2`INTEGER,`stringValue1`TEXT,`stringValue2`TEXT)";
            sqLiteDatabase.execSQL(revertTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Only the 1 to 2 step is handled; it creates tb_revert_table and leaves tb_qv_device
            // untouched.
            if (oldVersion == 1 && newVersion == DATABASE_VERSION) {
                // 添加tb_revert_table表
                String revertTableSql = "CREATE TABLE IF NOT EXISTS `tb_revert_table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "`type` INTEGER, `uid` TEXT, `status` INTEGER, `currentRecord` INTEGER, `accountId` TEXT,"
                        + "`intValue1`INTEGER,`intValue2`INTEGER,`stringValue1`TEXT,`stringValue2`TEXT)";
                sqLiteDatabase.execSQL(revertTableSql);
            }
        }

        private void dropTable(SQLiteDatabase sqLiteDatabase, String tableName) {
            sqLiteDatabase.execSQL("drop table if exists " + tableName);
        }
    }

    /**
     * 清空表
     */
    public void clearTable(String tableName) {
        // A null where clause deletes every row but keeps the table and its schema.
        db.delete(tableName, null, null);
    }

    public void executeSQL(String sql) {
        db.execSQL(sql);
    }

    public void executeSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    /**
     * The caller owns the returned Cursor and must close it; selectionArgs fill the ? placeholders
     * in order.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String tableName) {
        return db.query(tableName, null, null, null, null, null, null);
    }

    /**
     * Both fields become null and nothing reassigns them, so the singleton cannot reopen the
     * database and no other method may be called afterwards.
     */
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }

        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
