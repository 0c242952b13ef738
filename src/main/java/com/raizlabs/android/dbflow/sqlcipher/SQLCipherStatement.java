/*
 * Adapts a SQLCipher statement to DBFlow's statement type by forwarding each call, with its index
 * or value unchanged, to the one wrapped statement.
 */
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteStatement;

/**
 * Bind indexes are 1-based, as in SQLite.
 */
public class SQLCipherStatement extends BaseDatabaseStatement {

    /**
     * The statement was compiled on a database elsewhere, and close() releases it.
     */
    private final SQLiteStatement statement;

    SQLCipherStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * The same as the constructor, for callers outside this package.
     */
    public static SQLCipherStatement from(SQLiteStatement statement) {
        return new SQLCipherStatement(statement);
    }

    @Override
    public long simpleQueryForLong() {
        // simpleQueryForLong() and simpleQueryForString() throw if the query returns no rows.
        return statement.simpleQueryForLong();
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public long executeUpdateDelete() {
        // Returns the number of rows changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Nullable
    @Override
    public String simpleQueryForString() {
        // Can return null when the result column holds NULL.
        return statement.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /**
     * Callers must check for -1 themselves, because no exception is raised for that case.
     */
    @Override
    public long executeInsert() {
        // Returns the new row id, or -1 on failure.
        return statement.executeInsert();
    }
}
