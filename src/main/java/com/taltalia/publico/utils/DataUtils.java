/*
 * Gathers static helpers: an int membership test, a per-install id kept in SpUtil, a
 * stream-to-string reader, pattern checks for integers and repeated characters, and single-bit
 * reads and writes on a long. getUniqueId is the entry point for the id: it reads the stored value
 * and calls generateUUID only on a miss, and generateUUID relies on isOnlyChar to reject an
 * Android ID made only of '0' characters.
 */
package com.taltalia.publico.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvweb.publico.utils.SpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Pattern;

public class DataUtils {

    private final static String UUID_KEY = "uik";

    /**
     * Returns true as soon as value equals any element; with no values passed the loop never runs
     * and the result is false.
     */
    public static boolean checkIntValue(int value, int... values) {
        boolean isInclude = false;
        for (int value1 : values) {
            if (value == value1) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }

    private static String generateUUID(Context context) {
        String uuid = null;
        try {
            uuid = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // Falls back to a random UUID with its hyphens removed (32 hex characters) when the lookup
        // threw, returned empty, or returned only '0' characters.
        if (TextUtils.isEmpty(uuid) || isOnlyChar(uuid,'0')) {
            uuid = UUID.randomUUID().toString().replace("-","");
        }
        return uuid;
    }

    public static String getInputStream2String(InputStream inStream) {
        BufferedReader br = null;
        String result = "";
        try {
            br = new BufferedReader(new InputStreamReader(inStream));
            String line = "";
            // Line breaks are dropped, so input "a\nb" yields "ab"; on an IOException the text
            // read so far is returned.
            while ((line = br.readLine()) != null) {
                result = result + line;
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return result;
    }

    public static String getUniqueId(Context context) {
        String uniqueId = SpUtil.getInstance().getEncryptValue(UUID_KEY);
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = generateUUID(context);
            SpUtil.getInstance().setEncryptValue(UUID_KEY,uniqueId);
        }
        return uniqueId;
    }

    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否全部是同一字符
     * @param str 字符串
     * @param ch 字符
     * @return true/false
     */
    public static boolean isOnlyChar(String str, char ch) {
        return Pattern.compile(ch+"*").matcher(str).matches();
    }

    /**
     * 判断某一位上是否是1
     * @param source 源整型
     * @param index 位索引
     */
    public static boolean bitGet(long source, int index){
        // Example: source 5 (binary 101) with index 2 gives 5 & 4 = 4, so the result is true.
        return (source & (1L << index)) != 0L;
    }
    /**
     * 设置某一位上是1或0
     * @param source 	源整型
     * @param index		位索引
     * @param set		true为1, false为0
     */
    public static long bitSet(long source, int index, boolean set){
        return set ? source | (1L << index) : source & ~(1L << index);
    }
}
