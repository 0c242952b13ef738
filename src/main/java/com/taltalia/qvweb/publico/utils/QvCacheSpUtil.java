/*
 * Keeps three kinds of values in the preference store named by getSharePreferencesName, through
 * the inherited QvSpUtil accessors. The device caches are one Gson JSON array under a single key.
 * Time-title lists are stored per device under a prefix plus the uid. A string is kept per address
 * and auth code under a prefix plus an MD5 digest. Every reader turns an empty stored string into
 * an empty or null result instead of parsing it.
 */
package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvlib.util.QvSpUtil;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;

import java.util.List;

/**
 * Caches the SDK keeps between runs: device passwords and keys (encrypted), fish-eye time titles
 * per device, and the stream key of IP devices per address and auth code (encrypted).
 */
public class QvCacheSpUtil extends QvSpUtil {
    private static final String APP_DEVICE_CACHE = "adc";
    /**
     * Per-device keys are the prefix plus the uid, so uid "A1" is stored as "feo_A1".
     */
    private static final String FISH_EYE_OSD = "feo_";
    private static final String IP_DATA_CACHE = "idc_";
    /**
     * One Gson instance serves every read and write; Gson holds no per-call state.
     */
    private final Gson gson = new Gson();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees exactly one instance across threads.
     */
    private static class SingletonHolder {
        private static final QvCacheSpUtil instance = new QvCacheSpUtil();
    }

    public static QvCacheSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private QvCacheSpUtil() {
    }

    @Override
    protected String getSharePreferencesName() {
        return "cache";
    }

    /**
     * An empty array when nothing is cached.
     */
    public QvDeviceCache[] getAppDeviceCache() {
        String json = getEncryptValue(APP_DEVICE_CACHE);
        // Writing a null array stores Gson's text "null", which parses back to null and so is
        // returned as an empty array like a missing entry.
        QvDeviceCache[] caches = TextUtils.isEmpty(json) ? null : gson.fromJson(json, QvDeviceCache[].class);
        return caches == null ? new QvDeviceCache[0] : caches;
    }

    public void setAppDeviceCache(QvDeviceCache[] caches) {
        setEncryptValue(APP_DEVICE_CACHE, gson.toJson(caches));
    }

    /**
     * Null when nothing is cached for the device.
     */
    public List<QvDeviceTimeTitleInfo> getFishEyeOsd(String uid) {
        String json = getValue(FISH_EYE_OSD + uid);
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // QvDeviceTimeTitleInfo objects instead of generic maps.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, new TypeToken<List<QvDeviceTimeTitleInfo>>() {}.getType());
    }

    public void setFishEyeOsd(String uid, List<QvDeviceTimeTitleInfo> list) {
        setValue(FISH_EYE_OSD + uid, gson.toJson(list));
    }

    public void removeFishEyeOsd(String uid) {
        remove(FISH_EYE_OSD + uid);
    }

    public String getAppDeviceIpDataCache(String ip, String authCode) {
        // The key is the prefix plus the digest of ip followed directly by authCode, so a given
        // pair always finds the entry its setter wrote; a null authCode joins as the text "null".
        return getEncryptValue(IP_DATA_CACHE + QvEncrypt.getMD5(ip + authCode));
    }

    public void setAppDeviceIpDataCache(String ip, String authCode, String key) {
        setEncryptValue(IP_DATA_CACHE + QvEncrypt.getMD5(ip + authCode), key);
    }
}
