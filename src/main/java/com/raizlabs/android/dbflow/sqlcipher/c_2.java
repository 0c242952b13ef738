package com.raizlabs.android.dbflow.sqlcipher;

import a2.d_2;

import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteStatement;

/**
 * Bind indexes are 1-based, as in SQLite.
 */
public class c_2 extends d_2 {

    private final SQLiteStatement a;

    c_2(SQLiteStatement statement) {
        this.a = statement;
    }

    public static c_2 k(SQLiteStatement statement) {
        return new c_2(statement);
    }

    @Override
    public long a() {
        // a() and f() throw if the query returns no rows.
        return a.simpleQueryForLong();
    }

    @Override
    public void b(int index, String value) {
        a.bindString(index, value);
    }

    @Override
    public long c() {
        // c() returns the number of rows changed.
        return a.executeUpdateDelete();
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public void d(int index, double value) {
        a.bindDouble(index, value);
    }

    @Override
    public void e(int index, long value) {
        a.bindLong(index, value);
    }

    @Nullable
    @Override
    public String f() {
        return a.simpleQueryForString();
    }

    @Override
    public void i(int index) {
        a.bindNull(index);
    }

    @Override
    public long j() {
        // j() returns the new row id, or -1 on failure.
        return a.executeInsert();
    }
}
