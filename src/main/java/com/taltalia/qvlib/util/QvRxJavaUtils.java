package com.taltalia.qvlib.util;

import com.taltalia.qvweb.publico.utils.RxJavaUtils;

/**
 * The app's name for the SDK's Rx timing helpers (Wait(seconds, callback) and the rest).
 */
public class QvRxJavaUtils extends RxJavaUtils {

    /**
     * Runs the callback on the main thread.
     */
    public static void CallInMainThread(WaitCallBack callBack) {
        RunOnMainThread(callBack);
    }
}
