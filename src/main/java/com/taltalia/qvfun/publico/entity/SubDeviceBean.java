/*
 * Holds one sub-device row as a plain DBFlow model. SubDevice wraps an instance and reads and
 * writes its columns through it, and save, update and delete come from BaseModel.
 * DeviceAttachmentInfo.save filters on the uid, authMode and source columns when it clears a
 * device's old rows, so rows written under another auth mode or source stay. The numbered int,
 * string and double slots carry per-type values, and each SubDevice subclass decides what they
 * mean.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One sub-device row of a device (channel, lock, elevator, alarm, smart switch or light), kept in
 * tb_sub_device under its key. The subDevices classes are built from it.
 */
public class SubDeviceBean extends BaseModel {
    /**
     * The SubDevice constructor builds this by joining uid, authMode, source, type, parentCode and
     * code with underscores. For example, uid "dev1", auth mode 0, source 1, type 2, no parent
     * code and code "c5" give "dev1_0_1_2_null_c5", because string concatenation writes null as
     * "null". Entries that agree on these six parts get the same key.
     */
    private String key;
    private String uid;
    private String code;
    private String parentCode;
    private String name;
    /**
     * Copied from AppVariates.getAuthMode() when the row is built from SDK data.
     * DeviceAttachmentInfo.save deletes only the rows whose value equals the current mode.
     */
    private int authMode;
    /**
     * False when the SDK sent no visibility value, because the SubDevice constructor maps a null
     * Boolean to false.
     */
    private boolean visibility;
    private int id;
    private int type;
    private int subType;
    private boolean enable;
    /**
     * 0 for the list from the service, 1 for the list read from the device. It is part of both the
     * key and the delete filter.
     */
    private int source;
    private long deviceSwitchState;
    /**
     * Generic slots that subclasses interpret. SubChannel stores video and talk as 1 or 0 in
     * intArg1 and intArg2 and the cctv type in intArg3. SubAlarm stores the mode and the arming
     * type in intArg1 and intArg2.
     */
    private int intArg1;
    private int intArg2;
    private int intArg3;
    private int intArg4;
    private int intArg5;
    private String stringArg1;
    private String stringArg2;
    private String stringArg3;
    private double doubleArg1;
    private double doubleArg2;
    private double doubleArg3;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuthMode() {
        return authMode;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public void setDeviceSwitchState(long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    public int getIntArg1() {
        return intArg1;
    }

    public void setIntArg1(int intArg1) {
        this.intArg1 = intArg1;
    }

    public int getIntArg2() {
        return intArg2;
    }

    public void setIntArg2(int intArg2) {
        this.intArg2 = intArg2;
    }

    public int getIntArg3() {
        return intArg3;
    }

    public void setIntArg3(int intArg3) {
        this.intArg3 = intArg3;
    }

    public int getIntArg4() {
        return intArg4;
    }

    public void setIntArg4(int intArg4) {
        this.intArg4 = intArg4;
    }

    public int getIntArg5() {
        return intArg5;
    }

    public void setIntArg5(int intArg5) {
        this.intArg5 = intArg5;
    }

    public String getStringArg1() {
        return stringArg1;
    }

    public void setStringArg1(String stringArg1) {
        this.stringArg1 = stringArg1;
    }

    public String getStringArg2() {
        return stringArg2;
    }

    public void setStringArg2(String stringArg2) {
        this.stringArg2 = stringArg2;
    }

    public String getStringArg3() {
        return stringArg3;
    }

    public void setStringArg3(String stringArg3) {
        this.stringArg3 = stringArg3;
    }

    public double getDoubleArg1() {
        return doubleArg1;
    }

    public void setDoubleArg1(double doubleArg1) {
        this.doubleArg1 = doubleArg1;
    }

    public double getDoubleArg2() {
        return doubleArg2;
    }

    public void setDoubleArg2(double doubleArg2) {
        this.doubleArg2 = doubleArg2;
    }

    public double getDoubleArg3() {
        return doubleArg3;
    }

    public void setDoubleArg3(double doubleArg3) {
        this.doubleArg3 = doubleArg3;
    }
}
