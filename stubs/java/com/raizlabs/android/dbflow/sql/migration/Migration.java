package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a step of a database upgrade, run for the version it is registered under.
 */
public interface Migration {
    void onPreMigrate();

    void migrate(DatabaseWrapper database);
}
