/*
 * Holds a device's alarm configuration as a 64-bit mask plus share and enable flags, and names
 * each alarm kind with a 1-based type number. getStatus and setStatus turn a type into bit index
 * type minus one and pass it with the mask to DataUtils, so the numbering of the constants is the
 * bit layout of detail. A fresh instance starts with the mask at Long.MAX_VALUE and enable true.
 * The mask setters return this for chaining, and getNewInstance copies all three fields into a new
 * object.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.utils.DataUtils;

public class QvAlarmStatus {
    /**
     * Each value is both an alarm id and, minus one, a bit index in detail; the values run 1 to 63
     * without repeats, so the indexes 0 to 62 stay clear of the sign bit 63.
     */
    public static final int TYPE_DEVICE_MALFUNCTION = 1;
    // 移动侦测
    public static final int TYPE_MOTION_DECTION = 2;

    public static final int TYPE_VIDEO_OCCLUSION = 3;
    public static final int TYPE_VIDEO_LOSS = 4;
    public static final int TYPE_PROBE = 5;
    // 人体感应报警
    public static final int TYPE_HUMAN_BODY_INDUCTION = 6;

    public static final int TYPE_DOOR_BELL = 7;
    public static final int TYPE_DISK_ERROR = 8;
    public static final int TYPE_DISK_FULL = 9;

    public static final int TYPE_CROSS_LINE_DETECTION = 10;
    public static final int TYPE_REGIONAL_INVASION = 11;
    public static final int TYPE_REGIONAL_ENTRY = 12;
    public static final int TYPE_REGIONAL_LEAVE = 13;

    public static final int TYPE_ITEM_LEFT = 14;
    public static final int TYPE_ITEM_PICKING = 15;

    public static final int TYPE_DOOR_MAGNETIC = 16;
    public static final int TYPE_INFRARED = 17;
    public static final int TYPE_TAMPER = 18;
    /**
     * call类型
     */
    public static final int TYPE_CALL = 19;
    public static final int TYPE_CALL_ACCEPTED = 20;


    public static final int TYPE_CRY_DETECTION = 21;
    public static final int TYPE_MOBILE_TRACKING = 22;
    public static final int TYPE_HUMANOID_DETECTION = 23;
    public static final int TYPE_MOVE_QUICKLY = 24;
    public static final int TYPE_FACE_DETECTION = 25;

    // 偏移报警
    public static final int TYPE_EXCURSE_DETECTION = 26;
    // 停车检测
    public static final int TYPE_PARKING_DETECTION = 27;
    // 人员聚集
    public static final int TYPE_PEOPLE_GATHER = 28;
    // 虚焦检测
    public static final int TYPE_VIRTUAL_FOCUS_DETECTION = 29;
    // 场景变更
    public static final int TYPE_SCENE_CHANGE = 30;
    // 音频输入异常
    public static final int TYPE_AUDIO_INPUT_IS_ABNORMAL = 31;
    // 声音强度突变
    public static final int TYPE_SOUND_INTENSITY_RISES = 32;
    // 声音强度降低
    public static final int TYPE_SOUND_INTENSITY_REDUCE = 33;

    // 燃气报警
    public static final int TYPE_GAS = 34;
    // 烟雾报警
    public static final int TYPE_SMOKE = 35;
    // 水浸报警
    public static final int TYPE_WATER = 36;
    // 自定义识别
    public static final int TYPE_CUSTOM = 37;
    public static final int TYPE_INDOOR_UNIT_CALL = 38;
    public static final int TYPE_INDOOR_UNIT_ANSWERED = 39;

    public static final int TYPE_ALARM_IN = 40;
    public static final int TYPE_NO_HARD_DISK = 41;
    /**
     * These are declared out of numeric order (43 before 42, and 45 before 44); the bit index
     * follows the number, not the position in the file.
     */
    public static final int TYPE_FACE_COMPARE = 43;
    public static final int TYPE_SOUND_MUTATION = 42;

    public static final int TYPE_MANAGER_CALL = 45;

    // 陌生人
    public static final int TYPE_STRANGER = 44;
    public static final int TYPE_MANAGER_CALL_RECEIVED = 46;
    public static final int TYPE_CALL_FROM = 47;
    public static final int TYPE_LOW_POWER = 48;

    // 車形識別
    public static final int TYPE_CAR_SHAPE = 49;
    public static final int TYPE_LICENSE_PLATE = 50;
    //行人偵檢
    public static final int TYPE_SMD_PEDS = 51;
    //車輛偵檢
    public static final int TYPE_SMD_VEHC = 52;

    // 重置
    public static final int TYPE_RESET = 53;
    // 交叉行人
    public static final int TYPE_CROSSLINE_HUMAN = 54;
    // 交叉車輛
    public static final int TYPE_CROSSLINE_VEHC = 55;
    // 正在入侵的人
    public static final int TYPE_INVADE_HUMAN = 56;
    // 正在入侵的車
    public static final int TYPE_INVADE_VEHC = 57;
    // 启动区域入侵人体检测
    public static final int TYPE_AREAIN_HUMAN = 58;
    // 启动区域入侵车辆检测
    public static final int TYPE_AREAIN_VEHC = 59;
    // 启动区域离开人体检测
    public static final int TYPE_AREAOUT_HUMAN = 60;
    // 启动区域离开车辆检测
    public static final int TYPE_AREAOUT_VEHC = 61;
    // F1三键面板，F1键报警
    public static final int TYPE_F1_ALARM = 62;
    // 解锁报警上报
    public static final int TYPE_UNLOCK_ALARM = 63;
    
    /******************************报警勾选状态*******************************/
    //详情
    private long detail = Long.MAX_VALUE;
    //是否共享
    private boolean ifShare;
    //是否可用
    private boolean enable = true;

    /**
     * Keeps the field defaults: detail is Long.MAX_VALUE, which has bits 0 to 62 set and so covers
     * every type index, ifShare is false and enable is true.
     */
    public QvAlarmStatus(){

    }

    /**
     * Sets only the mask; sharing is reset to false and enable to true, matching the field
     * defaults.
     */
    public QvAlarmStatus(long details) {
        this.detail = details;
        this.ifShare = false;
        this.enable = true;
    }

    public QvAlarmStatus(long details, boolean ifShare, boolean enable) {
        this.detail = details;
        this.ifShare = ifShare;
        this.enable = enable;
    }

    public long getDetail() {
        return detail;
    }

    public boolean getIfShare() {
        return ifShare;
    }

    /**
     * Copies the three primitives into a new object, so later setStatus calls on either copy do
     * not affect the other.
     */
    public QvAlarmStatus getNewInstance(){
        return new QvAlarmStatus(detail, ifShare, enable);
    }

    /**
     * Example: TYPE_MOTION_DECTION (2) reads bit index 1 of detail. A type of 0 or below gives a
     * negative index, whose handling is left to DataUtils.
     */
    public boolean getStatus(int statusType) {
        return DataUtils.bitGet(detail, statusType - 1);
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Replaces the whole mask at once, discarding any earlier setStatus changes, and returns this
     * for chaining.
     */
    public QvAlarmStatus setDetail(long details) {
        this.detail = details;
        return this;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIfShare(boolean b) {
        this.ifShare = b;
    }

    /**
     * Replaces detail with the mask DataUtils.bitSet returns; for TYPE_UNLOCK_ALARM (63) the index
     * is 62, the highest bit below the sign.
     */
    public QvAlarmStatus setStatus(int statusType, boolean value) {
        detail = DataUtils.bitSet(detail, statusType - 1, value);
        return this;
    }
}
