package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Base of the app's and the SDK's preference stores: one private preferences file each, named by
 * the subclass. Encrypted values are stored through QvEncryptKeyStoreUtil.
 */
public abstract class QvSpUtil {

    protected abstract String getSharePreferencesName();

    public SharedPreferences getSP() {
        return QvBaseApp.getInstance().getSharedPreferences(getSharePreferencesName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return getSP().edit();
    }

    /**
     * "" when unset.
     */
    public String getValue(String key) {
        return getValue(key, "");
    }

    public String getValue(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    public void setValue(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    /**
     * The value in plain text; "" when unset or when it does not decrypt.
     */
    public String getEncryptValue(String key) {
        return QvEncryptKeyStoreUtil.decodeWithAes(getValue(key));
    }

    public void setEncryptValue(String key, String value) {
        setValue(key, QvEncryptKeyStoreUtil.encodeWithAes(value));
    }

    /**
     * -1 when unset.
     */
    public int getIntValue(String key) {
        return getIntValue(key, -1);
    }

    public int getIntValue(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    /**
     * false when unset.
     */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getEditor().remove(key).apply();
    }
}
