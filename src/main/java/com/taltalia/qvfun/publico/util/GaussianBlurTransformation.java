package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.f_2;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvEasyBlur;

import java.security.MessageDigest;

import n.e_2;

/**
 * 高斯模糊处理图片(使用Glide方式)
 */
public class GaussianBlurTransformation extends f_2 {
    @Override
    protected Bitmap transform(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A null bitmap returns null with no blur.
        if (toTransform == null) {
            return null;
        }
        return QvEasyBlur.with(QvBaseApp.getInstance())
                .bitmap(toTransform)
                .radius(10)
                .scale(8)
                .policy(QvEasyBlur.BlurPolicy.FAST_BLUR)
                .blur();
    }

    @Override
    public boolean equals(Object obj) {
        // Radius 10 and scale 8 are fixed, so any two instances count as equal.
        return obj instanceof GaussianBlurTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
