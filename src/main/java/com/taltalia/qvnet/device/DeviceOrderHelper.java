/*
 * Builds the request bodies and parses the reply bodies for video channel orders as raw byte
 * arrays: fetching and setting frame rate, unlocking, getting the version, channel type and
 * capabilities, switching channels, and the smart light and alarm light. The int constants hold
 * order codes, hang-up reasons and channel-switch failure reasons for callers to compare against.
 * Send methods return fresh arrays, and any int argument is cut to its low 8 bits. Receive methods
 * check the reply length with checkInput, and most treat a first byte of 0 as success. All members
 * are static and no state is kept between calls.
 */
package com.taltalia.qvnet.device;

import com.taltalia.publico.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceOrderHelper {

    /**
     * Order codes that say which channel command a request or reply belongs to; the byte bodies
     * built and parsed below do not carry them.
     */
    public static final int VIDEO_CHANNEL_ORDER_HANG_UP = 0x01;//门禁挂断
    public static final int VIDEO_CHANNEL_ORDER_FPS_GET = 0x02;//门禁获取帧率
    public static final int VIDEO_CHANNEL_ORDER_FPS_SET = 0x03;//门禁设置帧率
    public static final int VIDEO_CHANNEL_ORDER_UNLOCK = 0x04;//门禁解锁
    public static final int VIDEO_CHANNEL_ORDER_VERSION_GET = 0x05;//门禁获取版本
    public static final int VIDEO_CHANNEL_ORDER_CHANNELS_GET = 0x06;//门禁获取通道信息
    public static final int VIDEO_CHANNEL_OSD_INFO = 0x07;//门禁OSD设置
    public static final int VIDEO_CHANNEL_OSD_TIMESTAMP = 0x08;//门禁TIMESAMP
    public static final int VIDEO_CHANNEL_SWITCH_CHANNEL = 0x09;//切换通道
    public static final int VIDEO_CHANNEL_ORDER_GET_RECORD_STATE = 0x0A;//获取录像状态
    public static final int VIDEO_CHANNEL_ORDER_GET_CHANNEL_TYPE = 11;//获取通道类型
    public static final int VIDEO_CHANNEL_ORDER_GET_SMART_LIGHT = 12;//获取智能灯
    public static final int VIDEO_CHANNEL_ORDER_SET_SMART_LIGHT = 13;//设置智能灯
    public static final int VIDEO_CHANNEL_ORDER_GET_CHANNEL_ABILITY = 14;//获取设备通道能力等级
    public static final int VIDEO_CHANNEL_ORDER_INDOOR_ANSWER = 15;// 室内机应答
    public static final int VIDEO_CHANNEL_ORDER_GET_ATTACHMENT_INFO = 16;// 获取设备能力集
    public static final int VIDEO_CHANNEL_NO_OSD = 17;// 无OSD
    public static final int VIDEO_CHANNEL_ORDER_GET_ATTACHMENT_INFO_JSON = 18;// 获取设备能力集(json格式)
    public static final int VIDEO_CHANNEL_ORDER_GET_ALARM_LIGHT_STATE = 20;//获取警灯状态
    public static final int VIDEO_CHANNEL_ORDER_SET_ALARM_LIGHT_STATE = 21;//设置警灯状态
    public static final int VIDEO_CHANNEL_ORDER_SET_INDOOR_CALL_NAME = 22;// 室内机名称
    public static final int VIDEO_CHANNEL_ORDER_ON_OTHER_DOORBELL_CALL = 23;
    /**
     * Channel type values as they appear in a reply; parseChannelType and ReceiveChannelTypeData
     * map them to 2 (digital) and 1 (analog), and anything else to 3.
     */
    private static final int TDK_UMSP_CHANNEL_TYPE_DIGITAL = 0; //数字通道
    private static final int TDK_UMSP_CHANNEL_TYPE_ANALOG = 1; //模拟通道

    //CODE返回码定义
    public final static int RET_CMD_NO_SUPPORT = 1; //命令不支持，


    /**
     * Hang-up reasons, meant to be compared with the raw value that ReceiveHangUpData returns.
     */
    public final static int DEVICE_HANG_UP_DISCONNECT = 0;//挂断
    public final static int DEVICE_HANG_UP_BUSY = 1;//挂断－忙音
    public final static int DEVICE_HANG_UP_OFFLINE = 2;//挂断－设备离线
    public final static int DEVICE_HANG_UP_CONNECT_NUM_LIMIT = 3;//耳机接入达到上限
    public final static int DEVICE_HANG_UP_STREAM = 4;//码流达到管理员设置的上限
    public final static int DEVICE_HANG_UP_VIDEO_ENCODE = 5;//不允许开启视频通道
    public final static int DEVICE_HANG_UP_TIMEOUT = 6;//超时未接听
    public final static int DEVICE_HANG_UP_SHARE_PERMISSION = 7;
    public final static int DEVICE_HANG_UP_SHARE_PERIOD = 8;
    public final static int DEVICE_HANG_UP_ZERO_CHANNEL = 9;//无通道相关信息，停止视频

    public final static int DEVICE_CHANNEL_SWITCH_FAIL_NOT_EXIST = 0;//不存在该通道（相机拔出）
    public final static int DEVICE_CHANNEL_SWITCH_FAIL_BUSY = 1;//相机忙
    public final static int DEVICE_CHANNEL_SWITCH_FAIL_OFFLINE = 2;//未上线

    /**
     * Only checks that the reply has at least two bytes; their contents are not examined.
     */
    public static boolean ReceiveChannelSwitchData(byte[] data) {
        return checkInput(data, 2);
    }

    /**
     * Only the low byte of channelId is sent, so 257 goes out as 1.
     */
    public static byte[] SendChannelAbilityGetData(int channelId) {//获取通道能力等级
        return new byte[]{(byte) channelId};
    }

    /**
     * Expects a status byte at index 0 that must be 0 and the type at index 2; byte 1 is not read.
     * For example, {0, 5, 1} gives 1 (analog), while a null reply, a short reply or a nonzero
     * status gives 3.
     */
    public static int ReceiveChannelTypeData(byte[] data) {//return TDK_UMSP_CHANNEL_TYPE_ENUM
        if (data == null || data.length < 3) {
            return 3;
        }
        if (data[0] != 0) {
            return 3;
        }
        int type = data[2];
        switch (type) {
            case TDK_UMSP_CHANNEL_TYPE_DIGITAL:
                return 2;

            case TDK_UMSP_CHANNEL_TYPE_ANALOG:
                return 1;

        }
        return 3;
    }

    /**
     * Accepts two layouts: two bytes [channel, type], or three or more bytes [status 0, channel,
     * type]. The channel in the reply must equal channelId. For example, with channelId 3, {3, 1}
     * gives 1, {0, 3, 0} gives 2, and {1, 3, 0} gives 3.
     */
    public static int ReceiveChannelTypeData(int channelId, byte[] data) {//return TDK_UMSP_CHANNEL_TYPE_ENUM
        if (data == null)
            return 3;
        if (data.length == 2) {
            if (data[0] == channelId)
                return parseChannelType(data[1]);
        } else if (data.length >= 3) {
            if (data[0] == 0 && data[1] == channelId)
                return parseChannelType(data[2]);
        }
        return 3;
    }

    /**
     * The mapping shared by both ReceiveChannelTypeData overloads: wire 0 gives 2, wire 1 gives 1,
     * and any other value gives 3.
     */
    private static int parseChannelType(int type) {
        switch (type) {
            case TDK_UMSP_CHANNEL_TYPE_DIGITAL:
                return 2;

            case TDK_UMSP_CHANNEL_TYPE_ANALOG:
                return 1;
        }
        return 3;
    }

    /**
     * Two bytes: the channel, then a fixed 0.
     */
    public static byte[] SendChannelTypeData(int channelId) {
        return new byte[]{(byte) channelId, 0};
    }

    public static byte[] SendChannelsGetData() {

        return new byte[]{0x00};
    }

    /**
     * Two bytes: the channel number and the enable flag as 1 or 0.
     */
    public static byte[] SendChannelsSwitchChannel(int channelNum, boolean enable) {
        return new byte[]{(byte) channelNum, (byte) (enable ? 1 : 0)};
    }

    public static byte[] SendFpsGetData() {

        return new byte[]{0x00};
    }

    /**
     * Only 1 and 2 are sent as they are; any other value, such as 0 or 30, is sent as 0.
     */
    public static byte[] SendFpsSetData(int fps) {
        byte[] bytes = new byte[1];
        if (fps == 1) {
            bytes[0] = 1;

        } else if (fps == 2) {
            bytes[0] = 2;

        } else {
            bytes[0] = 0;

        }
        return bytes;
    }

    /**
     * A 20-byte zero-filled request with only the channel at index 5. SendSmartLightSetData uses
     * the same layout.
     */
    public static byte[] SendSmartLightGetData(int channel) {
        byte[] bytes = new byte[20];
        bytes[5] = (byte) channel;
        return bytes;
    }

    /**
     * Copies bytes 2 to 5 of resultByte into positions 1 to 4, so resultByte must hold at least
     * six bytes or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static byte[] SendSmartLightSetData(byte[] resultByte, int channel, int switchPosition) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) switchPosition;
        bytes[1] = resultByte[2];
        bytes[2] = resultByte[3];
        bytes[3] = resultByte[4];
        bytes[4] = resultByte[5];
        bytes[5] = (byte) channel;
        return bytes;
    }

    /**
     * The layout is the channel, a 0 byte, the model, the unlock flag, 12 zero reserved bytes,
     * then the password bytes in the platform default charset. A four-character ASCII password
     * gives a 20-byte array. A null pwd throws a NullPointerException.
     */
    public static byte[] SendUnlockData(int channelNum, int model, boolean unlock, String pwd) {
        byte[] pwds = pwd.getBytes();
        byte[] reserve = new byte[12];//保留字段
        Arrays.fill(reserve, (byte) 0x00);
        ByteBuffer buffer = ByteBuffer.allocate(16 + pwds.length);
        buffer.put((byte) channelNum)
                .put((byte) 0x00)
                .put((byte) model)
                .put((byte) (unlock ? 0x01 : 0x00))
                .put(reserve).put(pwds);
        return buffer.array();
    }

    public static byte[] SendVersionGetData() {
        return new byte[]{0x00};
    }

    /**
     * True only when the reply has at least one byte and that byte is 0.
     */
    public static boolean ReceiveFpsSetData(byte[] data) {
        return checkInput(data, 1) && data[0] == 0x00;
    }

    /**
     * With status 0, returns the frame rate code at index 1 if it is 0, 1 or 2, the same codes
     * SendFpsSetData sends; any other code or a failed status gives -1.
     */
    public static int ReceiveFpsGetData(byte[] data) {
        if (checkInput(data, 2) && data[0] == 0x00) {//数据有效
            switch (data[1]) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * The version when the status byte is 0, else -1.
     */
    public static int ReceiveVersionGetData(byte[] data) {
        if (checkInput(data, 2) && data[0] == 0x00) {
            // The mask reads the byte as unsigned, so 0xFE gives 254 instead of -2.
            return data[1] & 0xff;
        }
        return -1;
    }

    /**
     * Returns the first byte as a signed value to compare with the DEVICE_HANG_UP_* codes, and -1
     * for a null or empty reply.
     */
    public static int ReceiveHangUpData(byte[] data) {
        if (!checkInput(data, 1))
            return -1;
        LogUtil.i("ReceiveHangUpData type = " + data[0]);
        return data[0];
    }

    /**
     * The reply needs at least 21 bytes, with the channel at index 6, one byte later than in the
     * request. Status 1 gives -10, and any other status is returned as is, so 0 means success. A
     * null reply gives -2, and a short reply or a different channel gives -1.
     */
    public static int ReceiveSmartLightSetData(int channelNum, byte[] data) {

        if (data == null) {
            return -2;
        }
        if (data.length >= 21) {
            if (channelNum == data[6]) {
                if (data[0] == 1) {
                    return -10;
                } else {
                    return data[0];
                }
            }
        }
        return -1;
    }

    /**
     * Same checks as ReceiveSmartLightSetData, but with status 0 it returns the light value at
     * index 1 instead of the status.
     */
    public static int ReceiveSmartLightGetData(int channelNum, byte[] data) {

        if (data == null) {
            return -2;
        }
        if (data.length >= 21) {
            if (channelNum == data[6]) {
                if (data[0] == 0) {
                    return data[1];
                } else if (data[0] == 1) {
                    return -10;
                } else {
                    return data[0];
                }
            }
        }
        return -1;
    }

    /**
     * Each argument is cut to its low byte, so a startDate of 300 is sent as 44.
     */
    public static byte[] sendSetAlarmLightState(int type, int state, int startDate, int endDate) {

        byte[] bytes = new byte[4];

        bytes[0] = (byte) type;
        bytes[1] = (byte) state;
        bytes[2] = (byte) startDate;
        bytes[3] = (byte) endDate;

        return bytes;
    }

    /**
     * Status 0 gives 0. A nonzero status with detail byte 2 gives -10029, marked as a wrong
     * password. Any other failure, including a reply shorter than two bytes, gives -1.
     */
    public static int ReceiveUnlockData(byte[] data) {
        if (!checkInput(data, 2)) {
            return -1;
        }
        if (data[0] == 0x00) {
            return 0;
        } else {
            if (data[1] == 0x02) {
                return -10029;//密码错误
            }
        }
        return -1;
    }

    /**
     * Null-safe minimum length check used by most Receive methods.
     */
    private static boolean checkInput(byte[] data, int length) {
        return data != null && data.length >= length;
    }
}
