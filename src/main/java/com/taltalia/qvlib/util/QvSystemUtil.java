package com.taltalia.qvlib.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Environment;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.File;
import java.util.Locale;

public class QvSystemUtil {

    /**
     * Android 10 (Q) or later: scoped storage and no Wi-Fi switching by apps.
     */
    public static boolean IsAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True while the keyguard covers the screen.
     */
    public static boolean IsScreenLock() {
        KeyguardManager keyguardManager = (KeyguardManager) QvBaseApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * The shared storage root, ending with a separator.
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * The app records video as MP4; any other file is a picture.
     */
    public static boolean isVideoFileUri(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    /**
     * Scales the colour channels by 1 + contrast, with no offset: -0.5 halves every channel,
     * which darkens the picture.
     */
    public static ColorMatrix setContrastScaleOnly(float contrast) {
        float scale = contrast + 1f;
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0});
    }
}
