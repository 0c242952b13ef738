/*
 * Static bitmap helpers for picking a downscale factor, applying it, saving the result as JPEG,
 * and delegating QR-code creation. The factor from bitmapScale can be passed straight into
 * scaleBitmap before saving, so a large image ends up within 1080 pixels on both sides.
 */
package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * 计算缩放系数，使宽高都不超过1080
     */
    public static float bitmapScale(Bitmap bitmap) {
        float scale = 1;
        float wid = bitmap.getWidth();
        float heigh = bitmap.getHeight();
        int maxHeight = 1080;
        int maxWidth = 1080;
        // Each pass multiplies by 0.4 until both sides fit, so the result is 1 or a power of 0.4;
        // e.g. 3000x2000 gives 0.4 (1200x800, still too wide), then 0.16 (480x320).
        while (wid * scale > maxWidth || heigh * scale > maxHeight) {
            scale *= 0.4;
        }
        return scale;
    }

    /**
     * 创建二维码
     */
    public static Bitmap createQRImage(String text, int imageSize, int qrSize) {
        return QrCodeUtil.INSTANCE.createQRImage(text, imageSize, qrSize);
    }

    /**
     * 保存位图
     */
    public static boolean saveBitmap(Bitmap bitmap, String destFileDir, String fileName) {
        File dest = new File(destFileDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            // Always written as JPEG at full quality, whatever extension fileName has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The finally block still closes the stream after this return.
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return false;
    }

    /**
     * 缩放bitmap
     *
     * @param bitmap 原始bitmap
     * @param scale  缩放系数
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // createBitmap may hand back the source itself, for example at scale 1, so recycling must
        // be skipped then or the returned bitmap would be unusable.
        if (scaledBitmap.equals(bitmap)) {
            return scaledBitmap;
        }
        // The caller's original bitmap is recycled here and must not be used after this call.
        bitmap.recycle();
        return scaledBitmap;
    }
}
