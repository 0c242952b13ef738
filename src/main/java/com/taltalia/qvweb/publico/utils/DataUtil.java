package com.taltalia.qvweb.publico.utils;

import java.security.SecureRandom;

/**
 * Bit and byte helpers. Bit i of a value is its i-th lowest bit.
 */
public class DataUtil {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static int setIntState(int value, int bit, boolean on) {
        return on ? value | (1 << bit) : value & ~(1 << bit);
    }

    public static long setLongState(long value, int bit, boolean on) {
        return on ? value | (1L << bit) : value & ~(1L << bit);
    }

    public static boolean getLongState(long value, int bit) {
        return ((value >> bit) & 1L) == 1L;
    }

    public static boolean getByteState(byte value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    public static byte setByteState(byte value, int bit, boolean on) {
        return (byte) (on ? value | (1 << bit) : value & ~(1 << bit));
    }

    /**
     * The eight bits of b as 0 or 1, lowest bit first.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 0; i < 8; i++) {
            array[i] = (byte) ((b >> i) & 1);
        }
        return array;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * An unsigned 32-bit value from four bytes at offset, little-endian when littleEndian is set.
     */
    public static long longFrom4Bytes(byte[] data, int offset, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int index = littleEndian ? offset + 3 - i : offset + i;
            value = (value << 8) | (data[index] & 0xffL);
        }
        return value;
    }

    /**
     * Letters and digits drawn at random, e.g. a nonce.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
