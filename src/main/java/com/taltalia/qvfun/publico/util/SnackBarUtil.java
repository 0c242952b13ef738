/*
 * Builds and shows Material Snackbars tinted with the app's snackbar colour resources, which are
 * read from the application's resources rather than from the view's theme. Show and ShowL differ
 * only in duration, and both go through the five-argument Show. getNewInstance applies the same
 * styling but returns the Snackbar unshown, so the caller can add an action first.
 */
package com.taltalia.qvfun.publico.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.base.QvBaseApp;

public class SnackBarUtil {
    public static void Show(View view, String msg) {
        Show(view, msg, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_SHORT);
    }

    public static void ShowL(View view, String msg) {
        Show(view, msg, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_LONG);
    }

    public static Snackbar getNewInstance(View view, String msg, int length){
        Snackbar snackbar = Snackbar.make(view, msg, length);
        snackbar.getView().setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarBackground));
        snackbar.setActionTextColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarText));
        return snackbar;
    }

    /**
     * textId colours only the action text, not the message itself.
     */
    public static void Show(View view, String msg, int colorId, int textId, int length) {
        Snackbar snackbar = Snackbar.make(view, msg, length);
        snackbar.getView().setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(colorId));
        snackbar.setActionTextColor(QvBaseApp.getInstance().getResources().getColor(textId));
        snackbar.show();
    }
}
