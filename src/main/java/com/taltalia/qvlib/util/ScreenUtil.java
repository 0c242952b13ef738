package com.taltalia.qvlib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class ScreenUtil {

    /**
     * System UI visibility last reported to a full-screen player; 1 when the screen has no
     * navigation bar.
     */
    public static int VIRTUAL_NAVIGATION_BAR_STATE = 0;

    public static int dip2px(float dp) {
        return dip2px(QvBaseApp.getInstance(), dp);
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when the system draws a navigation bar: the display's full size is larger than the
     * size left to apps.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
