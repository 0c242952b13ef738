/*
 * Glide module that makes GlideUrl-to-InputStream image loads go through the OkHttp client from
 * OkHttpUtil.getFileTransInstance() instead of Glide's default loader.
 */
package com.taltalia.qvfun.publico.sdk.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The annotation lets Glide's annotation processor find this module and apply it at Glide
 * start-up.
 */
@GlideModule
public class OkHttpAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Fetches from GlideUrl into InputStream go through the okhttp3 integration, built on the
        // client returned by OkHttpUtil.getFileTransInstance().
        registry.replace(GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(OkHttpUtil.getFileTransInstance())
        );
    }
}
