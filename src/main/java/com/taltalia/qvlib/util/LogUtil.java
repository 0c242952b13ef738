package com.taltalia.qvlib.util;

import android.util.Log;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The app's log over android.util.Log. The SDK's log is routed here too (CoreApplication). Errors
 * are also kept in a file of the app's "log" folder, which the next start reports to the app's
 * cloud (AppLogReportManager).
 */
public class LogUtil {

    private static final String TAG = "QvApp";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        keep(tag + ": " + msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, "", throwable);
        keep(Log.getStackTraceString(throwable));
    }

    private static synchronized void keep(String error) {
        QvBaseApp app = QvBaseApp.getInstance();
        if (app == null) {
            return;
        }
        File folder = new File(app.getFilesDir(), "log");
        folder.mkdirs();
        try (Writer out = new FileWriter(new File(folder, "error.log"), true)) {
            out.write(System.currentTimeMillis() + " " + error + "\n");
        } catch (IOException ignored) {
            // the log goes on in logcat
        }
    }
}
