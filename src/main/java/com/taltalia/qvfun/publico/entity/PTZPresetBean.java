package com.taltalia.qvfun.publico.entity;

import java.util.Objects;

/**
 * A PTZ preset of a device: its id on the camera, its name and the snapshot taken for it. Two
 * beans are the same preset when device and id match.
 */
public class PTZPresetBean {
    private String cid;
    private String presetName;
    private String presetId;
    private String photoPath;

    public PTZPresetBean() {
    }

    public PTZPresetBean(String cid, String presetName, String presetId, String photoPath) {
        this.cid = cid;
        this.presetName = presetName;
        this.presetId = presetId;
        this.photoPath = photoPath;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public String getPresetId() {
        return presetId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PTZPresetBean)) return false;
        PTZPresetBean that = (PTZPresetBean) o;
        return Objects.equals(cid, that.cid) && Objects.equals(presetId, that.presetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cid, presetId);
    }
}
