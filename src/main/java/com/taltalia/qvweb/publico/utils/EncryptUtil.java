package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.taltalia.publico.common.SDKVariates;

import java.security.SecureRandom;

/**
 * The SDK's AES key: the one the app hands in (QvOpenSDK setEncryptKey), or with AES_INIT_BY_SELF
 * a random one the SDK creates once and keeps. QvOpenSDK does not start without it.
 */
public class EncryptUtil {
    private static final String SELF_KEY_PREFERENCES = "qv_aes";
    private static final String SELF_KEY = "key";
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
        SharedPreferences sp = SDKVariates.applicationContext.getSharedPreferences(SELF_KEY_PREFERENCES, Context.MODE_PRIVATE);
        String stored = sp.getString(SELF_KEY, null);
        if (TextUtils.isEmpty(stored)) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            sp.edit().putString(SELF_KEY, stored).commit();
        }
        init(Base64.decode(stored, Base64.NO_WRAP));
    }
}
