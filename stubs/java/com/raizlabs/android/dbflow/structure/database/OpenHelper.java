package com.raizlabs.android.dbflow.structure.database;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * opens a database definition's file on first use.
 */
public interface OpenHelper {
    DatabaseWrapper getDatabase();

    void closeDB();
}
