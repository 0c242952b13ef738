package com.taltalia.qvplayer.jni.util;

/**
 * AES-256 of the Bluetooth Wi-Fi set-up payload, in the native player library.
 */
public class QvJniUntil {
    static {
        System.loadLibrary("live_player");
    }

    /**
     * @param directMode how the key is derived from aesKey
     * @return the cipher text as the device reads it
     */
    public static native String sslAes256Encrypt(String plain, String aesKey, boolean directMode);

    /**
     * @param length length of the plain text
     */
    public static native String sslAes256Decrypt(String data, short length, String aesKey, boolean directMode);
}
