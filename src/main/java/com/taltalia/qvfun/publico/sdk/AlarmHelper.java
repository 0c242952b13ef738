/*
 * Turns raw alarm event fields into display text and channel numbers, and queues alarms for
 * acknowledgement. getAlarmEventName maps an event type code to a localized label.
 * getAlarmDeviceName appends event detail to a device name. getChannelNum derives a channel from a
 * source string or the event channel. addAcceptRecord stores one type-0 AppTask per alarm.
 * checkAcceptTask later sends the tasks returned by AppDatabase.getAppTask(0) in a single
 * setAlarmRecordState request, and deletes them locally only when that request returns 0.
 */
package com.taltalia.qvfun.publico.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.entity.AppTask;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警帮助类
 */
public class AlarmHelper {

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialization guards it against concurrent creation.
     */
    private static class SingletonHolder {
        private static final AlarmHelper instance = new AlarmHelper();
    }

    public static AlarmHelper getInstance() {
        return SingletonHolder.instance;
    }

    private AlarmHelper() {
    }

    /**
     * 获取报警名称
     */
    public String getAlarmEventName(Context context, int eventType, int callState, String detailType, String detailChannelInfo) {
        String eventName;
        // Type codes run 1 to 39, plus 45 to 48, 51 to 53, 62 and 63. Any other code, such as 0,
        // 40 to 44, 49, 50 or 54 to 61, falls to the default branch. Most codes ignore callState,
        // detailType and detailChannelInfo.
        switch (eventType) {
            case 1:
                eventName = context.getString(R.string.key_device_malfunction);
                break;
            case 2:
                eventName = context.getString(R.string.key_motion_detection);
                break;
            case 3:
                eventName = context.getString(R.string.key_video_occlusion);
                break;
            case 4:
                eventName = context.getString(R.string.key_video_loss);
                break;
            case 5:
                eventName = context.getString(R.string.key_probe);
                break;
            case 6:
                eventName = context.getString(R.string.key_human_body_induction);
                break;
            case 7:
                eventName = context.getString(R.string.key_door_bell);
                break;
            case 8:
                eventName = context.getString(R.string.key_disk_error);
                break;
            case 9:
                eventName = context.getString(R.string.key_disk_full);
                break;
            case 10:
                // Code 10 appends detailChannelInfo directly after the line label with no
                // separator. A null value would be concatenated as the text "null".
                eventName = context.getString(R.string.key_cross_line_detection) + " " + context.getString(R.string.key_line)
                        + detailChannelInfo;
                break;
            case 11:
                eventName = context.getString(R.string.key_regional_invasion);
                break;
            case 12:
                eventName = context.getString(R.string.key_regional_entry);
                break;
            case 13:
                eventName = context.getString(R.string.key_regional_leave);
                break;
            case 14:
                eventName = context.getString(R.string.key_item_left);
                break;
            case 15:
                eventName = context.getString(R.string.key_item_picking);
                break;
            case 16:
                eventName = context.getString(R.string.key_door_mangentic);
                break;
            case 17:
                eventName = context.getString(R.string.key_infrared);
                break;
            case 18:
                eventName = context.getString(R.string.key_tamper);
                break;
            case 19:
                eventName = context.getString(R.string.key_ring_alerts);
                break;
            case 20:
                eventName = context.getString(R.string.key_call_answered);
                break;
            case 21:
                eventName = context.getString(R.string.key_cry_detection);
                break;
            case 22:
                eventName = context.getString(R.string.key_mobile_tracking);
                break;
            case 23:
                eventName = context.getString(R.string.key_humanoid_detection);
                break;
            case 24:
                eventName = context.getString(R.string.key_move_quickly);
                break;
            case 25:
                eventName = context.getString(R.string.key_face_detection);
                break;
            case 26:
                eventName = context.getString(R.string.key_excurse_detection);
                break;
            case 27:
                eventName = context.getString(R.string.key_parking_detection);
                break;
            case 28:
                eventName = context.getString(R.string.key_people_gather);
                break;
            case 29:
                eventName = context.getString(R.string.key_virtual_focus_detection);
                break;
            case 30:
                eventName = context.getString(R.string.key_scene_change);
                break;
            case 31:
                eventName = context.getString(R.string.key_audio_input_is_abnormal);
                break;
            case 32:
                eventName = context.getString(R.string.key_sound_intensity_rises);
                break;
            case 33:
                eventName = context.getString(R.string.key_sound_intensity_reduce);
                break;
            case 34:
                eventName = context.getString(R.string.key_gas);
                break;
            case 35:
                eventName = context.getString(R.string.key_smoke);
                break;
            case 36:
                eventName = context.getString(R.string.key_water);
                break;
            case 37:
                eventName = context.getString(R.string.key_custom);
                break;
            case 38:
                // Only callState 0 gives the plain indoor-call label; every other value gives the
                // hang-up label.
                eventName = callState == 0 ? context.getString(R.string.key_indoor_call) : context.getString(R.string.key_indoor_call_hang_up);
                break;
            case 39:
                eventName = context.getString(R.string.key_indoor_call_answered);
                break;
            case 62:
                eventName = context.getString(R.string.key_f1_alarm);
                break;
            case 63:
                eventName = context.getString(R.string.key_unlock_alarm);
                break;
            case 45:
                eventName = context.getString(R.string.key_manager_call);
                break;
            case 46:
                eventName = context.getString(R.string.key_manager_call_received);
                break;
            case 47:
                // getSourceName turns a null or empty detailType into "", so the label then ends
                // in a trailing space instead of the text "null".
                eventName = context.getString(R.string.key_alarm_type_ring_from) + " " + getSourceName(detailType);
                break;
            case 48:
                // The battery resource string is used as a format pattern, with detailChannelInfo
                // as its only argument.
                eventName = String.format(context.getString(R.string.key_device_batter_value), detailChannelInfo);
                break;
            case 51:
                eventName = context.getString(R.string.key_smd_peds);
                break;
            case 52:
                eventName = context.getString(R.string.key_smd_vehc);
                break;
            case 53:
                eventName = context.getString(R.string.key_device_reset);
                break;
            default:
                // Unknown codes keep their number visible. For example, eventType 70 yields the
                // unknown-alarm label followed by " 70".
                eventName = context.getString(R.string.key_unknown_alarm) + " " + eventType;
                break;
        }
        return eventName;
    }

    private String getSourceName(String source) {
        return TextUtils.isEmpty(source) ? "" : source;
    }

    /**
     * 获取报警设备名称
     */
    public String getAlarmDeviceName(int eventType, int doorNo, String deviceName, String detailType,
                                     String detailAorD, int callState) {
        // Codes 38, 39 and 47 return deviceName unchanged. Code 62 appends the open or close label
        // with no separator.
        switch (eventType) {
            case 38:
                break;
            case 62:
                // Only callState 1 selects the open label; any other value selects the close
                // label.
                if (callState == 1) {
                    deviceName += QvBaseApp.getInstance().getString(R.string.key_f1_alarm_open);
                } else {
                    deviceName += QvBaseApp.getInstance().getString(R.string.key_f1_alarm_close);
                }
                break;
            case 39:
            case 47:
                break;
            default:
                // detailType takes priority over doorNo. For example, "Cam" with an empty
                // detailType and doorNo 2 becomes "Cam: " plus the door label and "2". With doorNo
                // 0 or less, the name is returned unchanged.
                if (!TextUtils.isEmpty(detailType)) {
                    deviceName += ": " + detailType;
                } else if (doorNo > 0) {
                    deviceName += ": " + QvBaseApp.getInstance().getString(R.string.key_alarm_door) + doorNo;
                }
                break;
        }

        return deviceName;
    }


    /**
     * 获取报警源通道号
     */
    public int getChannelNum(Device device, String detailChn, int eventChn) {
        // A non-empty detailChn always wins over eventChn, whatever the device model.
        int channel;
        //型号为3的设备，无报警源时通道号需要+1
        if (device != null && device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
            if (!TextUtils.isEmpty(detailChn)) {
                channel = getChannelNameFromSource(detailChn);
            } else {
                // Only VSU devices shift eventChn by one when there is no source string. For
                // example, eventChn 0 gives 1 here but 0 for other models.
                channel = eventChn + 1;
            }
        } else {
            if (!TextUtils.isEmpty(detailChn)) {
                channel = getChannelNameFromSource(detailChn);
            } else {
                channel = eventChn;
            }
        }
        // Any negative result, including the -1 from an unparseable source, becomes 1. A result of
        // 0 is kept.
        if (channel < 0) {
            channel = 1;//未知时默认第一个通道
        }

        LogUtil.i("source: " + detailChn + " ,channel: " + eventChn + " ,final: " + channel);

        return channel;
    }

    /**
     * Splits the source on "-" and uses the first segment that contains a "C" or "U". It parses
     * everything after that segment's first character as an int. For example, "D1-C3" gives 3.
     */
    private int getChannelNameFromSource(String source) {
        if (source == null) {
            return -1;
        }
        for (String str : source.split("-")) {
            if (str.contains("C") || str.contains("U")) {
                // If the first matching segment fails to parse, for example "C3x" or "XC2", this
                // returns -1 without trying later segments.
                int channel = -1;
                try {
                    channel = Integer.parseInt(str.substring(1));
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                return channel;
            }
        }
        return -1;
    }


    /**
     * 将需要消警的消息本地保存到数据库
     */
    public void addAcceptRecord(AlarmMessageInfo alarmMsgInfo) {
        if (alarmMsgInfo == null) {
            return;
        }
        AppTask record = new AppTask();
        // Type 0 is the marker checkAcceptTask uses when it loads pending acknowledgements.
        record.setType(0);
        // uid, arg1 and arg4 hold the device id, cloud type and alarm id. checkAcceptTask reads
        // them back into each request record in that order.
        record.setUid(alarmMsgInfo.getCid());
        record.setChannel(alarmMsgInfo.getChannel());
        record.setArg1(alarmMsgInfo.getCloudType());
        record.setArg4(alarmMsgInfo.getAlarmId());
        record.save();
    }

    /**
     * Uses a listener that only logs the result code.
     */
    public void checkAcceptTask() {
        checkAcceptTask(ret -> {
            LogUtil.i("checkAcceptTask ret = " + ret);
        });
    }

    /**
     * 消警
     */
    public void checkAcceptTask(SimpleLoadListener listener) {
        List<AppTask> appTasks = AppDatabase.getAppTask(0);
        // With nothing queued, the listener gets 0 immediately and no network request is made.
        if (appTasks.size() <= 0) {
            listener.onResult(0);
            return;
        }
        LogUtil.i("App task: " + appTasks.size());
        // IDs are collected alongside the request records, so deletion removes exactly the tasks
        // that were sent. Tasks saved after this query survive.
        List<Long> idList = new ArrayList<>(appTasks.size());
        List<AlarmSetRecordStateReqContent.Record> acceptList = new ArrayList<>();

        for (AppTask task : appTasks) {
            acceptList.add(new AlarmSetRecordStateReqContent.Record(task.getUid(), task.getArg4(), task.getArg1()));
            idList.add(task.getId());
        }

        QvOpenSDK.getInstance().setAlarmRecordState(10, acceptList, ret -> {
            // On a non-zero result the tasks stay in the database and are sent again on the next
            // call. The listener receives the code either way.
            if (ret == 0) {
                AppDatabase.deleteAppTask(idList);
            }
            listener.onResult(ret);
        });
    }

}
