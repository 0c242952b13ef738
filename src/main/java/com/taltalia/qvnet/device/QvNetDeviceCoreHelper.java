/*
 * Wraps device CGI operations for alarm events and face libraries in RxJava Observables that
 * subscribe on the io scheduler. Most public methods hand off to a private synchronous
 * counterpart. That counterpart first runs checkDevCgiParamValid, which also writes the resolved
 * CGI port and parsed IP onto the device. It then builds an HTTPS URL carrying the username and
 * password and calls a QvJniFunc native method. Results come back as a bare int status or as a
 * QvResult holding a code or a value. The alarm query by handle skips validation, and face capture
 * search delivers its result later through a static listener field.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvplayer.jni.QvJniFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through getInstance; the only mutable state is the static search listener, so all
 * callers share it.
 */
public class QvNetDeviceCoreHelper {

    /**
     * Maps a native CGI return code to an SDK code through a fixed table and logs both; 0 stays 0,
     * -45 and -46 pass through unchanged, and any code not listed becomes -1, so -12 gives -403
     * and 7 gives -1. Only the synchronous alarm query and the handle-based alarm query apply it;
     * the other methods return native codes as they are.
     */
    public static int convertCgiError(int error) {
        int errorCode;
        switch (error) {
            case 0:
                errorCode = 0;
                break;
            case 1:
                errorCode = -10;
                break;
            case -12:
                errorCode = -403;
                break;
            case -2:
                errorCode = -33;
                break;
            case -10:
                errorCode = -402;
                break;
            case -3:
                errorCode = -30;
                break;
            case -46:
                errorCode = -46;
                break;
            case -45:
                errorCode = -45;
                break;
            case -4:
                errorCode = -29;
                break;
            case -8:
                errorCode = -35;
                break;
            case -5:
                errorCode = -31;
                break;
            case -6:
                errorCode = -400;
                break;
            case -7:
                errorCode = -401;
                break;
            default:
                errorCode = -1;
                break;
        }
        LogUtil.i("convertCgiError cgiErr = " + error + ", sdkErr = " + errorCode);
        return errorCode;
    }

    /**
     * Private so that the only instance is the one created by the holder class.
     */
    private QvNetDeviceCoreHelper() {
    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE, on the first getInstance
     * call, giving lazy creation without explicit locking.
     */
    private static class SingletonInstance {
        private static QvNetDeviceCoreHelper INSTANCE = new QvNetDeviceCoreHelper();
    }

    public static QvNetDeviceCoreHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }


    /**
     * 检查 设备cgi相关参数是否合法
     * @return 合法则返回0，否则返回 设备cgi相关的错误码
     */
    private int checkDevCgiParamValid(QvDevice device) {
        // A null device, or an empty username or IP, returns before any port or domain lookup is
        // made.
        if (device == null || TextUtils.isEmpty(device.getUsername()) || TextUtils.isEmpty(device.getIp())) {
            return -4;
        }
        // The looked-up port is stored on the device, so a URL builder must only run after this
        // check returns 0; a zero or negative port returns the connect-failure status instead.
        int cgiPort = QvDeviceSDK.getInstance().queryDevicePort(device, false);
        if (cgiPort <= 0) {
            return SDKStatus.FAIL_CONNECT_DEVICE_FAIL;
        } else {
            device.setCgiPort(cgiPort);
        }
        // The parsed IP is kept on the device and is preferred over the raw IP when a URL is
        // built.
        String parsedIp = QvDeviceSDK.getInstance().queryDomainParsedIp(device.getIp());
        if (TextUtils.isEmpty(parsedIp)) {
            return -34;
        } else {
            device.setParsedIp(parsedIp);
        }
        return 0;
    }

    private String getDevCgiUrl(@NonNull QvDevice device) {
        String ip = device.getIp();
        if (!TextUtils.isEmpty(device.getParsedIp())) {
            ip = device.getParsedIp();
        }
        String url = "https://" + device.getUsername() + ":" + device.getDeviceConfigPassword() + "@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption";
        // 日志中隐藏密码
        LogUtil.i("getDevCgiUrl = " + "https://" + device.getUsername() + ":***@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption");
        return url;
    }

    /**
     * Builds the same URL as getDevCgiUrl but logs it at debug level; every face-library method in
     * this class uses this builder.
     */
    @Deprecated
    private String getTempTestDevCgiUrl(@NonNull QvDevice device) {
        String ip = device.getIp();
        if (!TextUtils.isEmpty(device.getParsedIp())) {
            ip = device.getParsedIp();
        }
        String url = "https://" + device.getUsername() + ":" + device.getDeviceConfigPassword() + "@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption";
        // 日志中隐藏密码
        LogUtil.d("getDevCgiUrl = " + "https://" + device.getUsername() + ":***@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption");
        return url;
    }

    /**
     * 取设备告警事件列表
     */
    public Observable<List<QvAlarmEvent>> getAlarmEventList(@NonNull QvDevice device, int channelNo) {
        return Observable.create(new ObservableOnSubscribe<List<QvAlarmEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QvAlarmEvent>> emitter) throws Exception {
                // Both arrays start as all zeros and are filled by native code. Index i is the
                // event type; a 1 in abilityList marks it supported and a 1 in enableList marks it
                // enabled.
                byte[] abilityList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                byte[] enableList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                // checkDevCgiParamValid sets cgiPort and parsedIp on the device before the URL is
                // built. A failure goes to onError with the unconverted code.
                int ret = checkDevCgiParamValid(device);
                if (ret != 0) {
                    EmitterUtils.onError(emitter, ret);
                    return;
                }
                // channelNo is sent as given here, while syncSetQvAlarmEventList sends it minus
                // one.
                ret = QvJniFunc.queryAlarmEventEnableByCGI(getDevCgiUrl(device), channelNo, abilityList, enableList);
                if (ret != 0) {
                    EmitterUtils.onError(emitter, ret);
                    return;
                }

                // Only supported types become events, so ability byte 3 at 1 with enable byte 3 at
                // 0 yields QvAlarmEvent(3, false). Unsupported types are dropped whatever their
                // enable byte says.
                List<QvAlarmEvent> result = new ArrayList<>();
                for (int i = 0; i < SDKConst.QV_MAX_ALARM_ABILITY; i++) {
                    if (abilityList[i] == 1) {
                        result.add(new QvAlarmEvent(i, enableList[i] == 1));
                    }
                }

                // Emits the list, possibly empty, and completes; an empty list means the device
                // reported no supported types.
                emitter.onNext(result);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 取设备告警事件 列表
     */
    private QvResult<List<QvAlarmEvent>> syncQueryQvAlarmEventList(@NonNull QvDevice device, int channelNo, boolean isQueryEnable) {
        // Failures come back as a QvResult code rather than onError. A validation code is returned
        // as it is, while a native code goes through convertCgiError.
        int ret = checkDevCgiParamValid(device);
        LogUtil.i("queryQvAlarmEventList checkDevCgiParamValid ret = " + ret);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        List<QvAlarmEvent> alarmEventList = new ArrayList<>();
        byte[] abilityList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        byte[] enableList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        // When only ability is queried, enableList stays all zero, so every returned event reports
        // disabled.
        if (isQueryEnable) {
            // 查询事件使能
            ret = QvJniFunc.queryAlarmEventEnableByCGI(getDevCgiUrl(device), channelNo, abilityList, enableList);
        } else {
            // 查询事件支持情况
            ret = QvJniFunc.queryAlarmEventAbilityByCGI(getDevCgiUrl(device), channelNo, abilityList);
        }
        if (ret != 0) {
            return new QvResult<>(convertCgiError(ret));
        }

        for (int i=0; i<SDKConst.QV_MAX_ALARM_ABILITY; i++) {
            if (abilityList[i] == 1) {
                alarmEventList.add(new QvAlarmEvent(i, enableList[i] == 1));
            }
        }
        return new QvResult<>(alarmEventList);
    }

    /**
     * 取设备告警事件 列表
     */
    public Observable<QvResult<List<QvAlarmEvent>>> queryQvAlarmEventList(@NonNull QvDevice device, int channelNo, boolean isQueryEnable) {
        // Emits the one QvResult from the synchronous query and completes, so callers read failure
        // from its code rather than from onError.
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvAlarmEvent>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvAlarmEvent>>> emitter) throws Exception {
                QvResult<List<QvAlarmEvent>> result = syncQueryQvAlarmEventList(device, channelNo, isQueryEnable);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 取设备告警事件 列表
     */
    public Observable<QvResult<List<QvAlarmEvent>>> getAlarmEventList(long handle, int channelNo, boolean isQueryEnable) {
        // Works on an existing native handle instead of a URL, so no device validation or URL
        // building happens on this path.
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvAlarmEvent>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvAlarmEvent>>> emitter) throws Exception {
                List<QvAlarmEvent> alarmEventList = new ArrayList<>();
                byte[] abilityList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                byte[] enableList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
                int ret = 0;
                if (isQueryEnable) {
                    // 查询事件使能
                    ret = QvJniFunc.getAlarmEventEnableByCGI(handle, channelNo, abilityList, enableList);
                } else {
                    // 查询事件支持情况
                    ret = QvJniFunc.getAlarmEventAbilityByCGI(handle, channelNo, abilityList);
                }

                // On success the code is 0 and the filled list is set; on failure only the
                // converted code is set and no list is attached.
                QvResult<List<QvAlarmEvent>> result = new QvResult<>();
                if (ret != 0) {
                    result.setCode(convertCgiError(ret));
                } else {
                    for (int i = 0; i < SDKConst.QV_MAX_ALARM_ABILITY; i++) {
                        if (abilityList[i] == 1) {
                            alarmEventList.add(new QvAlarmEvent(i, enableList[i] == 1));
                        }
                    }
                    result.setCode(0);
                    result.setResult(alarmEventList);
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 设置设备告警事件 列表
     */
    private int syncSetQvAlarmEventList(QvDevice device, int channelNo, List<QvAlarmEvent> alarmEventList) {
        // A validation failure returns that code; otherwise the native status is returned without
        // conversion.
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        // 控制设备生效的是 enableAlarmList
        byte[] enableAlarmList = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        // The enable array starts all zero, so any type missing from the list or marked disabled
        // is sent as disabled. An event type outside 0 to QV_MAX_ALARM_ABILITY minus one throws
        // ArrayIndexOutOfBoundsException, and duplicates just set the same byte again.
        for (QvAlarmEvent event : alarmEventList) {
            if (event.isEnable()) {
                enableAlarmList[event.getEventType()] = 1;
            }
        }

        // 设置设备告警事件
        ret = QvJniFunc.setAlarmEventEnableByCGI(getDevCgiUrl(device), channelNo-1, enableAlarmList);
        // The native call above receives channelNo minus one, so channel 1 is sent as 0, whereas
        // the query methods send channelNo unchanged.
        return ret;
    }

    /**
     * 设置设备告警事件 列表
     */
    public Observable<Integer> setQvAlarmEventList(QvDevice device, int channelNo, List<QvAlarmEvent> alarmEventList) {
        // Emits the int status, 0 on success, as a normal value rather than as an error, then
        // completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncSetQvAlarmEventList(device, channelNo, alarmEventList);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 添加人脸图库
     */
    private int syncAddFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase qvFaceDatabase) {
        // Returns the validation code if the device check fails; otherwise it returns the native
        // status for adding the library, unconverted.
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }
        return QvJniFunc.addFaceDatabase(getTempTestDevCgiUrl(device), qvFaceDatabase);
    }

    /**
     * 添加人脸图库
     */
    public Observable<Integer> addFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase qvFaceDatabase) {
        // Runs the synchronous add on the io scheduler and emits its status as the single value.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncAddFaceDatabase(device, qvFaceDatabase);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 修改人脸图库
     */
    private int syncModifyFaceDatabase(QvDevice device, QvFaceDatabase qvFaceDatabase) {
        // Same flow as syncAddFaceDatabase; the library to change is identified by the data inside
        // qvFaceDatabase.
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        return QvJniFunc.modifyFaceDatabase(getTempTestDevCgiUrl(device), qvFaceDatabase);
    }

    /**
     * 修改人脸图库
     */
    public Observable<Integer> modifyFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase qvFaceDatabase) {
        // Emits the status from the synchronous modify, then completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncModifyFaceDatabase(device, qvFaceDatabase);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除人脸图库
     */
    private int syncDeleteFaceDatabase(QvDevice device, int databaseId) {
        // Deletes by databaseId only; a validation failure returns before any URL is built.
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        return QvJniFunc.deleteFaceDatabase(getTempTestDevCgiUrl(device), databaseId);
    }

    /**
     * 删除人脸图库
     */
    public Observable<Integer> deleteFaceDatabase(@NonNull QvDevice device, int databaseId) {
        // Emits the status from the synchronous delete, then completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncDeleteFaceDatabase(device, databaseId);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询人脸图库列表
     */
    private QvResult<List<QvFaceDatabase>> syncQueryFaceDatabaseList(@NonNull QvDevice device) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        // Native code fills this list in place; it is wrapped in the result only when the call
        // returns 0, otherwise the raw native code is returned.
        ArrayList<QvFaceDatabase> faceDatabaseList = new ArrayList<>();
        ret = QvJniFunc.queryFaceDatabaseList(getTempTestDevCgiUrl(device), faceDatabaseList);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        return new QvResult<>(faceDatabaseList);
    }

    /**
     * 查询人脸图库 列表
     */
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(@NonNull QvDevice device) {
        // Emits the single QvResult, so an empty device list still arrives as a value with code 0.
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceDatabase>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvFaceDatabase>>> emitter) throws Exception {
                QvResult<List<QvFaceDatabase>> result = syncQueryFaceDatabaseList(device);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询人脸库图片
     */
    private QvResult<byte[]> syncQueryFaceDatabasePicture(@NonNull QvDevice device, int databaseId) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        // The native call returns image bytes directly, so a null return has no native code and is
        // reported as -1.
        byte[] picture = QvJniFunc.queryFaceDatabasePicture(getTempTestDevCgiUrl(device), databaseId);
        if (picture == null) {
            return new QvResult<>(-1);
        }

        return new QvResult<>(picture);
    }

    /**
     * 查询人脸库图片
     */
    public Observable<QvResult<byte[]>> queryFaceDatabasePicture(@NonNull QvDevice device, int databaseId) {
        // Emits the picture result, or its -1 or validation code, then completes.
        return Observable.create(new ObservableOnSubscribe<QvResult<byte[]>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<byte[]>> emitter) throws Exception {
                QvResult<byte[]> result = syncQueryFaceDatabasePicture(device, databaseId);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询人脸抓拍图片
     */
    private QvResult<byte[]> syncQueryFaceCapturePicture(@NonNull QvDevice device, QvFaceSearchPictureInfoEx pictureInfoEx) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            // Any validation failure is reported here as -1, not as the specific validation code
            // the other methods return.
            return new QvResult<>(-1);
        }

        // The picture to fetch is described by pictureInfoEx, typically an entry from a face
        // capture search result.
        byte[] picture = QvJniFunc.queryFaceCapturePicture(getTempTestDevCgiUrl(device), pictureInfoEx);
        if (picture == null) {
            return new QvResult<>(-1);
        }

        return new QvResult<>(picture);
    }

    /**
     * 查询人脸抓拍图片
     */
    public Observable<QvResult<byte[]>> queryFaceCapturePicture(@NonNull QvDevice device, QvFaceSearchPictureInfoEx pictureInfoEx) {
        // Emits the picture result from the synchronous query, then completes.
        return Observable.create(new ObservableOnSubscribe<QvResult<byte[]>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<byte[]>> emitter) throws Exception {
                QvResult<byte[]> result = syncQueryFaceCapturePicture(device, pictureInfoEx);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 添加人脸信息
     */
    private int syncAddFaceInfo(@NonNull QvDevice device, int format, byte[] picture, QvFaceInfo faceInfo) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        // Format and raw picture bytes go straight to native code, with no check on them in this
        // method.
        return QvJniFunc.addFaceInfo(getTempTestDevCgiUrl(device), format, picture, faceInfo);
    }

    /**
     * 添加人脸
     */
    public Observable<Integer> addFaceInfo(@NonNull QvDevice device, int format, byte[] picture, QvFaceInfo faceInfo) {
        // Emits the status from the synchronous add, then completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncAddFaceInfo(device, format, picture, faceInfo);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 修改人脸信息
     */
    private int syncModifyFaceInfo(@NonNull QvDevice device, int id, QvFaceInfo faceInfo) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        // The face entry to change is chosen by id; faceInfo carries the new values.
        return QvJniFunc.modifyFaceInfo(getTempTestDevCgiUrl(device), id, faceInfo);
    }

    /**
     * 修改人脸信息
     */
    public Observable<Integer> modifyFaceInfo(@NonNull QvDevice device, int id, QvFaceInfo faceInfo) {
        // Emits the status from the synchronous modify, then completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncModifyFaceInfo(device, id, faceInfo);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除人脸
     */
    private int syncDeleteFaceInfo(@NonNull QvDevice device, int id) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return ret;
        }

        // Returns the native status for removing the face entry with this id, unconverted.
        return QvJniFunc.deleteFaceInfo(getTempTestDevCgiUrl(device), id);
    }

    /**
     * 删除人脸
     */
    public Observable<Integer> deleteFaceInfo(@NonNull QvDevice device, int id) {
        // Emits the status from the synchronous delete, then completes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = syncDeleteFaceInfo(device, id);
                emitter.onNext(ret);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询人脸信息 列表
     */
    private QvResult<List<QvFaceInfo>> syncQueryFaceInfoList(@NonNull QvDevice device, int dataBaseId, QvFaceDatabaseParam param) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        ArrayList<QvFaceInfo> faceInfoList = new ArrayList<>();
        // param and dataBaseId are passed to native code, which fills faceInfoList in place; the
        // list is returned only when the call returns 0.
        ret = QvJniFunc.queryFaceInfoList(getTempTestDevCgiUrl(device), dataBaseId, param, faceInfoList);
        if (ret != 0) {
            return new QvResult<>(ret);
        }

        return new QvResult<>(faceInfoList);
    }

    /**
     * 查询人脸信息 列表
     */
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int dataBaseId, QvFaceDatabaseParam param) {
        // Emits the single QvResult from the synchronous face list query, then completes.
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<QvResult<List<QvFaceInfo>>> emitter) throws Exception {
                QvResult<List<QvFaceInfo>> result = syncQueryFaceInfoList(device, dataBaseId, param);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Static and shared across all callers and threads; each searchFaceCaptureBySample call
     * overwrites it, so it holds the listener of the latest search started.
     */
    public static OnSearchFaceCaptureListener sJniSearchFaceCaptureListener;

    public static void setOnSearchFaceCaptureListener(OnSearchFaceCaptureListener listener) {
        sJniSearchFaceCaptureListener = listener;
    }
    public static OnSearchFaceCaptureListener getOnSearchFaceCaptureListener() {
        return sJniSearchFaceCaptureListener;
    }

    /**
     * Callback through which a face capture search result is delivered asynchronously instead of
     * being returned by the native call.
     */
    public interface OnSearchFaceCaptureListener {
        void onComplete(QvResult<List<QvFaceSearchPictureInfoEx>> result);
    }

    /**
     * 查询人脸抓拍图片列表
     */
    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam searchParam) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceSearchPictureInfoEx>>>() {
            @Override
            public void subscribe(final ObservableEmitter<QvResult<List<QvFaceSearchPictureInfoEx>>> emitter) throws Exception {
                // A validation failure is emitted as a QvResult and completes at once, without
                // registering a listener.
                int ret = checkDevCgiParamValid(device);
                if (ret != 0) {
                    emitter.onNext(new QvResult<List<QvFaceSearchPictureInfoEx>>(ret));
                    emitter.onComplete();
                    return;
                }

                // Registered before the native search is started, so the emitter is already in
                // place when onComplete is invoked; onComplete emits the result and completes this
                // Observable.
                setOnSearchFaceCaptureListener(new OnSearchFaceCaptureListener() {
                    @Override
                    public void onComplete(QvResult<List<QvFaceSearchPictureInfoEx>> result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                });
                // The native return value is not read; the Observable stays open until the stored
                // listener's onComplete is invoked.
                QvJniFunc.searchFaceCaptureBySample(getTempTestDevCgiUrl(device), searchParam);
            }
        }).subscribeOn(Schedulers.io());
    }


}
