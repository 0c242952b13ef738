package com.taltalia.qvfun.publico.listener.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a player screen between portrait and landscape: on request (setPortrait), and with the
 * phone when auto-rotation is on and no filter holds it (e.g. while the talk button is held).
 */
public class OrientationEventListenerImpl extends OrientationEventListener {
    private final Activity activity;
    private boolean portrait = true;
    private boolean filter = false;
    private boolean autoRotateEnable = false;

    public OrientationEventListenerImpl(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || filter || !autoRotateEnable) {
            return;
        }
        // Upright or upside down counts as portrait, the sides as landscape.
        boolean toPortrait = orientation < 45 || orientation >= 315 || (orientation >= 135 && orientation < 225);
        if (toPortrait != portrait) {
            setPortrait(toPortrait);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** While set, the phone's turning is ignored. */
    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setAutoRotateEnable(boolean autoRotateEnable) {
        this.autoRotateEnable = autoRotateEnable;
    }
}
