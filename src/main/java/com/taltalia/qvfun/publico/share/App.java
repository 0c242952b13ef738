package com.taltalia.qvfun.publico.share;

import android.graphics.drawable.Drawable;

/**
 * An app that can take a shared file: its label and icon to show, and the package and activity to
 * send the file to. getAppName gives the activity class, which the share intent needs.
 */
public class App {
    private final String label;
    private final String packageName;
    private final String activityName;
    private final Drawable icon;

    public App(String label, String packageName, String activityName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.activityName = activityName;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return activityName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
