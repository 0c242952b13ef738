/*
 * Routes the SDK's log calls at debug, info and error level. The one-argument forms use the tag
 * "QvSDK" and delegate to the two-argument forms. Each call checks customLogger again, so setting
 * or clearing it takes effect from the next line. Messages pass through String.valueOf, so a null
 * message is logged as the text "null".
 */
package com.taltalia.publico.utils;

import android.util.Log;

/**
 * The SDK's log. Lines go to customLogger when the app sets one, else to android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "QvSDK";

    /**
     * A public static field with no locking. Every log call reads it afresh, and null means fall
     * back to android.util.Log.
     */
    public static CustomLogger customLogger;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (customLogger != null) {
            customLogger.d(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (customLogger != null) {
            customLogger.i(tag, String.valueOf(msg));
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (customLogger != null) {
            customLogger.e(tag, String.valueOf(msg));
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable throwable) {
        // A null throwable is dropped, with nothing written to either logger.
        if (throwable == null) return;
        if (customLogger != null) {
            // Stack traces are logged at error level under the default tag, with an empty message.
            customLogger.e(TAG, "", throwable);
        } else {
            Log.e(TAG, "", throwable);
        }
    }

    /**
     * Lines of the native libraries.
     */
    public static void jniLog(String msg) {
        // Native-library lines are logged at info level under their own tag, "QvJni", rather than
        // "QvSDK".
        i("QvJni", msg);
    }

    public static void jniLog(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Receives every SDK log line instead of android.util.Log.
     */
    public interface CustomLogger {
        /**
         * Only d, i and e with two arguments, plus e with three, are called from this class. An
         * implementer must still supply every method.
         */
        void d(String tag, String message);

        void e(String tag, String message);

        void i(String tag, String message);

        void v(String tag, String message);

        void w(String tag, String message);

        void wtf(String tag, String message);

        void d(String tag, String message, Throwable throwable);

        void e(String tag, String message, Throwable throwable);

        void i(String tag, String message, Throwable throwable);

        void v(String tag, String message, Throwable throwable);

        void w(String tag, String message, Throwable throwable);

        void wtf(String tag, String message, Throwable throwable);

        void w(String tag, Throwable throwable);

        void wtf(String tag, Throwable throwable);
    }
}
