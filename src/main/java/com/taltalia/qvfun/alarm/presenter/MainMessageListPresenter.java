/*
 * Presents the alarm message list: loads messages page by page through the model, builds the
 * alarm-type filter tabs from the abilities of the user's devices, deletes messages or marks them
 * read, and searches a recording for a tapped alarm. getMessageList stores the filter in
 * mMsgFilter and the loaded page in mMessage. The tab builders and the post-delete refresh read
 * mMsgFilter, and queryAlarmRecord indexes into mMessage, so a list load must happen before those
 * calls. The recording search tries the device or the cloud first and falls back to the other
 * source once.
 */
package com.taltalia.qvfun.alarm.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.alarm.bean.MsgFilter;
import com.taltalia.qvfun.alarm.contract.MainMessageListContract;
import com.taltalia.qvfun.alarm.model.MainMessageListModel;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.List;

public class MainMessageListPresenter extends BasePresenter<MainMessageListContract.Model, MainMessageListContract.View> implements MainMessageListContract.Presenter {
    /**
     * Current list mode, kept in step with the view by changeMode(Mode); the no-argument
     * changeMode toggles from this value.
     */
    private Mode mMode = Mode.Normal;
    /**
     * Paging cursor returned by the server with each page and sent back with the next request; "0"
     * starts from the newest messages.
     */
    private String mMaxId = "0";
    private int mPage = 0;
    /**
     * Last page loaded successfully; queryAlarmRecord looks up tapped rows here by position, and
     * failed loads leave it unchanged.
     */
    private QvAlarmMsg mMessage;
    private Context mContext;
    /**
     * Filter from the latest getMessageList call; the tab builders and the refresh after a delete
     * reuse it.
     */
    private MsgFilter mMsgFilter;

    /**
     * Indices 0 to 12 are positions in alarmMessages and must follow its order; all 14 indices,
     * including TYPE_ZONE_ALARMS, are slots in the per-device flag array.
     */
    private static final int TYPE_RING_ALERT = 0;
    private static final int TYPE_MOTION_DETECTION = 1;
    private static final int TYPE_CRY_DETECTION = 2;
    private static final int TYPE_HUMANOID_DETECTION = 3;
    private static final int TYPE_INDOOR_CALL = 4;
    private static final int TYPE_PIR = 5;
    private static final int TYPE_LOW_POWER = 6;
    private static final int TYPE_TAMPER_ALARMS = 7;
    private static final int TYPE_DEVICE_RESET_ALARM = 8;
    private static final int TYPE_SMD_VEHC_ALARM = 9;
    private static final int TYPE_SMD_PEDS_ALARM = 10;
    private static final int TYPE_UNLOCK_ALARM = 11;
    private static final int TYPE_F1_ALARM = 12;
    private static final int TYPE_ZONE_ALARMS = 13;

    /**
     * Each entry pairs an event code string with its display name. The array has no slot for
     * TYPE_ZONE_ALARMS, because zone support expands into the zoneAlarms entries instead.
     */
    private final AlarmMessage[] alarmMessages = {
            new AlarmMessage(String.valueOf(19), getString(R.string.key_ring_alerts)),
            new AlarmMessage(String.valueOf(2), getString(R.string.key_motion_detection)),
            new AlarmMessage(String.valueOf(21), getString(R.string.key_cry_detection)),
            new AlarmMessage(String.valueOf(23), getString(R.string.key_humanoid_detection)),
            new AlarmMessage(String.valueOf(38), getString(R.string.key_indoor_call)),
            new AlarmMessage(String.valueOf(6), getString(R.string.key_human_body_induction)),
            new AlarmMessage(String.valueOf(48), getString(R.string.key_low_power)),
            new AlarmMessage(String.valueOf(18), getString(R.string.key_tamper)),
            new AlarmMessage(String.valueOf(53), getString(R.string.key_device_reset)),
            new AlarmMessage(String.valueOf(52), getString(R.string.key_smd_vehc)),
            new AlarmMessage(String.valueOf(51), getString(R.string.key_smd_peds)),
            new AlarmMessage(String.valueOf(63), getString(R.string.key_unlock_alarm)),
            new AlarmMessage(String.valueOf(62), getString(R.string.key_f1_alarm)),
    };

    /**
     * Entry 0 has the same code and name as alarmMessages[TYPE_PIR], so addZoneAlarm skips it when
     * PIR is already listed.
     */
    private final AlarmMessage[] zoneAlarms = {
            new AlarmMessage(String.valueOf(6), getString(R.string.key_human_body_induction)),
            new AlarmMessage(String.valueOf(16), getString(R.string.key_door_mangentic)),
            new AlarmMessage(String.valueOf(34), getString(R.string.key_gas)),
            new AlarmMessage(String.valueOf(35), getString(R.string.key_smoke)),
            new AlarmMessage(String.valueOf(36), getString(R.string.key_water)),
            new AlarmMessage(String.valueOf(37), getString(R.string.key_custom)),
    };

    public MainMessageListPresenter(Context context, MainMessageListModel model, MainMessageListContract.View view) {
        super(model, view);
        this.mContext = context;
    }

    @Override
    public void getMessageList(boolean isRefresh, MsgFilter msgFilter) {
        getV().showLoading();
        mMsgFilter = msgFilter;
        if (isRefresh) {
            //1、如果是下拉刷新，重置maxid和page，
            mMaxId = "0";
            mPage = 0;
        }

        // The next page follows the one asked for here, even when two loads overlap (the tab
        // opening and resuming both refresh).
        int page = mPage;
        // page is captured locally so the callback advances from the page this request asked for,
        // not from whatever mPage holds when the reply arrives.
        getM().getMessageList(mMaxId, page, msgFilter, result -> {
            if (isViewAttached()) {
                switch (result.getCode()) {
                    case 0:
                        mMessage = result.getResult();
                        mMaxId = mMessage.getMaxId();
                        //2、每一页加1
                        mPage = page + 1;
                        getV().showHint(mMessage.getList().size() <= 0);
                        break;

                    // These two codes only show the empty hint, without the error message the
                    // default branch adds.
                    case -10014:
                    case -10005:
                        getV().showHint(true);
                        break;

                    default:
                        getV().showHint(true);
                        getV().showError(result.getCode(), R.string.key_get_alarm_info);
                        break;
                }

                getV().hideLoading();
                getV().stopRefresh();
                // Runs for every result code, so after a failure the view redraws the previous
                // mMessage, or null if no page has loaded yet.
                getV().showMessageView(mMessage);
            }
        });
    }

    @Override
    public void getAllDeviceAlarmType(List<AlarmMessage> list, List<Device> deviceList) {
        // When the filter names a device, only that device's types are listed. If no device in
        // deviceList has that cid, control falls through to the union over all devices. Both paths
        // read mMsgFilter, so getMessageList must have run first.
        if (!TextUtils.isEmpty(mMsgFilter.getFilteredDevId())) {
            LogUtil.i("getAlarmType: " + mMsgFilter.getFilteredDevId());
            for (Device device : deviceList) {
                if (device.getCid().equals(mMsgFilter.getFilteredDevId())) {
                    getAlarmType(list, device);
                    return;
                }
            }
        }

        list.clear();
        addAllEvent(list);
        // One slot per TYPE_ constant. checkAlarmType only ever sets slots, so after the loop each
        // slot is the OR of that ability over all non-VSU devices.
        boolean[] flag = new boolean[14];
        for (Device device : deviceList) {
            // VSU devices contribute no alarm types here, matching getAlarmType, which lists only
            // "all events" for them.
            if (device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
                continue;
            }
            DeviceAbility alarm = device.getDeviceAbility();
            checkAlarmType(flag, TYPE_RING_ALERT, alarm.isSupportCall());
            checkAlarmType(flag, TYPE_MOTION_DETECTION, alarm.isSupportMotion());
            checkAlarmType(flag, TYPE_CRY_DETECTION, alarm.isSupportCryDetection());
            checkAlarmType(flag, TYPE_HUMANOID_DETECTION, alarm.isSupportHumanDetection());
            checkAlarmType(flag, TYPE_INDOOR_CALL, alarm.isSupportIndoorTalk());
            checkAlarmType(flag, TYPE_PIR, alarm.isSupportPir());
            checkAlarmType(flag, TYPE_LOW_POWER, alarm.isSupportBatter());
            checkAlarmType(flag, TYPE_TAMPER_ALARMS, alarm.isSupportTamperAlarm());
            checkAlarmType(flag, TYPE_DEVICE_RESET_ALARM, alarm.isSupportDeviceResetAlarm());
            checkAlarmType(flag, TYPE_SMD_VEHC_ALARM, alarm.isSupportSMDCarAlarm());
            checkAlarmType(flag, TYPE_SMD_PEDS_ALARM, alarm.isSupportSMDHumanoidAlarm());
            checkAlarmType(flag, TYPE_ZONE_ALARMS, alarm.isSupportZoneAlarm());
            checkAlarmType(flag, TYPE_UNLOCK_ALARM, alarm.isSupportUnlockAlarm());
            checkAlarmType(flag, TYPE_F1_ALARM, alarm.isSupportF1Alarm());
            // Once every type is supported, further devices cannot change the result, so the scan
            // stops early.
            if (isAllEnable(flag)) {
                break;
            }
        }

        // Stops before TYPE_ZONE_ALARMS, which has no entry in alarmMessages; the zone slot is
        // handled just below. The list keeps TYPE_ order after the leading "all events" entry.
        for (int i = 0; i < 13; i++) {
            if (flag[i]) {
                list.add(alarmMessages[i]);
            }
        }

        if (flag[TYPE_ZONE_ALARMS]) {
            // Zone entries go last here. Passing the PIR flag avoids listing the human body
            // induction entry twice.
            addZoneAlarm(list, flag[TYPE_PIR]);
        }

        setCurrentMsgType(list);
    }

    /**
     * True only if all 14 slots are set; an array with any false slot returns false at the first
     * one found.
     */
    private boolean isAllEnable(boolean[] flag) {
        for (boolean b : flag) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    private void checkAlarmType(boolean[] flag, int type, boolean supported) {
        if (flag[type] == false && supported) {
            flag[type] = true;
        }
    }

    /**
     * Same list as the all-device path, but for one device. Here the zone entries sit after SMD
     * pedestrian and before unlock and F1, rather than at the end.
     */
    private void getAlarmType(List<AlarmMessage> list, Device device) {
        list.clear();
        addAllEvent(list);
        if (device.getDeviceModel() != Device.DEVICE_MODEL_VSU) {
            if (device.getDeviceAbility().isSupportCall()) {
                list.add(alarmMessages[TYPE_RING_ALERT]);
            }

            if (device.getDeviceAbility().isSupportMotion()) {
                list.add(alarmMessages[TYPE_MOTION_DETECTION]);
            }

            if (device.getDeviceAbility().isSupportCryDetection()) {
                list.add(alarmMessages[TYPE_CRY_DETECTION]);
            }

            if (device.getDeviceAbility().isSupportHumanDetection()) {
                list.add(alarmMessages[TYPE_HUMANOID_DETECTION]);
            }

            if (device.getDeviceAbility().isSupportIndoorTalk()) {
                list.add(alarmMessages[TYPE_INDOOR_CALL]);
            }

            if (device.getDeviceAbility().isSupportPir()) {
                list.add(alarmMessages[TYPE_PIR]);
            }

            if (device.getDeviceAbility().isSupportBatter()) {
                list.add(alarmMessages[TYPE_LOW_POWER]);
            }

            if (device.getDeviceAbility().isSupportTamperAlarm()) {
                list.add(alarmMessages[TYPE_TAMPER_ALARMS]);
            }

            if (device.getDeviceAbility().isSupportDeviceResetAlarm()) {
                list.add(alarmMessages[TYPE_DEVICE_RESET_ALARM]);
            }

            if (device.getDeviceAbility().isSupportSMDCarAlarm()) {
                list.add(alarmMessages[TYPE_SMD_VEHC_ALARM]);
            }

            if (device.getDeviceAbility().isSupportSMDHumanoidAlarm()) {
                list.add(alarmMessages[TYPE_SMD_PEDS_ALARM]);
            }

            if (device.getDeviceAbility().isSupportZoneAlarm()) {
                addZoneAlarm(list, device.getDeviceAbility().isSupportPir());
            }

            if (device.getDeviceAbility().isSupportUnlockAlarm()) {
                list.add(alarmMessages[TYPE_UNLOCK_ALARM]);
            }

            if (device.getDeviceAbility().isSupportF1Alarm()) {
                list.add(alarmMessages[TYPE_F1_ALARM]);
            }
        }
        setCurrentMsgType(list);
    }

    /**
     * Every tab list starts with this entry at index 0, using event type "-1". The callers clear
     * the list just before, so it becomes the sole first element.
     */
    private void addAllEvent(List<AlarmMessage> list) {
        AlarmMessage alarmMessage = new AlarmMessage();
        alarmMessage.setAlarmEventName(getString(R.string.key_all_event));
        alarmMessage.setAlarmEventType("-1");
        list.add(0, alarmMessage);
    }

    private void addZoneAlarm(List<AlarmMessage> list, boolean isSupportPir) {
        // With isSupportPir false, all six zone entries are added; with it true, five are added,
        // since index 0 is skipped.
        for (int i = 0; i < zoneAlarms.length; i++) {
            if (i == 0 && isSupportPir) {
                continue;
            }
            list.add(zoneAlarms[i]);
        }
    }

    /**
     * Finds the tab whose AlarmEvent equals the filtered event. Example: a device supporting only
     * call and motion gives [all, ring "19", motion "2"]; filter "2" yields
     * refreshAlarmType(false, 2). With no match, the view gets (true, -1).
     */
    private void setCurrentMsgType(List<AlarmMessage> list) {
        int tabIndex = -1;
        boolean isEqual = false;
        for (int i = 0; i < list.size(); i++) {
            if (mMsgFilter.getFilteredEvent().equals(list.get(i).AlarmEvent)) {
                isEqual = true;
                tabIndex = i;
                break;
            }
        }
        getV().refreshAlarmType(!isEqual, tabIndex);
    }

    @Override
    public void deleteAllMessage(MsgFilter msgFilter) {
        getV().showLoading();
        // Switches back to normal mode and shows the model's result directly, without reloading
        // the list.
        getM().deleteAllMessage(msgFilter, result -> {
            changeMode(Mode.Normal);
            getV().showMessageView(result);
            getV().hideLoading();
        });
    }

    @Override
    public void deleteMessages(List<QvAlarmMsgItem> list) {
        getV().showLoading();
        getM().deleteMessages(list, result -> {
            // When nothing remains after deleting, the list reloads from the first page with the
            // last filter. Otherwise the remaining messages are shown as returned.
            if (result.getList() == null || result.getList().size() == 0) {
                changeMode(Mode.Normal);
                getMessageList(true, mMsgFilter);
            } else {
                getV().showMessageView(result);
            }

            getV().hideLoading();
        });
    }

    @Override
    public void deleteMessage(String messageId) {
        // Same outcome handling as deleteMessages, but without the loading indicator.
        getM().deleteMessage(messageId, result -> {
            if (result.getList() == null || result.getList().size() == 0) {
                changeMode(Mode.Normal);
                getMessageList(true, mMsgFilter);
            } else {
                getV().showMessageView(result);
            }
        });
    }

    @Override
    public void changeMode() {
        changeMode(mMode == Mode.Normal ? Mode.Edit : Mode.Normal);
    }

    @Override
    public void queryAlarmRecord(int position) {
        // position indexes mMessage, the page last shown; this needs a successful load to have set
        // mMessage.
        if (mMessage.getList() == null) {
            LogUtil.i("queryAlarmRecord return");
            return;
        }
        QvAlarmMsgItem alarmMsgItem = mMessage.getList().get(position);
        // A state of 1 counts as already read. Any other value sends a read request for this one
        // item and redraws with the model's answer; that request runs in parallel with the
        // recording search below.
        int msgState = QvDataUtil.getNumValue(alarmMsgItem.getMsgState(), 1);
        if (msgState == 1) {// 已读
            LogUtil.i("ready to read alarm msg");
        } else {
            List<QvAlarmMsgItem> newList = new ArrayList<>();
            newList.add(alarmMsgItem);
            getM().readMessage(newList, result -> {
                getV().showMessageView(result);
            });
        }

        Device device = DeviceList.getDevice(alarmMsgItem.getDevId());
        // Read marking above happens first, so unlock (63) and F1 (62) alarms, the codes of those
        // two alarmMessages entries, are still marked read but never start a recording search.
        if (alarmMsgItem.getEvent() == 62 || alarmMsgItem.getEvent() == 63) {
            LogUtil.i("alarm F1 or alarm unlock filter");
            return;
        }
        if (device == null) {
            getV().showMessage(mContext.getString(R.string.key_ret_no_device));
            LogUtil.i("device == null");
            return;
        }
        if (!device.getDeviceAbility().isSupportPlayback()) {
            LogUtil.i("no ability");
            return;
        }
        if (!device.getDevicePermissionInfo().allowPlayback()) {
            LogUtil.i("no permission");
            return;
        }

        if (DeviceList.mList == null) {
            LogUtil.i("DeviceList.mList == null");
            return;
        }

        // Loading starts only after every guard has passed, so the early returns leave no spinner
        // showing.
        getV().showLoading();
        int channel = AlarmHelper.getInstance().getChannelNum(device, alarmMsgItem.getSource(), alarmMsgItem.getChNum());

        QvDateTime startTime = new QvDateTime(alarmMsgItem.getTime());
        QvDateTime endTime = new QvDateTime(alarmMsgItem.getTime());

        // For VSU devices the search window is widened by 5000 on each side of parseTime's value:
        // an alarm at T searches [T-5000, T+5000]. Other models search the single instant.
        if (device.getDeviceModel() == Device.DEVICE_MODEL_VSU) {
            startTime = new QvDateTime(startTime.parseTime() - 5 * 1000L);
            endTime = new QvDateTime(endTime.parseTime() + 5 * 1000L);
        }

        QvSearchParam qvSearchParam = new QvSearchParam(
                device.getDeviceAbility().isSupportRecordMeanwhileSearch() ? 1000 : 1,
                255,
                1,
                channel,
                startTime,
                endTime
        );

        qvSearchParam.setAlarmInfo(alarmMsgItem);
        // Cloud is tried first only when the device supports it and either is offline or has local
        // storage disabled; every other case starts on the device.
        if (device.getDeviceAbility().isSupportCloudStorage() && (!device.isOnline() || !device.isLocalStorageEnable())) {
            queryCloudRecord(device, alarmMsgItem, qvSearchParam, channel, false);
        } else {
            queryDeviceRecord(device, alarmMsgItem, qvSearchParam, channel, false);
        }
    }

    /**
     * isFirstSearch is false on the first attempt and true on the fallback, so at most two
     * searches run per tap. A device miss falls back to cloud only if cloud is supported and the
     * alarm has a resource URL.
     */
    private void queryDeviceRecord(Device device, QvAlarmMsgItem alarmMsgItem, QvSearchParam qvSearchParam, int channel, boolean isFirstSearch) {
        getM().queryAlarmRecord(device, qvSearchParam, result -> {
            // A detached view drops the result, which also ends any fallback chain.
            if (!isViewAttached()) return;

            if (result.retSuccess() && result.getResult().getFileList().size() > 0) {
                getV().hideLoading();
                getV().showQueryRecordSuccess(alarmMsgItem.getDevId(), channel, result.getResult());
            } else {
                if (device.getDeviceAbility().isSupportCloudStorage() && isFirstSearch == false && !TextUtils.isEmpty(alarmMsgItem.getResUrl())) {
                    queryCloudRecord(device, alarmMsgItem, qvSearchParam, channel, true);
                } else {
                    getV().hideLoading();

                    // A successful search with no files is reported as empty; any failure goes to
                    // showError with the result code.
                    if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                        getV().showMessage(R.string.key_get_alarm_video_empty);
                    } else {
                        getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                    }
                }
            }
        });
    }

    /**
     * Mirror of queryDeviceRecord. A cloud miss on the first attempt always falls back to the
     * device, without the cloud-support and URL checks the reverse path needs.
     */
    private void queryCloudRecord(Device device, QvAlarmMsgItem alarmMsgItem, QvSearchParam qvSearchParam, int channel, boolean isFirstSearch) {
        getM().queryCloudRecord(device, alarmMsgItem, qvSearchParam, result -> {
            if (!isViewAttached()) return;

            if (result.retSuccess() && result.getResult().getFileList().size() > 0) {
                getV().hideLoading();
                getV().showQueryRecordSuccess(alarmMsgItem.getDevId(), channel, result.getResult());
            } else {
                if (isFirstSearch == false) {
                    queryDeviceRecord(device, alarmMsgItem, qvSearchParam, channel, true);
                } else {
                    getV().hideLoading();
                    if (result.retSuccess() && result.getResult().getFileList().size() < 1) {
                        getV().showMessage(R.string.key_get_alarm_video_empty);
                    } else {
                        getV().showError(result.getCode(), R.string.key_get_alarm_video_failed);
                    }
                }
            }
        });
    }

    /**
     * The single place mMode changes, so the stored mode and the view's mode cannot drift apart.
     */
    private void changeMode(Mode mode) {
        mMode = mode;
        getV().changeMode(mode);
    }
}
