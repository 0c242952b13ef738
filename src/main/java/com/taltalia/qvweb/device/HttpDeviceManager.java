package com.taltalia.qvweb.device;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigResp;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.AlarmChannelListRequest;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceStorageResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.ScreenFlipStateGetRes;
import com.taltalia.qvweb.device.bean.respond.TfCardInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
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
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Singleton over the device's XML API (DeviceApi). Each method builds the envelope with
 * DeviceRequestHelp, sends it, checks the reply's error (a missing body is -1, a non-zero error
 * fails the stream with that code) and maps the content to the SDK's entity. Setters emit 0.
 */
public class HttpDeviceManager extends HttpBaseManager {
    private static final String[] PTZ_POSITIONS = {"up", "down", "left", "right", "stop", "leftup", "leftdown",
            "rightup", "rightdown", "", "", "", "zoomin", "zoomout", "focusnear", "focusfar", "irisopen", "irisclose"};
    private static final String TIME_DAY_START = "00:00:00";
    private static final String TIME_DAY_END = "23:59:59";

    private QvDevice ptzDevice;

    private HttpDeviceManager() {
    }

    private static class SingletonHolder {
        private static final HttpDeviceManager instance = new HttpDeviceManager();
    }

    public static HttpDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Sends a request, then checks and maps the reply body.
     */
    private <T, B, R> Observable<R> send(QvDevice device, Function<DeviceApi, ObservableSource<T>> request,
                                         Function<T, B> body, Function<B, Integer> error, Function<B, R> result) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(request)
                .flatMap(resp -> Observable.create(emitter -> {
                    B b = body.apply(resp);
                    if (b == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    int code = error.apply(b);
                    if (code != 0) {
                        EmitterUtils.onError(emitter, code);
                        return;
                    }
                    emitter.onNext(result.apply(b));
                    emitter.onComplete();
                }));
    }

    /**
     * For commands that answer with ComRes only.
     */
    private Observable<Integer> send(QvDevice device, Function<DeviceApi, ObservableSource<ComRes>> request) {
        return send(device, request, ComRes::getBody, ComRes.Body::getError, b -> 0);
    }

    /**
     * Runs a raw (Call) request on the subscribing thread; a non-2xx answer fails as HttpException.
     */
    private Observable<byte[]> sendRaw(QvDevice device, Function<DeviceApi, retrofit2.Call<ResponseBody>> request) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> Observable.create(emitter -> {
            Response<ResponseBody> response = request.apply(api).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new HttpException(response);
            }
            emitter.onNext(unzip(response.body().bytes()));
            emitter.onComplete();
        }));
    }

    /**
     * Replies to the gzip-encoded record query may come compressed; anything else is returned as
     * it is.
     */
    private static byte[] unzip(byte[] data) throws IOException {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public Observable<Integer> checkUnlockPassword(QvDevice device, String password) {
        return send(device, api -> api.checkUnlockPassword(DeviceRequestHelp.CheckUnlockPassword(device, password)));
    }

    public Observable<QvDeviceInfo> getDeviceInfo(QvDevice device) {
        return send(device, api -> api.getDeviceInfo(DeviceRequestHelp.getDeviceInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceInfo(b.getContent().getModel(), b.getContent().getVersion(), b.getContent().getReleaseDate(), b.getContent().getMac()));
    }

    public Observable<QvDeviceAbilityInfo> getSystemAbilityInfo(QvDevice device) {
        return send(device, api -> api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getAbilityInfo());
    }

    /**
     * The alarm events the device supports, taken from its ability info.
     */
    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device) {
        return getSystemAbilityInfo(device).map(QvDeviceAbilityInfo::parseToQvAlarmEventList);
    }

    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return send(device, api -> api.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent());
    }

    public Observable<String> getDeviceQrCode(QvDevice device) {
        return send(device, api -> api.getQrCode(DeviceRequestHelp.getDeviceQrCode(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getQrcode());
    }

    public Observable<Integer> setDeviceConnectMode(QvDevice device, int mode) {
        return send(device, api -> api.setDeviceConnectMode(DeviceRequestHelp.setConnectMode(device, mode)));
    }

    public Observable<Integer> modifyDevOuterAuthCode(QvDevice device, String verifyId, String oldPwd, String newPwd) {
        return send(device, api -> api.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, verifyId, oldPwd, newPwd)),
                r -> r.getBody(), b -> b.getError(), b -> 0);
    }

    /**
     * On success the device's auth code becomes newAuthCode and the device is emitted.
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String verifyId, String oldPwd, String newPwd, boolean isCreate, String newAuthCode) {
        return send(device, api -> api.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, verifyId, oldPwd, newPwd, isCreate)),
                r -> r.getBody(), b -> b.getError(), b -> {
                    device.setAuthCode(newAuthCode);
                    return device;
                });
    }

    /**
     * Sets summer time: type 1 on, anything else off.
     */
    public Observable<Integer> getSummerTimeState(QvDevice device, int type) {
        return send(device, api -> api.setSummerTimeState(DeviceRequestHelp.setSummerTime(device, type)));
    }

    public Observable<Integer> setTimeZone(QvDevice device, String timeZone, String summerTime) {
        return send(device, api -> api.setTimeZone(DeviceRequestHelp.setTimeZone(device, timeZone, summerTime)));
    }

    public Observable<Integer> setTimeZone(QvDevice device, SetTimeZoneContent.Dstset dstset) {
        return send(device, api -> api.setTimeZone(DeviceRequestHelp.setTimeZone(device, dstset)));
    }

    public Observable<String> getTimeZone(QvDevice device) {
        return send(device, api -> api.getTimeZone(DeviceRequestHelp.getTimeZone(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getTime().getTimezone());
    }

    public Observable<Integer> openLock(QvDevice device, int channel, String password) {
        return send(device, api -> api.openLock(DeviceRequestHelp.openLock(device, channel, password)));
    }

    public Observable<Integer> deviceUnlock(QvDevice device, int channel, int lockId, String password) {
        return send(device, api -> api.deviceUnlock(DeviceRequestHelp.deviceUnlock(device, channel, lockId, password)));
    }

    public Observable<Integer> setUnlockPassword(QvDevice device, String oldPassword, String password) {
        return send(device, api -> api.setUnlockPassword(DeviceRequestHelp.SetUnlockPassword(device, oldPassword, password)));
    }

    public Observable<Integer> setWifiInfo(QvDevice device, String ssid, String password) {
        return send(device, api -> api.setWifiInfo(DeviceRequestHelp.setWifiInfo(device, ssid, password)));
    }

    /**
     * Like setWifiInfo, but the device's own result code decides success.
     */
    public Observable<Integer> setWifiInfos(QvDevice device, String ssid, String password) {
        return send(device, api -> api.setWifiInfoEx(DeviceRequestHelp.setWifiInfo(device, ssid, password)), r -> r.getBody(),
                b -> b.getError() != 0 ? b.getError() : b.getContent() == null ? 0 : b.getContent().getResult(), b -> 0);
    }

    public Observable<QvSetWifiRetInfo> setWifiInfoEx(QvDevice device, String ssid, String password) {
        return send(device, api -> api.setWifiInfoEx(DeviceRequestHelp.setWifiInfo(device, ssid, password)), r -> r.getBody(),
                b -> b.getError() != 0 ? b.getError() : b.getContent() == null ? 0 : b.getContent().getResult(), b -> new QvSetWifiRetInfo());
    }

    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        return send(device, api -> api.getWifiList(DeviceRequestHelp.getWifiList(device)), r -> r.getBody(), b -> b.getError(), b -> {
            List<QvDeviceWifiInfo> list = new ArrayList<>();
            if (b.getContent() != null && b.getContent().getWifiList() != null) {
                for (com.taltalia.qvweb.device.bean.respond.GetWifiListResp.Wifi wifi : b.getContent().getWifiList()) {
                    QvDeviceWifiInfo info = new QvDeviceWifiInfo();
                    info.setSsid(wifi.getSsid());
                    info.setId(wifi.getSsid());
                    info.setRssi(wifi.getRssi());
                    info.setEncrypt(wifi.isEncrypt());
                    list.add(info);
                }
            }
            return list;
        });
    }

    public Observable<QvDevicePanTiltControlState> getPTZState(QvDevice device) {
        return send(device, api -> api.getPTZState(DeviceRequestHelp.getPTZ(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDevicePanTiltControlState(b.getContent().getPosition().getValue()));
    }

    public Observable<Integer> setF1State(QvDevice device, String state) {
        return send(device, api -> api.setF1State(DeviceRequestHelp.setF1State(device, state)));
    }

    public Observable<QvDeviceFpsInfo> getFps(QvDevice device, int channel, int streamType) {
        return send(device, api -> api.getFps(DeviceRequestHelp.getFps(device, channel, streamType)), r -> r.getBody(), b -> b.getError(), b -> {
            List<QvDeviceFpsInfo.Channel> list = new ArrayList<>();
            if (b.getContent() != null && b.getContent().getChannelList() != null) {
                for (com.taltalia.qvweb.device.bean.respond.DeviceFpsResp.Channel c : b.getContent().getChannelList()) {
                    list.add(new QvDeviceFpsInfo.Channel(c.getId(), c.getFps()));
                }
            }
            return new QvDeviceFpsInfo(list);
        });
    }

    public Observable<Integer> setFps(QvDevice device, QvDeviceFpsInfo info, int streamType) {
        ArrayList<SetFpsContent.Channel> list = new ArrayList<>();
        for (QvDeviceFpsInfo.Channel c : info.getChannelList()) {
            list.add(new SetFpsContent.Channel(c.getId(), c.getFps()));
        }
        return send(device, api -> api.setFps(DeviceRequestHelp.setFps(device, list, streamType)));
    }

    public Observable<Boolean> getHumanDetection(QvDevice device) {
        return send(device, api -> api.getHumanDetection(DeviceRequestHelp.getHumanDetection(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent() != null && b.getContent().getHumandetection() != null && b.getContent().getHumandetection().isEnabled());
    }

    public Observable<Integer> setHumanDetection(QvDevice device, boolean enable) {
        return send(device, api -> api.setHumanDetection(DeviceRequestHelp.setHumanDetection(device, enable)));
    }

    public Observable<Integer> setHumanDetection(QvDevice device, QvAlarmConfig config) {
        return send(device, api -> api.setHumanDetection(DeviceRequestHelp.setHumanDetection(device, config)));
    }

    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(QvDevice device) {
        return send(device, api -> api.getPTZPreset(DeviceRequestHelp.getPTZPreset(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent() == null || b.getContent().getPresetList() == null ? new ArrayList<>() : b.getContent().getPresetList());
    }

    /**
     * Starts (isStart) or stops a PTZ move; controlId is a QvPlayerCore PTZ_CMD_* value. The
     * outcome goes to listener.
     */
    public void setPTZ(QvDevice device, int controlId, boolean isStart, OnPTZRunningListener listener) {
        ptzDevice = device;
        String position = isStart && controlId >= 0 && controlId < PTZ_POSITIONS.length ? PTZ_POSITIONS[controlId] : "stop";
        PTZHelper.getInstance().setDevice(device, listener);
        PTZHelper.getInstance().setPtz(DeviceRequestHelp.setPTZ(device, position));
    }

    /**
     * Stops the move last started with setPTZ.
     */
    @Deprecated
    public void stopPTZ() {
        if (ptzDevice != null) {
            PTZHelper.getInstance().setPtz(DeviceRequestHelp.setPTZ(ptzDevice, "stop"));
        }
    }

    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> presetIds) {
        List<DeletePTZPresetContent.Preset> presets = new ArrayList<>();
        for (String id : presetIds) {
            presets.add(new DeletePTZPresetContent.Preset(id));
        }
        return send(device, api -> api.deletePTZPreset(DeviceRequestHelp.deletePTZPreset(device, presets)));
    }

    public Observable<Integer> setPTZPresetPosition(QvDevice device, String presetId) {
        return send(device, api -> api.setPTZPresetPosition(DeviceRequestHelp.setPTZPresetPosition(device, new SetPTZPresetPositionContent.Ptz(presetId))));
    }

    public Observable<Integer> setPTZPreset(QvDevice device, String name) {
        return send(device, api -> api.setPTZPreset(DeviceRequestHelp.setPTZPreset(device, name)));
    }

    /**
     * Adds a preset and emits the id the device gave it.
     */
    public Observable<String> setPTZPresetEx(QvDevice device, String name) {
        return send(device, api -> api.setPTZPresetEx(DeviceRequestHelp.setPTZPreset(device, name)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getPreset().getPresetId());
    }

    public Observable<QvDeviceMotionDetectionInfo> getMotionDetectionState(QvDevice device) {
        return send(device, api -> api.getMotionDetectionState(DeviceRequestHelp.getMotionDetection(device)), r -> r.getBody(), b -> b.getError(),
                b -> {
                    com.taltalia.qvweb.device.bean.respond.GetMotionDetectionResp.Motiondetection md = b.getContent() == null
                            || b.getContent().getChannel() == null ? null : b.getContent().getChannel().getMotiondetection();
                    return md == null ? new QvDeviceMotionDetectionInfo(false, 0) : new QvDeviceMotionDetectionInfo(md.isEnabled(), md.getSensitivity());
                });
    }

    /**
     * Switches motion detection of one channel on or off.
     */
    public Observable<Integer> getMotionDetectionState(QvDevice device, int channel, boolean isOpen) {
        return send(device, api -> api.setMotionDetectionState(DeviceRequestHelp.setMotionDetection(device, channel, isOpen)));
    }

    public Observable<Integer> setMotionDetectionSensitivity(QvDevice device, int channel, boolean isOpen, int sensitivity) {
        return send(device, api -> api.setMotionDetectionSensitivity(DeviceRequestHelp.setMotionDetectionSensitivity(device, channel, isOpen, sensitivity)));
    }

    public Observable<Integer> setMotionDetectionSensitivity(QvDevice device, QvAlarmConfig config) {
        return send(device, api -> api.setMotionDetectionSensitivity(DeviceRequestHelp.setMotionDetectionSensitivity(device, config)));
    }

    public Observable<Integer> setVideoSwitchState(QvDevice device, int type) {
        return send(device, api -> api.setVideoSwitch(DeviceRequestHelp.setVideoSwitch(device, type)));
    }

    public Observable<QvDeviceVideoSwitchState> getVideoSwitchState(QvDevice device) {
        return send(device, api -> api.getVideoSwitch(DeviceRequestHelp.getVideoSwitch(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceVideoSwitchState("video_on".equals(b.getContent().getVionoff().getValue()) ? 1 : 0));
    }

    public Observable<QvDeviceScreenFlipState> getScreenFlipState(QvDevice device) {
        return send(device, api -> api.getScreenFlipState(DeviceRequestHelp.getScreenFlipState(device)), r -> r.getBody(), b -> b.getError(), b -> {
            ScreenFlipStateGetRes.Content content = b.getContent();
            int mirror = content.getMirror() != null && "up_down".equals(content.getMirror().getValue()) ? 1 : 0;
            String rotate = content.getRotate() == null || content.getRotate().getValue() == null ? "" : content.getRotate().getValue();
            return new QvDeviceScreenFlipState(mirror, rotate.startsWith("r") ? Integer.parseInt(rotate.substring(1)) : 0);
        });
    }

    public Observable<Integer> setScreenFlipState(QvDevice device, int mode) {
        return setScreenFlipState(device, mode, 0);
    }

    /**
     * leftRight 1 flips up-down; turnAngle is 0, 90, 180 or 270.
     */
    public Observable<Integer> setScreenFlipState(QvDevice device, int leftRight, int turnAngle) {
        return send(device, api -> api.setScreenFlipState(DeviceRequestHelp.setScreenFlipState(device, leftRight, turnAngle)));
    }

    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice device, int channel) {
        return send(device, api -> api.getSmartLightInfo(DeviceRequestHelp.getSmartLightInfo(device, channel)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceSmartLightInfo(b.getContent().getChannel().getWifiDetectMode(), b.getContent().getChannel().getLightDetectMode(),
                        b.getContent().getChannel().getDelayTime()));
    }

    public Observable<Integer> setSmartLightInfo(QvDevice device, String lightId, int delayTime, int mode, long timeStamp) {
        return send(device, api -> api.setSmartLightInfo(DeviceRequestHelp.setSmartLightInfo(device, lightId, delayTime, mode, timeStamp)));
    }

    public Observable<Integer> setSmartLightMode(QvDevice device, int channel, int wifiDetectMode, int lightDetectMode) {
        return send(device, api -> api.setSmartLightMode(DeviceRequestHelp.setSmartLightMode(device, channel, wifiDetectMode, lightDetectMode)));
    }

    /**
     * Reads the stream key into the device's data encode key and emits the device.
     */
    public Observable<QvDevice> getDeviceSecret(QvDevice device) {
        return send(device, api -> api.getDeviceSecret(DeviceRequestHelp.getSecret(device)), r -> r.getBody(), b -> b.getError(), b -> {
            device.setDataEncodeKey(b.getContent().getStreamkey());
            return device;
        });
    }

    public Observable<Boolean> getHumanTraceInfo(QvDevice device) {
        return send(device, api -> api.getHumanTraceInfo(DeviceRequestHelp.getHumanTraceInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent() != null && b.getContent().isEnabled());
    }

    public Observable<Integer> setHumanTraceInfo(QvDevice device, boolean isOpen) {
        return send(device, api -> api.setHumanTraceInfo(DeviceRequestHelp.setHumanTraceInfo(device, isOpen)));
    }

    public Observable<Boolean> getMoveDetectionInfo(QvDevice device) {
        return send(device, api -> api.getMoveDetectionInfo(DeviceRequestHelp.getMoveDetectionInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent() != null && b.getContent().isEnabled());
    }

    public Observable<Integer> setMoveDetectionInfo(QvDevice device, boolean isOpen) {
        return send(device, api -> api.setMoveDetectionInfo(DeviceRequestHelp.setMoveDetectionInfo(device, isOpen)));
    }

    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(QvDevice device) {
        return send(device, api -> api.getDeviceTimeTitle(DeviceRequestHelp.GetTimeTitle(device)), r -> r.getBody(), b -> b.getError(), b -> {
            List<QvDeviceTimeTitleInfo> list = new ArrayList<>();
            if (b.getContent() != null && b.getContent().getTimetitleList() != null) {
                for (com.taltalia.qvweb.device.bean.respond.DeviceTimeTileResp.Timetitle t : b.getContent().getTimetitleList()) {
                    list.add(new QvDeviceTimeTitleInfo(t.getStreamtype(), t.getX(), t.getY(), t.getWidth(), t.getHeight()));
                }
            }
            return list;
        });
    }

    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device) {
        return send(device, api -> api.getDeviceLatestVersion(DeviceRequestHelp.getDeviceLatestVersion(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceLatestVersionInfo(b.getContent().getVersion(), b.getContent().getReleaseDate()));
    }

    public Observable<Integer> setDeviceUpgrade(QvDevice device) {
        return send(device, api -> api.setDeviceUpgrade(DeviceRequestHelp.setDeviceUpgrade(device)));
    }

    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device) {
        return send(device, api -> api.getDeviceUpgradeStatus(DeviceRequestHelp.getDeviceUpgradeStatus(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceUpgradeStatusInfo(b.getContent().getStatus()));
    }

    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device) {
        return send(device, api -> api.getDeviceUpgradeProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getProcess());
    }

    /**
     * Blocking form of getDeviceUpgradeProcess, on the caller's thread.
     */
    public int getDeviceUpgradeDirectProcess(QvDevice device) throws IOException {
        DeviceApi api = RetrofitUtil.getDirectDeviceApi(device);
        if (api == null) {
            throw new IOException("no device api");
        }
        com.taltalia.qvweb.device.bean.respond.DeviceUpgradeProcessResp resp = api.getDeviceUpgradeDirectProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device)).execute().body();
        if (resp == null || resp.getBody() == null || resp.getBody().getContent() == null) {
            throw new IOException("no upgrade process");
        }
        return resp.getBody().getContent().getProcess();
    }

    /**
     * The first card the device reports, or one that does not exist when it reports none.
     */
    public Observable<QvDeviceTfCardInfo> getTfCardInfo(QvDevice device) {
        return send(device, api -> api.getTfCardInfo(DeviceRequestHelp.getTfCardInfo(device)), r -> r.getBody(), b -> b.getError(), b -> {
            if (b.getContent() == null || b.getContent().getTfcardList() == null || b.getContent().getTfcardList().isEmpty()) {
                return new QvDeviceTfCardInfo(false, 0, 0, 0, 0);
            }
            TfCardInfoResp.Tfcard card = b.getContent().getTfcardList().get(0);
            return new QvDeviceTfCardInfo(card.isExist(), card.getId(), card.getStatus(), card.getTotal(), card.getFree());
        });
    }

    public Observable<Integer> setDeviceTfCardFormat(QvDevice device, int id) {
        return send(device, api -> api.setTfCardFormat(DeviceRequestHelp.setDeviceTfCardFormat(device, id)), r -> r.getBody(), b -> b.getError(), b -> 0);
    }

    /**
     * Blocking: the format progress of card id, or -1 when the device does not list it.
     */
    public int getTfCardFormatProcess(QvDevice device, int id) throws IOException {
        DeviceApi api = RetrofitUtil.getDirectDeviceApi(device);
        if (api == null) {
            throw new IOException("no device api");
        }
        TfCardInfoResp resp = api.getTfCardFormatProcess(DeviceRequestHelp.getTfCardInfo(device)).execute().body();
        if (resp == null || resp.getBody() == null || resp.getBody().getContent() == null || resp.getBody().getContent().getTfcardList() == null) {
            throw new IOException("no format process");
        }
        for (TfCardInfoResp.Tfcard card : resp.getBody().getContent().getTfcardList()) {
            if (card.getId() == id) {
                return card.getProcess();
            }
        }
        return -1;
    }

    public Observable<Integer> setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> infoList) {
        return send(device, api -> api.setVideoProgram(DeviceRequestHelp.setDeviceVsuRecordConfigInfo(device, infoList)));
    }

    /**
     * Reads DHCP, address, mask and gateway into the device and emits it.
     */
    public Observable<QvDevice> getDeviceNetworkConfig(QvDevice device) {
        return send(device, api -> api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfig(device)), r -> r.getBody(), b -> b.getError(),
                b -> applyNetwork(device, b.getContent()));
    }

    /**
     * For type "vsu" the LAN block (name, MAC and addresses) is read, otherwise as
     * getDeviceNetworkConfig.
     */
    public Observable<QvDevice> getDeviceNetworkConfigEx(QvDevice device, String type) {
        return send(device, api -> api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfigEx(device, type)), r -> r.getBody(), b -> b.getError(),
                b -> applyNetwork(device, b.getContent()));
    }

    private static QvDevice applyNetwork(QvDevice device, GetNetworkConfigResp.Content content) {
        GetNetworkConfigResp.Network network = content == null ? null : content.getNetwork();
        if (network == null) {
            return device;
        }
        if (network.getBase() != null && network.getBase().getLanlist() != null && !network.getBase().getLanlist().isEmpty()
                && network.getBase().getLanlist().get(0).getLan() != null) {
            GetNetworkConfigResp.Lan lan = network.getBase().getLanlist().get(0).getLan();
            device.setName(lan.getName());
            device.setDhcp(lan.getDhcp() != null && lan.getDhcp());
            device.setIpAddress(lan.getIpaddress());
            device.setMac(lan.getMac());
            device.setSubmask(lan.getSubnetmask());
            device.setGateway(lan.getGateway());
        } else {
            device.setDhcp(network.isIdhcp());
            device.setIpAddress(network.getAddress());
            device.setSubmask(network.getSubmask());
            device.setGateway(network.getGateway());
        }
        return device;
    }

    public Observable<Integer> setDeviceNetworkConfig(QvDevice device) {
        return send(device, api -> api.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfig(device)));
    }

    public Observable<Integer> setDeviceNetworkConfiguration(QvDevice device) {
        return send(device, api -> api.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfiguration(device)));
    }

    public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(QvDevice device) {
        return sendRaw(device, api -> api.getAttachmentInfo(DeviceRequestHelp.getAttachmentInfo(device)))
                .map(data -> new Persister().read(GetDeviceAttachmentResp.class, new String(data, "UTF-8"), false))
                .flatMap(resp -> QvDeviceHelper.getInstance().getDeviceAttachmentInfo(resp));
    }

    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device) {
        return send(device, api -> api.getDeviceGeneralInfo(DeviceRequestHelp.getDeviceGeneralSettingInfo(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getGeneral().toInfo());
    }

    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info) {
        return send(device, api -> api.setDeviceGeneralInfo(DeviceRequestHelp.setDeviceGeneralSettingInfo(device, info)));
    }

    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(QvDevice device, int channel) {
        return send(device, api -> api.getDeviceRecordConfigInfo(DeviceRequestHelp.getDeviceRecordConfigInfo(device, channel)), r -> r.getBody(),
                b -> b.getError(), b -> toRecordConfigInfo(b.getContent().getChannel()));
    }

    private static QvDeviceRecordConfigInfo toRecordConfigInfo(com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel channel) {
        com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel.Recordconfig config = channel.getRecordconfig();
        QvDeviceRecordConfigInfo.QvRecordSchedule schedule = null;
        if (config.getSchedule() != null) {
            com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel.Recordconfig.Schedule s = config.getSchedule();
            schedule = new QvDeviceRecordConfigInfo.QvRecordSchedule(toTimes(s.getSunday()), toTimes(s.getMonday()), toTimes(s.getTuesday()),
                    toTimes(s.getWednesday()), toTimes(s.getThursday()), toTimes(s.getFriday()), toTimes(s.getSaturday()));
        }
        return new QvDeviceRecordConfigInfo(channel.getId(), config.getRecordstream(), config.getPrerecord(), config.isRedundancy(),
                config.getPacketlength(), config.getRecordcontrol(), schedule);
    }

    private static List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo> toTimes(com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel.Recordconfig.Schedule.Weekday day) {
        if (day == null) {
            return null;
        }
        List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo> list = new ArrayList<>();
        for (com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel.Recordconfig.Schedule.Time t : new com.taltalia.qvweb.device.bean.requset.ChannelListRequest.Channel.Recordconfig.Schedule.Time[]{
                day.getTime1(), day.getTime2(), day.getTime3(), day.getTime4(), day.getTime5(), day.getTime6()}) {
            list.add(t == null ? new QvDeviceRecordConfigInfo.QvScheduleTimeInfo(null, null, null)
                    : new QvDeviceRecordConfigInfo.QvScheduleTimeInfo(t.getType(), t.getStart(), t.getEnd()));
        }
        return list;
    }

    public Observable<Integer> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo info) {
        return send(device, api -> api.setVideoProgram(DeviceRequestHelp.setDeviceRecordConfigInfo(device, info)));
    }

    /**
     * Debug only: sets the device clock to this device's date (year "yyyy", day "MM-dd HH:mm:ss").
     */
    public Observable<Integer> setDebugSyncTime(QvDevice device) {
        String[] now = new java.text.SimpleDateFormat("yyyy|MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()).split("\\|");
        return send(device, api -> api.setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, now[0], now[1])));
    }

    /**
     * The first slot of each scheduled day.
     */
    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(QvDevice device) {
        return send(device, api -> api.getAlarmProgramSchedule(DeviceRequestHelp.getAlarmProgram(device)), r -> r.getBody(), b -> b.getError(), b -> {
            List<QvDeviceAlarmProgramInfo> list = new ArrayList<>();
            AlarmProgramScheduleContent.Schedule schedule = b.getContent() == null ? null : b.getContent().getSchedule();
            for (int day = 0; schedule != null && day < AlarmProgramScheduleContent.Schedule.DAYS.length; day++) {
                List<AlarmProgramScheduleContent.Time> times = schedule.getDay(AlarmProgramScheduleContent.Schedule.DAYS[day]);
                if (!times.isEmpty()) {
                    list.add(new QvDeviceAlarmProgramInfo(times.get(0).isEnabled(), day, times.get(0).getStart(), times.get(0).getEnd()));
                }
            }
            return list;
        });
    }

    /**
     * Whether the motion-detection schedule arms the device at all: enabled when any slot is.
     */
    public Observable<QvAlarmConfig> getAlarmMotionDetectionScheduleEx(QvDevice device) {
        return getAlarmMotiondetectionSchedule(device).map(list -> {
            boolean enable = false;
            for (QvDeviceAlarmProgramInfo info : list) {
                enable |= info.isEnable();
            }
            return new QvAlarmConfig(enable, null, null, null);
        });
    }

    /**
     * Day 0 is Sunday; one slot a day.
     */
    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> infoList) {
        AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
        for (QvDeviceAlarmProgramInfo info : infoList) {
            if (info.getDay() >= 0 && info.getDay() < AlarmProgramScheduleContent.Schedule.DAYS.length) {
                List<AlarmProgramScheduleContent.Time> times = new ArrayList<>();
                times.add(new AlarmProgramScheduleContent.Time(info.isEnable(), info.getStartTime(), info.getEndTime()));
                schedule.setDay(AlarmProgramScheduleContent.Schedule.DAYS[info.getDay()], times);
            }
        }
        return send(device, api -> api.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, new AlarmProgramScheduleContent(schedule))));
    }

    /**
     * Arms (config enabled) or disarms the whole week.
     */
    public Observable<Integer> setAlarmProgramEx(QvDevice device, QvAlarmConfig config) {
        boolean enable = config.getEnable() != null && config.getEnable();
        List<QvDeviceAlarmProgramInfo> list = new ArrayList<>();
        for (int day = 0; day < AlarmProgramScheduleContent.Schedule.DAYS.length; day++) {
            list.add(new QvDeviceAlarmProgramInfo(enable, day, TIME_DAY_START, TIME_DAY_END));
        }
        return setAlarmProgram(device, list);
    }

    public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(QvDevice device, int channel) {
        return send(device, api -> api.getAlarmMotionDetectionV(DeviceRequestHelp.getAlarmMotionDetectionV(device, channel)), r -> r.getBody(),
                b -> b.getError(), b -> b.getContent().getChannel().toInfo());
    }

    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info) {
        return send(device, api -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionV(device, info)));
    }

    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device) {
        return send(device, api -> api.getAlarmChannel(DeviceRequestHelp.getAlarmChannelInfo(device)), r -> r.getBody(), b -> b.getError(), b -> {
            List<QvAlarmChannelInfo.Channel> list = new ArrayList<>();
            if (b.getContent() != null && b.getContent().getChannelList() != null) {
                for (com.taltalia.qvweb.device.bean.respond.GetAlarmChannelResp.Channel c : b.getContent().getChannelList()) {
                    list.add(new QvAlarmChannelInfo.Channel(c.getId(), c.getName()));
                }
            }
            return new QvAlarmChannelInfo(list);
        });
    }

    /**
     * One entry per channel and scheduled day.
     */
    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getVSUAlarmMotiondetectionSchedule(QvDevice device, int channel, int type) {
        return send(device, api -> api.getAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(device, channel, type)), r -> r.getBody(),
                b -> b.getError(), b -> {
                    List<QvDeviceVSUAlarmProgramInfo> list = new ArrayList<>();
                    GetAlarmProgramResp.Content content = b.getContent();
                    if (content == null || content.getChannelList() == null) {
                        return list;
                    }
                    for (AlarmChannelListRequest.Channel c : content.getChannelList()) {
                        for (String day : AlarmProgramScheduleContent.Schedule.DAYS) {
                            List<AlarmProgramScheduleContent.Time> times = c.getSchedule() == null ? new ArrayList<>() : c.getSchedule().getDay(day);
                            if (times.isEmpty()) {
                                continue;
                            }
                            List<QvDeviceVSUAlarmProgramInfo.DateTime> dateTimes = new ArrayList<>();
                            for (AlarmProgramScheduleContent.Time t : times) {
                                dateTimes.add(new QvDeviceVSUAlarmProgramInfo.DateTime(t.isEnabled(), t.getStart(), t.getEnd()));
                            }
                            list.add(new QvDeviceVSUAlarmProgramInfo(day, String.valueOf(c.getId()), dateTimes));
                        }
                    }
                    return list;
                });
    }

    public Observable<Integer> setVSUAlarmMotiondetectionSchedule(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> infoList, int type) {
        return send(device, api -> api.setAlarmProgram(DeviceRequestHelp.setVSUAlarmProgram(device, infoList, type)));
    }

    public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(QvDevice device, int channel) {
        return send(device, api -> api.getAlarmVideoLostV(DeviceRequestHelp.getAlarmVideoLostV(DeviceRequestHelp.COMMAND_GET_ALARM_VIDEO_LOST, device, channel)),
                r -> r.getBody(), b -> b.getError(), b -> {
                    com.taltalia.qvweb.device.bean.respond.GetAlarmVideoLostVResp.Channel c = b.getContent().getChannel();
                    return new QvAlarmVideoLostVInfo(c.getId(), c.getVideolost() != null && c.getVideolost().isEnabled());
                });
    }

    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info) {
        return send(device, api -> api.setAlarmVideoLostV(DeviceRequestHelp.setAlarmVideoLostV(device, info)));
    }

    public Observable<QvAlarmVideoLostInfo> getVideoLostOrVideoShelterConfigInfo(QvDevice device, int lostOrShelter, int channel) {
        return send(device, api -> api.getVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.getVideoLostConfig(device, lostOrShelter, channel)),
                r -> r.getBody(), b -> b.getError(), b -> {
                    GetVideoLostOrShelterResp.Channel c = b.getContent().getChannel();
                    return new QvAlarmVideoLostInfo(c.getId(),
                            c.getVideolost() == null ? null : new QvAlarmVideoLostInfo.Videolost(c.getVideolost().isEnabled()),
                            c.getVideoshelter() == null ? null : new QvAlarmVideoLostInfo.Videoshelter(c.getVideoshelter().isEnabled(), c.getVideoshelter().getSensitivity()));
                });
    }

    public Observable<Integer> setVideoLostOrVideoShelterConfigInfo(QvDevice device, int lostOrShelter, QvAlarmVideoLostInfo info) {
        return send(device, api -> api.setVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.setVideoLostConfig(device, lostOrShelter, info)));
    }

    public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(QvDevice device) {
        return send(device, api -> api.getCryingDetection(DeviceRequestHelp.getCryingDetection(device)), r -> r.getBody(), b -> b.getError(),
                b -> new QvDeviceCryingDetectionInfo(b.getContent().getCrydetection().isEnabled(), b.getContent().getCrydetection().getSensitivity()));
    }

    public Observable<Integer> setCryingDetection(QvDevice device, boolean state, int level) {
        return send(device, api -> api.setCryingDetection(DeviceRequestHelp.setCryingDetection(device, new SetCryingDetectionContent(state, level))));
    }

    public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(QvDevice device) {
        return send(device, api -> api.getVideoProgram(DeviceRequestHelp.getDeviceVideoProgram(device)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent() == null || b.getContent().getChannel() == null ? new ArrayList<>()
                        : VideoProgramResp.getProgramInfos(b.getContent().getChannel().getRecordconfig()));
    }

    public Observable<Integer> setVideoProgram(QvDevice device, VideoProgramContent content) {
        return send(device, api -> api.setVideoProgram(DeviceRequestHelp.setDeviceVideoProgram(device, content)));
    }

    public Observable<QvDeviceSoundLightControlInfo> getSoundLightConfig(QvDevice device, int channel) {
        return send(device, api -> api.getSoundLightInfo(DeviceRequestHelp.getSoundLightConfig(device, channel)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().toInfo());
    }

    /**
     * There is no dedicated setter in DeviceApi; the ComRes reply of set.soundandlight.state is read
     * through the common setter.
     */
    public Observable<Integer> setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo info) {
        return send(device, api -> api.setDeviceGeneralInfo(DeviceRequestHelp.setSoundLightConfig(device, info)));
    }

    public Observable<List<QvAlarmInputInfo>> getAlarmInputConfigInfo(QvDevice device, int channel) {
        return send(device, api -> api.getAlarmInputInfo(DeviceRequestHelp.getAlarmVideoInputV(DeviceRequestHelp.COMMAND_GET_ALARM_INPUT, device, channel)),
                r -> r.getBody(), b -> b.getError() == null ? 0 : b.getError(), b -> {
                    List<QvAlarmInputInfo> list = new ArrayList<>();
                    if (b.getContent().getChannel() != null) {
                        for (GetAlarmInputResp.Channel c : b.getContent().getChannel()) {
                            GetAlarmInputResp.Alarmin a = c.getAlarmin();
                            list.add(new QvAlarmInputInfo(c.getId(), a == null ? null : new QvAlarmInputInfo.Alarmin(a.getEnabled(), a.getType(), a.getName())));
                        }
                    }
                    return list;
                });
    }

    public Observable<Integer> setAlarmInputConfigInfo(QvDevice device, QvAlarmInputInfo info) {
        return send(device, api -> api.setAlarmInputInfo(DeviceRequestHelp.setAlarmInputConfig(device, info)));
    }

    public Observable<QvDeviceStorageInfo> getStorageInfo(QvDevice device) {
        return send(device, api -> api.getStorageInfo(DeviceRequestHelp.initSimpleEnvelope(device, DeviceRequestHelp.COMMAND_GET_STORAGE_INFO)),
                r -> r.getBody(), b -> b.getError(), b -> {
                    GetDeviceStorageResp.Base base = b.getContent() == null || b.getContent().getHdd() == null ? null : b.getContent().getHdd().getBase();
                    List<QvDeviceStorageInfo.Disk> disks = new ArrayList<>();
                    if (base == null) {
                        return new QvDeviceStorageInfo(0, 0, disks);
                    }
                    for (GetDeviceStorageResp.Data d : base.getDataList()) {
                        disks.add(new QvDeviceStorageInfo.Disk(d.getDiskId(), d.getName(), d.getStatus(), d.getTotal() == null ? 0 : d.getTotal(),
                                d.getFree() == null ? 0 : d.getFree()));
                    }
                    return new QvDeviceStorageInfo(base.getTotalSum() == null ? 0 : base.getTotalSum(), base.getFreeSum() == null ? 0 : base.getFreeSum(), disks);
                });
    }

    /**
     * The device answers in the element names of QvVideoConfigInfo; its fields are copied over by
     * name.
     */
    public Observable<QvVideoConfigInfo> getVideoConfigInfo(QvDevice device, Boolean isVsu) {
        return send(device, api -> api.getVideoConfigInfo(DeviceRequestHelp.getVideoCodeConfig(device, isVsu, DeviceRequestHelp.COMMAND_GET_VIDEO_CONFIG_INFO)),
                r -> r.getBody(), b -> b.getError() == null ? 0 : b.getError(), b -> {
                    // the stream base class repeats its subclasses' field names unmapped: copy the mapped ones
                    Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass() == GetVideoConfigResp.Stream.class;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    }).create();
                    return gson.fromJson(gson.toJson(b.getContent()), QvVideoConfigInfo.class);
                });
    }

    public Observable<QvChannelFpsInfo> getVideoConfigFpsInfo(QvDevice device, QvChannelFpsInfo.Content content) {
        return send(device, api -> api.getVideoConfigFpsInfo(DeviceRequestHelp.setVideoFpsConfig(device, content)), r -> r.getBody(), b -> b.getError(),
                b -> new QvChannelFpsInfo(b.getContent().getBitratelist()));
    }

    public Observable<Integer> setVideoConfigInfo(QvDevice device, QvVideoConfigInfo.Channel channel) {
        return send(device, api -> api.setVideoConfigInfo(DeviceRequestHelp.setVideoCodeConfig(device, channel)));
    }

    /**
     * Searches the card's records through the session the device opens for them: first
     * get.record.session, then get.record.message with the session id.
     */
    public Observable<QvSearchMedia> getRecordMessage(QvDevice device, QvSearchParam searchParam) {
        return send(device, api -> api.getRecordSession(DeviceRequestHelp.getRecordSession(device, searchParam)), r -> r.getBody(), b -> b.getError(),
                b -> b.getContent().getSession())
                .flatMap(session -> sendRaw(device, api -> api.getRecordMessage(DeviceRequestHelp.getRecordMessage(device, searchParam.getChNo() + 1, session))))
                .flatMap(data -> parseRecords(device, data, searchParam));
    }

    public Observable<QvSearchMedia> getRecordAlarmMessage(QvDevice device, QvSearchParam searchParam) {
        return sendRaw(device, api -> api.getRecordAlarmInfo(DeviceRequestHelp.getRecordAlarm(device, searchParam)))
                .flatMap(data -> parseRecords(device, data, searchParam));
    }

    /**
     * Each file gets the url that the player plays a card record by, on the device's media service
     * (the player points it at the connection it makes).
     */
    private static Observable<QvSearchMedia> parseRecords(QvDevice device, byte[] data, QvSearchParam searchParam) {
        return Observable.create(emitter -> {
            RecordListResp resp = new Persister().read(RecordListResp.class, new String(data, "UTF-8"), false);
            if (resp.body == null) {
                EmitterUtils.onError(emitter, -1);
                return;
            }
            if (resp.body.error != 0) {
                EmitterUtils.onError(emitter, resp.body.error);
                return;
            }
            List<QvMediaFile> files = new ArrayList<>();
            List<QvMediaFile> mainFiles = new ArrayList<>();
            List<QvMediaFile> subFiles = new ArrayList<>();
            if (resp.body.records != null) {
                for (RecordItem item : resp.body.records) {
                    QvMediaFile file = new QvMediaFile();
                    file.setFileName(item.fileName);
                    file.setUrl("quii://" + device.getUsername() + "@" + device.getUseIp() + ":" + device.getPort()
                            + "/mode=file&name=" + item.fileName + "&ap=2");
                    file.setStartTime(new QvDateTime(item.startTime));
                    file.setEndTime(new QvDateTime(item.endTime));
                    file.setMediaType((short) ("picture".equals(item.fileType) ? 2 : 1));
                    file.setRecordType(CgiUtils.fromCgiOccurType(item.occurType));
                    files.add(file);
                    ("sub".equals(item.stream) ? subFiles : mainFiles).add(file);
                }
            }
            QvSearchMedia media = new QvSearchMedia();
            media.setSearchParam(searchParam);
            media.setFileList(files);
            media.setMainStreamFileList(mainFiles);
            media.setSubStreamFileList(subFiles);
            media.setCount(files.size());
            emitter.onNext(media);
            emitter.onComplete();
        });
    }

    /**
     * Reply of the record queries: {@code <body><error/><content><recordlist><record>...}.
     */
    @Root(name = "envelope", strict = false)
    static class RecordListResp {
        @Element(name = "body", required = false)
        RecordListBody body;
    }

    @Root(name = "body", strict = false)
    static class RecordListBody {
        @Element(name = "error", required = false)
        int error;
        @org.simpleframework.xml.Path("content")
        @ElementList(name = "recordlist", entry = "record", required = false)
        List<RecordItem> records;
    }

    @Root(name = "record", strict = false)
    static class RecordItem {
        @Element(name = "filename", required = false)
        String fileName;
        @Element(name = "starttime", required = false)
        String startTime;
        @Element(name = "endtime", required = false)
        String endTime;
        @Element(name = "filetype", required = false)
        String fileType;
        @Element(name = "occurtype", required = false)
        String occurType;
        @Element(name = "stream", required = false)
        String stream;
    }
}
