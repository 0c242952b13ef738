/*
 * Declares the operations a client can run against a QvDevice: configuration, alarms, recordings,
 * firmware upgrade, presets, locks, Wi-Fi and smart-home accessories. Almost every method returns
 * void and delivers its outcome to a listener. Reads use a LoadListener typed with the result, and
 * operations that yield no value use a SimpleLoadListener. Two methods,
 * getUpgradeProcess(QvDevice) and getStorageFormatProcess, instead return an int from the call
 * itself and declare IOException. Many getters and setters share one entity type, so a value read
 * from a getter can be edited and passed to the matching setter. Only scanDevices,
 * checkDeviceConnectable and configWifiByAp take no QvDevice.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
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

public interface QvDeviceInterface {
	void deviceReboot(QvDevice qvDevice, SimpleLoadListener lister);

	/**
	 * Takes a whole QvAlarmConfig, the same type getAlarmConfig delivers, but unlike that getter
	 * it has no separate channel argument.
	 */
	void setAlarmConfig(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener lister);

	void getAlarmConfig(QvDevice qvDevice, int channel, LoadListener<QvAlarmConfig> listener);

	/**
	 * Takes one inputIndex yet delivers a List, while setAlarmInputInfo accepts a single
	 * QvAlarmInputInfo, so one element of this list is the value to edit and send back.
	 */
	void getAlarmInputInfo(QvDevice qvDevice, int inputIndex, LoadListener<List<QvAlarmInputInfo>> listener);

	void setAlarmInputInfo(QvDevice qvDevice, QvAlarmInputInfo alarmInputInfo, SimpleLoadListener listener);

	void setAlarmOutConfig(QvDevice qvDevice, int index, QvAlarmOut qvAlarmOut, SimpleLoadListener listener);

	@Deprecated
	void setAlarmOutConfig(QvDevice qvDevice, QvAlarmOut qvAlarmOut, SimpleLoadListener listener);

	/**
	 * The status code and its String value travel as separate arguments; the signature gives no
	 * range for either.
	 */
	void setAlarmStatus(QvDevice qvDevice, int status, String value, SimpleLoadListener listener);

	/**
	 * Takes a plain java.io.File plus a voiceId. The other voice methods (deleteVoiceInfo,
	 * modifyVoiceInfoName, getVoiceFileUrl) take the nested QvDeviceVoiceInfo.File type found in
	 * getVoiceInfo's result instead.
	 */
	void addVoiceFile(QvDevice qvDevice, String voiceId, File file, SimpleLoadListener listener);

	void getSystemInfo(QvDevice qvDevice, LoadListener<QvSystemInfo> listener);

	void getResetInfo(QvDevice qvDevice, LoadListener<QvResetInfo> listener);

	/**
	 * Delivers a list of QvDevice.Channel entries covering all channels, whereas getChannelType
	 * reports a single Integer for one index.
	 */
	void getAllChannelType(QvDevice qvDevice, LoadListener<List<QvDevice.Channel>> listener);

	void getBabysitterState(QvDevice qvDevice, LoadListener<QvBabysitterState> listener);

	void setBabysitterState(QvDevice qvDevice, QvBabysitterState babysitterState, SimpleLoadListener listener);

	/**
	 * The program list is sent for one channel at a time, and the whole list is passed in a single
	 * call.
	 */
	void setVideoProgram(QvDevice qvDevice, int channel, List<QvDeviceVideoProgramInfo> qvDeviceVideoProgramInfoList, SimpleLoadListener listener);

	void getDeviceTimeTitle(QvDevice qvDevice, LoadListener<List<QvDeviceTimeTitleInfo>> listener);

	void getDeviceLightInfo(QvDevice qvDevice, LoadListener<QvDeviceLightInfo> listener);

	void getPIRConfig(QvDevice qvDevice, LoadListener<QvDevicePIRConfigInfo> listener);

	void setPIRConfig(QvDevice qvDevice, QvDevicePIRConfigInfo qvDevicePIRConfigInfo, SimpleLoadListener listener);

	void getSoundLightConfig(QvDevice qvDevice, int index, LoadListener<QvDeviceSoundLightControlInfo> listener);

	void setSoundLightConfig(QvDevice qvDevice, QvDeviceSoundLightControlInfo qvDeviceLightControlInfo, SimpleLoadListener listener);

	void getVoiceInfo(QvDevice qvDevice, LoadListener<QvDeviceVoiceInfo> listener);

	void getVolumeInfo(QvDevice qvDevice, LoadListener<QvDeviceVolumeInfo> listener);

	void setVolumeInfo(QvDevice qvDevice, QvDeviceVolumeInfo qvDeviceVolumeInfo, SimpleLoadListener listener);

	/**
	 * Selects a voice by two plain ints, not by a QvDeviceVoiceInfo value.
	 */
	void setVoiceInfo(QvDevice qvDevice, int index, int id, SimpleLoadListener listener);

	void getDeviceAbilityInfo(QvDevice qvDevice, LoadListener<QvDeviceAbilityInfo> listener);

	/**
	 * isSubStream is a boxed Boolean, so null compiles here. The setter below takes only one
	 * nested QvVideoConfigInfo.Channel rather than the whole QvVideoConfigInfo.
	 */
	void getVideoConfigurationInfo(QvDevice qvDevice, Boolean isSubStream, LoadListener<QvVideoConfigInfo> listener);

	void setVideoConfigurationInfo(QvDevice qvDevice, QvVideoConfigInfo.Channel channel, SimpleLoadListener listener);

	/**
	 * Takes the same QvNetworkConfigInfo type that getNetworkConfig and getVsuNetworkConfig
	 * deliver and that setNetworkConfig also accepts.
	 */
	void setNetworkConfiguration(QvDevice qvDevice, QvNetworkConfigInfo qvDeviceVideoProgramInfo, SimpleLoadListener listener);

	/**
	 * The request is the nested QvChannelFpsInfo.Content, and the answer is the enclosing
	 * QvChannelFpsInfo.
	 */
	void getVideoConfigurationFPSInfo(QvDevice qvDevice, QvChannelFpsInfo.Content qvChannelFpsInfo, LoadListener<QvChannelFpsInfo> listener);

	void setScreenFlipState(QvDevice qvDevice, int screenMode, SimpleLoadListener listener);

	/**
	 * Same as the overload above, with an explicit channel added.
	 */
	void setScreenFlipState(QvDevice qvDevice, int screenMode, int channel, SimpleLoadListener listener);

	void setVideoSwitchState(QvDevice qvDevice, int state, SimpleLoadListener listener);

	void setHumanTrace(QvDevice qvDevice, boolean enable, SimpleLoadListener listener);

	void setF1State(QvDevice qvDevice, String state, SimpleLoadListener listener);

	/**
	 * Reuses QvAlarmConfig, as do setAlarmConfig, setHumanDetection and the
	 * getAlarmProgramEx/setAlarmProgramEx pair.
	 */
	void setMotionDetection(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener listener);

	void getNetworkConfig(QvDevice qvDevice, LoadListener<QvNetworkConfigInfo> listener);

	void getAlarmEventList(QvDevice qvDevice, int channel, LoadListener<List<QvAlarmEvent>> listener);

	/**
	 * Adds a boolean flag to the channel query. getDeviceAlarmEventList below drops the channel
	 * entirely, and setAlarmEventList writes a whole list back for one channel.
	 */
	void getAlarmEventList(QvDevice qvDevice, int channel, boolean flag, LoadListener<List<QvAlarmEvent>> listener);

	void getDeviceAlarmEventList(QvDevice qvDevice, LoadListener<List<QvAlarmEvent>> listener);

	void setAlarmEventList(QvDevice qvDevice, int channel, List<QvAlarmEvent> qvDeviceDeviceMovingAlarm, SimpleLoadListener listener);

	/**
	 * Like getRecord, this turns a QvSearchParam into a QvSearchMedia. getRecord additionally
	 * takes hasFileList.
	 */
	void getAlarmRecord(QvDevice qvDevice, QvSearchParam qvSearchParam, final LoadListener<QvSearchMedia> listener);

	void deleteVoiceInfo(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> files, SimpleLoadListener listener);

	void modifyVoiceInfoName(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> files, SimpleLoadListener listener);

	/**
	 * The String delivered is the URL for one QvDeviceVoiceInfo.File entry.
	 */
	void getVoiceFileUrl(QvDevice qvDevice, QvDeviceVoiceInfo.File file, LoadListener<String> listener);

	/**
	 * Each QvDevice in the delivered list is of the type every other method here takes as its
	 * first argument.
	 */
	void scanDevices(LoadListener<List<QvDevice>> listener);

	/**
	 * Identifies the target by deviceId string, channel and user instead of by a QvDevice.
	 */
	void checkDeviceConnectable(String deviceId, int channel, String user, SimpleLoadListener listener);

	void callElevator(QvDevice qvDevice, int index, SimpleLoadListener simpleLoadListener);

	void getRecord(QvDevice qvDevice, boolean hasFileList, QvSearchParam qvSearchParam, LoadListener<QvSearchMedia> listener);

	/**
	 * Delivers a String for one QvMediaFile taken from a QvSearchMedia result.
	 */
	void getRecordFileUrl(QvDevice qvDevice, QvMediaFile qvMediaFile, LoadListener<String> listener);

	/**
	 * Completion only. getUpgradeVersion, getUpgradeStatus and getUpgradeProcess are the calls
	 * that report version, state and a numeric value.
	 */
	void startUpgrade(QvDevice qvDevice, SimpleLoadListener listener);

	void getUpgradeVersion(QvDevice qvDevice, LoadListener<QvDeviceLatestVersionInfo> listener);

	void getUpgradeStatus(QvDevice qvDevice, LoadListener<QvDeviceUpgradeStatusInfo> listener);

	/**
	 * Delivers the value as an Integer through the listener, while the overload below returns it
	 * as an int and throws IOException on failure.
	 */
	void getUpgradeProcess(QvDevice qvDevice, LoadListener<Integer> listener);

	int getUpgradeProcess(QvDevice qvDevice) throws IOException;

	/**
	 * Addresses a preset by String cmdID, as deletePTZPreset does with a list. addPreset and
	 * deletePreset instead use int cmdId and presetNo.
	 */
	void setPTZPreset(QvDevice qvDevice, String cmdID, SimpleLoadListener listener);

	void getChannelNum(QvDevice qvDevice, LoadListener<Integer> listener);

	@Deprecated
	void getAlarmOutConfig(QvDevice qvDevice, LoadListener<List<QvAlarmOut>> listener);

	void getAlarmOutConfig(QvDevice qvDevice, int index, LoadListener<List<QvAlarmOut>> listener);

	void setDeviceGeneralSettingInfo(QvDevice qvDevice, QvDeviceGeneralSettingInfo qvDeviceGeneralSettingInfo, SimpleLoadListener listener);

	void getDeviceGeneralSettingInfo(QvDevice qvDevice, LoadListener<QvDeviceGeneralSettingInfo> listener);

	void getDeviceRecordConfigInfo(QvDevice qvDevice, int recordId, LoadListener<QvDeviceRecordConfigInfo> listener);

	void setDeviceRecordConfigInfo(QvDevice qvDevice, QvDeviceRecordConfigInfo qvDeviceRecordConfigInfo, SimpleLoadListener listener);

	/**
	 * Accepts a list of the QvDeviceRecordConfigInfo type, while setDeviceRecordConfigInfo sends
	 * one and getDeviceRecordConfigInfo reads one by recordId.
	 */
	void setDeviceVsuRecordConfigInfo(QvDevice qvDevice, List<QvDeviceRecordConfigInfo> qvDeviceRecordConfigInfos, SimpleLoadListener listener);

	void setHumanDetection(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener listener);

	/**
	 * alarmId picks the entry, and the getter below also needs an alarmType to choose between the
	 * two kinds the name covers.
	 */
	void setVideoLostOrVideoShelterInfo(QvDevice qvDevice, int alarmId, QvAlarmVideoLostInfo qvAlarmVideoLostInfo, SimpleLoadListener listener);

	void getVideoLostOrVideoShelterInfo(QvDevice qvDevice, int alarmId, int alarmType, LoadListener<QvAlarmVideoLostInfo> listener);

	void getStorageInfo(QvDevice qvDevice, LoadListener<QvDeviceStorageInfo> listener);

	/**
	 * Starts formatting asynchronously. getStorageFormatProcess, with the same index, is the
	 * blocking call that returns an int and throws IOException.
	 */
	void formatDeviceStorage(QvDevice qvDevice, int index, SimpleLoadListener listener);

	int getStorageFormatProcess(QvDevice qvDevice, int index) throws IOException;

	void getDeviceAllInfo(QvDevice qvDevice, LoadListener<QvDeviceAllInfo> listener);

	void deviceSetLedState(QvDevice qvDevice, boolean state, SimpleLoadListener listener);

	void getDeviceSmartSwitchInfo(QvDevice qvDevice, LoadListener<QvDeviceSmartSwitchInfo> listener);

	/**
	 * addSmartSwitch takes one index, while deleteSmartSwitch needs both index and subIndex.
	 */
	void addSmartSwitch(QvDevice qvDevice, int index, SimpleLoadListener listener);

	void deleteSmartSwitch(QvDevice qvDevice, int index, int subIndex, SimpleLoadListener listener);

	void smartSwitchControl(QvDevice qvDevice, QvDeviceSmartSwitchControl qvDeviceSmartSwitchControl, SimpleLoadListener listener);

	void modifySmartSwitchName(QvDevice qvDevice, QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener);

	/**
	 * This overload delivers a List of QvSmartLightInfo. The roomIndex overload further down
	 * delivers a single QvDeviceSmartLightInfo instead.
	 */
	void getSmartLightInfo(QvDevice qvDevice, LoadListener<List<QvSmartLightInfo>> listener);

	/**
	 * Sets one light from loose values, with state as a long. The overload below sends a whole
	 * list of QvSmartLightInfo in one call.
	 */
	void setSmartLightInfo(QvDevice qvDevice, String  cameraEncrypt, int index, int subIndex, long state, SimpleLoadListener listener);

	void setSmartLightInfo(QvDevice qvDevice, List<QvSmartLightInfo> qvSmartLightInfos, SimpleLoadListener listener);

	void getWifiList(QvDevice qvDevice, LoadListener<List<QvDeviceWifiInfo>> listener);

	/**
	 * Works through an existing QvDevice, unlike configWifiByAp, which names the device only by
	 * the deviceID string.
	 */
	void setWifiInfo(QvDevice qvDevice, String ssid, String encryption, SimpleLoadListener listener);

	/**
	 * action and lockId are plain ints, and the password travels as a String argument.
	 * checkUnlockPassword takes the same String alone.
	 */
	void deviceUnlock(QvDevice qvDevice, int action, int lockId, String unlockPwd, SimpleLoadListener listener);

	void checkUnlockPassword(QvDevice qvDevice, String unlockPwd, SimpleLoadListener listener);

	/**
	 * Has the same parameter list as setCryingDetection below, so only the method name selects
	 * between them.
	 */
	void setCryDetection(QvDevice qvDevice, boolean enable, int alarmDuration, SimpleLoadListener listener);

	void setCryingDetection(QvDevice qvDevice, boolean enable, int alarmDuration, SimpleLoadListener listener);

	void setMoveDetectionInfo(QvDevice qvDevice, boolean switchFlag, SimpleLoadListener listener);

	/**
	 * Delivers a String on success, unlike the other preset calls, which report only completion.
	 */
	void addPTZPreset(QvDevice qvDevice, String name, LoadListener<String> listener);

	void getPTZPreset(QvDevice qvDevice, LoadListener<List<QvPTZPresetInfo>> listener);

	void deletePTZPreset(QvDevice qvDevice, List<String> cmdID, SimpleLoadListener listener);

	void setPushMessageInfo(QvDevice qvDevice, QvAlarmQueryThirdPushInfo qvAlarmQueryThirdPushInfo, SimpleLoadListener listener);

	void getPushMessageInfo(QvDevice qvDevice, LoadListener<QvAlarmQueryThirdPushInfo> listener);

	void getFishEyeDeviceOsdInfo(QvDevice qvDevice, LoadListener<List<QvDeviceTimeTitleInfo>> listener);

	/**
	 * Sends a whole list, the same element type getLockConfigInfo delivers.
	 */
	void setLockConfigInfo(QvDevice qvDevice, List<QvDeviceLockInfo> qvDeviceRecordConfigInfos, SimpleLoadListener listener);

	void getLockConfigInfo(QvDevice qvDevice, LoadListener<List<QvDeviceLockInfo>> listener);

	void getChannelType(QvDevice qvDevice, int index, LoadListener<Integer> listener);

	void setSummerTime(QvDevice qvDevice, boolean enable, SimpleLoadListener listener);

	void setTimeZone(QvDevice qvDevice, String strTimeZone, SimpleLoadListener listener);

	/**
	 * Extends the two-argument setTimeZone with a dstRule string. setSummerTime toggles a boolean
	 * separately.
	 */
	void setTimeZone(QvDevice qvDevice, String strTimeZone, String dstRule, SimpleLoadListener listener);

	void getHardwareInfo(QvDevice qvDevice, LoadListener<QvDeviceHardwareInfo> listener);

	/**
	 * Needs no QvDevice. The device is named by deviceID, the user name is passed already in
	 * base64 form, and the result arrives as a QvSetWifiRetInfo.
	 */
	void configWifiByAp(String ssid, String encryption, String deviceID, String base64UserName, LoadListener<QvSetWifiRetInfo> listener);

	/**
	 * Delivers the search result as a raw String. The query is shaped by a long time plus int
	 * channelID, queryDay and stream.
	 */
	void getRecordSearch(QvDevice qvDevice, long time, int channelID, int queryDay, int stream, LoadListener<String> listener);

	void getAlarmChannel(QvDevice qvDevice, LoadListener<QvAlarmChannelInfo> listener);

	void setNetworkConfig(QvDevice qvDevice, QvNetworkConfigInfo qvNetworkConfigInfo, final SimpleLoadListener listener);

	/**
	 * Takes old and new device passwords plus a loginPassword in one call.
	 */
	void modifyAuthCode(QvDevice qvDevice, String oldDevicePass, String newDevicePass, String loginPassword, final SimpleLoadListener listener);

	void setSubDeviceName(QvDevice qvDevice, String subDeviceId, String newDeviceName, SimpleLoadListener listener);

	void getAlarmVideoLostV(QvDevice qvDevice, int index, LoadListener<QvAlarmVideoLostVInfo> listener);

	void setAlarmVideoLostV(QvDevice qvDevice, QvAlarmVideoLostVInfo qvAlarmVideoLostVInfo, SimpleLoadListener listener);

	void getAlarmMotionDetectionV(QvDevice qvDevice, int index, LoadListener<QvAlarmMotionDetectionVInfo> listener);

	void setAlarmMotionDetectionV(QvDevice qvDevice, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener listener);

	void getAlarmProgram(QvDevice qvDevice, final LoadListener<List<QvDeviceAlarmProgramInfo>> qvDeviceAlarmProgramInfos);

	void setAlarmProgram(QvDevice qvDevice, List<QvDeviceAlarmProgramInfo> deviceAlarmProgramInfos, SimpleLoadListener listener);

	/**
	 * The getter needs alarmGroup and subAlarmGroup, but setVSUAlarmProgram below takes only
	 * alarmGroup with the list.
	 */
	void getVSUAlarmProgram(QvDevice qvDevice,int alarmGroup, int subAlarmGroup, final LoadListener<List<QvDeviceVSUAlarmProgramInfo>> qvDeviceVSUAlarmProgramInfos);

	void setVSUAlarmProgram(QvDevice qvDevice, List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfos, int alarmGroup, SimpleLoadListener listener);

	void addPreset(QvDevice qvDevice, int cmdId, int presetNo, SimpleLoadListener listener);

	void deletePreset(QvDevice qvDevice, int cmdId, int presetNo, SimpleLoadListener listener);

	void getAttachmentInfo(QvDevice qvDevice, LoadListener<QvDeviceAttachmentInfo> listener);

	void setLightStatus(QvDevice qvDevice, int lightStatus, SimpleLoadListener listener);

	void modifyDeviceRoomName(QvDevice qvDevice, List<QvDeviceModifyRoomName> qvDeviceModifyRoomNames, SimpleLoadListener listener);

	void modifyDeviceRoomLightName(QvDevice qvDevice, List<QvDeviceModifyRoomLightName> qvDeviceModifyRoomLightNames, SimpleLoadListener listener);

	/**
	 * The boolean picks between adding and deleting, and both roomName and index are passed in
	 * either case.
	 */
	void addOrDeleteRoom(QvDevice qvDevice, boolean isAdd, String roomName, int index, SimpleLoadListener listener);

	void getSmartLightInfo(QvDevice qvDevice, int roomIndex, LoadListener<QvDeviceSmartLightInfo> listener);

	/**
	 * brightness, roomIndex and lightMode are plain ints; no range is stated here.
	 */
	void setSmartLightMode(QvDevice qvDevice, int brightness, int roomIndex, int lightMode, SimpleLoadListener listener);

	void getEnhancePtzRangeState(QvDevice qvDevice, LoadListener<QvEnhancePtzRangeState> listener);

	void setEnhancePtzRangeState(QvDevice qvDevice, QvEnhancePtzRangeState enhancePtzRangeState, SimpleLoadListener listener);

	/**
	 * The request type and the response type differ. Afterwards getUnlockQrCodeInfo lists entries,
	 * modifyUnlockQrCodeName renames one, and deleteUnlockQrCodes removes several by String id.
	 */
	void createUnlockQrCodeInfo(QvDevice qvDevice, QvDeviceCreateUnlockQrCodeInfo qvDeviceCreateUnlockQrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener);

	void getUnlockQrCodeInfo(QvDevice qvDevice, LoadListener<QvDeviceUnlockQrCodeInfo> listener);

	/**
	 * Pairs with getFpsEx, which delivers the value as an Integer. setFps below instead takes a
	 * QvDeviceFpsInfo and a channel.
	 */
	void setFpsEx(QvDevice qvDevice, int qos, SimpleLoadListener simpleLoadListener);

	void getFpsEx(QvDevice qvDevice, LoadListener<Integer> listener);

	/**
	 * Delivers a QvAlarmConfig that setAlarmProgramEx accepts back.
	 */
	void getAlarmProgramEx(QvDevice qvDevice, LoadListener<QvAlarmConfig> listener);

	void setAlarmProgramEx(QvDevice qvDevice, QvAlarmConfig message2C, SimpleLoadListener simpleLoadListener);

	void setFps(QvDevice qvDevice, QvDeviceFpsInfo qvDeviceFpsInfo, int channel, SimpleLoadListener listener);

	void getVsuNetworkConfig(QvDevice qvDevice, String vsuId, LoadListener<QvNetworkConfigInfo> listener);

	void setInfraredLight(QvDevice qvDevice, int channel, SimpleLoadListener listener);

	void modifyUnlockQrCodeName(QvDevice qvDevice, QvDeviceModifyUnlockQrCodeName modifyUnlockQrCodeName, SimpleLoadListener listener);

	void deleteUnlockQrCodes(QvDevice qvDevice, List<String> codeIds, SimpleLoadListener listener);

	void modifyUnlockPassword(QvDevice qvDevice, String newUnlockPwd, String residentUserCode, SimpleLoadListener listener);

	/**
	 * Passes channel as a String, where most methods here use an int channel.
	 */
	void bindChannelDevice(QvDevice qvDevice, String channel, String userName, SimpleLoadListener listener);

}
