/*
 * Acts as a single entry point for app code that talks to a camera or recorder device. It builds
 * the device's stream URL and reads device state through the native QvJniApi layer, wrapping those
 * blocking calls in RxJava observables on the io scheduler. Most configuration, PTZ, alarm,
 * upgrade and storage calls are passed straight to HttpDeviceManager, and face-database and
 * alarm-event calls go to QvNetDeviceCoreHelper. Recording search is done here: it looks up the
 * device's stream port, writes it into the QvDevice, builds the stream URL from that port, runs a
 * native search and filters the returned file list. The class holds no fields of its own, but
 * several methods change the QvDevice passed in, such as its state and port.
 */
package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCryingDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceScreenFlipState;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stateless facade; every public method either forwards to another manager or works only on its
 * arguments, so one shared instance serves all callers.
 */
public class QvDeviceCore {
    /**
     * The holder idiom creates the instance the first time this is called; JVM class
     * initialization runs the holder's static initializer once, even if several threads call at
     * the same moment, so no locking is needed here.
     */
    public static QvDeviceCore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class, loaded only when getInstance first reads INSTANCE; this gives lazy creation
     * without synchronized blocks.
     */
    private static class SingletonHolder {
        private static final QvDeviceCore INSTANCE = new QvDeviceCore();
    }

    /**
     * Private so the singleton returned by getInstance is the only instance.
     */
    private QvDeviceCore(){
    }

    /**
     * 获取设备流媒体URL
     */
    @Deprecated
    public String getStreamUrl(QvDevice device){
        // Passes -1 as the channel, so the password comes from getDeviceConfigPassword(-1) rather
        // than from a specific channel.
        return getStreamUrl(device, -1);
    }

    /**
     * 获取设备流媒体URL
     * @param channel  通道号
     */
    public String getStreamUrl(QvDevice device, int channel){
        // The config password depends on the channel, so different channels of one device can give
        // different credentials in the URL.
        String password4Config = device.getDeviceConfigPassword(channel);

        return "quii://" + device.getUsername() + (TextUtils.isEmpty(password4Config) ? "" : ":") +
                QvDeviceCtrlCore.getCorrectPassword(password4Config) + "@" + device.getUseIp() + ":" +
                device.getPort() +"/"+ (device.isHsDevice() ? "&ap=1" : "&ap=3");
    }

    /**
     * 获取局域网搜索到的设备
     */
    public List<QvDevice> getLanSearchDevices(){
        // Synchronous native call that runs on the caller's thread, unlike the getDeviceStatus
        // variants, which move their native work to the io scheduler.
        return QvJniApi.getLanSearchDevices();
    }

    /**
     * 获取设备状态
     */
    public Observable<Integer> getDeviceStatus(String umid) {
        // Nothing runs until subscription; the native getDevState call then runs on an io thread
        // and its integer is emitted once, followed by completion. A throw inside the lambda
        // reaches the subscriber as onError through Observable.create.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(QvJniApi.getDevState(umid));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取设备状态
     */
    public Observable<QvDevice> getDeviceStatus(QvDevice device) {
        // Writes the native state into the given device object and emits that same object, so the
        // caller's reference is updated as well as the emitted value.
        return Observable.create((ObservableOnSubscribe<QvDevice>) emitter -> {
            device.setState(QvJniApi.getDevState(device.getUmid()));
            emitter.onNext(device);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取设备状态
     */
    public Observable<List<QvDevice>> getDeviceStatus(List<QvDevice> deviceList){
        // Queries each device in turn on a single io thread and updates it in place, then emits
        // the same list once. An empty list is emitted unchanged, and an exception on any device
        // stops the loop and ends the stream with an error, leaving earlier devices already
        // updated.
        return Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> {
            for (int i = 0; i < deviceList.size(); i++) {
                QvDevice device = deviceList.get(i);
                device.setState(QvJniApi.getDevState(device.getUmid()));
            }

            emitter.onNext(deviceList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 检查解锁码
     */
    public Observable<Integer> checkUnlockPassword(QvDevice device, String password) {
        // Returns HttpDeviceManager's observable unchanged; this class adds no scheduler, timeout
        // or error mapping, so threading and failures are whatever that manager defines. The same
        // holds for every other pass-through below.
        return HttpDeviceManager.getInstance().checkUnlockPassword(device, password);
    }

    /**
     * 获取设备信息
     */
    public Observable<QvDeviceInfo> getDeviceInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceInfo(device);
    }

    /**
     * 获取系统能力信息
     */
    public Observable<QvDeviceAbilityInfo> getDeviceAbilityInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getSystemAbilityInfo(device);
    }

    /**
     * Pass-through with no extra handling, like getDeviceInfo above.
     */
    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAllInfo(device);
    }

    public Observable<String> getDeviceQrCode(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceQrCode(device);
    }

    /**
     * 设置设备连接模式
     */
    public Observable<Integer> setDeviceConnectMode(QvDevice device, int mode) {
        // The mode value goes to the device unchanged; this layer does not check it.
        return HttpDeviceManager.getInstance().setDeviceConnectMode(device, mode);
    }

    /**
     * 修改设备密码
     */
    public Observable<Integer> modifyDevOuterAuthCode(QvDevice device, String oldPsd, String newPsd, String newPsdConfirm) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, oldPsd, newPsd, newPsdConfirm);
    }

    /**
     * 修改设备密码
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String oldPsd, String newPsd, String newPsdConfirm, boolean isCheckAnswer, String answer){
        // The overload with the answer arguments emits the device object instead of an integer
        // code.
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, oldPsd, newPsd, newPsdConfirm, isCheckAnswer, answer);
    }

    /**
     * 设置夏令时
     */
    public Observable<Integer> setSummerTime(QvDevice device, int type) {
        // Forwards the type argument unchanged to the manager's getSummerTimeState.
        return HttpDeviceManager.getInstance().getSummerTimeState(device, type);
    }

    /**
     * 设置设备时区
     */
    public Observable<Integer> setTimeZone(QvDevice device, String type) {
        // Same as the three-argument overload with an empty string as the NTP server argument.
        return HttpDeviceManager.getInstance().setTimeZone(device, type, "");
    }

    /**
     * Sends the daylight-saving settings object; the timezone string and NTP server are not given
     * in this overload.
     */
    public Observable<Integer> setTimeZone(QvDevice device, SetTimeZoneContent.Dstset dstset) {
        return HttpDeviceManager.getInstance().setTimeZone(device, dstset);
    }

    public Observable<Integer> setTimeZone(QvDevice device, String timeZone, String ntpServe) {
        return HttpDeviceManager.getInstance().setTimeZone(device, timeZone, ntpServe);
    }

    /**
     * 获取设备时区信息
     */
    public Observable<String> getTimeZone(QvDevice device) {
        return HttpDeviceManager.getInstance().getTimeZone(device);
    }

    /**
     * 打开开锁设备
     */
    public Observable<Integer> openLock(QvDevice device, int lock_id, String password) {
        // lock_id selects which lock to act on; openLock is called with no open type, while
        // deviceUnlock below also takes one.
        return HttpDeviceManager.getInstance().openLock(device, lock_id, password);
    }

    public Observable<Integer> deviceUnlock(QvDevice device, int openType, int lockId, String password) {
        return HttpDeviceManager.getInstance().deviceUnlock(device, openType, lockId, password);
    }

    /**
     * 修改门锁密码
     */
    public Observable<Integer> setUnlockPassword(QvDevice device, String oldPassword, String password) {
        return HttpDeviceManager.getInstance().setUnlockPassword(device, oldPassword, password);
    }

    /**
     * 设置WIFI信息
     */
    public Observable<Integer> setDeviceWifiInfo(QvDevice device, String ssid, String password) {
        return HttpDeviceManager.getInstance().setWifiInfo(device, ssid, password);
    }

    /**
     * 设置WIFI信息
     */
    public Observable<Integer> setDeviceWifiInfos(QvDevice device, String ssid, String password) {
        // Calls setWifiInfos, a different manager method from setDeviceWifiInfo, even though both
        // take the same arguments.
        return HttpDeviceManager.getInstance().setWifiInfos(device, ssid, password);
    }

    /**
     * 获取WIFI列表
     */
    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        return HttpDeviceManager.getInstance().getWifiList(device);
    }

    /**
     * 获取云台状态信息
     */
    public Observable<QvDevicePanTiltControlState> getPTZState(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZState(device);
    }

    /**
     * 设置F1状态
     */
    public Observable<Integer> setF1State(QvDevice device, String f1ID) {
        return HttpDeviceManager.getInstance().setF1State(device, f1ID);
    }

    /**
     * 获取摄像头帧率信息
     */
    public Observable<QvDeviceFpsInfo> getFps(QvDevice device, int channel, int streamType) {
        // The channel and stream type are passed through; the same stream type must be given to
        // setFps to change the matching settings.
        return HttpDeviceManager.getInstance().getFps(device, channel, streamType);
    }

    /**
     * 设置摄像头帧率信息
     */
    public Observable<Integer> setFps(QvDevice device, QvDeviceFpsInfo qvDeviceFpsInfo, int streamType) {
        return HttpDeviceManager.getInstance().setFps(device, qvDeviceFpsInfo, streamType);
    }

    public Observable<Boolean> getHumanDetection(QvDevice device) {
        return HttpDeviceManager.getInstance().getHumanDetection(device);
    }

    /**
     * 人体检测开关
     */
    public Observable<Integer> setHumanDetection(QvDevice device, boolean enable) {
        return HttpDeviceManager.getInstance().setHumanDetection(device, enable);
    }

    /**
     * 获取云台预置点列表
     */
    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZPreset(device);
    }

    /**
     * 云台控制
     */
    public void setPTZ(QvDevice device, int controlId, boolean isStart, OnPTZRunningListener listener) {
        // Returns nothing; PTZ progress or results reach the caller only through the listener, and
        // isStart chooses between starting and stopping the movement named by controlId.
        HttpDeviceManager.getInstance().setPTZ(device, controlId, isStart, listener);
    }

    /**
     * 停止云台控制
     */
    @Deprecated
    public void stopPanTiltControl() {
        // Takes no device and calls the manager's stopPTZ directly.
        HttpDeviceManager.getInstance().stopPTZ();
    }

    /**
     * 删除云台预置点
     */
    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> list) {
        // Removes every preset whose id is in the list in a single request to the manager.
        return HttpDeviceManager.getInstance().deletePTZPreset(device, list);
    }

    /**
     * 云台设置预置点位
     */
    public Observable<Integer> setPTZPresetPosition(QvDevice device, String presetId) {
        return HttpDeviceManager.getInstance().setPTZPresetPosition(device, presetId);
    }

    /**
     * 云台设置预置点
     */
    public Observable<Integer> setPTZPreset(QvDevice device, String name) {
        return HttpDeviceManager.getInstance().setPTZPreset(device, name);
    }

    /**
     * 获取运动侦测开关列表
     */
    public Observable<QvDeviceMotionDetectionInfo> getMotionDetectionState(QvDevice device) {
        return HttpDeviceManager.getInstance().getMotionDetectionState(device);
    }

    /**
     * 设置指定通道的运动侦测开关
     */
    public Observable<Integer> setMotionDetectionState(QvDevice device, int channel, boolean isOpen) {
        // Forwards channel and isOpen to the manager's three-argument getMotionDetectionState
        // overload.
        return HttpDeviceManager.getInstance().getMotionDetectionState(device, channel, isOpen);
    }

    /**
     * 设置运动侦测报警灵敏度
     */
    public Observable<Integer> setMotionDetectionSensitivity(QvDevice device, int channel, boolean isOpen, int content) {
        // content carries the sensitivity value and is passed along with the on/off flag for the
        // same channel.
        return HttpDeviceManager.getInstance().setMotionDetectionSensitivity(device, channel, isOpen, content);
    }

    /**
     * 设置一体机设备上指定通道的状态
     */
    public Observable<Integer> setVideoSwitchState(QvDevice device, int type) {
        return HttpDeviceManager.getInstance().setVideoSwitchState(device, type);
    }

    /**
     * 获取一体机设备的通道状态
     */
    public Observable<QvDeviceVideoSwitchState> getVideoSwitchState(QvDevice device) {
        return HttpDeviceManager.getInstance().getVideoSwitchState(device);
    }

    /**
     * 获取画面翻转状态
     */
    public Observable<QvDeviceScreenFlipState> getScreenFlipState(QvDevice device) {
        return HttpDeviceManager.getInstance().getScreenFlipState(device);
    }

    /**
     * 设置画面翻转状态
     */
    public Observable<Integer> setScreenFlipState(QvDevice device, int mode) {
        return HttpDeviceManager.getInstance().setScreenFlipState(device, mode);
    }

    public Observable<Integer> setScreenFlipState(QvDevice device, int channleNumber, int mode) {
        // Overload that sets the flip mode for one channel number instead of the device as a
        // whole.
        return HttpDeviceManager.getInstance().setScreenFlipState(device, channleNumber, mode);
    }

    /**
     * 获取智能灯详细信息
     */
    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice device, int type) {
        return HttpDeviceManager.getInstance().getSmartLightInfo(device, type);
    }

    /**
     * 设置智能灯信息
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, String name, int duration_time, int color, long type) {
        // duration_time, color and type are forwarded as given; type is a long, unlike the int
        // type used by getSmartLightInfo.
        return HttpDeviceManager.getInstance().setSmartLightInfo(device, name, duration_time, color, type);
    }

    /**
     * 设置智能灯模式
     */
    public Observable<Integer> setSmartLightMode(QvDevice device, int on, int off, int mode) {
        // on and off are passed as ints next to the mode and are not checked here.
        return HttpDeviceManager.getInstance().setSmartLightMode(device, on, off, mode);
    }

    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAlarmEventList(device);
    }

    /**
     * 获取设备密钥
     */
    public Observable<QvDevice> getDeviceSecret(QvDevice device) {
        // Emits a QvDevice rather than a plain secret value.
        return HttpDeviceManager.getInstance().getDeviceSecret(device);
    }

    /**
     * 获取人形追踪开关
     */
    public Observable<Boolean> getHumanTraceInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getHumanTraceInfo(device);
    }

    /**
     * 设置人形追踪开关
     */
    public Observable<Integer> setHumanTraceInfo(QvDevice device, boolean isOpen) {
        return HttpDeviceManager.getInstance().setHumanTraceInfo(device, isOpen);
    }

    /**
     * 获取设备是否能检测到移动
     */
    public Observable<Boolean> getMoveDetectionInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getMoveDetectionInfo(device);
    }

    /**
     * 设置设备是否能检测到移动
     */
    public Observable<Integer> setMoveDetectionInfo(QvDevice device, boolean isOpen) {
        return HttpDeviceManager.getInstance().setMoveDetectionInfo(device, isOpen);
    }

    /**
     * 获取设备时间标题信息
     */
    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceTimeTitle(device);
    }

    /**
     * 检测设备是否有更新
     */
    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceLatestVersion(device);
    }

    /**
     * 设备更新
     */
    public Observable<Integer> setDeviceUpgrade(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceUpgrade(device);
    }

    /**
     * 获取设备升级状态
     */
    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeStatus(device);
    }

    /**
     * 获取设备升级进度
     */
    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeProcess(device);
    }

    /**
     * 获取设备升级进度
     */
    public int getDeviceUpgradeDirectProcess(QvDevice device) throws IOException {
        // Returns a plain int and declares IOException instead of returning an observable, so the
        // request runs on the caller's thread and must be kept off the UI thread by the caller.
        return HttpDeviceManager.getInstance().getDeviceUpgradeDirectProcess(device);
    }

    /**
     * 获取设备的TF卡信息
     */
    public Observable<QvDeviceTfCardInfo> getDeviceTfCardInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getTfCardInfo(device);
    }

    /**
     * 设置VSU设备录像配置
     */
    public Observable<Integer> setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> recordInfoList) {
        // Sends the whole list of record configurations in one request; the single-item
        // setDeviceRecordConfigInfo below is the non-VSU path.
        return HttpDeviceManager.getInstance().setDeviceVsuRecordConfigInfo(device, recordInfoList);
    }

    /**
     * 获取设备网络信息
     */
    public Observable<QvDevice> getDeviceNetworkConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceNetworkConfig(device);
    }

    /**
     * 设置设备的网络信息
     */
    public Observable<Integer> setDeviceNetworkConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfig(device);
    }

    public Observable<Integer> setDeviceNetworkConfiguration(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfiguration(device);
    }

    public Observable<QvDevice> getDeviceVsuNetworkConfig(QvDevice device, String id) {
        // Forwards to getDeviceNetworkConfigEx, passing the extra id argument.
        return HttpDeviceManager.getInstance().getDeviceNetworkConfigEx(device, id);
    }

    public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getAttachmentInfo(device);
    }

    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceGeneralSettingInfo(device);
    }

    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info) {
        return HttpDeviceManager.getInstance().setDeviceGeneralSettingInfo(device, info);
    }

    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(QvDevice device, int channelNumber) {
        return HttpDeviceManager.getInstance().getDeviceRecordConfigInfo(device, channelNumber);
    }

    public Observable<Integer> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo info) {
        return HttpDeviceManager.getInstance().setDeviceRecordConfigInfo(device, info);
    }

    public Observable<Integer> setDebugSyncTime(QvDevice device) {
        return HttpDeviceManager.getInstance().setDebugSyncTime(device);
    }

    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(QvDevice device) {
        return HttpDeviceManager.getInstance().getAlarmMotiondetectionSchedule(device);
    }

    public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(QvDevice device, int channelNumber) {
        return HttpDeviceManager.getInstance().getAlarmMotionDetectionV(device, channelNumber);
    }

    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device) {
        return HttpDeviceManager.getInstance().getAlarmChannel(device);
    }

    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getVSUAlarmMotiondetectionSchedule(QvDevice device, int requestType, int channelNumber) {
        // requestType and channelNumber are passed through to pick which schedule the device
        // returns.
        return HttpDeviceManager.getInstance().getVSUAlarmMotiondetectionSchedule(device, requestType, channelNumber);
    }

    public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(QvDevice device, int channelNumber) {
        return HttpDeviceManager.getInstance().getAlarmVideoLostV(device, channelNumber);
    }

    public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(QvDevice device) {
        return HttpDeviceManager.getInstance().getCryingDetection(device);
    }

    public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(QvDevice device) {
        return HttpDeviceManager.getInstance().getVideoProgram(device);
    }

    public Observable<Integer> setDeviceVideoProgram(QvDevice device, VideoProgramContent videoProgramContent) {
        return HttpDeviceManager.getInstance().setVideoProgram(device, videoProgramContent);
    }

    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> alarmSetInfoList) {
        return HttpDeviceManager.getInstance().setAlarmProgram(device, alarmSetInfoList);
    }

    public Observable<Integer> setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> vsuAlarmSetInfoList, int channel) {
        // The channel argument comes last here but is passed with the list to
        // setVSUAlarmMotiondetectionSchedule.
        return HttpDeviceManager.getInstance().setVSUAlarmMotiondetectionSchedule(device, vsuAlarmSetInfoList, channel);
    }

    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo alarmMotionDetectionVInfo) {
        return HttpDeviceManager.getInstance().setAlarmMotionDetectionV(device, alarmMotionDetectionVInfo);
    }

    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo alarmVideoLostVInfo) {
        return HttpDeviceManager.getInstance().setAlarmVideoLostV(device, alarmVideoLostVInfo);
    }

    public Observable<Integer> setCryingDetection(QvDevice device, boolean state, int level) {
        return HttpDeviceManager.getInstance().setCryingDetection(device, state, level);
    }

    @Deprecated
    public Observable<QvResult<List<QvAlarmEvent>>> queryQvAlarmEventList(@NonNull QvDevice device, int channelNumber, boolean manualAlarmEvent) {
        // Wraps the event list in a QvResult; getAlarmEventList below emits the bare list from the
        // same helper.
        return QvNetDeviceCoreHelper.getInstance().queryQvAlarmEventList(device, channelNumber, manualAlarmEvent);
    }

    /**
     * Face and alarm-event calls from here down go through QvNetDeviceCoreHelper rather than
     * HttpDeviceManager.
     */
    public Observable<List<QvAlarmEvent>> getAlarmEventList(@NonNull QvDevice device, int channelNumber) {
        return QvNetDeviceCoreHelper.getInstance().getAlarmEventList(device, channelNumber);
    }

    public Observable<Integer> setQvAlarmEventList(QvDevice device, int channelNumber, List<QvAlarmEvent> qvdeviceAlarmActionTypeInfoList) {
        return QvNetDeviceCoreHelper.getInstance().setQvAlarmEventList(device, channelNumber, qvdeviceAlarmActionTypeInfoList);
    }

    public Observable<Integer> addFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase faceDatabase) {
        return QvNetDeviceCoreHelper.getInstance().addFaceDatabase(device, faceDatabase);
    }

    public Observable<Integer> deleteFaceDatabase(@NonNull QvDevice device, int databaseId) {
        return QvNetDeviceCoreHelper.getInstance().deleteFaceDatabase(device, databaseId);
    }

    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(@NonNull QvDevice device) {
        return QvNetDeviceCoreHelper.getInstance().queryFaceDatabaseList(device);
    }

    public Observable<Integer> modifyFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase databaseInList) {
        return QvNetDeviceCoreHelper.getInstance().modifyFaceDatabase(device, databaseInList);
    }

    /**
     * Emits raw image bytes wrapped in a QvResult, so callers check the result code before
     * decoding.
     */
    public Observable<QvResult<byte[]>> queryFaceDatabasePicture(@NonNull QvDevice device, int databaseId) {
        return QvNetDeviceCoreHelper.getInstance().queryFaceDatabasePicture(device, databaseId);
    }

    public Observable<Integer> deleteFaceInfo(@NonNull QvDevice device, int faceId) {
        return QvNetDeviceCoreHelper.getInstance().deleteFaceInfo(device, faceId);
    }

    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int databaseId) {
        // Uses a new default QvFaceDatabaseParam; call the three-argument overload to pass filter
        // or paging values.
        return QvNetDeviceCoreHelper.getInstance().queryFaceInfoList(device, databaseId, new QvFaceDatabaseParam());
    }

    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int databaseId, QvFaceDatabaseParam params) {
        return QvNetDeviceCoreHelper.getInstance().queryFaceInfoList(device, databaseId, params);
    }

    public Observable<Integer> addFaceInfo(@NonNull QvDevice device, int databaseId, byte[] pictureData, QvFaceInfo faceInfo) {
        // pictureData is passed with the face metadata to the same helper call, so one request
        // carries both.
        return QvNetDeviceCoreHelper.getInstance().addFaceInfo(device, databaseId, pictureData, faceInfo);
    }

    public Observable<Integer> modifyFaceInfo(@NonNull QvDevice device, int faceId, QvFaceInfo qvFaceInfo) {
        return QvNetDeviceCoreHelper.getInstance().modifyFaceInfo(device, faceId, qvFaceInfo);
    }

    public Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice device, QvFaceSearchPictureInfoEx qvFaceSearchPictureInfoEx) {
        return QvNetDeviceCoreHelper.getInstance().queryFaceCapturePicture(device, qvFaceSearchPictureInfoEx);
    }

    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam param) {
        return QvNetDeviceCoreHelper.getInstance().searchFaceCaptureBySample(device, param);
    }

    public Observable<Integer> setDeviceTfCardFormat(QvDevice device, int id) {
        // id selects the card to format; getTfCardFormatProcess takes the same id to report its
        // progress.
        return HttpDeviceManager.getInstance().setDeviceTfCardFormat(device, id);
    }

    public int getTfCardFormatProcess(QvDevice device, int id) throws IOException {
        // Like getDeviceUpgradeDirectProcess, this blocks the calling thread and can throw
        // IOException.
        return HttpDeviceManager.getInstance().getTfCardFormatProcess(device, id);
    }

    public Observable<QvSearchMedia> getAlarmRecordEx(QvDevice device, QvSearchParam searchParam) {
        // Delegates to getRecordEx, so a stream type of -1 gets the same main-plus-sub merge.
        return getRecordEx(device, searchParam);
    }

    public Observable<QvSearchMedia> getRecord(QvDevice device, QvSearchParam searchParam) {
        // Recording search through HTTP instead of the native search used by getRecordEx.
        return HttpDeviceManager.getInstance().getRecordMessage(device, searchParam);
    }

    public Observable<QvSearchMedia> getDeviceRecordAlarm(QvDevice device, QvSearchParam searchParam) {
        return HttpDeviceManager.getInstance().getRecordAlarmMessage(device, searchParam);
    }

    public Observable<QvSearchMedia> getRecordEx(QvDevice device, QvSearchParam searchParam) {
        // Any value other than -1 is passed to a single native search; only 1 and 2 also fill the
        // per-stream file lists there.
        int streamType = searchParam.getStreamType();
        // -1: 同时查询主码流(1)和子码流(2)并合并结果
        if (streamType == -1) {
            // zip subscribes to both searches and combines their first results; if either one
            // errors or times out, the merged observable errors too. A "no recordings" answer
            // still emits an empty list, so it does not block the merge.
            return Observable.zip(
                searchMediaFileList(device, searchParam, 1),
                searchMediaFileList(device, searchParam, 2),
                (media, subMedia) -> {
                    // The count is the sum of both lists; for example, 3 main files and 5 sub
                    // files give a count of 8.
                    media.setCount(media.getFileList().size() + subMedia.getFileList().size());
                    media.setSubStreamFileList(subMedia.getFileList());

                    // When only the sub stream has files, they become the main file list, so
                    // callers that read only getFileList still see recordings; with 0 main and 5
                    // sub files, getFileList returns those 5.
                    if (media.getFileList().isEmpty() &&
                            !subMedia.getFileList().isEmpty()) {
                        media.setFileList(subMedia.getFileList());
                    }

                    return media;
                }).subscribeOn(Schedulers.io());
        }

        // Returned directly with the io scheduler and the 30-second timeout set inside
        // searchMediaFileList.
        return searchMediaFileList(device, searchParam, streamType);
    }

    private Observable<QvSearchMedia> searchMediaFileList(QvDevice device, QvSearchParam searchParam, int stream) {
        // The order matters: the port must be written to the device before getStreamUrl reads it,
        // and the native search needs that URL. Under the -1 merge, both searches write the same
        // device object.
        return Observable.create((ObservableOnSubscribe<QvSearchMedia>) emitter -> {
            int mobPort = QvDeviceSDK.getInstance().queryDeviceStreamPort(device);
            // A port of zero or less means no stream port was found, so the search stops with a
            // connection failure before any URL is built.
            if (mobPort <= 0) {
                EmitterUtils.onError(emitter, SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
                return;
            }
            device.setPort(mobPort);

            QvResult result;
            // The stream type is set on the object returned by newInstance rather than on
            // searchParam, so the caller's parameter keeps its own stream type.
            QvSearchParam param = searchParam.newInstance();
            param.setStreamType(stream);
            // The channel comes from the original searchParam, so both merged searches target the
            // same channel.
            String url = getStreamUrl(device, searchParam.getChNo());
            LogUtil.i("searchMediaFileList\n" + param.toString());
            QvSearchMedia mediaInfo = new QvSearchMedia();
            mediaInfo.setSearchParam(param);
            // The native call fills mediaInfo in place and returns a status code, with 0 meaning
            // success; the number 512 and the device's data encode key are passed as given.
            int ret = QvJniApi.searchRemoteMedia(url, param, 512, device.getDataEncodeKey(), mediaInfo);
            LogUtil.i("searchMediaFileList ret = " + ret);
            if (ret == 0) {
                // An explicit iterator is used so iterator.remove can drop entries during the
                // loop; calling remove on the list inside a for-each loop would throw
                // ConcurrentModificationException.
                for (Iterator<QvMediaFile> iterator = mediaInfo.getFileList().iterator(); iterator.hasNext();){
                    QvMediaFile file = iterator.next();

                    // For Hs devices, newlines are stripped from the file URL and "&ap=1" is
                    // appended; other devices keep the URL from the native layer.
                    if (device.isHsDevice()) {
                        file.setUrl(file.getUrl().replace("\n", "") +
                                (device.isHsDevice() ? "&ap=1" : "&ap=2"));
                    }

                    // 去掉时长无效的视频文件
                    if (file.getMediaType() == 1 &&
                            (file.getEndTime().parseTime() - file.getStartTime().parseTime() <= 0)) {
                        // For example, a type-1 file whose end time equals its start time has a
                        // difference of 0 and is dropped, and so is one whose end is before its
                        // start.
                        LogUtil.i("remove file: " + file.getUrl());
                        iterator.remove();
                    } else if(!TextUtils.isEmpty(file.getFileName())){
                        // Newlines are removed from the name before the save name is built; for
                        // example "REC001\n" becomes "REC001", with save name "REC001.mp4" for a
                        // video or "REC001.jpg" otherwise. Files with an empty name keep their
                        // fields unchanged.
                        file.setFileName(file.getFileName().replace("\n", ""));
                        file.setSaveFileName(file.getFileName() +
                                (file.isVideo() ? ".mp4" : ".jpg"));
                    }
                }
                result = new QvResult(0, mediaInfo);
            } else {
                result = new QvResult(ret);
            }

            // If the subscriber has already disposed, for example after the timeout fired, no
            // result or error is sent.
            if (emitter.isDisposed()) {
                return;
            }

            if (result.retSuccess()) {
                QvSearchMedia searchMedia = (QvSearchMedia) result.getResult();
                // The count is taken after filtering, so it reflects only the files kept.
                searchMedia.setCount(searchMedia.getFileList().size());
                // Only stream 1 or 2 fills the matching per-stream list; getRecordEx reads
                // getFileList from each result and does not use these fields.
                switch (stream){
                    case 1:
                        searchMedia.setMainStreamFileList(searchMedia.getFileList());
                        break;

                    case 2:
                        searchMedia.setSubStreamFileList(searchMedia.getFileList());
                        break;
                }

                emitter.onNext((QvSearchMedia) result.getResult());
            } else if (result.getCode() == -18){//无录像数据时返回空列表
                // The empty result gets only an empty file list; its count and per-stream lists
                // are not set here.
                QvSearchMedia empty = new QvSearchMedia();
                empty.setFileList(new ArrayList<>());
                emitter.onNext(empty);
            } else {
                // Any other non-zero native code becomes an error carrying that code, and the
                // return skips onComplete.
                EmitterUtils.onError(emitter, result.getCode());
                return;
            }

            // The timeout ends the stream with an error if no item arrives within 30 seconds of
            // subscribing.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).timeout(30, TimeUnit.SECONDS);
    }
}
