package com.taltalia.qvlib.util;

import android.os.SystemClock;

/**
 * Drops repeated actions: filter() returns true (drop) while less than the interval has passed
 * since the last action it let through.
 */
public class QvClickFilter {

    private final long interval;
    private long lastClickTime = 0;

    public QvClickFilter(long interval) {
        this.interval = interval;
    }

    public boolean filter() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The next filter() call is let through.
     */
    public void resetLastClickTime() {
        lastClickTime = 0;
    }
}
