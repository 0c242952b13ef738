/*
 * Wraps OkHttp's HttpLoggingInterceptor so callers set logging through the SDK's own Level and
 * Logger types, and passes every intercepted call straight to it.
 */
package com.taltalia.qvweb.publico.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The SDK's HTTP log: OkHttp's logging interceptor with the SDK's own logger and levels.
 */
public final class QvHttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);

        /**
         * Logs through OkHttp's platform logger.
         */
        Logger DEFAULT = HttpLogUtil::logInfo;
    }

    private final HttpLoggingInterceptor delegate;

    public QvHttpLoggingInterceptor(Logger logger) {
        delegate = new HttpLoggingInterceptor(logger::log);
    }

    public QvHttpLoggingInterceptor setLevel(Level level) {
        // The level is matched by constant name, so each Level here must have an OkHttp constant
        // of the same name, or valueOf throws IllegalArgumentException.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
