package com.raizlabs.android.dbflow.structure.database;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a compiled statement. Bind indexes are 1-based.
 */
public interface DatabaseStatement {
    long executeUpdateDelete();

    long executeInsert();

    long simpleQueryForLong();

    String simpleQueryForString();

    void close();

    void bindString(int index, String value);

    void bindStringOrNull(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindNumberOrNull(int index, Number value);

    void bindDouble(int index, double value);
}
