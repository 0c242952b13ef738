/*
 * Immutable value: the account name and ten device fields are set once by the constructor and read
 * through getters, with no setters. It shares no code with QvDevBindResp: the common fields are
 * declared again here, so a change to one class does not carry over to the other.
 */
package com.taltalia.qvweb.publico.entity;

/**
 * What a no-login (free) registration returns: the new account and the bound device, as QvDevBindResp.
 */
public class QvUserFreeRegisterResp {
    /**
     * First constructor argument, ahead of all the device fields.
     */
    private String accountName;
    private String dynamicPassword;
    private String passwordExpired;
    private String dataEncodeKey;
    private String transparentBasedata;
    /**
     * Int flag stored as given; any value is accepted.
     */
    private int isDefaultOutAuthcode;
    private String defaultOutAuthCode;
    private String authCode;
    private String model;
    private String type;
    /**
     * Not validated; zero or a negative count is stored as is.
     */
    private int channelNum;

    /**
     * Eleven arguments, nine of them Strings, with no checks; after accountName the order matches
     * QvDevBindResp's constructor, so values can be passed across in the same sequence.
     */
    public QvUserFreeRegisterResp(String accountName, String dynamicPassword, String passwordExpired, String dataEncodeKey, String transparentBasedata, int isDefaultOutAuthcode, String defaultOutAuthCode, String authCode, String model, String type, int channelNum) {
        this.accountName = accountName;
        this.dynamicPassword = dynamicPassword;
        this.passwordExpired = passwordExpired;
        this.dataEncodeKey = dataEncodeKey;
        this.transparentBasedata = transparentBasedata;
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        this.defaultOutAuthCode = defaultOutAuthCode;
        this.authCode = authCode;
        this.model = model;
        this.type = type;
        this.channelNum = channelNum;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public String getTransparentBasedata() {
        return transparentBasedata;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getModel() {
        return model;
    }

    public String getType() {
        return type;
    }

    public int getChannelNum() {
        return channelNum;
    }
}
