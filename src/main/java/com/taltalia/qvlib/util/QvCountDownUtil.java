package com.taltalia.qvlib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: after start(), each second gives onCount with the
 * seconds left, down to onCount(0), then onComplete().
 */
public class QvCountDownUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeOut;
    private int rest;
    private Listener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            rest--;
            if (listener != null) {
                listener.onCount(rest);
            }
            if (rest > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onComplete();
            }
        }
    };

    /**
     * Seconds counted by the next start().
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts over from the time out.
     */
    public void start() {
        handler.removeCallbacks(tick);
        rest = timeOut;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and drops the listener, so no callback follows.
     */
    public void release() {
        stop();
        listener = null;
    }

    public interface Listener {
        void onCount(int rest);

        void onComplete();
    }
}
