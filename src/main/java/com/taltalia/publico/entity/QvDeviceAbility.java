/*
 * Decodes a device's Base64 capability string into a command byte, a length byte and a 14-byte
 * flag table, answers whether a capability is set, and can re-encode the table after changes. The
 * constructor hands the string to setData, which decodes it and calls initData to split the bytes.
 * getSupportStatus and setSupportStatus then address result by position / 8 and position % 8
 * through DataUtil. updateData must run after any setSupportStatus so that getData returns the
 * modified string; some queries read a flag inverted or compare two flags.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.io.Serializable;
import java.util.Arrays;

public class QvDeviceAbility implements Serializable {

    /**
     * Used as bit positions into result: the byte is position / 8 and the offset position % 8, so
     * the 14 bytes give positions 0 to 111.
     */
    public static final int TYPE_VIDEO_IN = 0;
    public static final int TYPE_AUDIO_OUT = 1;
    public static final int TYPE_AUDIO_IN = 2;
    public static final int TYPE_PTZ = 3;
    public static final int TYPE_CLOUD_STORGE = 4;
    public static final int TYPE_TF_CARD = 5;
    public static final int TYPE_WIFI = 6;
    public static final int TYPE_LAN = 7;
    public static final int TYPE_MOTION = 8;
    public static final int TYPE_PICTURE = 9;
    public static final int TYPE_RECORD = 10;
    public static final int TYPE_AUTH_CODE_LENGTH = 11;
    public static final int TYPE_SHARE_PERMISSION = 12;
    public static final int TYPE_RECORD_SCHEDULE = 13;
    public static final int TYPE_MOTION_SENSITIVITY = 14;
    public static final int TYPE_SUMMER_TIME = 15;
    public static final int TYPE_UNLOCK = 16;
    public static final int TYPE_FPS_MODIFY = 17;
    public static final int TYPE_HANG_UP = 18;
    public static final int TYPE_MULTI_CHANNEL = 19;
    public static final int TYPE_TWO_WAY_TALK = 20;
    public static final int TYPE_CALL = 21;
    public static final int TYPE_STATIC_IP_CONFIG = 22;
    public static final int TYPE_DIRECT_CONNECT = 23;
    public static final int TYPE_ENCRYPY_SHA256 = 24;
    public static final int TYPE_VIDEO_ROTATE = 25;
    public static final int TYPE_FISH_EYE = 26;
    public static final int TYPE_NO_LOGIN_SHARE = 27;
    public static final int TYPE_MOVE_DETECTION = 28;
    public static final int TYPE_PRESET = 29;
    public static final int TYPE_CRY_DETECTION = 30;
    public static final int TYPE_HUMAN_DETECTION = 31;
    public static final int TYPE_FACE_COMPARE = 32;

    /**
     * 智能灯
     */
    public static final int TYPE_SMART_LIGHT = 33;

    public static final int TYPE_ZONE_ALARM = 34;

    public static final int TYPE_HUMAN_TRACE = 35;
    public static final int TYPE_LED_LIGHT = 36;
    public static final int TYPE_ZERO_CHANNEL = 37;
    public static final int TYPE_ALARM_IN = 38;
    public static final int TYPE_ALARM_OUT = 39;
    public static final int TYPE_SINGLE_STREAM_RECORD = 40;
    public static final int TYPE_PLAYBACK_SPEED = 41;
    public static final int TYPE_PLAYBACK_SKIP = 42;
    public static final int TYPE_PLAYBACKWARD = 43;
    public static final int TYPE_REQUEST_AGC = 44;
    public static final int TYPE_WIFI_INFO = 45;
    public static final int TYPE_INDOOR_TALK = 46;
    public static final int TYPE_ATTACHMENT = 47;
    public static final int TYPE_TAMPER_ALARM = 48;
    public static final int TYPE_CLOUD_STORAGE_EVENT = 51;
    public static final int TYPE_CLOUD_STORAGE_CONTINUOUS_RECORDING = 52;

    /**
     * google home集成
     */
    public static final int TYPE_GOOGLE_HOME = 60;

    public static final int TYPE_COORDINATE = 73;
    public static final int TYPE_GUARD = 74;
    public static final int TYPE_HORIZONTAL_PTZ = 75;

    public static final int TYPE_SUPPORT_CALL_HOLD = 76;
    public static final int TYPE_SUPPORT_MODIFY_ATTACHMENT_NAME = 77;
    public static final int TYPE_NOT_SUPPORT_SYNC_TIME = 78;
    public static final int TYPE_SUPPORT_ALERT_MODE = 79;
    public static final int TYPE_NOT_SUPPORT_AF = 80;
    public static final int TYPE_SUPPORT_NEW_ALARM_SETTING = 81;
    public static final int TYPE_SOUND_MESSAGE = 82;
    public static final int TYPE_RECORD_DOWNLOAD = 83;
    public static final int TYPE_LOW_POWER = 90;
    public static final int TYPE_RECORD_MEANWHILE_SEARCH = 91;
    public static final int TYPE_PLAY_BACK_RATE_SWITCH = 89;
    /** 支持mqtt上报dps消息 */
    public static final int TYPE_MQTT_ALARM_REPORT = 85;
    /** 支持mqtt控制设备dps */
    public static final int TYPE_MQTT_CONTROL = 86;

    public static final int TYPE_KVS_HLS = 61;
    public static final int TYPE_QV_HLS = 62;

    public static final int TYPE_KVS_WEB_RTC = 57;
    public static final int TYPE_QV_WEB_RTC = 58;

    public static final int TYPE_LOCAL_SDK = 63;

    public static final int TYPE_SUPPORT_BATTERY = 64;

    public static final int TYPE_SUPPORT_PIR = 65;

    public static final int TYPE_SUPPORT_QR_CODE_UNLOCK = 66;

    public static final int TYPE_INFRARED_LIGHT = 67;

    public static final int TYPE_SUPPORT_DATA_RATE = 68;

    public static final int TYPE_CGI_ENCRYPT_AES = 69;

    public static final int TYPE_ALEXA_SUB_STREAM = 70;

    public static final int TYPE_ONLY_ALARM_RECORD = 71;

    public static final int TYPE_HTTP_ENABLE = 72;

    // preview video first shake screen
    public static final int TYPE_PREVIEW_NEW_SHAKE = 84;

    /** 设备支持子设备添加时，设备的子设备信息是否共享给所有主账号 */
    public static final int TYPE_SUB_DEVICE_SHARE = 88;

    public static final int TYPE_ALEXA = 56;
    public static final int TYPE_ALEXA_THIRD_STREAM = 87;
    public static final int TYPE_ALEXA_STREAM_TYPE_CONTROL = 92;

    /**
     * 不支持多通道对讲
     */
    public static final int TYPE_NO_SUPPORT_CHANNEL_TALK = 93;

    /**
     * 支持设备重置报警
     */
    public static final int TYPE_SUPPORT_DEVICE_RESET_ALARM = 94;

    /** 支持rh webrtc设备的多通道协议 */
    public static final int TYPE_SUPPORT_RH_WEBRTC_MULTIPLE_CHANNEL = 95;

    /** 智能车辆检测功能 */
    public static final int TYPE_SMD_CAR_ALARM = 96;

    /** 开启智能人型检测功能 */
    public static final int TYPE_SMD_HUMANOID_ALARM = 97;

    /** only supports qr-code unlock */
    public static final int TYPE_ONLY_SUPPORT_QR_CODE_UNLOCK = 98;

    /**
     * 判断设备是否支持设备影子
     */
    public static final int TYPE_SUPPORT_DEVICE_SHADOW_REPORT = 99;
    /** 支持解锁报警功能 */
    public static final int TYPE_UNLOCK_ALARM = 100;
    /** F1三键面板报警 */
    public static final int TYPE_F1_ALARM = 101;
    /** 支持动态码解锁 */
    public static final int TYPE_TOKEN_UNLOCK = 102;
    /** 第三方推送 */
    public static final int TYPE_THIRD_PARTY_PUSH = 103;
    /**
     * 支持人脸检测报警
     */
    public static final int TYPE_SUPPORT_FACE_DETECTION_ALARM = 104;

    /**
     * 支持声音报警开关和响声和闪光灯控制
     */
    public static final int TYPE_SUPPORT_SoundAndLight_Control = 105;

    /**
     * The second payload byte is kept only so updateData can write it back; it does not bound the
     * copy into result.
     */
    public byte length;
    /**
     * A fixed 14-byte flag table; it stays all zero when data is empty or cannot be decoded, so
     * every position then reads from a zero byte.
     */
    public byte[] result = new byte[14];
    /**
     * The first payload byte, echoed back unchanged by updateData.
     */
    private byte command;

    private String uid;
    private String data;


    public QvDeviceAbility(String uid, String data) {
        // Empty or null data returns before uid is stored, leaving uid and data null and result
        // zeroed.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        this.uid = uid;
        setData(data);
    }

    private void initData(String uid, byte[] data) {
        // Payloads of four bytes or fewer are rejected and leave command, length and result as
        // they were.
        if (data == null || data.length <= 4) {
            LogUtil.e("format error");
            return;
        }
        try {
            command = data[0];
            length = data[1];
            // Copies from offset 2, stopping at the end of the input or after 14 bytes: an 8-byte
            // payload fills result[0..5] and leaves result[6..13] untouched, while anything past
            // 16 bytes is dropped. Nothing clears result first, so a later setData with a shorter
            // payload keeps the tail of the previous table.
            for (int i = 0; i < data.length - 2; i++) {
                if (i >= result.length) {
                    break;
                }
                result[i] = data[i + 2];
            }
        } catch (Exception ex) {
            LogUtil.printStackTrace(ex);
        }
    }

    public int getCloudStorageId() {
        // Reads entries 1 and 2 of the array DataUtil builds from result[6]: neither set gives 0,
        // only entry 1 gives 1, only entry 2 gives 2, and both give 3. isEnable counts an entry as
        // set only when it equals 1.
        byte[] status = DataUtil.getBooleanArray(result[6]);
        if (!isEnable(status[1]) && !isEnable(status[2])) {
            return 0;
        } else if (isEnable(status[1]) && !isEnable(status[2])) {
            return 1;
        } else if (!isEnable(status[1]) && isEnable(status[2])) {
            return 2;
        } else if (isEnable(status[1]) && isEnable(status[2])) {
            return 3;
        }
        else
            return 0;
    }

    public String getData() {
        return data;
    }

    public boolean getSupportStatus(int position) {
        // Example: TYPE_HTTP_ENABLE (72) reads byte 9, offset 0, and
        // TYPE_SUPPORT_SoundAndLight_Control (105) reads byte 13, offset 1. A position of 112 or
        // more indexes past result and throws ArrayIndexOutOfBoundsException, since nothing here
        // catches it.
        int bytePos = position / 8;   //定位byte
        int off = position % 8;       //定位bit  7~0
        return DataUtil.getByteState(result[bytePos], off);
    }

    /**
     * Inverted: when the bit at position 72 is set, this returns false.
     */
    public boolean isOpenHttpsEnable() {
        return !getSupportStatus(TYPE_HTTP_ENABLE);
    }

    public boolean isSupportAttachmentInfo() {
        return getSupportStatus(TYPE_ATTACHMENT);
    }

    /**
     * True for any cloud-storage id from 1 to 3.
     */
    public boolean isSupportCloudStorage() {
        return getCloudStorageId() != 0;
    }

    public boolean isSupportDataRate() {
        // True when the FPS flag (byte 2, offset 1) and the data-rate flag (byte 8, offset 4)
        // agree, both set or both clear; it is false only when exactly one of them is set.
        return getSupportStatus(TYPE_FPS_MODIFY) == getSupportStatus(TYPE_SUPPORT_DATA_RATE);
    }

    public boolean isSupportDeviceShadow() {
        return getSupportStatus(TYPE_SUPPORT_DEVICE_SHADOW_REPORT);
    }

    public void setData(String data) {
        // The raw string is stored before decoding, so getData returns it even when decoding
        // fails; dataBytes then stays null, and initData logs and leaves result as it was.
        this.data = data;
        byte[] dataBytes = null;
        try {
            dataBytes = Base64.decode(data);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        initData(uid, dataBytes);
    }

    /**
     * Uses the same byte and offset as getSupportStatus, but an out-of-range position is caught
     * and logged, leaving result unchanged. The change lives only in result until updateData
     * re-encodes it.
     */
    public void setSupportStatus(int position, boolean value) {
        int bytePos = position / 8;   //定位byte
        int off = position % 8;       //定位bit  7~0
        try {
            result[bytePos] = DataUtil.setByteState(result[bytePos], off, value);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void showInfo() {
        // Labels are 1-based, so label 7 shows result[6], the byte getCloudStorageId reads.
        LogUtil.i("Ability: " + uid +
                " 1: " + Arrays.toString(DataUtil.getBooleanArray(result[0])) +
                " 2: " + Arrays.toString(DataUtil.getBooleanArray(result[1])) +
                " 3: " + Arrays.toString(DataUtil.getBooleanArray(result[2])) +
                " 4: " + Arrays.toString(DataUtil.getBooleanArray(result[3])) +
                " 5: " + Arrays.toString(DataUtil.getBooleanArray(result[4])) +
                " 6: " + Arrays.toString(DataUtil.getBooleanArray(result[5])) +
                " 7: " + Arrays.toString(DataUtil.getBooleanArray(result[6])) +
                " 8: " + Arrays.toString(DataUtil.getBooleanArray(result[7])) +
                " 9: " + Arrays.toString(DataUtil.getBooleanArray(result[8])) +
                " 10: " + Arrays.toString(DataUtil.getBooleanArray(result[9])) +
                " 11: " + Arrays.toString(DataUtil.getBooleanArray(result[10])) +
                " 12: " + Arrays.toString(DataUtil.getBooleanArray(result[11])) +
                " 13: " + Arrays.toString(DataUtil.getBooleanArray(result[12])) +
                " 14: " + Arrays.toString(DataUtil.getBooleanArray(result[13]))
        );

    }

    public void updateData() {
        // Always produces 16 bytes: command, the originally parsed length byte, then all 14
        // entries of result, whatever size the input had. Example: a 10-byte input fills
        // result[0..7], so it re-encodes as 16 bytes with result[8..13] still zero on a fresh
        // object.
        byte[] send = new byte[result.length + 2];
        send[0] = command;
        send[1] = length;
        System.arraycopy(result, 0, send, 2, result.length);
        data = Base64.encode(send);
    }

    private boolean isEnable(byte bit) {
        return bit == 1;
    }
}
