/*
 * Retrofit declaration of the device's JSON commands. Every command posts to the same /tdkcgi
 * path, so only the command inside the envelope tells them apart. Read commands return
 * QvBaseJsonRespond wrapping a typed content class. Commands that only change state return
 * QvCommonJsonResp with no typed content. Several reads and writes share one content shape, so a
 * value read from a get call can be edited and passed back in the matching set call.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetEnhancePtzRangeState;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The device JSON API. Like the XML one, every command posts an envelope (header, then body with
 * command and content) to /tdkcgi, here as JSON; the method picks the reply type.
 */
public interface DeviceJsonApi {
    /**
     * QvDeviceTypeConverter.handleGetAlarmConfig turns this reply's content into a QvAlarmConfig.
     * It yields an empty config when the reply names an alarm type other than the one asked for.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAlarmConfigContent>> getAlarmConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetBabysitterState>> getBabysitterState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetEnhancePtzRangeState>> getEnhancePtzRangeState(@Body Envelope envelope);

    /**
     * The reply holds each level with its min and max, so a new level for setVolumeInfo can be
     * checked against those bounds before it is sent.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetVolumeContent>> getVolumeInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetVoiceInfoContent>> getVoiceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<FpsEntity>> getFps(@Body Envelope envelope);

    /**
     * The reply type lives in the request package because the same class serves as content when
     * locks are written back through setLockInfo.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetLockInfoContent>> getLockInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetResetCodeContent>> getResetCode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetSmartLightInfoContent>> getSmartLightInfo(@Body Envelope envelope);

    /**
     * Both audio session calls reply with a session string and a file id. The session is the value
     * DeviceAudioTransApi.uploadAudioFile sends as its session part.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> setAudioSession(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> getAudioSession(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceHardwareContent>> getHardwareInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<QvAlarmQueryThirdPushInfo>> getThirdAlarmInputInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetSmartSwitchInfoContent>> getDeviceSmartSwitchInfo(@Body Envelope envelope);

    /**
     * PIR reads and writes share GetDevicePIRConfigContent, so a read value can be changed and
     * passed back through setPIRConfig.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDevicePIRConfigContent>> getPIRConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceLightInfoContent>> getDeviceLightInfo(@Body Envelope envelope);

    /**
     * Creates one code. The reply carries only the new code string and a URL. getUnlockQrCodeInfo
     * instead lists all codes with their channels and locks.
     */
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> SetUnlockQrCodeInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> getUnlockQrCodeInfo(@Body Envelope envelope);

    /**
     * From here on, commands only report a result. Their reply is QvCommonJsonResp itself, whereas
     * the audio upload replies with its nested Body type.
     */
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setInfraredLight(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setLightStatus(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setAlarmStatus(@Body Envelope envelope);

    /**
     * Content for this call is built from a QvAlarmConfig by
     * QvDeviceTypeConverter.getSetAlarmConfigContent, using the same GetAlarmConfigContent class
     * that getAlarmConfig returns.
     */
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setAlarmConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setBabysitterState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setEnhancePtzRangeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setVolumeInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteVoiceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyVoiceInfoName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setVoiceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> bindChannelDevice(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setFps(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setLockInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setSubDeviceName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setThirdAlarmInputInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifySmartSwitchName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> smartSwitchControl(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> addSmartSwitch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteSmartSwitch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> addOrDeleteRoom(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setPIRConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyDeviceRoomName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyDeviceRoomLightName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteUnlockQrCodes(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyUnlockQrCodeName(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> callElevator(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setSmartLightInfo(@Body Envelope envelope);
}
