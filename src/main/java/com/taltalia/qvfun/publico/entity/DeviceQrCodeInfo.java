/*
 * Immutable result of reading a QR code: the constructor sets all five fields once, and only
 * getters follow.
 */
package com.taltalia.qvfun.publico.entity;

/**
 * A device's QR code in the space-separated form: AP name, uid, auth code, model.
 */
public class DeviceQrCodeInfo {
    private final String apName;
    private final String uid;
    private final String authCode;
    private final String model;
    /**
     * Not one of the four space-separated parts; the caller passes it in alongside them.
     */
    private final int cloudType;

    public DeviceQrCodeInfo(String apName, String uid, String authCode, String model, int cloudType) {
        this.apName = apName;
        this.uid = uid;
        this.authCode = authCode;
        this.model = model;
        this.cloudType = cloudType;
    }

    public String getApName() {
        return apName;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getModel() {
        return model;
    }

    public int getCloudType() {
        return cloudType;
    }
}
