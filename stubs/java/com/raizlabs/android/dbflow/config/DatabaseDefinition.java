package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * one database, its tables and its migrations. A subclass registers them in its constructor, as
 * the class DBFlow's annotation processor generates does; FlowManager finds it by name (see
 * FlowManager). The file is opened on first use, through the configured open helper.
 */
public abstract class DatabaseDefinition {
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final Map<Integer, List<Migration>> migrations = new HashMap<>();
    private DatabaseConfig.OpenHelperCreator openHelperCreator;
    private OpenHelper openHelper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    protected void addModelAdapter(ModelAdapter<?> modelAdapter) {
        modelAdapters.add(modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters;
    }

    public Map<Integer, List<Migration>> getMigrations() {
        return migrations;
    }

    void setOpenHelperCreator(DatabaseConfig.OpenHelperCreator openHelperCreator) {
        this.openHelperCreator = openHelperCreator;
    }

    public synchronized OpenHelper getHelper() {
        if (openHelper == null) {
            if (openHelperCreator == null) {
                throw new IllegalStateException("No open helper configured for " + getDatabaseName());
            }
            openHelper = openHelperCreator.createHelper(this, null);
        }
        return openHelper;
    }

    public DatabaseWrapper getWritableDatabase() {
        return getHelper().getDatabase();
    }

    public boolean isDatabaseIntegrityOk() {
        DatabaseStatement statement = getWritableDatabase().compileStatement("PRAGMA quick_check(1)");
        try {
            return "ok".equalsIgnoreCase(statement.simpleQueryForString());
        } finally {
            statement.close();
        }
    }

    /**
     * Closes the database and deletes its file. The next use creates it again, empty.
     */
    public synchronized void reset(Context context) {
        close();
        context.deleteDatabase(getDatabaseFileName());
    }

    synchronized void close() {
        if (openHelper != null) {
            openHelper.closeDB();
            openHelper = null;
        }
    }
}
