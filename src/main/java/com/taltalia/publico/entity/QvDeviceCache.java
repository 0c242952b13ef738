/*
 * Holds seven values of one device, all set together by the constructor. Six of them can be
 * changed later through setters; protocolType cannot. equals and hashCode read the same seven
 * fields, so two equal caches always hash alike. Because every field feeds the hash, changing any
 * of them on an instance already stored in a hash-based set or map leaves it under its old hash,
 * where lookups no longer find it.
 */
package com.taltalia.publico.entity;

import java.util.Objects;

/**
 * What the SDK keeps of a device between runs (credentials, key, abilities), so it can be played
 * before the device list arrives. Equal when every field is.
 */
public class QvDeviceCache {

    private String uid;
    private String password;
    private String dataEncodeKey;
    private String passwordExpired;
    /**
     * The only field with no setter, so it keeps the value given to the constructor.
     */
    private int protocolType;
    private String abilityInfo;
    private String authCode;

    /**
     * Parameters follow field order. Nulls are stored as given, and equals treats two null fields
     * as equal.
     */
    public QvDeviceCache(String uid, String password, String dataEncodeKey, String passwordExpired,
                         int protocolType, String abilityInfo, String authCode) {
        this.uid = uid;
        this.password = password;
        this.dataEncodeKey = dataEncodeKey;
        this.passwordExpired = passwordExpired;
        this.protocolType = protocolType;
        this.abilityInfo = abilityInfo;
        this.authCode = authCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getAbilityInfo() {
        return abilityInfo;
    }

    public void setAbilityInfo(String abilityInfo) {
        this.abilityInfo = abilityInfo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses and rejects null, so equals(null) is false.
        if (!(o instanceof QvDeviceCache)) return false;
        QvDeviceCache that = (QvDeviceCache) o;
        // The int field is compared directly. The strings go through Objects.equals, which
        // tolerates nulls on either side.
        return protocolType == that.protocolType && Objects.equals(uid, that.uid)
                && Objects.equals(password, that.password) && Objects.equals(dataEncodeKey, that.dataEncodeKey)
                && Objects.equals(passwordExpired, that.passwordExpired) && Objects.equals(abilityInfo, that.abilityInfo)
                && Objects.equals(authCode, that.authCode);
    }

    @Override
    public int hashCode() {
        // Built from exactly the fields equals compares, which keeps equal objects with equal hash
        // codes.
        return Objects.hash(uid, password, dataEncodeKey, passwordExpired, protocolType, abilityInfo, authCode);
    }
}
