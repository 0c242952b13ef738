package com.taltalia.qvfun.publico.util;

import com.taltalia.qvlib.util.QvSpUtil;

/**
 * The auth codes of devices reached on the LAN, by device id and address, kept encrypted in their
 * own preferences file so that the next visit needs no code.
 */
public class SpLanCacheUtil extends QvSpUtil {
    private static final SpLanCacheUtil instance = new SpLanCacheUtil();

    public static SpLanCacheUtil getInstance() {
        return instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "lan_cache";
    }

    public void setLanAuthInfo(String lanModeId, String ip, String authCode) {
        setEncryptValue(lanModeId + "_" + ip, authCode);
    }

    /** "" when none is kept. */
    public String getLanAuthInfo(String lanModeId, String ip) {
        return getEncryptValue(lanModeId + "_" + ip);
    }
}
