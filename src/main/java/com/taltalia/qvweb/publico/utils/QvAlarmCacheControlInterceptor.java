package com.taltalia.qvweb.publico.utils;

import com.taltalia.core.QvAlarmCore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the alarm server session's lifetime: the Cache-Control max-age (seconds) of a successful
 * reply becomes the session length that QvAlarmCore checks, from its login time, before it logs
 * in again.
 */
public class QvAlarmCacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            int maxAge = response.cacheControl().maxAgeSeconds();
            if (maxAge > 0) {
                QvAlarmCore.maxAge = maxAge;
            }
        }
        return response;
    }
}
