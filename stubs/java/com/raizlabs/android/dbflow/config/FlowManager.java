package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * the registry of databases and tables. For each database class X configured in init, the
 * definition is the class X_Database (a DatabaseDefinition with a no-argument constructor), which
 * stands where DBFlow's annotation processor would have generated it. A second init replaces the
 * first, closing its databases.
 */
public final class FlowManager {
    private static Context context;
    private static final Map<String, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        databases.clear();
        modelAdapters.clear();
        context = flowConfig.getContext();
        for (DatabaseConfig databaseConfig : flowConfig.getDatabaseConfigs()) {
            DatabaseDefinition definition = newDefinition(databaseConfig.getDatabaseClass());
            definition.setOpenHelperCreator(databaseConfig.getOpenHelperCreator());
            databases.put(definition.getDatabaseName(), definition);
            for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                modelAdapters.put(adapter.getModelClass(), adapter);
            }
        }
    }

    private static DatabaseDefinition newDefinition(Class<?> databaseClass) {
        String name = databaseClass.getName() + "_Database";
        try {
            return (DatabaseDefinition) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database definition " + name, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = databases.get(databaseName);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseName + " is not registered");
        }
        return definition;
    }

    /**
     * The adapter of the model's class, or of the nearest superclass that has one.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            ModelAdapter<?> adapter = modelAdapters.get(c);
            if (adapter != null) {
                return (ModelAdapter<T>) adapter;
            }
        }
        throw new IllegalStateException("No table registered for " + modelClass.getName());
    }
}
