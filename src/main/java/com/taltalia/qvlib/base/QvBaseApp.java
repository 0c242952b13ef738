/*
 * Keeps the running Application in a static field for code without a Context, and tracks open
 * activities through lifecycle callbacks registered in onCreate. Each created activity is added to
 * a shared static list and removed again when it is destroyed. exit() finishes every activity
 * still on that list and then kills the process. getInstance() returns null until onCreate has
 * run.
 */
package com.taltalia.qvlib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: the instance for code without a Context, and the list of open
 * activities that exit() closes.
 */
public class QvBaseApp extends Application {

    private static QvBaseApp instance;
    private static final List<Activity> activities = new ArrayList<>();

    public static QvBaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The list is static, so it is emptied before tracking starts.
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public static void exit() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list in the
        // middle of the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Each finish() is only requested, not awaited, before the process is killed.
        Process.killProcess(Process.myPid());
    }
}
