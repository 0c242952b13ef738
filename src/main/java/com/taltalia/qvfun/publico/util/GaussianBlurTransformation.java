/*
 * Glide transformation that returns a blurred version of the loaded bitmap through QvEasyBlur,
 * using fixed radius 10, scale 8 and the fast policy.
 */
package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvEasyBlur;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 高斯模糊处理图片(使用Glide方式)
 */
public class GaussianBlurTransformation extends BitmapTransformation {
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The output size hints and the bitmap pool are not used, and the blur settings are
        // constant, so every instance yields the same result.
        return QvEasyBlur.with(QvBaseApp.getInstance())
                .bitmap(toTransform)
                .radius(10)
                .scale(8)
                .policy(QvEasyBlur.BlurPolicy.FAST_BLUR)
                .blur();
    }

    /**
     * Any two instances compare equal, since none holds configurable state.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof GaussianBlurTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
