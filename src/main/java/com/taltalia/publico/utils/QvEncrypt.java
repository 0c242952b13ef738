package com.taltalia.publico.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Digests of the SDK: lower-case hex of SHA-256 and MD5 over the UTF-8 bytes. A null or empty
 * input gives "".
 */
public class QvEncrypt {

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /**
     * The middle 16 characters of the MD5 hex, short enough for keys and file names.
     */
    public static String getCompressMD5(String text) {
        String md5 = getMD5(text);
        return md5.isEmpty() ? md5 : md5.substring(8, 24);
    }

    /**
     * A device password (auth code) as it is sent to the server and to the device: its SHA-256
     * hex, so the plain password never travels.
     */
    public static String EncodeDevicePassword(String password) {
        return sha256(password);
    }

    /**
     * A password kept on the phone: PBKDF2 over a random 16-byte salt, as "salt:hash" in Base64, so
     * the stored value is neither the password nor the SHA-256 credential that the cloud takes.
     */
    public static String saltedHash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encode(salt) + ":" + Base64.encode(hash);
        } catch (GeneralSecurityException e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }

    private static String digest(String algorithm, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }
}
