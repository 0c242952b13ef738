package com.taltalia.qvlib.util;

import android.util.Base64;

/**
 * Base64 that fits in a file name segment: '/' is written as '-', and no '_' or '.' occurs.
 */
public class QvBase64x {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).replace('/', '-');
    }

    /**
     * Throws IllegalArgumentException on text that is not of this form.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text.replace('-', '/'), Base64.NO_WRAP);
    }
}
