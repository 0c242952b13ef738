/*
 * Wraps one native CGI control handle for a device and runs device queries and commands through
 * it. A constructor or the setters gather the address, port, credentials, encryption and scheme
 * choices. createCgiCtrl turns them into a URL and stores the handle the JNI layer returns in
 * mAddr. Each operation checks that handle, runs its blocking native call on a new RxJava thread,
 * and delivers a QvResult or status code to the listener on the Android main thread. All
 * subscriptions share one CompositeDisposable, so calls must go create, then operations, then
 * deleteDeviceCtrlCore, which disposes pending work before freeing the handle.
 */
package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceCgiCtrlCore {

    /**
     * These defaults stay in effect only when the no-argument constructor is used and the setters
     * are not called before createCgiCtrl.
     */
    private String mIp = "127.0.0.1";
    private int mCgiPort = 0;
    private String mUsername = "adminapp";
    private String mPassword = "";
    /**
     * Native handle returned by QvJniFunc.deviceCgiCtrlCreat. The value 0 means no handle:
     * createCgiCtrl sets it, deleteDeviceCtrlCore resets it to 0, and every operation refuses to
     * run while it is 0.
     */
    private long mAddr = 0;

    /**
     * Chooses between the plain CGI path and a password-encryption path when createCgiCtrl builds
     * the URL.
     */
    private boolean isEncrypted = false;
    private int deviceModel = 0;
    private int cloudType = 1;
    private boolean isLocalMode = false;
    /**
     * Only the QvDevice constructor recomputes this flag. The other constructors leave it true, so
     * their URLs use https.
     */
    private boolean isHttpsEnable = true;
    /**
     * The last URL built by createCgiCtrl, credentials included. It stays null until the first
     * successful build step.
     */
    private String url;

    /**
     * Holds every subscription made by the operations, so deleteDeviceCtrlCore can dispose them
     * all at once.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public QvDeviceCgiCtrlCore() {
    }

    public QvDeviceCgiCtrlCore(@NonNull QvDevice device) {
        // Passes -1 as the channel stream id to getDeviceConfigPassword.
        this(device, -1);
    }

    public QvDeviceCgiCtrlCore(@NonNull QvDevice device, int chlStreamId) {
        mIp = device.getUseIp();
        mCgiPort = device.getCgiPort();
        mUsername = device.getUsername();
        mPassword = device.getDeviceConfigPassword(chlStreamId);

        // The ability lookup may return null, and each branch below checks for that before using
        // it.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        // When isHsDevice is true, the AES ability flag is used if the ability carries non-empty
        // data; without data, any CGI type other than 2 counts as encrypted. For other devices the
        // SHA256 flag decides, and a null ability means no encryption.
        if (device.isHsDevice()) {
            if (ability != null && !TextUtils.isEmpty(ability.getData())) {
                isEncrypted = ability.getSupportStatus(QvDeviceAbility.TYPE_CGI_ENCRYPT_AES);
            } else {
                isEncrypted = (device.getCgiType() != 2);
            }
        } else {
            isEncrypted = ability != null && ability.getSupportStatus(QvDeviceAbility.TYPE_ENCRYPY_SHA256);
        }
        deviceModel = device.getDeviceModel();
        cloudType = device.getCloudType();
        isLocalMode = device.isLocalMode();

        // The branches are checked in order. The first uses the device's own CGI scheme, where any
        // nonzero value means https. The second forces http. The last falls back to the global
        // SDKConfig.CGI_PROTOCOL. Example: cloudType 1, deviceModel 3, not local, transparent
        // basedata present, and an ability whose isOpenHttpsEnable is false gives http.
        if (cloudType == 2 || (device.isLocalMode() && deviceModel == 3)) {
            isHttpsEnable = (device.getCgiScheme() != 0);
        } else if (!device.isLocalMode() && device.getCloudType() == 1 && device.getDeviceModel() == 3 && !TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
            isHttpsEnable = false;
        } else {
            isHttpsEnable = "https".equals(SDKConfig.CGI_PROTOCOL);
        }
    }

    public QvDeviceCgiCtrlCore(String ip, int cgiPort, String username, String password) {
        mIp = ip;
        mCgiPort = cgiPort;
        mUsername = username;
        mPassword = password;
    }

    /**
     * Like the other setters, this only takes effect at the next createCgiCtrl. While a handle
     * exists, createCgiCtrl returns early, so the handle must be deleted and created again for a
     * change to apply.
     */
    public void setIp(String ip) {
        mIp = ip;
    }

    public void setCgiPort(int cgiPort) {
        mCgiPort = cgiPort;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setEncryption(boolean encryption) {
        this.isEncrypted = encryption;
    }

    private boolean isCreated() {
        return mAddr != 0;
    }

    /**
     * Delegates to the shared helper, so CGI error codes map the same way here as elsewhere in the
     * SDK.
     */
    public static int convertCgiError(int cgiError) {
        return QvNetDeviceCoreHelper.getInstance().convertCgiError(cgiError);
    }

    /**
     * 是否不支持Encrypt协议
     */
    public static boolean isNoSupportEncryptProtocol(SystemAbilityInfoResp systemAbilityInfo) {

        // Returns true on a nonzero error, a missing content block, or a missing system section.
        // getBody() is dereferenced without a check, so a null response or body throws instead of
        // returning.
        if (systemAbilityInfo.getBody().getError() != 0) {
            return true;
        }
        if (systemAbilityInfo.getBody().getContent() == null) {
            return true;
        }
        if (systemAbilityInfo.getBody().getContent().getSystem() == null) {
            return true;
        }
        return false;
    }

    /**
     * Builds a 14-byte mask, all zero at first. Each ability field equal to the string "1" ORs one
     * fixed bit into a fixed byte, and the array is returned as Base64. Example: talk in and out
     * both "1" plus record mutex "1" sets byte 2 to 0x04 and byte 7 to 0x01. A null ability
     * returns an empty string rather than an encoded mask.
     */
    public static String convertToTransparentAbility(SystemAbilityInfoResp.Ability ability, int isGuard, int isOpenAppFlow) {
        if (ability == null) {
            return "";
        }
        byte[] abilityBase;
        abilityBase = new byte[14];
        //对讲
        SystemAbilityInfoResp.Talk talk = ability.getTalk();
        // Both directions must be exactly "1". A null talk or a single "1" leaves the bit clear.
        if (talk != null && "1".equals(talk.getTalkIn()) && "1".equals(talk.getTalkOut())) {
            abilityBase[2] |= 0x04;
        }

        SystemAbilityInfoResp.AlarmLink alarmLink = ability.getAlarmLink();
        if (alarmLink != null && alarmLink.getActionMask() != null) {
            //如果存在警灯能力
            if ("1".equals(alarmLink.getActionMask().getSmartLight())) {
                // Byte 6 gathers several flags from different sources, so each one is ORed in
                // rather than assigned.
                abilityBase[6] |= 0x02;
            }
            //如果存在继电器设置能力
            if ("1".equals(alarmLink.getActionMask().getAlarmOut())) {
                abilityBase[6] |= 0x80;
            }
        }

        //如果存在继电器设置能力
        if (alarmLink == null || alarmLink.getActionMask() == null || alarmLink.getActionMask().getAlarmOut() == null) {
            // This fallback runs only when the action mask gives no alarmOut value at all. An
            // explicit "0" there suppresses it. Example: alarmOut "0" with alarmIn "1" leaves 0x80
            // clear, but alarmOut null with alarmIn "1" sets it.
            if (ability.getAlarm() != null && ability.getAlarm().getAlarmAbility() != null && "1".equals(ability.getAlarm().getAlarmAbility().getAlarmIn())) {
                abilityBase[6] |= 0x80;
            }
        }

        SystemAbilityInfoResp.Optional optional = ability.getOptional();
        //首页零帧预览
        if (optional != null) {
            // The mask 3 and mask 4 checks run only when the optional block exists. A null
            // optional leaves all of these bits clear, including the byte 13 bit below.
            SystemAbilityInfoResp.Mask_3 mask3 = optional.getMask_3();
            if (mask3 != null) {
                if ("1".equals(mask3.getAbility_zerochannelpreview())) {
                    abilityBase[6] |= 0x20;
                }
                if ("1".equals(mask3.getAbility_backward())) {
                    // One backward ability sets two separate bits in byte 7.
                    abilityBase[7] |= 0x08;
                    abilityBase[7] |= 0x04;
                }
            }
            SystemAbilityInfoResp.Mask_4 mask4 = optional.getMask_4();
            // This bit works the other way round from the rest. It is set when mask 4 or its
            // cli2ipc value is missing, or when the value is "0", and stays clear only for any
            // other non-null value such as "1".
            if (mask4 == null || mask4.getAbility_cli2ipc() == null) {
                abilityBase[13] |= 0x20;
            } else if ("0".equals(mask4.getAbility_cli2ipc())) {
                abilityBase[13] |= 0x20;
            }

        }

        if (ability.getRecord() != null && ability.getRecord().getRecStreamType() != null && "1".equals(ability.getRecord().getRecStreamType().getAbility_mutex())) {
            abilityBase[7] |= 0x01;
        }
        // isGuard must be exactly 1, while any nonzero isOpenAppFlow sets its bit.
        if (isGuard == 1) {
            abilityBase[10] |= 0x20;
        }
        if (isOpenAppFlow != 0) {
            abilityBase[11] |= 0x01;
        }
        return Base64.encode(abilityBase);
    }

    /**
     * Returns SDKStatus.FAIL_CONNECT_DEVICE_FAIL when the port is zero or negative, without
     * building anything. Returns 0 at once if a handle already exists, so repeated calls do not
     * leak handles. Otherwise it returns 0 or -1, depending on whether the native create returned
     * a nonzero handle.
     */
    public int createCgiCtrl() {
        if (mCgiPort <= 0) {
            return SDKStatus.FAIL_CONNECT_DEVICE_FAIL;
        }

        if (mAddr != 0) {
            return 0;
        }
        String protocol;
        if (isHttpsEnable) {
            protocol = "https";
        } else {
            protocol = "http";
        }
        // The transformed password goes into the URL, and the same value is used again below when
        // stripping credentials for the log, so both strings match.
        String password = QvDeviceCtrlCore.getCorrectPassword(mPassword);
        if (isEncrypted) {
            if (deviceModel == 1) {
                url = protocol + "://" + mUsername + ":" + password + "@" + mIp + ":" + mCgiPort + "/tdkcgi/pwdencryp";
            } else if (deviceModel == 3 || cloudType == 2) {
                url = protocol + "://" + mUsername + ":" + password + "@" + mIp + ":" + mCgiPort + "/tdkcgi/passwordencryption";
            } else {
                url = protocol + "://" + mUsername + ":" + password + "@" + mIp + ":" + mCgiPort + "/tdkcgi/pwdencryp";
            }
        } else {
            url = protocol + "://" + mUsername + ":" + password + "@" + mIp + ":" + mCgiPort + "/tdkcgi";
        }
        // The url field keeps the full URL even when the native create fails and mAddr stays 0.
        mAddr = QvJniFunc.deviceCgiCtrlCreat(url);
        // 日志中不输出用户名和密码
        LogUtil.i("createCgiCtrl url = " + url.replace(mUsername + ":" + password + "@", ""));

        // A failed create leaves mAddr at 0, so a later call tries again instead of returning
        // early.
        return mAddr == 0 ? -1 : 0;
    }

    /**
     * Disposes all pending subscriptions before freeing the handle, so their listeners are not
     * invoked after deletion. Calling this again with no handle only clears the container.
     */
    public void deleteDeviceCtrlCore() {
        getDisposables().clear();
        if (isCreated()) {
            QvJniFunc.deviceCgiCtrlDelete(mAddr);
            mAddr = 0;
        }
    }

    public void getSystemInfo(final LoadListener<QvSystemInfo> listener) {
        // When no handle exists, the listener is called synchronously on the caller's thread, not
        // on the main thread.
        if (!isCreated()) {
            //未创建句柄
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }

        // The lambda reads mAddr when the worker thread runs, not when getSystemInfo was called.
        Observable.create((ObservableEmitter<QvResult<QvSystemInfo>> emitter) -> {
            QvSystemInfo systemInfo = new QvSystemInfo();
            int cgiError = QvJniFunc.getSystemInfoByCGI(mAddr, systemInfo);
            emitter.onNext(new QvResult<>(cgiError, systemInfo));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<QvSystemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription is what lets deleteDeviceCtrlCore cancel
                        // delivery of this result.
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<QvSystemInfo> result) {
                        // Here the raw native code is converted in the observer, and a failed call
                        // returns only the converted code without the partly filled QvSystemInfo.
                        if (result.getCode() == 0) {
                            listener.onResult(result);
                        } else {
                            int error = convertCgiError(result.getCode());
                            listener.onResult(new QvResult<>(error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is mapped the same way as in dealOnError: a message of exactly
                        // "401" becomes an auth failure, and anything else becomes -1.
                        if ("401".equals(e.getMessage())) {
                            LogUtil.i("auth code error");
                            listener.onResult(new QvResult<>(SDKStatus.FAIL_DEVICE_AUTH_FAIL));
                            return;
                        }
                        LogUtil.printStackTrace(e);
                        listener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getAllChannelType(final LoadListener<List<QvDevice.Channel>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }

        Observable.create((ObservableEmitter<QvResult<List<QvDevice.Channel>>> e) -> {
            List<QvDevice.Channel> channels = new ArrayList<>();
            // The code is converted on the worker thread, and the channel list is delivered
            // together with it, even when the code is nonzero.
            int ret = convertCgiError(QvJniFunc.queryAllChannelTypeByCgi(mAddr, channels));
            LogUtil.i("getAllChannelType ret = " + ret);
            e.onNext(new QvResult<>(ret, channels));
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // 创建观察者并定义响应事件的行为
                .subscribe(new Observer<QvResult<List<QvDevice.Channel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<List<QvDevice.Channel>> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 通过CGI方式获取设备通道数
     */
    public void getChannelNum(final LoadListener<Integer> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }

        Observable.create((ObservableEmitter<QvResult<Integer>> e) -> {
            // The native return value is either the channel count or an error. Any value of 0 or
            // more, except 401, is a count raised to at least 1; everything else is converted.
            // Examples: 0 gives 1, 4 gives 4, 401 gives convertCgiError(401), and -3 gives
            // convertCgiError(-3).
            int cgiError = QvJniFunc.queryChannelNumByCgi(mAddr);
            QvResult<Integer> result;
            if (cgiError >= 0 && cgiError != 401) {
                result = new QvResult<>(0, Math.max(cgiError, 1));
            } else {
                result = new QvResult<>(convertCgiError(cgiError));
            }
            LogUtil.i("getChannelNum ret = " + cgiError + " ," + "result code = " + result.getCode() + " ," + "channelNum = " + result.getResult());

            e.onNext(result);
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // 创建观察者并定义响应事件的行为
                .subscribe(new Observer<QvResult<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<Integer> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Built on getAllChannelType, so it inherits that method's threading and error mapping. The
     * channel number is matched against each entry's getChannel. When the requested number exceeds
     * the list size, the search is skipped. Example: 4 channels and channel 5 give type 3 with
     * code 0.
     */
    public void getChannelType(final int channel, final LoadListener<Integer> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }
        getAllChannelType(new LoadListener<List<QvDevice.Channel>>() {
            @Override
            public void onResult(QvResult<List<QvDevice.Channel>> result) {
                int channelType = 3; //结果无效或未找到通道时默认返回3
                if (result.getCode() == 0) {
                    List<QvDevice.Channel> list = result.getResult();
                    if (channel <= list.size()) {
                        for (QvDevice.Channel ch : list) {
                            if (ch.getChannel() == channel) {
                                channelType = ch.getChannelType();
                                break;
                            }
                        }
                    }
                }

                // The code of the underlying list query is passed through unchanged, so a failure
                // still carries the default type 3.
                listener.onResult(new QvResult<>(result.getCode(), channelType));
            }
        });
    }

    /**
     * The native reboot result goes to the listener unconverted, unlike the preset and alarm-out
     * commands.
     */
    public void deviceReboot(final SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return;
        }
        Observable.create((ObservableEmitter<Integer> e) -> {
            e.onNext(QvJniFunc.deviceCGICtrlReboot(mAddr));
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // 创建观察者并定义响应事件的行为
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer ret) {
                        listener.onResult(ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getRecordSearch(long startTime, int channelNo, boolean has265Channel, int streamNo, int recTypes, final LoadListener<String> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }
        Observable.create((ObservableEmitter<String> e) -> {
            int modifyType = channelNo;
            // Only channelNo 2 with has265Channel set is remapped, to 1. Every other value goes to
            // the native search unchanged.
            if (channelNo == 2 && has265Channel) {
                modifyType = 1;
            }
            String record = QvJniFunc.getRecordSearchByCgi(mAddr, startTime, modifyType, streamNo, recTypes);

            // If the native search returns null, RxJava 2 turns the null onNext into a
            // NullPointerException on onError, and the listener gets -1 through dealOnError.
            e.onNext(record);
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                // 创建观察者并定义响应事件的行为
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        listener.onResult(new QvResult<>(s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * As in getAllChannelType, the converted code and the collected list are delivered together.
     */
    public void getAlarmOutConfig(final LoadListener<List<QvAlarmOut>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }

        Observable.create((ObservableEmitter<QvResult<List<QvAlarmOut>>> e) -> {
            List<QvAlarmOut> devs = new ArrayList<>();
            int ret = convertCgiError(QvJniFunc.queryAlarmOutConfigByCgi(mAddr, devs));
            LogUtil.i("getAlarmOutConfig ret = " + ret);
            e.onNext(new QvResult<>(ret, devs));
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<QvAlarmOut>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(QvResult<List<QvAlarmOut>> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setAlarmOutConfig(QvAlarmOut alarmOut, final SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return;
        }

        Observable.create((ObservableEmitter<Integer> e) -> {
            // The native code is converted before delivery, so the listener sees SDK status codes
            // rather than raw CGI codes.
            int ret = convertCgiError(QvJniFunc.setAlarmOutConfigByCgi(mAddr, alarmOut));
            LogUtil.i("setAlarmOutConfig ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getAlarmEventList(final int eventType, final boolean isHistory, final LoadListener<List<QvAlarmEvent>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_CONNECT_DEVICE_FAIL));
            return;
        }

        // The observable comes from the shared helper, and only delivery is moved to the main
        // thread here. No subscribeOn is applied in this method.
        QvNetDeviceCoreHelper.getInstance()
                .getAlarmEventList(mAddr, eventType, isHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<QvAlarmEvent>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(@NonNull QvResult<List<QvAlarmEvent>> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deviceSetLedState(final boolean on, final SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return;
        }
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // The raw native code is delivered unconverted.
            int ret = QvJniFunc.deviceCGICtrlSetLEDState(mAddr, on);
            emitter.onNext(ret);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer retCode) {
                        listener.onResult(retCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /*=================================================*/
    /*Cgi预置位操作*/
    public void addPreset(int channel, int id, final SimpleLoadListener listener) {
        // Preset add and delete take a channel and a preset id, convert the native code to an SDK
        // status, and share the same not-created and error paths as the other commands.
        if (!isCreated()) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return;
        }

        Observable.create((ObservableEmitter<Integer> e) -> {
            int cgiError = QvJniFunc.addPresetByCgi(mAddr, channel, id);
            int ret = convertCgiError(cgiError);
            LogUtil.d("addPreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer ret) {
                        listener.onResult(ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deletePreset(int channel, int id, final SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(SDKStatus.FAIL_CONNECT_DEVICE_FAIL);
            return;
        }

        Observable.create((ObservableEmitter<Integer> e) -> {
            // The native code is converted before delivery, the same way addPreset does it.
            int cgiError = QvJniFunc.deletePresetByCgi(mAddr, channel, id);
            int ret = convertCgiError(cgiError);
            LogUtil.i("deletePreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onNext(Integer ret) {
                        listener.onResult(ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Maps any stream error to a listener result. Only an exception whose message is exactly "401"
     * becomes an auth failure; all others are logged with a stack trace and reported as -1.
     */
    private <T> void dealOnError(Throwable throwable, LoadListener<T> listener) {
        LogUtil.e("dealCgiCtrl onError = " + throwable.getMessage());
        if ("401".equals(throwable.getMessage())) {
            LogUtil.i("auth code error");
            listener.onResult(new QvResult<>(SDKStatus.FAIL_DEVICE_AUTH_FAIL));
        } else {
            LogUtil.printStackTrace(throwable);
            listener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * The same mapping as the generic overload, for listeners that take a bare status code.
     */
    private void dealOnError(Throwable throwable, SimpleLoadListener listener) {
        LogUtil.e("dealCgiCtrl onError = " + throwable.getMessage());
        if ("401".equals(throwable.getMessage())) {
            LogUtil.i("auth code error");
            listener.onResult(SDKStatus.FAIL_DEVICE_AUTH_FAIL);
        } else {
            LogUtil.printStackTrace(throwable);
            listener.onResult(-1);
        }
    }

    /**
     * Recreates the container lazily if the field is null, so operations still have a place to
     * register subscriptions.
     */
    private CompositeDisposable getDisposables() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    /**
     * Returns an empty string instead of null before createCgiCtrl has built a URL.
     */
    private String getUrl() {
        return url == null ? "" : url;
    }
}
