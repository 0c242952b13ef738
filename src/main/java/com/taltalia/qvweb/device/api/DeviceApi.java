/*
 * Declares the Retrofit calls the app makes directly to a device. Every method POSTs its Envelope
 * as the JSON-less request body to the same /tdkcgi path, so the Envelope's content, the declared
 * response type and one header are all that tell operations apart. Observable methods are cold:
 * each subscription sends a new request, emits one parsed body and completes, or signals an error.
 * A Call method sends nothing until execute(), as PTZHelper does with setPTZ, or enqueue(), and a
 * Call runs only once. getRecordMessage alone adds the QVEncoding:gzip header. getAttachmentInfo,
 * getRecordAlarmInfo and getRecordMessage return a raw ResponseBody, which the caller must read
 * and close.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFpsResp;
import com.taltalia.qvweb.device.bean.respond.DeviceInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceQrCodeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceTimeTileResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeProcessResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeStatusResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeVersionResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmChannelResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmVideoLostVResp;
import com.taltalia.qvweb.device.bean.respond.GetCryingDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceSecretResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceStorageResp;
import com.taltalia.qvweb.device.bean.respond.GetHumanDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetHumantraceInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetMotionDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetMoveDetectionInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.GetRecordConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetSmartLightInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemGeneralResp;
import com.taltalia.qvweb.device.bean.respond.GetTimeZoneResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigFpsResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.GetWifiListResp;
import com.taltalia.qvweb.device.bean.respond.ModifyDevOuterAuthCodeResp;
import com.taltalia.qvweb.device.bean.respond.PanTiltControlStateResp;
import com.taltalia.qvweb.device.bean.respond.RecordSessionRes;
import com.taltalia.qvweb.device.bean.respond.ScreenFlipStateGetRes;
import com.taltalia.qvweb.device.bean.respond.SetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.SetTfCardFormatResp;
import com.taltalia.qvweb.device.bean.respond.SetWifiInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.TfCardInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.bean.respond.VideoSwitchStateRes;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @desc 和设备直连的api接口
 */
public interface DeviceApi {
    /**
     * 获取设备通用信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceInfoResp> getDeviceInfo(@Body Envelope envelope);

    /**
     * 获取设备信息其一：QRCode二维码
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceQrCodeResp> getQrCode(@Body Envelope envelope);


    /**
     * 获取设备所有信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceAllInfoResp> getAllInfo(@Body Envelope envelope);

    /**
     * 获取设备支持到的能力信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<SystemAbilityInfoResp> getSystemAbilityInfo(@Body Envelope envelope);


    /**
     * 设置设备通用信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceGeneralInfo(@Body Envelope envelope);


    /**
     * 设置夏令时状态
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setSummerTimeState(@Body Envelope envelope);

    /**
     * 获取时区
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetTimeZoneResp> getTimeZone(@Body Envelope envelope);

    /**
     * 设置时区
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setTimeZone(@Body Envelope envelope);
    /**
     * 获取通用设备信息
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetSystemGeneralResp> getDeviceGeneralInfo(@Body Envelope envelope);

    /**
     * 获取设备网络配置
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetNetworkConfigResp> getDeviceNetworkConfig(@Body Envelope envelope);

    /**
     * 设置设备网络配置
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkConfig(@Body Envelope envelope);

    /**
     * 安排云台上下左右移动指令 (同步调用)
     *
     * @return
     */
    @POST("/tdkcgi")
    Call<ComRes> setPTZ(@Body Envelope envelope);

    /**
     * 安排云台上下左右移动指令 (异步调用)
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZ2(@Body Envelope envelope);

    /**
     * 查询设备灯光鸣笛配置
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceSoundLightConfigResp> getSoundLightInfo(@Body Envelope envelope);

    /**
     * 查询设备网络获取wifi列表
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetWifiListResp> getWifiList(@Body Envelope envelope);

    /**
     * 设置设备Wifi信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setWifiInfo(@Body Envelope envelope);

    /**
     * 设置设备Wifi信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<SetWifiInfoResp> setWifiInfoEx(@Body Envelope envelope);

    /**
     * 设置非摇头机翻转状态
     *
     * @param envelope
     * @return
     */

    @POST("/tdkcgi")
    Observable<ComRes> setScreenFlipState(@Body Envelope envelope);

    /**
     * 获取PTZ移动状态
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<PanTiltControlStateResp> getPTZState(@Body Envelope envelope);


    /**
     * 获取非摇头机翻转状态 -- 非摇头机
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ScreenFlipStateGetRes> getScreenFlipState(@Body Envelope envelope);

    /**
     * 获取设备远程升级的最新版本
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceUpgradeVersionResp> getDeviceLatestVersion(@Body Envelope envelope);

    /**
     * 获取设备远程升级跟新进度(间接方式)
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceUpgradeProcessResp> getDeviceUpgradeProcess(@Body Envelope envelope);


    /**
     * 获取设备远程升级跟新进度(直接方式)
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Call<DeviceUpgradeProcessResp> getDeviceUpgradeDirectProcess(@Body Envelope envelope);

    /**
     * 获取设备远程升级状态
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceUpgradeStatusResp> getDeviceUpgradeStatus(@Body Envelope envelope);


    /**
     * 设备远程升级
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUpgrade(@Body Envelope envelope);

    /**
     * 获取TF卡的格式化进度
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Call<TfCardInfoResp> getTfCardFormatProcess(@Body Envelope envelope);

    /**
     * 获取TF卡信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<TfCardInfoResp> getTfCardInfo(@Body Envelope envelope);

    /**
     * 设置TF卡格式化
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<SetTfCardFormatResp> setTfCardFormat(@Body Envelope envelope);

    /**
     * 获取附件信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getAttachmentInfo(@Body Envelope envelope);


    /**
     * 设置无线诊断模式
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceConnectMode(@Body Envelope envelope);

    /**
     * 获取报警布防时间段
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetAlarmProgramResp> getAlarmProgramSchedule(@Body Envelope envelope);

    /**
     * 设置设备布防时间段
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setAlarmProgram(@Body Envelope envelope);

    /**
     * 报警速度配置类接口
     * 获取设备报警配置信息
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetAlarmChannelResp> getAlarmChannel(@Body Envelope envelope);

    /**
     * 报警速度配置类接口
     * 设置设备报警配置信息
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceAlarmConfigInfo(@Body Envelope envelope);

    /**
     * 设置设备移动检测开关信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionState(@Body Envelope envelope);

    /**
     * 获取设备移动检测开关信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetMotionDetectionResp> getMotionDetectionState(@Body Envelope envelope);


    /**
     * 设置设备移动检测灵敏度
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionSensitivity(@Body Envelope envelope);


    /**
     * 设置预置点位
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZPreset(@Body Envelope envelope);

    /**
     * 设置预置点位
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<SetPTZPresetResp> setPTZPresetEx(@Body Envelope envelope);

    /**
     * 设置预置点位
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZPresetPosition(@Body Envelope envelope);


    /**
     * 查询设备全部预置点位
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetPTZPresetResp> getPTZPreset(@Body Envelope envelope);


    /**
     * 删除设备点位配置信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> deletePTZPreset(@Body Envelope envelope);


    /**
     * 获取设备录像配置信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetRecordConfigResp> getDeviceRecordConfigInfo(@Body Envelope envelope);


    /**
     * 设备音视频F1强制I帧
     *
     * @param envelope
     */
    @POST("/tdkcgi")
    Observable<ComRes> setF1State(@Body Envelope envelope);


    /**
     * Debug模式下测试同步验证,设置Device时间
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDebugSyncTime(@Body Envelope envelope);

    /**
     * 获取设备的星空密码
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetDeviceSecretResp> getDeviceSecret(@Body Envelope envelope);

    /**
     * 设置解锁密码
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setUnlockPassword(@Body Envelope envelope);

    /**
     * 校验解锁密码是否正确
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> checkUnlockPassword(@Body Envelope envelope);

    /**
     * 设备解锁
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> deviceUnlock(@Body Envelope envelope);

    /**
     * 获取设备当前时间
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceTimeTileResp> getDeviceTimeTitle(@Body Envelope envelope);

    /**
     * 开锁
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> openLock(@Body Envelope envelope);

    /**
     * 获取本地和网络磁盘空间信息
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetDeviceStorageResp> getStorageInfo(@Body Envelope envelope);

    /**
     * 获取录像报警信息
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getRecordAlarmInfo(@Body Envelope envelope);

    /**
     * 获取录像文件单词查询清单信息
     * @param envelope
     * @return
     */
    @Headers("QVEncoding:gzip")
    @POST("/tdkcgi")
    Call<ResponseBody> getRecordMessage(@Body Envelope envelope);

    /**
     * 获取录像会话
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<RecordSessionRes> getRecordSession(@Body Envelope envelope);

    /**
     * 获取设备Ai侦查机制开关
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetHumantraceInfoResp> getHumanTraceInfo(@Body Envelope envelope);

    /**
     * 设置设备Ai侦查机制开关
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setHumanTraceInfo(@Body Envelope envelope);

    /**
     * 设置智能灯光模式
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightMode(@Body Envelope envelope);

    /**
     * 获取智能灯光配置
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetSmartLightInfoResp> getSmartLightInfo(@Body Envelope envelope);

    /**
     * 设置智能灯光配置
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightInfo(@Body Envelope envelope);

    /**
     * 获取智能侦测相关信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetMoveDetectionInfoResp> getMoveDetectionInfo(@Body Envelope envelope);

    /**
     * 设置智能侦测相关信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setMoveDetectionInfo(@Body Envelope envelope);


    /**
     * 设置目标检测告警开关
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setHumanDetection(@Body Envelope envelope);

    /**
     * 获取人体检测状态
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetHumanDetectionResp> getHumanDetection(@Body Envelope envelope);


    /**
     * 设置哭声检测告警开关
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setCryingDetection(@Body Envelope envelope);


    /**
     * 获取哭声检测状态
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetCryingDetectionResp> getCryingDetection(@Body Envelope envelope);


    /**
     * 设置移动侦测开关
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setAlarmMotionDetectionV(@Body Envelope envelope);


    /**
     * 获取移动侦测的布防信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetAlarmMotionDetectionVResp> getAlarmMotionDetectionV(@Body Envelope envelope);


    /**
     * 设置录像遮挡信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setVideoLostOrVideoShelterConfigInfo(@Body Envelope envelope);

    /**
     * 获取录像遮挡信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetVideoLostOrShelterResp> getVideoLostOrVideoShelterConfigInfo(@Body Envelope envelope);


    /**
     * 设置视频丢失报警信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setAlarmVideoLostV(@Body Envelope envelope);

    /**
     * 获取视频丢失报警信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetAlarmVideoLostVResp> getAlarmVideoLostV(@Body Envelope envelope);


    /**
     * 设置外部门认证
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ModifyDevOuterAuthCodeResp> modifyDevOuterAuthCode(@Body Envelope envelope);

    /**
     * 获取视频视频分辨率
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetVideoConfigResp> getVideoConfigInfo(@Body Envelope envelope);

    /**
     * 设置视频分辨率
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setVideoConfigInfo(@Body Envelope envelope);

    /**
     * 获取视频帧率
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<DeviceFpsResp> getFps(@Body Envelope envelope);

    /**
     * 设置视频帧率
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setFps(@Body Envelope envelope);

    /**
     * 获取视频帧率配置
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetVideoConfigFpsResp> getVideoConfigFpsInfo(@Body Envelope envelope);

    /**
     * 获取告警输入信息
     *
     * @return
     */
    @POST("/tdkcgi")
    Observable<GetAlarmInputResp> getAlarmInputInfo(@Body Envelope envelope);

    /**
     * Write counterpart of getAlarmInputInfo; it emits a single ComRes when the device answers.
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path in the base URL. A base ending in /api/ therefore still posts to /tdkcgi, as every
     * method here does. Nothing is sent until subscription, and subscribing twice sends the
     * setting twice. An HTTP error status arrives as an HttpException in onError, not as a ComRes.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setAlarmInputInfo(@Body Envelope envelope);

    /**
     * 获取视频当前生效的配置
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<VideoProgramResp> getVideoProgram(@Body Envelope envelope);


    /**
     * 设置视频当前使用的配置信息
     *
     * @param envelope
     * @return
     */
    @POST("/tdkcgi")
    Observable<ComRes> setVideoProgram(@Body Envelope envelope);

    /**
     * Reads the video switch state into VideoSwitchStateRes. Like the other getters, it carries
     * its query in the Envelope body rather than in the URL or query parameters. PTZHelper pairs
     * Observables from this interface with subscribeOn(Schedulers.io()) and
     * observeOn(AndroidSchedulers.mainThread()), so the request runs off the UI thread and the
     * result is handled on it.
     */
    @POST("/tdkcgi")
    Observable<VideoSwitchStateRes> getVideoSwitch(@Body Envelope envelope);

    /**
     * Write side of getVideoSwitch; it returns the generic ComRes. Receiving a ComRes only shows
     * that the HTTP exchange succeeded and its body parsed. PTZHelper.setPtz treats that alone as
     * success without reading any field. A caller that needs the device's own verdict has to
     * inspect the ComRes itself.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setVideoSwitch(@Body Envelope envelope);
}
