package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.taltalia.publico.common.SDKVariates;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the SDK's encrypted preferences. The key is the one the app hands in (QvOpenSDK
 * setEncryptKey), or with AES_INIT_BY_SELF a random one the SDK creates once and keeps. Until then
 * nothing can be encrypted.
 */
public class EncryptUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SELF_KEY_PREFERENCES = "qv_aes";
    private static final String SELF_KEY = "key";
    private static final int IV_LENGTH = 16;
    private static volatile byte[] aesKey;

    public static boolean isIsInit() {
        return aesKey != null;
    }

    /**
     * AES needs a 16, 24 or 32 byte key; anything else leaves the util uninitialised.
     */
    public static void init(byte[] key) {
        if (key != null && (key.length == 16 || key.length == 24 || key.length == 32)) {
            aesKey = key.clone();
        }
    }

    /**
     * Uses the SDK's own key from the app's private preferences, creating it on first use.
     */
    public static void initAes() {
        android.content.SharedPreferences sp = SDKVariates.applicationContext.getSharedPreferences(SELF_KEY_PREFERENCES, Context.MODE_PRIVATE);
        String stored = sp.getString(SELF_KEY, null);
        if (TextUtils.isEmpty(stored)) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            sp.edit().putString(SELF_KEY, stored).commit();
        }
        init(Base64.decode(stored, Base64.NO_WRAP));
    }

    /**
     * Base64 of a random IV followed by the cipher text; null when not initialised.
     */
    public static String encrypt(String plain) {
        if (aesKey == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + data.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(data, 0, out, IV_LENGTH, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text, or null when not initialised or the text was not encrypted with this key.
     */
    public static String decrypt(String encrypted) {
        if (aesKey == null || TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
