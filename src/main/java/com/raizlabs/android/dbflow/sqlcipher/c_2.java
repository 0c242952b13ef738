package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteStatement;

/**
 * Bind indexes are 1-based, as in SQLite.
 */
public class c_2 extends BaseDatabaseStatement {

    private final SQLiteStatement a;

    c_2(SQLiteStatement statement) {
        this.a = statement;
    }

    public static c_2 from(SQLiteStatement statement) {
        return new c_2(statement);
    }

    @Override
    public long simpleQueryForLong() {
        // simpleQueryForLong() and simpleQueryForString() throw if the query returns no rows.
        return a.simpleQueryForLong();
    }

    @Override
    public void bindString(int index, String value) {
        a.bindString(index, value);
    }

    @Override
    public long executeUpdateDelete() {
        // Returns the number of rows changed.
        return a.executeUpdateDelete();
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public void bindDouble(int index, double value) {
        a.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        a.bindLong(index, value);
    }

    @Nullable
    @Override
    public String simpleQueryForString() {
        return a.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        a.bindNull(index);
    }

    @Override
    public long executeInsert() {
        // Returns the new row id, or -1 on failure.
        return a.executeInsert();
    }
}
