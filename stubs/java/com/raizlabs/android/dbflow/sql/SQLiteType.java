package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * the SQLite column types the migrations add.
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
