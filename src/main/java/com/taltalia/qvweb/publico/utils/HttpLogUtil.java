/*
 * Sends a message to OkHttp's platform logger at INFO level, with no throwable attached; log2
 * simply forwards to logInfo.
 */
package com.taltalia.qvweb.publico.utils;

import okhttp3.internal.platform.Platform;

public final class HttpLogUtil {
    private static final QvHttpLoggingInterceptor.Logger DEFAULT = QvHttpLoggingInterceptor.Logger.DEFAULT;

    public static void logInfo(String msg) {
        Platform.get().log(Platform.INFO, msg, null);
    }

    public static void log2(String message) {
        logInfo(message);
    }
}
