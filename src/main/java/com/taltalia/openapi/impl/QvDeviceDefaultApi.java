/*
 * Answers every device operation in the interface with a not-supported status instead of doing any
 * work: no argument is read, and no device, network, file or storage is touched. Each
 * callback-style method passes its listener to one of two private helpers, and the listener's
 * static type picks which one at compile time. A SimpleLoadListener receives the bare
 * SDKStatus.FAIL_FUNCTION_NOT_SUPPORT code. A typed LoadListener receives a QvResult built from
 * that same code. The two int-returning methods give back the code directly, and since the class
 * declares no fields, calls need no order and leave nothing behind.
 */
package com.taltalia.openapi.impl;

import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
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

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 默认实现 device 接口类，return error(-10025)
 */
class QvDeviceDefaultApi extends QvBaseImpl implements QvDeviceInterface {

    /**
     * The device, flag, area id and area type are all ignored, so no room is added or removed
     * whichever way isAdd points. The listener receives the not-supported code through the
     * SimpleLoadListener helper because of its declared type.
     */
    @Override
    public void addOrDeleteRoom(QvDevice device, boolean isAdd, String areaId, int areaType, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The listener is typed LoadListener<String>, so the generic helper answers it. It gets a
     * QvResult holding only the failure code and no preset identifier string, so a caller waiting
     * for a new preset's id must check the status before reading any value.
     */
    @Override
    public void addPTZPreset(QvDevice device, String presetName, LoadListener<String> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void addPreset(QvDevice device, int channel, int value, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void addSmartSwitch(QvDevice device, int type, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The File argument is never opened, read or checked for existence, so a missing or unreadable
     * file gives the same not-supported result as a valid one. The result never reports an I/O
     * error.
     */
    @Override
    public void addVoiceFile(QvDevice device, String name, File file, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void bindChannelDevice(QvDevice device, String channelDid, String bindDid, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The floor number is not range-checked. A negative floor, zero or a very large value all lead
     * to the same single not-supported callback.
     */
    @Override
    public void callElevator(QvDevice device, int floor, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * Unlike most methods here, this one takes a raw device id and type rather than a QvDevice.
     * None of them are read, so an empty or null id still produces the not-supported callback
     * rather than a validation error.
     */
    @Override
    public void checkDeviceConnectable(String did, int deviceType, String userName, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void checkUnlockPassword(QvDevice device, String password, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * No device object is involved and the SSID, password, security and encryption strings are
     * ignored. The typed listener gets a QvResult with the failure code and no QvSetWifiRetInfo,
     * so nothing about the Wi-Fi join attempt is reported.
     */
    @Override
    public void configWifiByAp(String ssid, String pwd, String security, String encrypt, LoadListener<QvSetWifiRetInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void createUnlockQrCodeInfo(QvDevice device, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The id list is never iterated, so null, empty and duplicate-filled lists are all treated
     * alike. No preset is deleted, and the listener hears the not-supported code exactly once per
     * call.
     */
    @Override
    public void deletePTZPreset(QvDevice device, List<String> resIdList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void deletePreset(QvDevice device, int channel, int value, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void deleteSmartSwitch(QvDevice device, int channel, int type, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> idList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void deleteVoiceInfo(QvDevice device, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * No reboot command is issued, so a caller that waits for the device to drop offline after
     * this callback will not see it go down.
     */
    @Override
    public void deviceReboot(QvDevice device, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void deviceSetLedState(QvDevice device, boolean isOpen, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The password and open type are discarded unread. The failure code here means the operation
     * is unavailable, not that the password was wrong, so callers should not map it to an
     * authentication error.
     */
    @Override
    public void deviceUnlock(QvDevice device, int deviceType, int openType, String pwd, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The storage id is ignored and nothing is formatted. A progress loop built on
     * getStorageFormatProcess afterwards would read the same not-supported code from that method,
     * not a percentage.
     */
    @Override
    public void formatDeviceStorage(QvDevice device, int storageId, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * This is the first of the getters. Every getter in this class answers through the generic
     * helper, so the listener receives a QvResult carrying only the status and never a
     * QvAlarmChannelInfo.
     */
    @Override
    public void getAlarmChannel(QvDevice device, LoadListener<QvAlarmChannelInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmConfig(QvDevice device, int channel, LoadListener<QvAlarmConfig> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * This three-argument form and the four-argument overload further down behave identically.
     * Both end in the same not-supported QvResult and neither list result contains any events.
     */
    @Override
    public void getAlarmEventList(QvDevice device, int type, LoadListener<List<QvAlarmEvent>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmInputInfo(QvDevice device, int deviceType, LoadListener<List<QvAlarmInputInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmMotionDetectionV(QvDevice device, int channel, LoadListener<QvAlarmMotionDetectionVInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, LoadListener<List<QvAlarmOut>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmProgram(QvDevice device, LoadListener<List<QvDeviceAlarmProgramInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmProgramEx(QvDevice device, LoadListener<QvAlarmConfig> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The search parameters are not inspected, so even an empty time window gets the same reply.
     * The listener receives no QvSearchMedia, which means a caller paging through alarm recordings
     * sees failure on the first page.
     */
    @Override
    public void getAlarmRecord(QvDevice device, QvSearchParam searchParam, LoadListener<QvSearchMedia> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAlarmVideoLostV(QvDevice device, int channel, LoadListener<QvAlarmVideoLostVInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAllChannelType(QvDevice device, LoadListener<List<QvDevice.Channel>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The Integer listener receives the failure code wrapped in a QvResult, not a channel count. A
     * caller that defaults to zero channels on a missing value should first check the status.
     */
    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getChannelType(QvDevice device, int channel, LoadListener<Integer> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceAbilityInfo(QvDevice device, LoadListener<QvDeviceAbilityInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceAlarmEventList(QvDevice device, LoadListener<List<QvAlarmEvent>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceAllInfo(QvDevice device, LoadListener<QvDeviceAllInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceGeneralSettingInfo(QvDevice device, LoadListener<QvDeviceGeneralSettingInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceLightInfo(QvDevice device, LoadListener<QvDeviceLightInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceRecordConfigInfo(QvDevice device, int channel, LoadListener<QvDeviceRecordConfigInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceSmartSwitchInfo(QvDevice device, LoadListener<QvDeviceSmartSwitchInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getDeviceTimeTitle(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getEnhancePtzRangeState(QvDevice device, LoadListener<QvEnhancePtzRangeState> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getFishEyeDeviceOsdInfo(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * Like getChannelNum, the Integer result carries no frame rate. The status in the QvResult is
     * the only information delivered.
     */
    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getLockConfigInfo(QvDevice device, LoadListener<List<QvDeviceLockInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getNetworkConfig(QvDevice device, LoadListener<QvNetworkConfigInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getPIRConfig(QvDevice device, LoadListener<QvDevicePIRConfigInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getPTZPreset(QvDevice device, LoadListener<List<QvPTZPresetInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getPushMessageInfo(QvDevice device, LoadListener<QvAlarmQueryThirdPushInfo> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The isTF flag picks no storage source here. Both true and false, with any search parameters,
     * lead to the same not-supported QvResult.
     */
    @Override
    public void getRecord(QvDevice device, boolean isTF, QvSearchParam searchParam, LoadListener<QvSearchMedia> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getRecordFileUrl(QvDevice device, QvMediaFile mediaFile, LoadListener<String> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * None of startTime, exceptTime, bufferSize or httpPort is validated. Zero, negative or
     * overflowing values, such as a bufferSize of -1, still produce one not-supported callback
     * with no result string.
     */
    @Override
    public void getRecordSearch(QvDevice device, long startTime, int exceptTime, int bufferSize, int httpPort, LoadListener<String> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getResetInfo(QvDevice device, LoadListener<QvResetInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getSmartLightInfo(QvDevice device, int type, LoadListener<QvDeviceSmartLightInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getSoundLightConfig(QvDevice device, int channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getStorageInfo(QvDevice device, LoadListener<QvDeviceStorageInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getSystemInfo(QvDevice device, LoadListener<QvSystemInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * This listener form and the int-returning getUpgradeProcess(QvDevice) near the end report the
     * same code. One wraps it in a QvResult delivered to the callback, and the other returns it as
     * a plain int.
     */
    @Override
    public void getUpgradeProcess(QvDevice device, LoadListener<Integer> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getUpgradeVersion(QvDevice device, LoadListener<QvDeviceLatestVersionInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVSUAlarmProgram(QvDevice device, int alarmType, int channel , LoadListener<List<QvDeviceVSUAlarmProgramInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVideoConfigurationFPSInfo(QvDevice device, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The Boolean is a boxed type, but it is never unboxed here, so passing null does not throw.
     * Only the listener itself is dereferenced, by the helper.
     */
    @Override
    public void getVideoConfigurationInfo(QvDevice device, Boolean isAudioOnly, LoadListener<QvVideoConfigInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVideoLostOrVideoShelterInfo(QvDevice device, int channel, int type, LoadListener<QvAlarmVideoLostInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVoiceFileUrl(QvDevice device, QvDeviceVoiceInfo.File file, LoadListener<String> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVoiceInfo(QvDevice device, LoadListener<QvDeviceVoiceInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVolumeInfo(QvDevice device, LoadListener<QvDeviceVolumeInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getVsuNetworkConfig(QvDevice device, String vsuId, LoadListener<QvNetworkConfigInfo> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void getWifiList(QvDevice device, LoadListener<List<QvDeviceWifiInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The old password, new password and timestamp are never compared or sent. Calling this leaves
     * any existing authorization code on the device as it was.
     */
    @Override
    public void modifyAuthCode(QvDevice device, String oldPwd, String newPwd, String timestamp, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifyDeviceRoomLightName(QvDevice device, List<QvDeviceModifyRoomLightName> roomLightNameList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifyDeviceRoomName(QvDevice device, List<QvDeviceModifyRoomName> roomNameList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName switchName, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifyUnlockPassword(QvDevice device, String oldPwd, String newPwd, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName modifyName, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void modifyVoiceInfoName(QvDevice device, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * Although this takes no device, it still answers synchronously through the typed helper. The
     * listener therefore receives a single not-supported QvResult instead of a stream of
     * discovered devices, and no scan is started.
     */
    @Override
    public void scanDevices(LoadListener<List<QvDevice>> loadListener) {
        callNotSupport(loadListener);
    }

    @Override
    public void setAlarmConfig(QvDevice device, QvAlarmConfig alarmConfig, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmEventList(QvDevice device, int type, List<QvAlarmEvent> eventList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmInputInfo(QvDevice device, QvAlarmInputInfo alarmInputInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo config, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, QvAlarmOut alarmOut, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> alarmProgramInfoList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmProgramEx(QvDevice device, QvAlarmConfig alarmConfig, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmStatus(QvDevice device, int type, String value, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo videoLostVInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState babysitterState, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * This one and setCryingDetection below take identical arguments and give identical results. A
     * sensitivity outside any valid range is not rejected and still yields the not-supported code.
     */
    @Override
    public void setCryDetection(QvDevice device, boolean open, int sensitivity, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setCryingDetection(QvDevice device, boolean open, int sensitivity, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo generalSettingInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfoList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState ptzRangeState, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setF1State(QvDevice device, String value, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The channel number and the QvDeviceFpsInfo are both ignored. setFpsEx, which takes a bare
     * int fps, answers the same way, so neither path can change a stream's frame rate.
     */
    @Override
    public void setFps(QvDevice device, QvDeviceFpsInfo deviceFpsInfo, int channel, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setFpsEx(QvDevice device, int fps, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setHumanDetection(QvDevice device, QvAlarmConfig config, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setHumanTrace(QvDevice device, boolean isOpen, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setInfraredLight(QvDevice device, int enable, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setLightStatus(QvDevice device, int status, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setLockConfigInfo(QvDevice device, List<QvDeviceLockInfo> deviceLockInfoList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setMotionDetection(QvDevice device, QvAlarmConfig alarmConfig, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setMoveDetectionInfo(QvDevice device, boolean enable, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setNetworkConfig(QvDevice device, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setNetworkConfiguration(QvDevice device, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setPIRConfig(QvDevice device, QvDevicePIRConfigInfo pirConfig, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setPTZPreset(QvDevice device, String presetConfig, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setPushMessageInfo(QvDevice device, QvAlarmQueryThirdPushInfo queryThirdPushInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setScreenFlipState(QvDevice device, int flag, int screenFlip, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * None of linkModeId, lighted, runTime or the long delayOff is used, so no overflow or unit
     * conversion happens on delayOff. The list-based overload near the end answers identically.
     */
    @Override
    public void setSmartLightInfo(QvDevice device, String linkModeId, int lighted, int runTime, long delayOff, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setSmartLightMode(QvDevice device, int selected, int custom, int delayClose, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo soundLightControlInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setSubDeviceName(QvDevice device, String oldName, String newName, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setSummerTime(QvDevice device, boolean enable, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * This two-argument form and the overload that also takes dstRule both ignore the zone string,
     * so a malformed zone id is not rejected.
     */
    @Override
    public void setTimeZone(QvDevice device, String timeZone, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> vsuAlarmProgramInfoList, int alarmType, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVideoConfigurationInfo(QvDevice device, QvVideoConfigInfo.Channel channel, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice device, int channel, QvAlarmVideoLostInfo videoLostInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVideoProgram(QvDevice device, int type, List<QvDeviceVideoProgramInfo> videoProgramInfoList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVideoSwitchState(QvDevice device, int channel, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVoiceInfo(QvDevice device, int enable, int id, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setVolumeInfo(QvDevice device, QvDeviceVolumeInfo volumeInfo, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void setWifiInfo(QvDevice device, String ssid, String password, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    @Override
    public void smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl smartSwitchControl, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * No upgrade is started. Polling getUpgradeStatus or either getUpgradeProcess form afterwards
     * returns only the not-supported status, never progress.
     */
    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * Reports the unsupported code to a SimpleLoadListener as a bare int. The callback runs on the
     * caller's thread before the public method returns, so callers must not expect it to arrive
     * later or on another thread. The listener is not checked, so a null listener throws
     * NullPointerException here. SDKStatus.FAIL_FUNCTION_NOT_SUPPORT is also what the typed
     * overload below and the two int-returning methods at the end report.
     */
    private void callNotSupport(SimpleLoadListener simpleLoadListener) {
        // SimpleLoadListener.onResult is called with just the int, so this callback carries no
        // payload object.
        simpleLoadListener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    /**
     * Answers any LoadListener by wrapping the status in a QvResult typed to the listener's own T,
     * so one method fits all the typed listeners. The listener is dereferenced without a null
     * check, so a null listener throws NullPointerException during the public call.
     */
    private <T> void callNotSupport(LoadListener<T> loadListener) {
        // The QvResult is built only from the status code. No value of type T is supplied, so
        // callers must treat the result as a failure and not read a payload from it.
        loadListener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    /**
     * The extra boolean is named unused and is not read. This overload behaves the same as the
     * three-argument getAlarmEventList.
     */
    @Override
    public void getAlarmEventList(QvDevice device, int type, boolean unused, LoadListener<List<QvAlarmEvent>> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * Adds a channel to the no-argument getAlarmOutConfig, but the channel is not used. Both forms
     * reply with the same empty-handed QvResult.
     */
    @Override
    public void getAlarmOutConfig(QvDevice device, int channel, LoadListener<List<QvAlarmOut>> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * Shares its name with the type-indexed getSmartLightInfo but returns a list type. Overload
     * resolution picks between them from the argument types, and both deliver only the
     * not-supported status.
     */
    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> loadListener) {
        callNotSupport(loadListener);
    }

    /**
     * The channel-aware variant of setAlarmOutConfig. The channel and QvAlarmOut are ignored
     * exactly as in the two-argument form, so no alarm output is changed.
     */
    @Override
    public void setAlarmOutConfig(QvDevice device, int channel, QvAlarmOut alarmOut, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * This shorter overload drops the flag argument that the three-argument setScreenFlipState
     * takes. Both versions ignore the flip value and report the same not-supported code.
     */
    @Override
    public void setScreenFlipState(QvDevice device, int screenFlip, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The list is not iterated, so an empty list and a list of many lights give the same single
     * callback. No light settings are changed.
     */
    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> smartLightInfoList, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * The dstRule string is ignored along with the time zone. The callback matches the
     * two-argument setTimeZone, so daylight-saving rules cannot be set this way.
     */
    @Override
    public void setTimeZone(QvDevice device, String timeZone, String dstRule, SimpleLoadListener simpleLoadListener) {
        callNotSupport(simpleLoadListener);
    }

    /**
     * Unlike the callback methods, this one returns the status synchronously. A caller polling it
     * as a percentage must compare the value with SDKStatus.FAIL_FUNCTION_NOT_SUPPORT before using
     * it as progress.
     */
    @Override
    public int getStorageFormatProcess(QvDevice device, int storageId) throws IOException {
        // IOException is declared by the signature, but this body performs no I/O and cannot throw
        // it. The storageId is ignored.
        return SDKStatus.FAIL_FUNCTION_NOT_SUPPORT;
    }

    /**
     * This is the synchronous form of the listener-based getUpgradeProcess. It returns the
     * not-supported code as a plain int, and although IOException is declared, nothing here can
     * raise it.
     */
    @Override
    public int getUpgradeProcess(QvDevice device) throws IOException {
        return SDKStatus.FAIL_FUNCTION_NOT_SUPPORT;
    }
}
