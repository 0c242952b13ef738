/*
 * Turns device JSON commands into RxJava Observables, one public method per command. Each method
 * builds the request body, either inline from content beans or through DeviceJsonRequestHelp with
 * a command string such as "get.audio.outvolume", and passes a callback to one of three private
 * sendData overloads. Each overload gets a DeviceJsonApi for the device from RetrofitUtil, sends
 * the request, and turns a missing body or a nonzero error into onError. The callback then
 * converts the reply content into the SDK's entity types, mapping device strings such as
 * "on"/"auto", "auto"/"manul" and weekday names to and from integer codes. The URL builders and
 * the voice-file upload first ask the device for an audio session, and the upload then posts a
 * multipart body to a separate file-transfer Retrofit built at the device's CGI address.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvweb.device.api.DeviceAudioTransApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.BindChannelDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.DeleteVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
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
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A single shared instance reached through getInstance. Every public method returns a cold
 * Observable, so no request is sent until something subscribes, and each new subscription sends
 * the request again.
 */
public class HttpDeviceJsonManager extends HttpBaseManager{
    /**
     * Callback for commands that return content. onSend builds and sends the request on the API it
     * is given. onRespond maps the reply content to one result, which sendData emits before
     * completing. It has two abstract methods, so it can't be a lambda and is always written as an
     * anonymous class.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi retrofitRequest);
        R onRespond(T content);
    }
    /**
     * Variant for replies that can still be refused after a zero error code. onRespond gets the
     * emitter and must itself call onNext/onComplete or an error, because the matching sendData
     * overload does neither after a good reply.
     */
    private interface SendCallback2<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi retrofitRequest);
        void onRespond(ObservableEmitter<R> emitter, T content);
    }
    /**
     * The only one of the three callbacks with a single abstract method. Every lambda passed to
     * sendData in this class therefore resolves to this overload, which ignores the reply content
     * and only checks the error code.
     */
    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi retrofitRequest);
    }
    /**
     * Private so the holder below creates the only instance.
     */
    private HttpDeviceJsonManager() {

    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, and holds the
     * class-init lock while doing so. Concurrent first callers therefore all get the same
     * instance, with no locking code here.
     */
    private static class SingletonHolder {
        private static final HttpDeviceJsonManager instance = new HttpDeviceJsonManager();
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static HttpDeviceJsonManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The request body comes entirely from DeviceJsonRequestHelp. The emitted Integer is the
     * device error code, which the SSendCallback overload only emits when it is 0.
     */
    public Observable<Integer> setInfraredLight(QvDevice device, int mode) {
        return sendData(device, retrofitRequest -> retrofitRequest.setInfraredLight(
                DeviceJsonRequestHelp.setInfraredLight(device, mode)));
    }

    /**
     * Same pattern as setInfraredLight: the helper builds the request from device and mode, and
     * success emits 0.
     */
    public Observable<Integer> setLightStatus(QvDevice device, int mode) {
        return sendData(device, retrofitRequest -> retrofitRequest.setLightStatus(
                DeviceJsonRequestHelp.setSetLightStatusRequest(device, mode)));
    }

    /**
     * The channel and the string mode are both handed to the helper. Any nonzero device error
     * arrives as onError, not as a value.
     */
    public Observable<Integer> setAlarmStatus(QvDevice device, int channel, String mode) {
        return sendData(device, retrofitRequest -> retrofitRequest.setAlarmStatus(
                DeviceJsonRequestHelp.setSetAlarmStatusRequest(device, channel, mode)));
    }

    /**
     * alarmType is used twice: once in the request, and again when converting the reply. The
     * returned config is therefore built for the same alarm type that was asked for.
     */
    public Observable<QvAlarmConfig> getAlarmConfig(QvDevice device, final int alarmType) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmConfigContent>> onSend(DeviceJsonApi retrofitRequest) {
                // The request content carries only the alarm type under "get.alarm.detailInfo".
                GetAlarmConfigReqContent content = new GetAlarmConfigReqContent();
                content.setAlarmType(alarmType);
                return retrofitRequest.getAlarmConfig(DeviceJsonRequestHelp.initRequest(device, "get.alarm.detailInfo", content));
            }

            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent content) {
                // QvDeviceTypeConverter does the whole mapping from the reply bean to
                // QvAlarmConfig.
                return QvDeviceTypeConverter.handleGetAlarmConfig(content, alarmType);
            }
        });
    }

    /**
     * QvDeviceTypeConverter builds the content, and initRequest wraps it with the device and the
     * "set.alarm.detailInfo" command.
     */
    public Observable<Integer> setAlarmConfig(QvDevice device, final QvAlarmConfig alarmConfig) {
        return sendData(device, retrofitRequest -> retrofitRequest.setAlarmConfig(DeviceJsonRequestHelp.initRequest(device, "set.alarm.detailInfo",
                QvDeviceTypeConverter.getSetAlarmConfigContent(alarmConfig))));
    }

    /**
     * Sends "get.babysitter" with no content of its own through getCommonRequest. The reply mode
     * is copied into a new QvBabysitterState.
     */
    public Observable<QvBabysitterState> getBabysitterState(QvDevice device) {
        return sendData(device, new SendCallback<GetBabysitterState, QvBabysitterState>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetBabysitterState>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getBabysitterState(DeviceJsonRequestHelp.getCommonRequest(device, "get.babysitter"));
            }

            @Override
            public QvBabysitterState onRespond(GetBabysitterState content) {
                return new QvBabysitterState(content.getMode());
            }
        });
    }

    /**
     * Reuses the reply bean GetBabysitterState as the request content. Only the mode is carried,
     * so the state object needs nothing else.
     */
    public Observable<Integer> setBabysitterState(QvDevice device, QvBabysitterState babysitterState) {
        return sendData(device, retrofitRequest -> retrofitRequest.setBabysitterState(DeviceJsonRequestHelp.initRequest(device, "set.babysitter",
                new GetBabysitterState(babysitterState.getMode()))));
    }

    /**
     * Same shape as getBabysitterState, using "get.enhance.ptz.range". The reply mode becomes a
     * QvEnhancePtzRangeState.
     */
    public Observable<QvEnhancePtzRangeState> getEnhancePtzRangeState(QvDevice device) {
        return sendData(device, new SendCallback<GetEnhancePtzRangeState, QvEnhancePtzRangeState>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetEnhancePtzRangeState>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getEnhancePtzRangeState(DeviceJsonRequestHelp.getCommonRequest(device, "get.enhance.ptz.range"));
            }

            @Override
            public QvEnhancePtzRangeState onRespond(GetEnhancePtzRangeState content) {
                return new QvEnhancePtzRangeState(content.getMode());
            }
        });
    }

    /**
     * The reply bean doubles as request content here as well, holding just the mode from the given
     * state.
     */
    public Observable<Integer> setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState enhancePtzRangeState) {
        return sendData(device, retrofitRequest -> retrofitRequest.setEnhancePtzRangeState(DeviceJsonRequestHelp.initRequest(device, "set.enhance.ptz.range",
                new GetEnhancePtzRangeState(enhancePtzRangeState.getMode()))));
    }

    /**
     * Reads talk and prompt volume from "get.audio.outvolume". Each section is optional in the
     * reply.
     */
    public Observable<QvDeviceVolumeInfo> getVolumeInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVolumeContent, QvDeviceVolumeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVolumeContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getVolumeInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.audio.outvolume"));
            }

            @Override
            public QvDeviceVolumeInfo onRespond(GetVolumeContent content) {
                QvDeviceVolumeInfo vol = new QvDeviceVolumeInfo();
                GetVolumeContent.TalkBean talk = content.getTalk();
                // A missing talk section leaves vol's talk unset rather than filled with zeros.
                // Inside a present section, each null number becomes 0. For example, talk
                // {max_level 10, min_level null, level null} gives Info(10, 0, 0).
                if (talk!=null) {
                    vol.setTalk(new QvDeviceVolumeInfo.Info(talk.getMax_level()==null?0:talk.getMax_level(),
                            talk.getMin_level()==null?0:talk.getMin_level(), talk.getLevel()==null?0:talk.getLevel()));
                }
                GetVolumeContent.PromptBean prompt = content.getPrompt();
                // Prompt follows the same rule as talk: the section is skipped when absent, and
                // null levels inside it become 0.
                if (prompt!=null) {
                    vol.setPrompt(new QvDeviceVolumeInfo.Info(prompt.getMax_level()==null?0:prompt.getMax_level(),
                            prompt.getMin_level()==null?0:prompt.getMin_level(), prompt.getLevel()==null?0:prompt.getLevel()));
                }
                return vol;
            }
        });
    }

    /**
     * Builds a SetVolumeContent where each section is sent only when the caller's info has it, so
     * a prompt-only update leaves talk out of the request.
     */
    public Observable<Integer> setVolumeInfo(QvDevice device, QvDeviceVolumeInfo volumeInfo) {
        return sendData(device, retrofitRequest -> {
            SetVolumeContent content = new SetVolumeContent();
            if (volumeInfo.getTalk()!=null) {
                SetVolumeContent.TalkBean talkBean = new SetVolumeContent.TalkBean();
                // Only the current level is copied. The max and min that getVolumeInfo reports are
                // not sent back.
                talkBean.setLevel(volumeInfo.getTalk().getLevel());
                content.setTalk(talkBean);
            }
            if (volumeInfo.getPrompt()!=null) {
                SetVolumeContent.PromptBean promptBean = new SetVolumeContent.PromptBean();
                promptBean.setLevel(volumeInfo.getPrompt().getLevel());
                content.setPrompt(promptBean);
            }
            return retrofitRequest.setVolumeInfo(DeviceJsonRequestHelp.initRequest(device, "set.audio.outvolume", content));
        });
    }

    /**
     * Reads the voice-message settings and file list from "get.voice.message".
     */
    public Observable<QvDeviceVoiceInfo> getVoiceInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVoiceInfoContent, QvDeviceVoiceInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVoiceInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getVoiceInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.voice.message"));
            }

            @Override
            public QvDeviceVoiceInfo onRespond(GetVoiceInfoContent content) {
                QvDeviceVoiceInfo info = new QvDeviceVoiceInfo();
                // The reply's file id goes through getIntegerValue before it is stored as an
                // int-valued setting.
                info.setCurrentFileId(getIntegerValue(content.getCurrenrVoiceFileid()));
                if (content.getMode()!=null) {
                    // "auto" maps to 0 and "manul" to 1, the same spelling setVoiceInfo sends, so
                    // the two directions agree. Any other string, or a null mode, leaves the
                    // info's mode unset.
                    switch (content.getMode()) {
                        case "auto":
                            info.setMode(0);
                            break;
                        case "manul":
                            info.setMode(1);
                            break;
                        default:
                            break;
                    }
                }
                // When the reply has no file list, fileList is not assigned at all. When the reply
                // list is empty, fileList becomes an empty ArrayList. Callers can tell the two
                // cases apart.
                if (content.getFilelist()!=null) {
                    info.setFileList(new ArrayList<>());
                    for (GetVoiceInfoContent.FilelistBean bean : content.getFilelist()) {
                        QvDeviceVoiceInfo.File f = new QvDeviceVoiceInfo.File();
                        // The id goes through getIntegerValue. The name is copied as received.
                        f.setId(getIntegerValue(bean.getFileid()));
                        f.setName(bean.getName());
                        info.getFileList().add(f);
                    }
                }
                return info;
            }
        });
    }

    /**
     * Sends "set.voice.message.clear" with one entry per file holding only its id. fileList must
     * be non-null, because size() is called on it. An empty list sends an empty filelist.
     */
    public Observable<Integer> deleteVoiceInfo(QvDevice device, final List<QvDeviceVoiceInfo.File> fileList) {
        return sendData(device, retrofitRequest -> {
            DeleteVoiceInfoContent content = new DeleteVoiceInfoContent();
            List<DeleteVoiceInfoContent.FilelistBean> filelistBeanList = new ArrayList<>(fileList.size());
            for (QvDeviceVoiceInfo.File file : fileList) {
                DeleteVoiceInfoContent.FilelistBean f = new DeleteVoiceInfoContent.FilelistBean(file.getId());
                filelistBeanList.add(f);
            }
            content.setFilelist(filelistBeanList);
            return retrofitRequest.deleteVoiceInfo(DeviceJsonRequestHelp.initRequest(device, "set.voice.message.clear", content));
        });
    }

    /**
     * Each entry carries both id and the new name, so the caller passes files whose names were
     * already changed. fileList must be non-null for the same reason as in deleteVoiceInfo.
     */
    public Observable<Integer> modifyVoiceInfoName(QvDevice device, final List<QvDeviceVoiceInfo.File> fileList) {
        return sendData(device, retrofitRequest -> {
            ModifyVoiceInfoNameContent content = new ModifyVoiceInfoNameContent();
            List<ModifyVoiceInfoNameContent.FilelistBean> filelistBeanList = new ArrayList<>(fileList.size());
            for (QvDeviceVoiceInfo.File file : fileList) {
                ModifyVoiceInfoNameContent.FilelistBean f = new ModifyVoiceInfoNameContent.FilelistBean(file.getId(), file.getName());
                filelistBeanList.add(f);
            }
            content.setFilelist(filelistBeanList);
            return retrofitRequest.modifyVoiceInfoName(DeviceJsonRequestHelp.initRequest(device, "set.voice.message.name", content));
        });
    }

    public Observable<Integer> setVoiceInfo(QvDevice device, int mode, int fileId) {
        return sendData(device, retrofitRequest -> {
            SetVoiceInfoContent content = new SetVoiceInfoContent();
            // This is the reverse of getVoiceInfo's mapping: 0 sends "auto" and 1 sends "manul".
            // Any other mode leaves the mode field unset, and the request still goes out with the
            // file id.
            switch (mode) {
                case 0:
                    content.setMode("auto");
                    break;
                case 1:
                    content.setMode("manul");
                    break;
                default:
                    break;
            }
            // The file id is sent whatever the mode, wrapped in a VoiceBean.
            content.setVoice(new SetVoiceInfoContent.VoiceBean(fileId));
            return retrofitRequest.setVoiceInfo(DeviceJsonRequestHelp.initRequest(device, "set.voice.message", content));
        });
    }

    /**
     * Sends "set.channel.device" with the channel device's id and name, addressed through the
     * given parent device.
     */
    public Observable<Integer> bindChannelDevice(final QvDevice device, final String devId, final String devName) {
        return sendData(device, retrofitRequest -> {
            BindChannelDeviceContent content = new BindChannelDeviceContent(devId, devName);
            return retrofitRequest.bindChannelDevice(DeviceJsonRequestHelp.initRequest(device, "set.channel.device", content));
        });
    }

    /**
     * Unlike the setters, the Integer emitted here is the FPS mode taken from the reply, not an
     * error code.
     */
    public Observable<Integer> getFpsEx(QvDevice device) {
        return sendData(device, new SendCallback<FpsEntity, Integer>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<FpsEntity>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getFps(DeviceJsonRequestHelp.getCommonRequest(device, "get.fps.mode"));
            }

            @Override
            public Integer onRespond(FpsEntity content) {
                return content.getMode();
            }
        });
    }

    /**
     * FpsEntity serves as both reply and request bean. Here it only carries the mode to
     * "set.fps.mode".
     */
    public Observable<Integer> setFpsEx(QvDevice device, final int mode) {
        return sendData(device, retrofitRequest -> {
            FpsEntity entity = new FpsEntity(mode);
            return retrofitRequest.setFps(DeviceJsonRequestHelp.initRequest(device, "set.fps.mode", entity));
        });
    }

    /**
     * Sends "set.lock.status" with one LockBean per entry, copying name and id. lockInfoList must
     * be non-null, since size() is called on it.
     */
    public Observable<Integer> setLockInfo(QvDevice device, final List<QvDeviceLockInfo> lockInfoList) {
        return sendData(device, retrofitRequest -> {
            GetLockInfoContent content = new GetLockInfoContent();
            List<GetLockInfoContent.LockBean> lockBeans = new ArrayList<>(lockInfoList.size());
            // The list is attached before it is filled. This works because the loop below adds to
            // the same list object.
            content.setLock(lockBeans);
            for (QvDeviceLockInfo lockInfo : lockInfoList) {
                GetLockInfoContent.LockBean lockBean = new GetLockInfoContent.LockBean();
                lockBean.setName(lockInfo.getName());
                lockBean.setId(lockInfo.getId());
                // For each lock's time, only the current value is sent, as "value". Min and max
                // are read-only data from getLockInfo and are not sent.
                if (lockInfo.getTime()!=null) {
                    lockBean.setTime(new GetLockInfoContent.LockBean.TimeBean());
                    lockBean.getTime().setValue(lockInfo.getTime().getCurrent());
                }
                lockBeans.add(lockBean);
            }
            return retrofitRequest.setLockInfo(DeviceJsonRequestHelp.initRequest(device, "set.lock.status", content));
        });
    }

    /**
     * Returns an empty list, never null, when the reply has no lock array.
     */
    public Observable<List<QvDeviceLockInfo>> getLockInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetLockInfoContent, List<QvDeviceLockInfo>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetLockInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getLockInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.lock.status"));
            }

            @Override
            public List<QvDeviceLockInfo> onRespond(GetLockInfoContent content) {
                List<QvDeviceLockInfo> lockInfoList = new ArrayList<>();
                if (content.getLock()!=null) {
                    for (GetLockInfoContent.LockBean lockBean : content.getLock()) {
                        QvDeviceLockInfo info = new QvDeviceLockInfo();
                        // The entry is added first and filled afterwards. The list holds the same
                        // reference, so the order doesn't change the result.
                        lockInfoList.add(info);
                        info.setId(getIntegerValue(lockBean.getId()));
                        info.setName(lockBean.getName());
                        // Time stays null for a lock whose reply has no time section. When
                        // present, the reply's value becomes current, beside min and max.
                        if (lockBean.getTime()!=null) {
                            QvDeviceLockInfo.Time time = new QvDeviceLockInfo.Time();
                            time.setMin(getDoubleValue(lockBean.getTime().getMin()));
                            time.setMax(getDoubleValue(lockBean.getTime().getMax()));
                            time.setCurrent(getDoubleValue(lockBean.getTime().getValue()));
                            info.setTime(time);
                        }
                    }
                }

                return lockInfoList;
            }
        });
    }

    public Observable<String> getAudioFileUrl(QvDevice device, QvDeviceVoiceInfo.File file) {
        return getAudioSession(device)
                .map(s -> SDKConfig.CGI_PROTOCOL+"://"+device.getUseIp()+":"+ device.getCgiPort()+"/"+"tdkfile/audio/"+s+"/"+file.getId());
    }

    public Observable<String> getRecordFileUrl(QvDevice device, QvMediaFile mediaFile) {
        return getAudioSession(device)
                .map(s -> SDKConfig.CGI_PROTOCOL+"://"+device.getUseIp()+":"+ device.getCgiPort()+"/"+"tdkfile/video/"+s+"/"+CgiUtils.toCgiOccurType(mediaFile.getRecordType())+"/"+mediaFile.getFileName());
    }

    /**
     * Sends "get.reset.code" and wraps the returned code in a QvResetInfo.
     */
    public Observable<QvResetInfo> getResetCode(QvDevice device) {
        return sendData(device, new SendCallback<GetResetCodeContent, QvResetInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetResetCodeContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getResetCode(DeviceJsonRequestHelp.getCommonRequest(device, "get.reset.code"));
            }

            @Override
            public QvResetInfo onRespond(GetResetCodeContent content) {
                return new QvResetInfo(content.getCode());
            }
        });
    }

    /**
     * Reads "get.floodlight.switch". The reply is converted by dealWithGetSmartLightInfo, which is
     * public and usable on its own.
     */
    public Observable<List<QvSmartLightInfo>> getSmartLightInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetSmartLightInfoContent, List<QvSmartLightInfo>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetSmartLightInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getSmartLightInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.floodlight.switch"));
            }

            @Override
            public List<QvSmartLightInfo> onRespond(GetSmartLightInfoContent content) {
                return dealWithGetSmartLightInfo(content);
            }
        });
    }

    /**
     * Opens an audio session with "set.audio.session" for addVoiceFile. It uses SendCallback2
     * because a reply with error 0 can still be refused, based on its file id.
     */
    private Observable<String> setAudioSession(final QvDevice device) {
        return sendData(device, new SendCallback2<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.setAudioSession(DeviceJsonRequestHelp.getCommonRequest(device, "set.audio.session"));
            }

            @Override
            public void onRespond(ObservableEmitter<String> emitter, GetAudioSessionContent content) {
                // A file id of "-1" fails the stream with code -10027, and no session is emitted.
                // The literal is on the left of equals, so a null file id counts as success.
                if ("-1".equals(content.getFileid())) {
                    EmitterUtils.onError(emitter, -10027);
                    return;
                }
                // This callback must emit and complete itself, because the SendCallback2 overload
                // of sendData does neither after a good reply.
                emitter.onNext(content.getSession());
                emitter.onComplete();
            }
        });
    }

    /**
     * Reads the current session with "get.audio.session". There is no file-id check here, unlike
     * setAudioSession.
     */
    private Observable<String> getAudioSession(QvDevice device) {
        return sendData(device, new SendCallback<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getAudioSession(DeviceJsonRequestHelp.getCommonRequest(device, "get.audio.session"));
            }

            @Override
            public String onRespond(GetAudioSessionContent content) {
                return content.getSession();
            }
        });
    }

    /**
     * Runs in two steps: it opens an audio session, then uploads the file as multipart to the
     * device's CGI address with that session. It emits 0 when the upload reply's error is 0.
     */
    public Observable<Integer> addVoiceFile(QvDevice device, String name, File f) {
        return setAudioSession(device)
                .flatMap(session -> {
                    DeviceAudioTransApi api = null;
                    try {
                        api = RetrofitUtil.getFileTransRetrofit(SDKConfig.CGI_PROTOCOL+"://"+device.getUseIp()+":"+ device.getCgiPort()+"/").create(DeviceAudioTransApi.class);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    // A null api turns into an error whose message is "-10016". The stream fails
                    // instead of throwing inside flatMap.
                    if (api==null) {
                        LogUtil.e("file api is null!");
                        return Observable.error(new Throwable(String.valueOf(-10016)));
                    }
                    // The whole file is the body, with media type multipart/form-data. The name
                    // argument is passed as both of createFormData's first two arguments.
                    RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                    MultipartBody.Part fileData = OkHttpUtil.createFormData(name, name, file);
                    // The session string is sent as its own part next to the file part.
                    RequestBody sessionId = RequestBody.create(MediaType.parse("multipart/form-data"), session);

                    return api.uploadAudioFile(sessionId, fileData);
                })
                .flatMap(respond -> Observable.create(emitter -> {
                    if (respond.getError()==0) {
                        emitter.onNext(0);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, respond.getError());
                    }
                }));

    }

    /**
     * getHardware builds the request. The reply is mapped into battery, temperature and charging
     * fields.
     */
    public Observable<QvDeviceHardwareInfo> getHardwareInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceHardwareContent, QvDeviceHardwareInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceHardwareContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getHardwareInfo(DeviceJsonRequestHelp.getHardware(device));
            }

            @Override
            public QvDeviceHardwareInfo onRespond(GetDeviceHardwareContent content) {
                QvDeviceHardwareInfo info = new QvDeviceHardwareInfo();
                info.setBatQuality(content.getBatQuantity());
                // Divides by 10 as a double. For example, a reply value of 253 becomes 25.3.
                info.setVoltmeterTemp(content.getVoltameterTemp()/10d);
                info.setChargeStatus(content.getChargeStatus());
                // Codes 0 to 3 are kept as they are, and any other charge source becomes -1. For
                // example, 7 becomes -1.
                switch (content.getChargeSource()) {
                    case 0:
                        info.setChargeSource(0);
                        break;
                    case 1:
                        info.setChargeSource(1);
                        break;
                    case 2:
                        info.setChargeSource(2);
                        break;
                    case 3:
                        info.setChargeSource(3);
                        break;
                    default:
                        info.setChargeSource(-1);
                        break;
                }
                // This overrides the raw charge status set a few lines earlier: 1 stays 1 and
                // every other value becomes 0. For example, 2 becomes 0.
                if (content.getChargeStatus()!=1) {
                    info.setChargeStatus(0);
                } else {
                    info.setChargeStatus(1);
                }
                return info;
            }
        });
    }

    /**
     * Sends "set.subdevice.name" with a one-element list. The deviceId goes into the bean's code
     * and deviceName into its name.
     */
    public Observable<Integer> setSubDeviceName(QvDevice device, String deviceId, String deviceName) {
        return sendData(device, retrofitRequest -> {
            SetSubDeviceContent content = new SetSubDeviceContent();
            List<SetSubDeviceContent.SubDevListBean> list = new ArrayList<>(1);
            SetSubDeviceContent.SubDevListBean bean = new SetSubDeviceContent.SubDevListBean();
            bean.setCode(deviceId);
            bean.setName(deviceName);
            list.add(bean);
            content.setSubDevList(list);
            return retrofitRequest.setSubDeviceName(
                    DeviceJsonRequestHelp.initRequest(device, "set.subdevice.name", content));
        });
    }

    /**
     * The caller's QvAlarmQueryThirdPushInfo is sent directly as request content, with no bean
     * conversion.
     */
    public Observable<Integer> setThirdPushConfigInfo(QvDevice device, QvAlarmQueryThirdPushInfo info) {
        return sendData(device, retrofitRequest -> retrofitRequest.setThirdAlarmInputInfo(DeviceJsonRequestHelp.initRequest(device,
                "set.thirdpartypush.info", info)));
    }

    /**
     * The reply content is already a QvAlarmQueryThirdPushInfo, so onRespond returns it unchanged.
     */
    public Observable<QvAlarmQueryThirdPushInfo> getThirdPushConfigInfo(QvDevice device) {
        return sendData(device, new SendCallback<QvAlarmQueryThirdPushInfo, QvAlarmQueryThirdPushInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<QvAlarmQueryThirdPushInfo>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getThirdAlarmInputInfo(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.thirdpartypush.info"));
            }

            @Override
            public QvAlarmQueryThirdPushInfo onRespond(QvAlarmQueryThirdPushInfo content) {
                return content;
            }
        });
    }

    /**
     * Builds a room → switch → channel tree from the reply. The room, switch and channel lists are
     * iterated directly, so the device reply must contain all three.
     */
    public Observable<QvDeviceSmartSwitchInfo> getDeviceSmartSwitchInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetSmartSwitchInfoContent, QvDeviceSmartSwitchInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetSmartSwitchInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getDeviceSmartSwitchInfo(
                        DeviceJsonRequestHelp.getDeviceSmartSwitchInfo(device));
            }

            @Override
            public QvDeviceSmartSwitchInfo onRespond(GetSmartSwitchInfoContent content) {
                QvDeviceSmartSwitchInfo qvDeviceSmartSwitchInfo = new QvDeviceSmartSwitchInfo();
                qvDeviceSmartSwitchInfo.setAddStatus(content.getAddStatus());
                for (GetSmartSwitchInfoContent.RoomBean roomBean : content.getRoom()) {
                    QvDeviceSmartSwitchInfo.Room qvDeviceSmartSwitchInfoRoom = new QvDeviceSmartSwitchInfo.Room();
                    qvDeviceSmartSwitchInfoRoom.setNumber(roomBean.getNumber());
                    qvDeviceSmartSwitchInfoRoom.setName(roomBean.getName());
                    for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean switchsBean : roomBean.getSwitchs()) {
                        QvDeviceSmartSwitchInfo.Switch qvDeviceSmartSwitchInfoSwitch = new QvDeviceSmartSwitchInfo.Switch();
                        qvDeviceSmartSwitchInfoSwitch.setNumber(switchsBean.getNumber());
                        qvDeviceSmartSwitchInfoSwitch.setName(switchsBean.getName());
                        // Any nonzero online value counts as online. For example, 2 is true and 0
                        // is false.
                        qvDeviceSmartSwitchInfoSwitch.setOnline(switchsBean.getOnline() != 0);
                        // The reported channel total is copied as given. It isn't checked against
                        // the number of channel entries that follow.
                        qvDeviceSmartSwitchInfoSwitch.setSwitchChannelTotal(switchsBean.getSwitchchntotal());
                        for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean switchchnBean : switchsBean.getSwitchchn()) {
                            QvDeviceSmartSwitchInfo.SwitchChannel switchChannel = new QvDeviceSmartSwitchInfo.SwitchChannel();
                            switchChannel.setName(switchchnBean.getName());
                            switchChannel.setNumber(switchchnBean.getNumber());
                            // A channel's state is true for any nonzero value, the same rule as
                            // online.
                            switchChannel.setState(switchchnBean.getState() != 0);
                            qvDeviceSmartSwitchInfoSwitch.getSwitchChannelList().add(switchChannel);
                        }
                        qvDeviceSmartSwitchInfoRoom.getSwitchList().add(qvDeviceSmartSwitchInfoSwitch);
                    }
                    qvDeviceSmartSwitchInfo.getRoomList().add(qvDeviceSmartSwitchInfoRoom);
                }
                return qvDeviceSmartSwitchInfo;
            }
        });
    }

    /**
     * The helper builds the rename request from the entity. Success emits 0.
     */
    public Observable<Integer> modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName modifySmartSwitchName) {
        return sendData(device, retrofitRequest -> retrofitRequest.modifySmartSwitchName(
                DeviceJsonRequestHelp.modifySmartSwitchName(device, modifySmartSwitchName)));
    }

    /**
     * The helper turns the control entity into the switch command. Success emits 0.
     */
    public Observable<Integer> smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl control) {
        return sendData(device, retrofitRequest -> retrofitRequest.smartSwitchControl(
                DeviceJsonRequestHelp.smartSwitchControl(device, control)));
    }

    /**
     * Asks the device to add a smart switch in the given room through the helper.
     */
    public Observable<Integer> addSmartSwitch(QvDevice device, int room) {
        return sendData(device, retrofitRequest -> retrofitRequest.addSmartSwitch(
                DeviceJsonRequestHelp.addSmartSwitch(device, room)));
    }

    /**
     * Removes the switch with the given number from the given room.
     */
    public Observable<Integer> deleteSmartSwitch(QvDevice device, int room, int number) {
        return sendData(device, retrofitRequest -> retrofitRequest.deleteSmartSwitch(
                DeviceJsonRequestHelp.deleteSmartSwitch(device, room, number)));
    }

    /**
     * The operate flag, page string and room number all go to the helper, which decides between
     * adding and deleting.
     */
    public Observable<Integer> addOrDeleteRoom(QvDevice device, boolean operate, String page, int room) {
        return sendData(device, retrofitRequest -> retrofitRequest.addOrDeleteRoom(
                DeviceJsonRequestHelp.addOrDeleteRoom(device, operate, page, room)));
    }

    /**
     * Reads the PIR settings. enabled and linkRecord are true only when exactly 1, and sensitivity
     * is copied as is.
     */
    public Observable<QvDevicePIRConfigInfo> getPIRConfig(QvDevice device) {
        return sendData(device, new SendCallback<GetDevicePIRConfigContent, QvDevicePIRConfigInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDevicePIRConfigContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getPIRConfig(
                        DeviceJsonRequestHelp.getPIRConfig(device));
            }

            @Override
            public QvDevicePIRConfigInfo onRespond(GetDevicePIRConfigContent content) {
                QvDevicePIRConfigInfo config = new QvDevicePIRConfigInfo(content.getEnabled()==1,
                        content.getSensitivity(),
                        content.getLinkRecord()==1);
                // When the reply has no schedule, the config keeps its constructor default
                // schedule list. Otherwise a new list with one entry per schedule bean is set.
                if (content.getSchedule()!=null) {
                    List<QvDevicePIRConfigInfo.Schedule> scheduleList = new ArrayList<>();
                    for (GetDevicePIRConfigContent.ScheduleBean bean : content.getSchedule()) {
                        // Only the first time slot of each day is read, so every schedule bean
                        // must have a non-empty time list.
                        GetDevicePIRConfigContent.ScheduleBean.TimeBean tb = bean.getTime().get(0);
                        QvDevicePIRConfigInfo.Schedule st = new QvDevicePIRConfigInfo.Schedule();
                        // A slot is enabled for any positive value.
                        st.setEnable(tb.getEnabled()>0);
                        st.setStart(tb.getStart());
                        st.setEnd(tb.getEnd());
                        // Weekday names map to 0 (monday) through 6 (sunday). An unknown name
                        // becomes -1. The matching is case-sensitive, so "Monday" gives -1.
                        switch (bean.getWeek()) {
                            case "monday":
                                st.setWeek(0);
                                break;
                            case "tuesday":
                                st.setWeek(1);
                                break;
                            case "wednesday":
                                st.setWeek(2);
                                break;
                            case "thursday":
                                st.setWeek(3);
                                break;
                            case "friday":
                                st.setWeek(4);
                                break;
                            case "saturday":
                                st.setWeek(5);
                                break;
                            case "sunday":
                                st.setWeek(6);
                                break;
                            default:
                                st.setWeek(-1);
                                break;
                        }

                        scheduleList.add(st);
                    }
                    config.setScheduleList(scheduleList);
                }
                return config;
            }
        });
    }

    /**
     * The helper builds the full PIR request from the config. Success emits 0.
     */
    public Observable<Integer> setPIRConfig(QvDevice device, QvDevicePIRConfigInfo config) {
        return sendData(device, retrofitRequest -> retrofitRequest.setPIRConfig(
                DeviceJsonRequestHelp.setPIRConfigRequest(device, config)));
    }

    /**
     * Renames the rooms in the list in one request.
     */
    public Observable<Integer> modifyDeviceRoomName(QvDevice device, List<QvDeviceModifyRoomName> roomList) {
        return sendData(device, retrofitRequest -> retrofitRequest.modifyDeviceRoomName(
                DeviceJsonRequestHelp.setModifyDeviceRoomNameRequest(device, roomList)));
    }

    /**
     * Builds a room → light tree. The room list and each room's light list are iterated directly,
     * so the reply must contain them.
     */
    public Observable<QvDeviceLightInfo> getDeviceLightInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceLightInfoContent, QvDeviceLightInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceLightInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getDeviceLightInfo(
                        DeviceJsonRequestHelp.getDeviceLightInfo(device));
            }

            @Override
            public QvDeviceLightInfo onRespond(GetDeviceLightInfoContent content) {
                QvDeviceLightInfo qvDeviceLightInfo = new QvDeviceLightInfo();
                for (GetDeviceLightInfoContent.RoomBean roomBean : content.getRoom()) {
                    QvDeviceLightInfo.Room r = new QvDeviceLightInfo.Room();
                    r.setNumber(roomBean.getNumber());
                    r.setName(roomBean.getName());
                    for (GetDeviceLightInfoContent.RoomBean.LightsBean bean : roomBean.getLights()) {
                        QvDeviceLightInfo.Light light = new QvDeviceLightInfo.Light();
                        light.setNumber(bean.getNumber());
                        light.setName(bean.getName());
                        // Status and brightness are copied as raw reply values. There is no
                        // string-to-code mapping here, unlike the smart-light reply.
                        light.setStatus(bean.getStatus());
                        light.setBrightness(bean.getBrightness());
                        r.getLightList().add(light);
                    }
                    qvDeviceLightInfo.getRoomList().add(r);
                }
                return qvDeviceLightInfo;
            }
        });
    }

    /**
     * Renames lights inside rooms in one request built by the helper.
     */
    public Observable<Integer> modifyDeviceRoomLightName(QvDevice device, List<QvDeviceModifyRoomLightName> lightList) {
        return sendData(device, retrofitRequest -> retrofitRequest.modifyDeviceRoomLightName(
                DeviceJsonRequestHelp.setModifyDeviceRoomLightNameRequest(device, lightList)));
    }

    /**
     * Creates an unlock QR code and returns the new code info plus the URL from the reply.
     */
    public Observable<QvDeviceCreateUnlockQrCodeInfoResp> createUnlockQrCodeInfo(QvDevice device, final QvDeviceCreateUnlockQrCodeInfo createInfo) {
        return sendData(device, new SendCallback<CreateUnlockQrCodeInfoContent, QvDeviceCreateUnlockQrCodeInfoResp>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                // The API method name starts with a capital S. It is used as declared on
                // DeviceJsonApi.
                return retrofitRequest.SetUnlockQrCodeInfo(
                        DeviceJsonRequestHelp.setUnlockQrCodeInfoRequest(device, createInfo));
            }

            @Override
            public QvDeviceCreateUnlockQrCodeInfoResp onRespond(CreateUnlockQrCodeInfoContent content) {
                QvDeviceCreateUnlockQrCodeInfoResp resp = new QvDeviceCreateUnlockQrCodeInfoResp();
                resp.setQrCodeInfo(content.getNewqrcode());
                resp.setUrl(content.getUrl());
                return resp;
            }
        });
    }

    /**
     * Deletes the QR codes named in the list through a single request.
     */
    public Observable<Integer> deleteUnlockQrCodes(QvDevice device, List<String> qrCodeNameList) {
        return sendData(device, retrofitRequest -> retrofitRequest.deleteUnlockQrCodes(
                DeviceJsonRequestHelp.setDeleteUnlockQrCodesRequest(device, qrCodeNameList)));
    }

    /**
     * Builds a QR code → channel → lock tree. The qrcodes list, each code's channels and each
     * channel's locks are iterated without null checks.
     */
    public Observable<QvDeviceUnlockQrCodeInfo> getUnlockQrCodeInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceUnlockQrCodeInfoContent, QvDeviceUnlockQrCodeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> onSend(DeviceJsonApi retrofitRequest) {
                return retrofitRequest.getUnlockQrCodeInfo(
                        DeviceJsonRequestHelp.getUnlockQrCode(device));
            }

            @Override
            public QvDeviceUnlockQrCodeInfo onRespond(GetDeviceUnlockQrCodeInfoContent content) {
                QvDeviceUnlockQrCodeInfo qrCodeInfo = new QvDeviceUnlockQrCodeInfo();
                qrCodeInfo.setUrl(content.getUrl());
                for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean qrcodesBean : content.getQrcodes()) {
                    QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
                    qrCode.setQrCodeName(qrcodesBean.getName());
                    for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean channelsBean : qrcodesBean.getChannels()) {
                        QvDeviceUnlockQrCodeInfo.Channel channel = new QvDeviceUnlockQrCodeInfo.Channel();
                        channel.setChannelNum(channelsBean.getNumber());
                        channel.setChannelName(channelsBean.getName());
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean locksBean : channelsBean.getLocks()) {
                            QvDeviceUnlockQrCodeInfo.Lock lock = new QvDeviceUnlockQrCodeInfo.Lock();
                            lock.setLockNum(locksBean.getNumber());
                            lock.setLockDescribe(locksBean.getName());
                            // The lock's use count from the reply becomes numbers.
                            lock.setNumbers(locksBean.getUsenum());
                            channel.getLockList().add(lock);
                        }
                        qrCode.getChannelList().add(channel);
                    }
                    // The start time and times must be set before the fallback below runs, because
                    // it reads them back from qrCode.
                    qrCode.setStartTime(qrcodesBean.getStarttime());
                    qrCode.setTimes(qrcodesBean.getTimes());
                    // The device-reported remaining period takes priority. intValue drops any
                    // fraction, so 12.9 becomes 12.
                    if (qrcodesBean.getRemainperiod()!=null) {
                        qrCode.setValidTime(qrcodesBean.getRemainperiod().intValue());
                    } else {
                        // remaining minutes until start time plus duration (in minutes)
                        long currentTime = System.currentTimeMillis();
                        // The parsed start is compared with System.currentTimeMillis, so it is
                        // treated as epoch milliseconds.
                        long startTime = QvDateUtil.getStringToUtcDate(qrCode.getStartTime());
                        // The L suffixes keep the multiplication in long. For example, times = 60
                        // adds 3,600,000 ms.
                        long endTime = startTime + qrCode.getTimes()*60L*1000L;
                        // Long division truncates toward zero before the +1. For example, 29 min
                        // 40 s left gives 29 + 1 = 30. 30 s past the end gives 0 + 1 = 1, and 90 s
                        // past the end gives -1 + 1 = 0.
                        long validTime = (endTime-currentTime)/(1000*60) + 1;
                        qrCode.setValidTime(validTime);
                    }
                    // The code payload is copied as received, and then the entry is added to the
                    // result.
                    qrCode.setQrCodeInfo(qrcodesBean.getQrcodeinfo());
                    qrCodeInfo.getQrCodeList().add(qrCode);
                }
                return qrCodeInfo;
            }
        });
    }

    /**
     * Renames an unlock QR code through the helper. Success emits 0.
     */
    public Observable<Integer> modifyUnlockQrCodeName(QvDevice device, final QvDeviceModifyUnlockQrCodeName modifyUnlockQrCodeName) {
        return sendData(device, retrofitRequest -> retrofitRequest.modifyUnlockQrCodeName(
                DeviceJsonRequestHelp.setModifyUnlockQrCodeNameRequest(device, modifyUnlockQrCodeName)));
    }

    /**
     * Sends the requested floor number through the helper's elevator request.
     */
    public Observable<Integer> callElevator(QvDevice device, int floor) {
        return sendData(device, retrofitRequest -> retrofitRequest.callElevator(
                DeviceJsonRequestHelp.setCallElevatorRequest(device, floor)));
    }

    /**
     * Sends "set.floodlight.switch" with content built by createSetSmartLightContent.
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> list) {
        return sendData(device, retrofitRequest -> retrofitRequest.setSmartLightInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.floodlight.switch", createSetSmartLightContent(list))));
    }

    /**
     * Public so the same conversion is usable outside setSmartLightInfo. Each QvSmartLightInfo
     * becomes a LightBean with code, status string, brightness and duration. list must be
     * non-null.
     */
    public SetSmartLightContent createSetSmartLightContent(List<QvSmartLightInfo> list) {
        SetSmartLightContent content = new SetSmartLightContent();
        List<SetSmartLightContent.LightBean> lightList = new ArrayList<>(list.size());
        for (QvSmartLightInfo qvSmartLightInfo : list) {
            SetSmartLightContent.LightBean lightBean = new SetSmartLightContent.LightBean(
                    qvSmartLightInfo.getCode(),
                    getLightStatus(qvSmartLightInfo.getStatus()),
                    qvSmartLightInfo.getBrightness(),
                    qvSmartLightInfo.getDuration());
            lightList.add(lightBean);
        }
        content.setLight(lightList);
        return content;
    }

    // 0 = on, 2 = auto, anything else = off
    private String getLightStatus(Integer status) {
        // A null status returns null instead of "off", so the bean's status stays unset.
        if (null==status) {
            return null;
        }
        // This is the inverse of dealWithGetSmartLightInfo. For example, 2 → "auto" → 2
        // round-trips, and 1 or 5 both give "off".
        switch (status) {
            case 0:
                return "on";
            case 2:
                return "auto";
            default:
                break;
        }
        return "off";
    }

    /**
     * getLight must be non-null. When it is empty, the result is Collections.emptyList, which
     * can't be modified, so callers must not add to it.
     */
    public List<QvSmartLightInfo> dealWithGetSmartLightInfo(GetSmartLightInfoContent content) {
        List<QvSmartLightInfo> list = content.getLight().size() < 1 ? Collections.emptyList()
                : new ArrayList<>(content.getLight().size());

        for (GetSmartLightInfoContent.LightBean lightBean : content.getLight()) {
            // Off (1) is the default for a null or unrecognised status. For example, "blink"
            // becomes 1, and setting it back sends "off".
            int status = 1;
            if (lightBean.getStatus()!=null) {
                switch (lightBean.getStatus()) {
                    case "on":
                        status = 0;
                        break;
                    case "off":
                        status = 1;
                        break;
                    case "auto":
                        status = 2;
                        break;
                    default:
                        status = 1;
                        break;

                }
            }
            list.add(new QvSmartLightInfo(lightBean.getCode(),
                    status,
                    lightBean.getBrightness(),
                    lightBean.getDuration()));
        }
        return list;
    }

    /**
     * Each call gets a DeviceJsonApi from RetrofitUtil for the device and lets the callback send
     * on it. A null body fails with -1, and a nonzero body error fails with that code. Otherwise
     * the callback's mapped result is emitted and the stream completes. Exceptions thrown in
     * onRespond reach onError through Observable.create. A null result also becomes an error,
     * because RxJava 2 rejects null in onNext.
     */
    private <T, R> Observable<R> sendData(QvDevice device, final SendCallback<T, R> sendCallback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(sendCallback::onSend)
                .flatMap(respond -> Observable.create(emitter -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    if (respond.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, respond.getBody().getError());
                        return;
                    }
                    emitter.onNext(sendCallback.onRespond(respond.getBody().getContent()));
                    emitter.onComplete();
                }));
    }

    /**
     * The checks are the same as in the first overload. After they pass, the callback owns the
     * emitter and must signal a value, completion or an error, or the stream never ends.
     */
    private <T, R> Observable<R> sendData(QvDevice device, final SendCallback2<T, R> sendCallback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(sendCallback::onSend)
                .flatMap(respond -> Observable.create(new ObservableOnSubscribe<R>() {
                    @Override
                    public void subscribe(ObservableEmitter<R> emitter) {
                        if (respond.getBody() == null) {
                            LogUtil.e("body is null!");
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }
                        if (respond.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, respond.getBody().getError());
                            return;
                        }
                        sendCallback.onRespond(emitter, respond.getBody().getContent());
                    }
                }));
    }

    /**
     * Used by every setter lambda. The content of a good reply is ignored and only the error code
     * matters.
     */
    private Observable<Integer> sendData(QvDevice device, final SSendCallback sendCallback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(sendCallback::onSend)
                .flatMap(respond -> Observable.create(emitter -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    if (respond.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, respond.getBody().getError());
                        return;
                    }
                    // The nonzero case has already returned, so the value emitted here is always
                    // 0.
                    emitter.onNext(respond.getBody().getError());
                    emitter.onComplete();
                }));
    }

}
