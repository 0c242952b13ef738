package net.sqlcipher.database;

import android.database.Cursor;

/**
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher) SQLiteDatabase: the
 * members the app calls, handed on to android.database.sqlite.SQLiteDatabase. SQLCipher's native
 * library is built for Android only, so nothing here is encrypted.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public int getVersion() {
        return database.getVersion();
    }
}
