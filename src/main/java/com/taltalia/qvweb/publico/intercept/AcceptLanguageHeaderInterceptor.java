package com.taltalia.qvweb.publico.intercept;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the cloud servers the phone's language, so their replies and messages come in it.
 */
public class AcceptLanguageHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Language", localeToBcp47Language())
                .build();
        return chain.proceed(request);
    }

    /**
     * The default locale as a BCP 47 tag, e.g. "en-US" or "zh-Hans-CN".
     */
    public static String localeToBcp47Language() {
        return Locale.getDefault().toLanguageTag();
    }
}
