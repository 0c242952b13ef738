/*
 * Carries one share invitation between screens as a Parcelable, with getters and setters for the
 * parts a share link holds. writeToParcel and the Parcel constructor move the eleven fields in the
 * same fixed order, first the int and then ten strings. CREATOR rebuilds the object from that
 * stream. A new field must go at the same place in both methods, or every later field is read into
 * the wrong slot.
 */
package com.taltalia.qvfun.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device share invitation: what a share link or QR code carries (DeviceHelper.generateShareUrl
 * and getShareInfo), and the details the share screens add to it.
 */
public class DeviceShareInfo implements Parcelable {
    /** 0 account share, 1 no-login share. */
    private int type;
    private String shareCode;
    private String ownerId;
    private String oemId;
    private String appVersion;
    private String uid;
    private String from;
    private String url;
    private String name;
    /**
     * expireTime and expireMinutes have no setters, so in this class they are filled only when the
     * object is rebuilt from a Parcel.
     */
    private String expireTime;
    private String expireMinutes;

    public DeviceShareInfo() {
    }

    /**
     * Reads must match writeToParcel step for step. readString gives back null wherever a null
     * string was written.
     */
    protected DeviceShareInfo(Parcel in) {
        type = in.readInt();
        shareCode = in.readString();
        ownerId = in.readString();
        oemId = in.readString();
        appVersion = in.readString();
        uid = in.readString();
        from = in.readString();
        url = in.readString();
        name = in.readString();
        expireTime = in.readString();
        expireMinutes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(shareCode);
        dest.writeString(ownerId);
        dest.writeString(oemId);
        dest.writeString(appVersion);
        dest.writeString(uid);
        dest.writeString(from);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(expireTime);
        dest.writeString(expireMinutes);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel in) {
            return new DeviceShareInfo(in);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    /**
     * Leaves out name and the two expire fields.
     */
    @Override
    public String toString() {
        return "DeviceShareInfo{type=" + type + ", shareCode=" + shareCode + ", ownerId=" + ownerId + ", oemId=" + oemId
                + ", appVersion=" + appVersion + ", uid=" + uid + ", from=" + from + ", url=" + url + "}";
    }
}
