package com.taltalia.publico.utils;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) over android.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException on text that is not Base64.
     */
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
