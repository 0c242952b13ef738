package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The install's own secret: 32 random letters and digits made on first use and kept in the app's
 * private storage. It keys the local database and AES-256 over stored values; encodeWithAes gives
 * the same hex for the same text, so an encoded text can serve as a preferences key.
 */
public class QvEncryptKeyStoreUtil {

    private static final String STORE = "qv_key_store";
    private static final String KEY = "k";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * The secret's 32 ASCII bytes.
     */
    public static synchronized byte[] get() {
        SharedPreferences sp = QvBaseApp.getInstance().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String key = sp.getString(KEY, "");
        if (TextUtils.isEmpty(key)) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 32; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            key = sb.toString();
            sp.edit().putString(KEY, key).commit();
        }
        return key.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Lower-case hex of the text's AES cipher; "" for an empty text or on failure.
     */
    public static String encodeWithAes(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }

    /**
     * The text back from encodeWithAes; "" for an empty input or one that does not decrypt.
     */
    public static String decodeWithAes(String hex) {
        if (TextUtils.isEmpty(hex) || hex.length() % 2 != 0) {
            return "";
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(get(), "AES"));
        return cipher;
    }
}
