/*
 * Device-control facade behind QvDeviceInterface, reached through one shared instance and holding
 * no per-call state of its own. Most methods hand an Observable, built by QvDeviceCore,
 * HttpDeviceJsonManager or HttpDeviceManager, to the inherited doRxJavaFunction together with the
 * caller's listener. The rest go through doDeviceControl, which creates a QvDeviceCgiCtrlCore for
 * one call, runs a callback on it and deletes it once that callback reports. Around these two
 * paths, some methods encode passwords when the device has the SHA256 ability, remap device error
 * codes to SDK codes, or turn raw responses into public entities. Wi-Fi setup through the access
 * point chains a LAN scan into one or two configWifiByAp attempts.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.HttpDeviceJsonManager;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * No instance fields are declared here. Every request state lives in the observables, listeners or
 * control cores created for that request.
 */
public class QvDeviceApi extends QvBaseImpl implements QvDeviceInterface {

    /**
     * SingletonHolder is initialized the first time this method touches it, so the instance is
     * built lazily and every caller gets the same object.
     */
    public static QvDeviceApi getInstance() {
        return QvDeviceApi.SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the facade.
     */
    private QvDeviceApi() {
    }

    @Override
    public void getAllChannelType(QvDevice device, LoadListener<List<QvDevice.Channel>> listener) {
        // The method reference fits DeviceControlCallBack as (core, cb) ->
        // core.getAllChannelType(cb). The core is built with the default channel -1.
        doDeviceControl(device, listener, QvDeviceCgiCtrlCore::getAllChannelType);
    }

    @Override
    public void getDeviceAlarmEventList(QvDevice device, LoadListener<List<QvAlarmEvent>> listener) {
        // Queries the alarm events for the whole device through QvDeviceCore; unlike
        // getAlarmEventList below, no channel is given and no control core is created.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAlarmEventList(device));
    }

    @Override
    public void getAlarmEventList(QvDevice device, int channelNo, LoadListener<List<QvAlarmEvent>> listener) {
        // Short form that always passes isDoorBell = true.
        getAlarmEventList(device, channelNo, true, listener);
    }

    @Override
    public void getAlarmEventList(QvDevice device, int channelNo, boolean isDoorBell, LoadListener<List<QvAlarmEvent>> listener) {
        // channelNo is used twice: once to build the control core and once as an argument of the
        // request itself.
        doDeviceControl(device, channelNo, listener, (core, cb) -> core.getAlarmEventList(channelNo, isDoorBell, cb));
    }

    @Override
    public void setAlarmEventList(QvDevice device, int channelNo, List<QvAlarmEvent> list, SimpleLoadListener loadListener) {
        // The list is sent through an observable from QvDeviceCore, not through a control core,
        // even though the matching getter uses one.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setQvAlarmEventList(device, channelNo, list));
    }

    @Override
    public void deviceReboot(QvDevice device, SimpleLoadListener listener) {
        // Reboot runs on a per-call control core, which is deleted when the reboot call reports
        // its int code.
        doDeviceControl(device, listener, QvDeviceCgiCtrlCore::deviceReboot);
    }

    @Override
    public void deviceSetLedState(QvDevice device, boolean isOn, SimpleLoadListener loadListener) {
        // The boolean is passed unchanged to the core; no 1/0 conversion happens here, unlike
        // setSummerTime.
        doDeviceControl(device, loadListener, (core, cb) -> core.deviceSetLedState(isOn, cb));
    }

    @Override
    public void deviceUnlock(QvDevice device, int status, int type, String pwd, SimpleLoadListener loadListener) {
        // getDeviceAbility may return null, for example for a device whose ability is unknown; the
        // null check below then treats it as not supporting SHA256.
        QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        // True only when an ability object exists and reports TYPE_ENCRYPY_SHA256. In that case
        // the password is sent through QvEncrypt.EncodeDevicePassword, otherwise as the caller
        // gave it.
        boolean isNewEncryption = deviceAbility != null && deviceAbility.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        // The caller's listener is first wrapped by QvOpenComHelper.dealWithUnlockResult, so the
        // code it receives is whatever that helper passes on, not the raw observable result.
        doRxJavaFunction(device, QvOpenComHelper.dealWithUnlockResult(loadListener), QvDeviceCore.getInstance().deviceUnlock(device, status, type, isNewEncryption ? QvEncrypt.EncodeDevicePassword(pwd) : pwd));
    }

    @Override
    public void setF1State(QvDevice device, String pwd, SimpleLoadListener loadListener) {
        // Same ability lookup and null handling as deviceUnlock.
        QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isNewEncryption = deviceAbility != null && deviceAbility.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        // Same password choice and result wrapper as deviceUnlock, sent through setF1State
        // instead.
        doRxJavaFunction(device, QvOpenComHelper.dealWithUnlockResult(loadListener), QvDeviceCore.getInstance().setF1State(device, isNewEncryption ? QvEncrypt.EncodeDevicePassword(pwd) : pwd));
    }

    @Override
    public void setScreenFlipState(QvDevice device, int state, SimpleLoadListener loadListener) {
        // Device-wide overload; the channel-specific form below takes a channel and a flip state.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setScreenFlipState(device, state));
    }

    @Override
    public void setTimeZone(QvDevice device, String zone, SimpleLoadListener loadListener) {
        // Sends only the zone string; the three-argument overload further down also sends a zone
        // name.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setTimeZone(device, zone));
    }

    @Override
    public void setScreenFlipState(QvDevice device, int channel, int flipState, SimpleLoadListener loadListener) {
        // Channel-specific flip, going to a separate QvDeviceCore overload.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setScreenFlipState(device, channel, flipState));
    }

    @Override
    public void setHumanTrace(QvDevice device, boolean openTrace, SimpleLoadListener loadListener) {
        // Delivered as setHumanTraceInfo on the core.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setHumanTraceInfo(device, openTrace));
    }

    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> loadListener) {
        // List form, served by HttpDeviceJsonManager; the per-channel getter below uses
        // QvDeviceCore and returns a different entity type.
        doRxJavaFunction(device, loadListener, HttpDeviceJsonManager.getInstance().getSmartLightInfo(device));
    }

    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> list, SimpleLoadListener listener) {
        // Writes back the whole list in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setSmartLightInfo(device, list));
    }

    @Override
    public void getSmartLightInfo(QvDevice device, int channelNo, LoadListener<QvDeviceSmartLightInfo> listener) {
        // Per-channel form returning QvDeviceSmartLightInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getSmartLightInfo(device, channelNo));
    }

    @Override
    public void setSmartLightInfo(QvDevice device, String mode, int color, int level, long duration, SimpleLoadListener listener) {
        // Mode, colour, level and duration go to the core as given, with no range checks here.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSmartLightInfo(device, mode, color, level, duration));
    }

    @Override
    public void setSmartLightMode(QvDevice device, int mode, int startLevel, int stopLevel, SimpleLoadListener listener) {
        // Start and stop levels are forwarded as given.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSmartLightMode(device, mode, startLevel, stopLevel));
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener) {
        // Read-only query for attachment info.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAttachmentInfo(device));
    }

    @Override
    public void setSummerTime(QvDevice device, boolean isOn, SimpleLoadListener listener) {
        // The device receives 1 for on and 0 for off.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSummerTime(device, isOn ? 1 : 0));
    }

    @Override
    public void getDeviceAllInfo(QvDevice device, LoadListener<QvDeviceAllInfo> listener) {
        // Also used inside getChannelNum to load the device ability string.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAllInfo(device));
    }

    @Override
    public void setTimeZone(QvDevice device, String tz, String tzname, SimpleLoadListener loadListener) {
        // Sends both the zone and a zone name.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setTimeZone(device, tz, tzname));
    }

    @Override
    public void getDeviceGeneralSettingInfo(QvDevice device, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        // Fetches the general settings as one entity; setDeviceGeneralSettingInfo writes the same
        // entity type back.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceGeneralSettingInfo(device));
    }

    @Override
    public void setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo settingInfo, SimpleLoadListener listener) {
        // Sends the whole settings object.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceGeneralSettingInfo(device, settingInfo));
    }

    @Override
    public void getRecord(QvDevice device, boolean systemEnabled18, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // The search runs on the object returned by newInstance, while chNo is read from the
        // caller's param.
        QvSearchParam searchParam = param.newInstance();
        int chNo = param.getChNo();
        // With systemEnabled18 the channel number is lowered by one, so a chNo of 3 is sent as 2;
        // otherwise it is sent as given.
        searchParam.setChNo(systemEnabled18 ? chNo - 1 : chNo);
        // Reads the single-stream-record ability directly from the device object.
        boolean onlyMainStreamRecord = device.getQvDeviceAbility().getSupportStatus(QvDeviceAbility.TYPE_SINGLE_STREAM_RECORD);
        // Only when mediaType is 1, the requested stream is not 1 and the device records a single
        // stream: for example mediaType 1, streamType 2 with the ability set is sent as streamType
        // 1. Any other combination leaves the stream type alone.
        if (searchParam.getMediaType() == 1 && searchParam.getStreamType() != 1 && onlyMainStreamRecord) {
            LogUtil.i("only support main stream record, change stream type");
            searchParam.setStreamType(1);
        }
        // systemEnabled18 also picks the query: getRecord when true, getRecordEx when false, both
        // given the adjusted searchParam.
        if (systemEnabled18)
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecord(device, searchParam));
        else
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecordEx(device, searchParam));
    }

    @Override
    public void getRecordSearch(QvDevice device, long startTime, int Channel, int index, int count, LoadListener<String> listener) {
        // The single-stream ability is read when the callback runs on the control core and is
        // passed to getRecordSearch along with the paging index and count. The core is built with
        // the default channel -1, not Channel.
        doDeviceControl(device, listener, (core, cb) -> core.getRecordSearch(startTime, Channel, device.getQvDeviceAbility().getSupportStatus(QvDeviceAbility.TYPE_SINGLE_STREAM_RECORD), index, count, cb));
    }

    @Override
    public void getAlarmRecord(QvDevice device, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // Protocol type 0 uses getDeviceRecordAlarm; any other value uses getAlarmRecordEx. The
        // param is passed unchanged in both cases.
        if (device.getProtocolType() == 0) {
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceRecordAlarm(device, param));
        } else {
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmRecordEx(device, param));
        }
    }

    @Override
    public void getDeviceTimeTitle(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        // Returns one time-title entry per list element as produced by the core.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceTimeTitle(device));
    }

    @Override
    public void getFishEyeDeviceOsdInfo(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        // Reads the same source as getDeviceTimeTitle, so both methods deliver the same list for a
        // given device.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceTimeTitle(device));
    }

    @Override
    public void getPIRConfig(QvDevice device, LoadListener<QvDevicePIRConfigInfo> listener) {
        // Read from HttpDeviceJsonManager; the setter below writes through the same manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getPIRConfig(device));
    }

    @Override
    public void setPIRConfig(QvDevice device, QvDevicePIRConfigInfo configInfo, SimpleLoadListener listener) {
        // Sends the whole PIR configuration object.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setPIRConfig(device, configInfo));
    }

    @Override
    public void getSoundLightConfig(QvDevice device, int Channel, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        // Sound-and-light settings go through HttpDeviceManager, not the JSON manager, for the
        // given channel.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getSoundLightConfig(device, Channel));
    }

    @Override
    public void setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo soundLightControlInfo, SimpleLoadListener listener) {
        // The channel travels inside the control-info object; no separate channel argument is
        // taken.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setSoundLightConfig(device, soundLightControlInfo));
    }

    @Override
    public void getVideoLostOrVideoShelterInfo(QvDevice device, int Channel, int Count, LoadListener<QvAlarmVideoLostInfo> listener) {
        // Channel and Count are forwarded to the manager as given.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoLostOrVideoShelterConfigInfo(device, Channel, Count));
    }

    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice device, int Channel, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener listener) {
        // The channel is given separately from the info object here.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoLostOrVideoShelterConfigInfo(device, Channel, alarmVideoLostInfo));
    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener) {
        // Babysitter state is read through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getBabysitterState(device));
    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState babysitterState, SimpleLoadListener listener) {
        // Writes the given state object back through the same manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setBabysitterState(device, babysitterState));
    }

    @Override
    public void getDeviceSmartSwitchInfo(QvDevice device, LoadListener<QvDeviceSmartSwitchInfo> listener) {
        // Smart-switch info comes from the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceSmartSwitchInfo(device));
    }

    @Override
    public void addSmartSwitch(QvDevice device, int type, SimpleLoadListener listener) {
        // Adds a switch of the given type; the device assigns any id.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addSmartSwitch(device, type));
    }

    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName unlockQrCodeName, SimpleLoadListener listener) {
        // The rename request carries its own id and name inside the entity.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyUnlockQrCodeName(device, unlockQrCodeName));
    }

    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> qrcodeids, SimpleLoadListener listener) {
        // All ids in the list go in a single request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteUnlockQrCodes(device, qrcodeids));
    }

    @Override
    public void createUnlockQrCodeInfo(QvDevice device, QvDeviceCreateUnlockQrCodeInfo createUnlockQrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> loadListener) {
        // The response entity is delivered to the caller as returned by the manager.
        doRxJavaFunction(device, loadListener, HttpDeviceJsonManager.getInstance().createUnlockQrCodeInfo(device, createUnlockQrCodeInfo));
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> loadListener) {
        // Read counterpart of the QR code create, rename and delete calls above.
        doRxJavaFunction(device, loadListener, HttpDeviceJsonManager.getInstance().getUnlockQrCodeInfo(device));
    }

    @Override
    public void setMoveDetectionInfo(QvDevice device, boolean openMode, SimpleLoadListener loadListener) {
        // Only an on/off flag is sent for motion detection.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setMoveDetectionInfo(device, openMode));
    }

    @Override
    public void setCryDetection(QvDevice qvDevice, boolean isOpen, int level, SimpleLoadListener loadListener) {
        // Same core call as setCryingDetection below; both names lead to setCryingDetection.
        doRxJavaFunction(qvDevice, loadListener, QvDeviceCore.getInstance().setCryingDetection(qvDevice, isOpen, level));
    }

    @Override
    public void setCryingDetection(QvDevice device, boolean isOpen, int level, SimpleLoadListener listener) {
        // Same core call as setCryDetection above.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCryingDetection(device, isOpen, level));
    }

    @Override
    public void getDeviceRecordConfigInfo(QvDevice device, int channelNo, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // Per-channel record configuration read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceRecordConfigInfo(device, channelNo));
    }

    @Override
    public void setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo recordConfigInfo, SimpleLoadListener listener) {
        // The channel travels inside recordConfigInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceRecordConfigInfo(device, recordConfigInfo));
    }

    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> recordConfigInfo, SimpleLoadListener listener) {
        // List form; each entry carries its own channel settings.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVsuRecordConfigInfo(device, recordConfigInfo));
    }

    @Override
    public void getUpgradeVersion(QvDevice device, LoadListener<QvDeviceLatestVersionInfo> listener) {
        // Asks the core for the latest firmware version available to the device.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceLatestVersion(device));
    }

    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Reports the upgrade status entity.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeStatus(device));
    }

    @Override
    public void getUpgradeProcess(QvDevice device, LoadListener<Integer> listener) {
        // Asynchronous progress; the overload further down returns the same kind of value
        // synchronously.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeProcess(device));
    }

    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener listener) {
        // Starts the upgrade; progress is then read with getUpgradeProcess.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceUpgrade(device));
    }

    @Override
    public int getUpgradeProcess(QvDevice device) throws IOException {
        // Runs on the calling thread with no observable or listener, and any IOException goes
        // straight to the caller.
        return QvDeviceCore.getInstance().getDeviceUpgradeDirectProcess(device);
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener) {
        // Hardware info comes from the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getHardwareInfo(device));
    }

    @Override
    public void getPushMessageInfo(QvDevice device, LoadListener<QvAlarmQueryThirdPushInfo> listener) {
        // Third-party push settings are read as QvAlarmQueryThirdPushInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getThirdPushConfigInfo(device));
    }

    @Override
    public void setPushMessageInfo(QvDevice device, QvAlarmQueryThirdPushInfo pushInfo, SimpleLoadListener listener) {
        // Writes the same entity type read by getPushMessageInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setThirdPushConfigInfo(device, pushInfo));
    }

    @Override
    public void getAlarmConfig(QvDevice device, int profile, LoadListener<QvAlarmConfig> listener) {
        // profile selects which alarm configuration the manager requests.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAlarmConfig(device, profile));
    }

    @Override
    public void setAlarmConfig(QvDevice device, QvAlarmConfig config, SimpleLoadListener listener) {
        // The profile travels inside the config object.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setAlarmConfig(device, config));
    }

    @Override
    public void modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName modifySmartSwitchName, SimpleLoadListener listener) {
        // Rename goes through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifySmartSwitchName(device, modifySmartSwitchName));
    }

    @Override
    public void deleteSmartSwitch(QvDevice device, int type, int smartSwitchId, SimpleLoadListener listener) {
        // Both type and id identify the switch to delete.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteSmartSwitch(device, type, smartSwitchId));
    }

    @Override
    public void smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl smartSwitchControl, SimpleLoadListener listener) {
        // Device code -104 is reported to the caller as -10024; every other code, including 0,
        // passes through unchanged.
        doRxJavaFunction(device, (SimpleLoadListener) code -> {
                    if (code == -104) {
                        listener.onResult(-10024);
                    } else {
                        listener.onResult(code);
                    }
                },
                HttpDeviceJsonManager.getInstance().smartSwitchControl(device, smartSwitchControl));
    }

    @Override
    public void getSystemInfo(QvDevice device, LoadListener<QvSystemInfo> listener) {
        // System info runs on a per-call control core built with channel -1.
        doDeviceControl(device, listener, QvDeviceCgiCtrlCore::getSystemInfo);
    }

    @Override
    public void getNetworkConfig(QvDevice device, LoadListener<QvNetworkConfigInfo> listener) {
        // A failed result sends only its code on; the partly built config is never created in that
        // case.
        doRxJavaFunction(device, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // Copies fields from the returned QvDevice into a fresh QvNetworkConfigInfo. Both the
            // DHCP mode and the dhcp flag come from isDhcp, while ip and ipaddress come from two
            // different getters.
            QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
            QvDevice qvDevice = result.getResult();
            configInfo.setDHCPMode(qvDevice.isDhcp());
            configInfo.setIp(qvDevice.getIp());
            configInfo.setGateway(qvDevice.getGateway());
            configInfo.setSubMask(qvDevice.getSubmask());
            configInfo.setName(qvDevice.getName());
            configInfo.setDhcp(qvDevice.isDhcp());
            configInfo.setIpaddress(qvDevice.getIpAddress());
            configInfo.setMac(qvDevice.getMac());
            // The config is wrapped as a successful result.
            listener.onResult(new QvResult<>(configInfo));
        }, QvDeviceCore.getInstance().getDeviceNetworkConfig(device));
    }

    @Override
    public void getVsuNetworkConfig(QvDevice device, String chnName, LoadListener<QvNetworkConfigInfo> listener) {
        // Same mapping as getNetworkConfig, but the data comes from the channel named chnName.
        doRxJavaFunction(device, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // Field-for-field the same copy as in getNetworkConfig; a change to one mapping may
            // need the same change in the other.
            QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
            QvDevice qvDevice = result.getResult();
            configInfo.setDHCPMode(qvDevice.isDhcp());
            configInfo.setIp(qvDevice.getIp());
            configInfo.setGateway(qvDevice.getGateway());
            configInfo.setSubMask(qvDevice.getSubmask());
            configInfo.setName(qvDevice.getName());
            configInfo.setDhcp(qvDevice.isDhcp());
            configInfo.setIpaddress(qvDevice.getIpAddress());
            configInfo.setMac(qvDevice.getMac());
            listener.onResult(new QvResult<>(configInfo));
        }, QvDeviceCore.getInstance().getDeviceVsuNetworkConfig(device, chnName));
    }

    @Override
    public void setNetworkConfiguration(QvDevice device, QvNetworkConfigInfo configuration, SimpleLoadListener loadListener) {
        // The new settings are written onto the object from getNewInstance, and that object, not
        // the caller's device, is passed to the request.
        QvDevice newQvDevice = device.getNewInstance();
        // Six fields are copied here: name, DHCP, address, MAC, subnet mask and gateway.
        newQvDevice.setName(configuration.getName());
        newQvDevice.setDhcp(configuration.isDhcp());
        newQvDevice.setIpAddress(configuration.getIpaddress());
        newQvDevice.setMac(configuration.getMac());
        newQvDevice.setSubmask(configuration.getSubMask());
        newQvDevice.setGateway(configuration.getGateway());
        doRxJavaFunction(newQvDevice, loadListener, QvDeviceCore.getInstance().setDeviceNetworkConfiguration(newQvDevice));
    }

    @Override
    public void setNetworkConfig(QvDevice device, QvNetworkConfigInfo configuration, SimpleLoadListener listener) {
        // Only DHCP, address, gateway and subnet mask are copied here; name and MAC keep whatever
        // getNewInstance gave them.
        QvDevice newQvDevice = device.getNewInstance();
        newQvDevice.setDhcp(configuration.isDhcp());
        newQvDevice.setIpAddress(configuration.getIpaddress());
        newQvDevice.setGateway(configuration.getGateway());
        newQvDevice.setSubmask(configuration.getSubMask());
        // Uses setDeviceNetworkConfig, a different core call from setNetworkConfiguration above.
        doRxJavaFunction(newQvDevice, listener, QvDeviceCore.getInstance().setDeviceNetworkConfig(newQvDevice));
    }

    @Override
    public void getWifiList(QvDevice device, LoadListener<List<QvDeviceWifiInfo>> listener) {
        // Lists the Wi-Fi networks the device reports.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getWifiList(device));
    }

    @Override
    public void formatDeviceStorage(QvDevice device, int port, SimpleLoadListener listener) {
        // port is passed as the storage slot to format.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceTfCardFormat(device, port));
    }

    @Override
    public int getStorageFormatProcess(QvDevice device, int port) throws IOException {
        // Synchronous progress read for the format started above; IOException reaches the caller.
        return QvDeviceCore.getInstance().getTfCardFormatProcess(device, port);
    }

    @Override
    public void getDeviceAbilityInfo(QvDevice device, LoadListener<QvDeviceAbilityInfo> listener) {
        // Returns the ability info entity from the core.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAbilityInfo(device));
    }

    @Override
    public void modifyAuthCode(QvDevice device, String username, String oldAuth, String newAuth, SimpleLoadListener listener) {
        // Same ability lookup and null handling as deviceUnlock.
        QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isNewEncryption = deviceAbility != null && deviceAbility.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        // Old and new codes are encoded when SHA256 is supported. The core also receives the flag
        // and the raw newAuth. map(item -> 0) turns any emitted value into 0, so the Integer
        // overload of doRxJavaFunction applies and success reaches the listener as 0.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().modifyDevOuterAuthCode(device, username, isNewEncryption ? QvEncrypt.EncodeDevicePassword(oldAuth) : oldAuth, isNewEncryption ? QvEncrypt.EncodeDevicePassword(newAuth) : newAuth, isNewEncryption, newAuth).map(item -> 0));
    }

    @Override
    public void callElevator(QvDevice device, int layer, SimpleLoadListener listener) {
        // The floor number goes to the JSON manager as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().callElevator(device, layer));
    }

    @Override
    public void getEnhancePtzRangeState(QvDevice device, LoadListener<QvEnhancePtzRangeState> listener) {
        // PTZ range-enhancement state is read as QvEnhancePtzRangeState.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getEnhancePtzRangeState(device));
    }

    @Override
    public void setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState state, SimpleLoadListener listener) {
        // Writes the same state type back.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setEnhancePtzRangeState(device, state));
    }

    @Override
    public void setWifiInfo(QvDevice device, String name, String password, SimpleLoadListener listener) {
        // The SSID and password are Base64-encoded from getBytes, which uses the platform default
        // charset, before they are handed to the core.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceWifiInfo(device, Base64.encode(name.getBytes()), Base64.encode(password.getBytes())));
    }

    @Override
    public void getDeviceLightInfo(QvDevice device, LoadListener<QvDeviceLightInfo> listener) {
        // Light info is read through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceLightInfo(device));
    }

    @Override
    public void setLightStatus(QvDevice device, int status, SimpleLoadListener listener) {
        // status is forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setLightStatus(device, status));
    }

    @Override
    public void setInfraredLight(QvDevice device, int status, SimpleLoadListener listener) {
        // status is forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setInfraredLight(device, status));
    }

    @Override
    public void getVolumeInfo(QvDevice device, LoadListener<QvDeviceVolumeInfo> listener) {
        // Volume settings are read as one entity.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getVolumeInfo(device));
    }

    @Override
    public void setVolumeInfo(QvDevice device, QvDeviceVolumeInfo volumeInfo, SimpleLoadListener listener) {
        // Sends the whole volume entity back.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVolumeInfo(device, volumeInfo));
    }

    @Override
    public void getVoiceInfo(QvDevice device, LoadListener<QvDeviceVoiceInfo> listener) {
        doRxJavaFunction(device, result -> {
            // Code -15 is rewritten to -10030 on the same result object before it is passed on.
            // Other codes and the payload are left unchanged.
            if (result.getCode() == -15) {
                result.setCode(-10030);
            }
            listener.onResult(result);
        }, HttpDeviceJsonManager.getInstance().getVoiceInfo(device));
    }

    @Override
    public void setVoiceInfo(QvDevice device, int index, int level, SimpleLoadListener listener) {
        // index selects the voice entry and level its setting, both forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVoiceInfo(device, index, level));
    }

    @Override
    public void getVoiceFileUrl(QvDevice device, QvDeviceVoiceInfo.File file, LoadListener<String> listener) {
        // Resolves the URL for one voice file through getAudioFileUrl.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAudioFileUrl(device, file));
    }

    @Override
    public void deleteVoiceInfo(QvDevice device, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener listener) {
        // Deletes every file in the list with one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteVoiceInfo(device, fileList));
    }

    @Override
    public void modifyVoiceInfoName(QvDevice device, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener listener) {
        // The new names are carried inside the file entries.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyVoiceInfoName(device, fileList));
    }

    @Override
    public void addVoiceFile(QvDevice device, String name, File file, SimpleLoadListener listener) {
        // Uploads the local file under the given name.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addVoiceFile(device, name, file));
    }

    @Override
    public void modifyDeviceRoomName(QvDevice device, List<QvDeviceModifyRoomName> list, SimpleLoadListener listener) {
        // All renames in the list go in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyDeviceRoomName(device, list));
    }

    @Override
    public void modifyDeviceRoomLightName(QvDevice device, List<QvDeviceModifyRoomLightName> list, SimpleLoadListener listener) {
        // Renames room lights in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyDeviceRoomLightName(device, list));
    }

    @Override
    public void addOrDeleteRoom(QvDevice device, boolean isAdd, String roomName, int roomType, SimpleLoadListener listener) {
        // isAdd chooses between adding and deleting the named room.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addOrDeleteRoom(device, isAdd, roomName, roomType));
    }

    @Override
    public void checkUnlockPassword(QvDevice device, String pwd, SimpleLoadListener listener) {
        // The password is sent as given, with no SHA256 encoding step, unlike modifyUnlockPassword
        // below.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().checkUnlockPassword(device, pwd));
    }

    @Override
    public void modifyUnlockPassword(QvDevice device, String srcPwd, String newPwd, SimpleLoadListener listener) {
        // Same ability lookup and null handling as deviceUnlock.
        QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isNewEncryption = deviceAbility != null && deviceAbility.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        // Both passwords are encoded only when SHA256 is supported.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setUnlockPassword(device, isNewEncryption ? QvEncrypt.EncodeDevicePassword(srcPwd) : srcPwd, isNewEncryption ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd));
    }

    @Override
    public void setLockConfigInfo(QvDevice device, List<QvDeviceLockInfo> infoList, SimpleLoadListener listener) {
        // Writes the whole lock list through setLockInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setLockInfo(device, infoList));
    }

    @Override
    public void getLockConfigInfo(QvDevice device, LoadListener<List<QvDeviceLockInfo>> listener) {
        // Reads the lock list through getLockInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getLockInfo(device));
    }

    @Override
    public void getAlarmMotionDetectionV(QvDevice device, int channel, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        // Motion-detection settings for one channel, read through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmMotionDetectionV(device, channel));
    }

    @Override
    public void setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        // The channel travels inside the info object.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmMotionDetectionV(device, info));
    }

    @Override
    public void getAlarmInputInfo(QvDevice device, int channel, LoadListener<List<QvAlarmInputInfo>> listener) {
        // Alarm input settings for a channel, from HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmInputConfigInfo(device, channel));
    }

    @Override
    public void setAlarmInputInfo(QvDevice device, QvAlarmInputInfo info, SimpleLoadListener listener) {
        // Writes one input entry.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmInputConfigInfo(device, info));
    }

    @Override
    public void getAlarmProgram(QvDevice device, LoadListener<List<QvDeviceAlarmProgramInfo>> listener) {
        // Reads the motion-detection schedule as a list of program entries.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmMotiondetectionSchedule(device));
    }

    @Override
    public void getAlarmVideoLostV(QvDevice device, int channel, LoadListener<QvAlarmVideoLostVInfo> listener) {
        // Video-loss settings for one channel.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmVideoLostV(device, channel));
    }

    @Override
    public void setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info, SimpleLoadListener listener) {
        // The channel travels inside the info object.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmVideoLostV(device, info));
    }

    @Override
    public void setAlarmStatus(QvDevice device, int status, String pwd, SimpleLoadListener listener) {
        // Same ability lookup and null handling as deviceUnlock.
        QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isNewEncryption = deviceAbility != null && deviceAbility.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        // Device code -5 is reported as -10037 and -3 as SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD;
        // all other codes pass through unchanged.
        doRxJavaFunction(device, (SimpleLoadListener) code -> {
                    switch (code) {
                        case -5:
                            listener.onResult(-10037);
                            break;
                        case -3:
                            listener.onResult(SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD);
                            break;
                        default:
                            listener.onResult(code);
                    }
                },
                HttpDeviceJsonManager.getInstance().setAlarmStatus(device, status, isNewEncryption ? QvEncrypt.EncodeDevicePassword(pwd) : pwd));
    }

    @Override
    @Deprecated
    public void getAlarmOutConfig(QvDevice device, LoadListener<List<QvAlarmOut>> listener) {
        // Calls the channel form with dev = -1, the same default that doDeviceControl uses.
        this.getAlarmOutConfig(device, -1, listener);
    }

    @Override
    @Deprecated
    public void setAlarmOutConfig(QvDevice device, QvAlarmOut info, SimpleLoadListener listener) {
        // Also sends dev = -1.
        this.setAlarmOutConfig(device, -1, info, listener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, int dev, LoadListener<List<QvAlarmOut>> listener) {
        // dev is used only to build the control core; the method reference calls
        // getAlarmOutConfig(cb) on that core.
        doDeviceControl(device, dev, listener, QvDeviceCgiCtrlCore::getAlarmOutConfig);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, int dev, QvAlarmOut out, SimpleLoadListener listener) {
        // As with the getter, dev picks the core's channel and out is the request payload.
        doDeviceControl(device, dev, listener, (core, cb) -> core.setAlarmOutConfig(out, cb));
    }

    @Override
    public void setMotionDetection(QvDevice device, QvAlarmConfig config, SimpleLoadListener listener) {
        // Sets motion-detection sensitivity from the alarm config through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setMotionDetectionSensitivity(device, config));
    }

    @Override
    public void setHumanDetection(QvDevice device, QvAlarmConfig alarmConfig, SimpleLoadListener listener) {
        // Human detection is written from the same config type.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setHumanDetection(device, alarmConfig));
    }

    @Override
    public void getAlarmChannel(QvDevice device, LoadListener<QvAlarmChannelInfo> listener) {
        // Reads which channels have alarms configured.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmChannel(device));
    }

    @Override
    public void getVSUAlarmProgram(QvDevice device, int channelNo, int streamType, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        // channelNo and streamType pick the schedule to read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getVSUAlarmMotiondetectionSchedule(device, channelNo, streamType));
    }

    @Override
    public void setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> list, int channelNo, SimpleLoadListener listener) {
        // The channel is given separately from the schedule list.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVSUAlarmProgram(device, list, channelNo));
    }

    @Override
    public void getAlarmProgramEx(QvDevice device, LoadListener<QvAlarmConfig> listener) {
        // The extended schedule is read as a QvAlarmConfig rather than a list of program entries.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmMotionDetectionScheduleEx(device));
    }

    @Override
    public void setAlarmProgramEx(QvDevice device, QvAlarmConfig config, SimpleLoadListener listener) {
        // Writes the extended schedule back as a QvAlarmConfig.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmProgramEx(device, config));
    }

    @Override
    public void setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> list, SimpleLoadListener listener) {
        // Writes the program list through the core.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmProgram(device, list));
    }

    @Override
    public void getStorageInfo(QvDevice device, LoadListener<QvDeviceStorageInfo> listener) {
        // Storage info comes from HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getStorageInfo(device));
    }

    @Override
    public void setFpsEx(QvDevice device, int fpsValue, SimpleLoadListener listener) {
        // The frame-rate value goes to the JSON manager as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setFpsEx(device, fpsValue));
    }

    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {
        // Frame rate is read back as a bare Integer.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getFpsEx(device));
    }

    @Override
    public void setFps(QvDevice device, QvDeviceFpsInfo info, int profile, SimpleLoadListener loadListener) {
        // profile selects the stream whose frame rate is set.
        doRxJavaFunction(device, loadListener, QvDeviceCore.getInstance().setFps(device, info, profile));
    }

    @Override
    public void addPreset(QvDevice device, int roomId, int type, SimpleLoadListener listener) {
        // roomId is both the control-core channel and the preset argument.
        doDeviceControl(device, roomId, listener, (core, cb) -> core.addPreset(roomId, type, cb));
    }

    @Override
    public void deletePreset(QvDevice device, int roomId, int type, SimpleLoadListener listener) {
        // Same channel use as addPreset.
        doDeviceControl(device, roomId, listener, (core, cb) -> core.deletePreset(roomId, type, cb));
    }

    @Override
    public void getVideoConfigurationInfo(QvDevice device, Boolean only, LoadListener<QvVideoConfigInfo> listener) {
        // only is passed on as a Boolean and may be null.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoConfigInfo(device, only));
    }

    @Override
    public void getVideoConfigurationFPSInfo(QvDevice device, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        // The content object selects which channel frame rates are queried.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoConfigFpsInfo(device, content));
    }

    @Override
    public void setVideoConfigurationInfo(QvDevice device, QvVideoConfigInfo.Channel channel, SimpleLoadListener listener) {
        // Writes one channel's video settings.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoConfigInfo(device, channel));
    }

    @Override
    public void addPTZPreset(QvDevice device, String mode, LoadListener<String> listener) {
        // The preset name is Base64-encoded from default-charset bytes before sending; the
        // listener gets a String result.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setPTZPresetEx(device, Base64.encode(mode.getBytes())));
    }

    @Override
    public void getPTZPreset(QvDevice device, LoadListener<List<QvPTZPresetInfo>> listener) {
        // Any non-zero code is sent on without a list.
        doRxJavaFunction(device, result -> {
            if (result.getCode() != 0) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<QvPTZPresetInfo> presets = new ArrayList<>();
            List<GetPTZPresetResp.Preset> retPresets = result.getResult();
            // Entries keep the device's order. Each preset name is Base64-decoded into a String
            // using the default charset.
            for (GetPTZPresetResp.Preset preset : retPresets) {
                QvPTZPresetInfo presetInfo = new QvPTZPresetInfo();
                presetInfo.setId(preset.getPresetId());
                try {
                    presetInfo.setName(new String(Base64.decode(preset.getPresetName())));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                presets.add(presetInfo);
            }
            // The converted list is wrapped as a successful result.
            listener.onResult(new QvResult<>(presets));
        }, QvDeviceCore.getInstance().getPTZPreset(device));
    }

    @Override
    public void deletePTZPreset(QvDevice device, List<String> presetIds, SimpleLoadListener listener) {
        // All ids go in one request.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().deletePTZPreset(device, presetIds));
    }

    @Override
    public void setPTZPreset(QvDevice device, String name, SimpleLoadListener listener) {
        // Saves the current position as a preset with the given name.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setPTZPresetPosition(device, name));
    }

    @Override
    public void setVideoProgram(QvDevice device, int mode, List<QvDeviceVideoProgramInfo> videoProgramInfoList, SimpleLoadListener listener) {
        // Builds content, then channel, then recordconfig, with each child attached to its parent
        // before being filled in.
        VideoProgramContent content = new VideoProgramContent();
        VideoProgramContent.Channel channel = new VideoProgramContent.Channel();
        content.setChannel(channel);
        VideoProgramContent.Recordconfig recordconfig = new VideoProgramContent.Recordconfig();
        channel.setRecordconfig(recordconfig);
        // Mode 0 means manual recording and sends no schedule; the list is not read at all in that
        // case.
        if (mode == 0) {
            recordconfig.setRecordcontrol("manual");
        } else {
            // Any non-zero mode builds a schedule, so videoProgramInfoList must then be non-null.
            // An empty list gives an empty schedule.
            recordconfig.setRecordcontrol("schedule");
            VideoProgramContent.Schedule schedule = new VideoProgramContent.Schedule();
            recordconfig.setSchedule(schedule);
            for (int i = 0; i < videoProgramInfoList.size(); i++) {
                QvDeviceVideoProgramInfo videoProgramInfo = videoProgramInfoList.get(i);
                // Null entries are skipped.
                if (videoProgramInfo != null) {
                    VideoProgramContent.VideoTime videoTime = new VideoProgramContent.VideoTime();
                    // Mode 1 sets the type "md,alarm" and mode 2 sets "standard"; any other
                    // non-zero mode leaves the type unset.
                    if (mode == 1) {
                        videoTime.setType("md,alarm");
                    } else if (mode == 2) {
                        videoTime.setType("standard");
                    }
                    // Seconds are appended, so a start of "08:30" becomes "08:30:00".
                    videoTime.setStart(videoProgramInfo.getStartTime() + ":00");
                    String endTime = videoProgramInfo.getEndTime();
                    // The last minute of the day is stretched to its final second: "23:59" becomes
                    // "23:59:59", while "18:00" becomes "18:00:00".
                    if (endTime.equals("23:59"))
                        endTime += ":59";
                    else
                        endTime += ":00";
                    videoTime.setEnd(endTime);
                    // Day 1 to 7 maps to Monday to Sunday; any other value is ignored.
                    int day = videoProgramInfo.getDay();
                    // Each day gets a new wrapper holding one time, so a second entry for the same
                    // day calls the same setter again with a new object.
                    if (day == 1) {
                        VideoProgramContent.Monday monday = new VideoProgramContent.Monday();
                        monday.setTime(videoTime);
                        schedule.setMonday(monday);
                    } else if (day == 2) {
                        VideoProgramContent.Tuesday tuesday = new VideoProgramContent.Tuesday();
                        tuesday.setTime(videoTime);
                        schedule.setTuesday(tuesday);
                    } else if (day == 3) {
                        VideoProgramContent.Wednesday wednesday = new VideoProgramContent.Wednesday();
                        wednesday.setTime(videoTime);
                        schedule.setWednesday(wednesday);
                    } else if (day == 4) {
                        VideoProgramContent.Thursday thursday = new VideoProgramContent.Thursday();
                        thursday.setTime(videoTime);
                        schedule.setThursday(thursday);
                    } else if (day == 5) {
                        VideoProgramContent.Friday friday = new VideoProgramContent.Friday();
                        friday.setTime(videoTime);
                        schedule.setFriday(friday);
                    } else if (day == 6) {
                        VideoProgramContent.Saturday saturday = new VideoProgramContent.Saturday();
                        saturday.setTime(videoTime);
                        schedule.setSaturday(saturday);
                    } else if (day == 7) {
                        VideoProgramContent.Sunday sunday = new VideoProgramContent.Sunday();
                        sunday.setTime(videoTime);
                        schedule.setSunday(sunday);
                    }
                }
            }
        }
        // The built content is sent in one request for the whole week.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVideoProgram(device, content));
    }

    @Override
    public void setVideoSwitchState(QvDevice device, int state, SimpleLoadListener listener) {
        // The state is forwarded as given.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVideoSwitchState(device, state));
    }

    @Override
    public void getChannelType(QvDevice device, int dev, LoadListener<Integer> listener) {
        // dev is both the control-core channel and the channel argument.
        doDeviceControl(device, dev, listener, (core, cb) -> core.getChannelType(dev, cb));
    }

    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        // Every branch below calls cb exactly once, which is what deletes the control core that
        // doDeviceControl created.
        doDeviceControl(device, listener, (core, cb) -> core.getChannelNum(result -> {
            if (result.retSuccess()) {
                // HS devices report at once. Other devices first load the full device info so the
                // ability string is set on the device object.
                if (device.isHsDevice()) {
                    cb.onResult(result);
                } else {
                    // Runs while the control core is still held; the core is released only when cb
                    // is called inside this inner callback.
                    getDeviceAllInfo(device, tRsp -> {
                        // The ability is stored only when that call succeeds and returns a
                        // non-empty string. Either way, the original channel-number result is
                        // reported, so a failed info load does not fail this call.
                        if (tRsp.retSuccess() && !TextUtils.isEmpty(tRsp.getResult().getDevAbility())) {
                            LogUtil.i("set qv protocol ability");
                            device.setTransparentBasedata(tRsp.getResult().getDevAbility());
                        }
                        cb.onResult(result);
                    });
                }
            } else {
                // Failed channel-number results go straight on.
                cb.onResult(result);
            }
        }));
    }

    @Override
    public void configWifiByAp(String username, String password, String ssid, String wifiPwd,
                               LoadListener<QvSetWifiRetInfo> listener) {
        // Only the first scanned device is used. An empty scan targets the access point's fixed
        // default address on port 443. There it tries the adminapp2 account with the encoded
        // password first, and the admin account only if that attempt fails. If the LAN search
        // throws, scanDevices reports -1 with an empty list, which is handled as an empty scan.
        scanDevices(result -> {
            // A scan that succeeds with an empty list and a failed scan (code -1 with an empty
            // list) both take this branch.
            if (result.getResult().size() == 0) {
                // No device found: try the AP's default address, then fall back to the default account
                configWifiByAp("192.168.111.1", 443, ssid, wifiPwd, "adminapp2", QvEncrypt.EncodeDevicePassword(password), retInfo -> {
                    // Only a failed first attempt falls back to the admin/admin attempt.
                    if (retInfo.retSuccess()) {
                        listener.onResult(retInfo);
                        return;
                    }
                    // The second attempt's result goes straight to the caller, success or not.
                    configWifiByAp("192.168.111.1", 443, ssid, wifiPwd, "admin", "admin", listener);
                });
            } else {
                // Only the first entry is used; any further devices in the scan list are ignored.
                QvDevice device = result.getResult().get(0);
                // A passwordSHA256 of 1 selects the adminapp2 account with the encoded password;
                // any other value uses admin/admin. Neither case retries with the other account.
                if (device.getPasswordSHA256() == 1) {
                    configWifiByAp(device.getIp(), device.getCgiPort(), ssid, wifiPwd, "adminapp2", QvEncrypt.EncodeDevicePassword(password), listener);
                    // The credentials are written onto the scanned device object after the request
                    // has been started, so they do not affect that request.
                    device.setUsername("adminapp2");
                    device.setPassword(QvEncrypt.EncodeDevicePassword(password));
                } else {
                    // A scanned port of 0 is turned into 443 inside configWifiByAp.
                    configWifiByAp(device.getIp(), device.getCgiPort(), ssid, wifiPwd, "admin", "admin", listener);
                }
            }
        });
    }

    @Override
    public void setSubDeviceName(QvDevice device, String chmUid, String name, SimpleLoadListener listener) {
        doRxJavaFunction(device, (SimpleLoadListener) code -> {
                    // Device code -103 is reported as -10023; all other codes pass through
                    // unchanged.
                    if (code == -103) {
                        listener.onResult(-10023);
                    } else {
                        listener.onResult(code);
                    }
                },
                HttpDeviceJsonManager.getInstance().setSubDeviceName(device, chmUid, name));
    }

    @Override
    public void getRecordFileUrl(QvDevice device, QvMediaFile mediaFile, LoadListener<String> listener) {
        // Resolves the playback URL for one recorded file.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getRecordFileUrl(device, mediaFile));
    }

    @Override
    public void getResetInfo(QvDevice device, LoadListener<QvResetInfo> listener) {
        // Reset info is read through getResetCode.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getResetCode(device));
    }

    @Override
    public void checkDeviceConnectable(String ip, int port, String password, SimpleLoadListener listener) {
        // Builds a temporary device with the adminapp2 account and the encoded password, the same
        // login the Wi-Fi setup uses, just to try a secret request.
        QvDevice device = new QvDevice();
        device.setIp(ip);
        device.setUsername("adminapp2");
        device.setPassword(QvEncrypt.EncodeDevicePassword(password));
        device.setCgiPort(port);
        // Results are delivered on the main thread; only this call picks the scheduler here.
        QvDeviceCore.getInstance().getDeviceSecret(device).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvDevice>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final QvDevice device) {
                // Any emitted device counts as reachable and is reported as 0; the device itself
                // is not passed on.
                listener.onResult(0);
            }

            @Override
            public void onError(final Throwable e) {
                // An error whose message is exactly "401" is reported as code 401; any other error
                // is logged and reported as -1. A stream that completes without an item reports
                // nothing.
                if ("401".equals(e.getMessage())) {
                    //用户名密码错误
                    LogUtil.i("auth code error");
                    listener.onResult(401);
                } else {
                    LogUtil.printStackTrace(e);
                    listener.onResult(-1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void bindChannelDevice(QvDevice device, String uId, String uId2, SimpleLoadListener listener) {
        // Both uid values go to the JSON manager as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().bindChannelDevice(device, uId, uId2));
    }

    @Override
    public void scanDevices(LoadListener<List<QvDevice>> listener) {
        // The LAN search runs on the io scheduler and the list is delivered on the main thread
        // with code 0. An empty list is still a success. Errors are logged and reported as -1
        // with an empty list.
        io.reactivex.Observable.create((ObservableEmitter<List<QvDevice>> emitter) -> {
            // Runs on the io scheduler; the search call returns the whole list at once.
            List<QvDevice> searchDevices = QvDeviceCore.getInstance().getLanSearchDevices();
            for (QvDevice device : searchDevices) {
                // Logs name, OEM id, CGI port, IP, SHA256 flag and uid for each device, the fields
                // configWifiByAp and the scan callers read.
                LogUtil.i(
                        "device: type" + device.getDevName() + " oemId = " + device.getOemid()
                                + " port = " + device.getCgiPort() + " ip = " + device.getIp() + " passwordSHA256 = "
                                + device.getPasswordSHA256() + " uid = " + device.getUmid());
            }
            emitter.onNext(searchDevices);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<QvDevice>>() {
            @Override
            public void onSubscribe(final Disposable d) {
            }

            @Override
            public void onNext(final List<QvDevice> list) {
                // Any list, including an empty one, is reported with code 0.
                listener.onResult(new QvResult<>(0, list));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(final Throwable e) {
                LogUtil.printStackTrace(e);
                listener.onResult(new QvResult<>(-1, new ArrayList<>()));
            }
        });
    }

    /**
     * The core is handed to the callback already created. The callback must report through
     * listener, because that call is what releases the core.
     */
    interface DeviceControlCallBack<T> {
        /**
         * Each implementation must call listener exactly once, because that call deletes the core.
         */
        void onControl(QvDeviceCgiCtrlCore core, LoadListener<T> listener);
    }

    /**
     * Same contract as DeviceControlCallBack, for controls that report only an int code.
     */
    interface SimpleDeviceControlCallBack {
        void onControl(QvDeviceCgiCtrlCore core, SimpleLoadListener listener);
    }

    /**
     * Uses channel -1 when the caller names no channel.
     */
    private void doDeviceControl(QvDevice device, SimpleLoadListener listener, SimpleDeviceControlCallBack callBack) {
        doDeviceControl(device, -1, listener, callBack);
    }

    private void doDeviceControl(QvDevice device, int channel, SimpleLoadListener listener, SimpleDeviceControlCallBack callBack) {
        // A new core is created for every call and is never shared between calls.
        QvDeviceCgiCtrlCore ctrlCore = new QvDeviceCgiCtrlCore(device, channel);
        int createResult = ctrlCore.createCgiCtrl();
        // A non-zero create code is reported as the raw int after the core is deleted, and the
        // callback never runs.
        if (createResult != 0) {
            ctrlCore.deleteDeviceCtrlCore();
            listener.onResult(createResult);
            return;
        }
        // The wrapped listener deletes the core before forwarding the code, so the core is already
        // released when the caller sees the result.
        callBack.onControl(ctrlCore, code -> {
            ctrlCore.deleteDeviceCtrlCore();
            listener.onResult(code);
        });
    }

    /**
     * Passes only the listener and the observable on to the inherited helper; this overload picks
     * the SimpleLoadListener form for Observable<Integer>.
     */
    private void doRxJavaFunction(QvDevice device, SimpleLoadListener loadListener, Observable<Integer> observable) {
        doRxJavaFunction(loadListener, observable);
    }

    /**
     * Generic counterpart; passes the typed listener and the observable on to the inherited
     * helper.
     */
    private <T> void doRxJavaFunction(QvDevice device, LoadListener<T> loadListener, Observable<T> observable) {
        doRxJavaFunction(loadListener, observable);
    }


    /**
     * Uses channel -1 when the caller names no channel.
     */
    private <T> void doDeviceControl(QvDevice device, LoadListener<T> listener, DeviceControlCallBack<T> callBack) {
        doDeviceControl(device, -1, listener, callBack);
    }

    /**
     * Generic form of the control helper. If createCgiCtrl returns non-zero, the core is deleted
     * and that code goes to the listener, so the callback never runs. The core is released only inside the wrapped
     * listener, so every control passed in must report a result exactly once. If it never reports,
     * the core is never deleted. If it reports twice, deleteDeviceCtrlCore runs twice.
     */
    private <T> void doDeviceControl(QvDevice device, int channel, LoadListener<T> listener, DeviceControlCallBack<T> callBack) {
        QvDeviceCgiCtrlCore ctrlCore = new QvDeviceCgiCtrlCore(device, channel);
        int createResult = ctrlCore.createCgiCtrl();
        if (createResult != 0) {
            ctrlCore.deleteDeviceCtrlCore();
            // The create error reaches the typed listener as a QvResult that holds only the code.
            listener.onResult(new QvResult<>(createResult));
            return;
        }
        callBack.onControl(ctrlCore, result -> {
            // As in the simple form, the core is deleted before the caller's listener runs.
            ctrlCore.deleteDeviceCtrlCore();
            listener.onResult(result);
        });
    }

    private void configWifiByAp(String ip, int port, String ssid, String wifiPwd, String username, String password,
                                LoadListener<QvSetWifiRetInfo> listener) {
        // A temporary device holds just the address, port and login needed for the Wi-Fi request.
        QvDevice device = new QvDevice();
        device.setIp(ip);
        // A port of 0, as from a scan entry with no CGI port, becomes 443; for example (ip, 0) is
        // sent to port 443 and (ip, 8443) stays 8443.
        device.setCgiPort(port == 0 ? 443 : port);
        device.setUsername(username);
        device.setPassword(password);
        // Marks the password as already encoded, which matches the adminapp2 path. The admin/admin
        // attempts carry the same flag.
        device.setTypeOfPwdEncrypted(1);
        // The SSID and Wi-Fi password are Base64-encoded from default-charset bytes and sent
        // through setWifiInfoEx, whose result goes straight to the given listener.
        doRxJavaFunction(device,
                listener, HttpDeviceManager.getInstance().setWifiInfoEx(device, Base64.encode(ssid.getBytes()), Base64.encode(wifiPwd.getBytes())));
    }

    /**
     * Nested holder class; it is loaded only on first use, which is what makes getInstance lazy.
     */
    private static class SingletonHolder {
        private static final QvDeviceApi instance = new QvDeviceApi();
    }
}
