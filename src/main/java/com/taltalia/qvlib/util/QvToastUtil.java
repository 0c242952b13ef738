/*
 * Shows toasts, using the application instance from `QvBaseApp` when no context is passed.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Short (showS) and long (showL) toasts, from the application context unless one is given.
 */
public class QvToastUtil {

    public static void showS(String text) {
        showS(QvBaseApp.getInstance(), text);
    }

    public static void showS(@StringRes int resId) {
        // The string is resolved through the application first, then shown by the
        // `Context`/`String` overload.
        showS(QvBaseApp.getInstance(), QvBaseApp.getInstance().getString(resId));
    }

    public static void showS(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showL(@StringRes int resId) {
        // `Toast.makeText` resolves the resource itself here.
        Toast.makeText(QvBaseApp.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
