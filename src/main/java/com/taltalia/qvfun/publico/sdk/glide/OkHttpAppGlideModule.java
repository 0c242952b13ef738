package com.taltalia.qvfun.publico.sdk.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h_2;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.InputStream;

import q.g_2;

import y.a_2;

public class OkHttpAppGlideModule extends a_2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull b_2 glide, @NonNull h_2 registry) {
        // Fetches from g_2 into InputStream go through the okhttp3 integration, built on the
        // client returned by OkHttpUtil.getFileTransInstance().
        registry.r(g_2.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.a_2.a_3(OkHttpUtil.getFileTransInstance())
        );
    }
}
