package com.taltalia.qvfun.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

public class DatabaseHelper {
    /**
     * Closes the app database and deletes its file; the next use creates it again, empty.
     */
    public static void clearDatabase(Context context) {
        FlowManager.getDatabase(AppDatabase.NAME).reset(context);
    }
}
