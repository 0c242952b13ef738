/*
 * Blurs a bitmap cheaply by shrinking it by the scale, running three box blur passes over the
 * small pixel array and scaling the result back up to the original size. Each pass blurs the rows
 * first and then the columns. The builder methods only store settings, and blur() reads them, so
 * bitmap must be set before blur() is called.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is shrunk by the scale, blurred with the radius and brought back to its
 * size. Built as with(context).bitmap(b).radius(r).scale(s).policy(p).blur().
 */
public class QvEasyBlur {

    public enum BlurPolicy {
        /** Three box blur passes in Java, close to a Gaussian blur. */
        FAST_BLUR
    }

    private Bitmap bitmap;
    /**
     * With the defaults of radius 10 and scale 8, an 800x600 bitmap is blurred at 100x75.
     */
    private int radius = 10;
    private int scale = 8;
    private BlurPolicy policy = BlurPolicy.FAST_BLUR;

    public static QvEasyBlur with(Context context) {
        return new QvEasyBlur();
    }

    public QvEasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public QvEasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public QvEasyBlur scale(int scale) {
        this.scale = scale;
        return this;
    }

    public QvEasyBlur policy(BlurPolicy policy) {
        this.policy = policy;
        return this;
    }

    public Bitmap blur() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A scale below 1 counts as 1, and each side keeps at least one pixel: a width of 5 at
        // scale 8 gives 5 / 8 = 0, which is raised to 1.
        int w = Math.max(1, width / Math.max(1, scale));
        int h = Math.max(1, height / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, w, h, radius, true);
            boxBlur(pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, width, height, true);
    }

    /**
     * Averages each pixel with its neighbours up to r away, along rows or along columns.
     */
    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied first, so each average reads unblurred neighbours and not
                // values this pass has already written.
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Near the edges the window is clipped to the line, so n is smaller there: with r
                // 10 at i 0, k runs from 0 to 10 and n is 11.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255. A signed shift would carry the
                    // sign bit into the sum whenever alpha is above 127.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
