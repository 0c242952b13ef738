package com.raizlabs.android.dbflow.structure.database;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * the null-aware binds, built on bindString, bindLong and bindNull.
 */
public abstract class BaseDatabaseStatement implements DatabaseStatement {
    @Override
    public void bindStringOrNull(int index, String value) {
        if (value != null) {
            bindString(index, value);
        } else {
            bindNull(index);
        }
    }

    @Override
    public void bindNumberOrNull(int index, Number value) {
        if (value != null) {
            bindLong(index, value.longValue());
        } else {
            bindNull(index);
        }
    }
}
