package com.raizlabs.android.dbflow.structure.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * what an open helper does for a database definition. A new file gets every table. An upgrade
 * creates the tables that are missing, then runs the migrations of each version after the old one
 * up to the new one, in order. The open helper runs both inside its transaction.
 */
public class DatabaseHelperDelegate {
    private final DatabaseHelperListener listener;
    private final DatabaseDefinition databaseDefinition;

    public DatabaseHelperDelegate(DatabaseHelperListener listener, DatabaseDefinition databaseDefinition) {
        this.listener = listener;
        this.databaseDefinition = databaseDefinition;
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : databaseDefinition.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    public void onCreate(DatabaseWrapper database) {
        createTables(database);
        if (listener != null) {
            listener.onCreate(database);
        }
    }

    public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
        createTables(database);
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<Migration> migrations = databaseDefinition.getMigrations().get(version);
            if (migrations == null) {
                continue;
            }
            for (Migration migration : migrations) {
                migration.onPreMigrate();
                migration.migrate(database);
            }
        }
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
    }

    public void onOpen(DatabaseWrapper database) {
        if (listener != null) {
            listener.onOpen(database);
        }
    }
}
