/*
 * Serves as the single public entry point for configuring and starting the SDK and for account,
 * device, alarm and player operations. Chained setters store configuration in fields or in the
 * static SDKVariates, SDKConfig and QvCore state. start() then checks that configuration and
 * starts the core, alarm, shadow, compat and cloud-storage parts in a fixed order. Most account,
 * device and alarm calls pass through the base class's checkUser or this class's checkDevice
 * before reaching mQvAPI or mQvAlarmAPI. Device records live both in the in-memory QvVariates list
 * and in persisted QvDeviceBean rows, and the add, update and delete paths keep the two in step.
 * When compat manager 2 reports isCompat(), alarm deletion and record-state calls go to the server
 * first and then to the compat manager for records whose cloud type is 3.
 */
package com.taltalia.openapi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilSDKCallback;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.iot.control.IIotControl;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvAlarmApi;
import com.taltalia.openapi.impl.QvApi;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvUserToken;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.Alarm.QvPushHelper;
import com.taltalia.qvweb.Alarm.QvPushServerManager;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.NetUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.shadow.QvMqttDeviceShadowMessage;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Singleton holding per-process SDK configuration. It extends QvBaseSDK, whose checkUser and
 * dealWithCallback wrap most calls here.
 */
public class QvOpenSDK extends QvBaseSDK{

    /**
     * loginType that userLogin(account, pwd, listener), noLoginInit and thirdSetToken pass to
     * mQvAPI.userLogin; LOGIN_TYPE_THIRD is only used when a caller passes it to the five-argument
     * userLogin.
     */
    public static final int LOGIN_TYPE_QV = 0;
    public static final int LOGIN_TYPE_THIRD = 1;

    /**
     * Values a caller hands to setPushMode, which stores them unchanged in
     * SDKVariates.PUSH_TOKEN_TYPE.
     */
    public static final int PUSH_TYPE_FCM = 1;
    public static final int PUSH_TYPE_GT = 0;

    /**
     * Image directory passed to QvCore.initParams; start() stops with "address is null!" if this
     * or either other path is empty.
     */
    private String addressImg;

    private String addressThumbnailDir;

    private String addressVideo;

    //key后台信息
    private String keyAccessId;

    /**
     * Stays -1 until setKey parses a version; start() rejects any negative value with "key
     * error!", so a key whose version did not parse blocks startup.
     */
    private int keyVersion = -1;

    /**
     * Third '&'-separated field of the decoded key; thirdCreateToken sends it as the app id.
     */
    private String thirdPartyAppId;

    //服务器信息
    private String serviceAddress;
    /**
     * start() needs a non-negative port and non-empty address unless local mode is on.
     */
    private int servicePort = -1;

    /**
     * Notified from the QvCore init listener installed in initData; sdkRelease nulls it so a later
     * completion is not forwarded.
     */
    private QvCore.InitListener initListener;
    private String fishEyeKey;
    /**
     * Tri-state: null means setNetworkWatch has not registered yet, true/false is the last
     * reported network state used to detect a regain after a loss.
     */
    private Boolean isNetworkWatch = null;
    private NetUtil.CallBack networkCallback;
    /**
     * Kept in fields so start() can register them again on the V2 API object that replaces mQvAPI.
     */
    private OnDeviceInfoChangeListener mDeviceInfoChangeListener;
    private OnCheckAccountDeletedListener mAccountDeletedListener;
    /**
     * Chosen from SDKConfig.AUTH_MANAGER_V2 when the singleton is built; start() may replace it,
     * so every call reads the field at call time.
     */
    private QvApiInterface mQvAPI = SDKConfig.AUTH_MANAGER_V2 ? QvApi2.getInstance() : QvApi.getInstance();
    private final QvAlarmApiInterface mQvAlarmAPI = QvAlarmApi.getInstance();

    /**
     * Private so the only instance is the one created by SingletonHolder.
     */
    private QvOpenSDK() {}

    /**
     * Writes a static flag; start() reads it to skip the service-address check and to return
     * before network, push and shadow setup.
     */
    public QvOpenSDK setLocalMode(boolean localMode) {
        SDKVariates.localMode = localMode;
        return this;
    }

    public QvOpenSDK setLoginDirectShareMode(boolean isDirectMode) {
        SDKConfig.DIRECT_SHARE_DEVICE = isDirectMode;
        return this;
    }

    /**
     * Bridges both shadow-helper callbacks to one listener; each lambda returns null because the
     * helper's callbacks expect a return value.
     */
    public void setOnDeviceStatusChangeByShadow(@NonNull QvOpenSDK.OnDeviceStatusChangeByShadowListener listener) {
        QvShadowHelper helper = QvShadowHelper.INSTANCE;
        helper.setOnDeviceShadowStateChange(deviceShadowMessage -> {
            listener.onChange(deviceShadowMessage);
            return null;
        });
        helper.setOnDeviceShadowSubscribe(subscribeList -> {
            listener.onSubscribe(subscribeList);
            return null;
        });
    }

    /**
     * Does nothing unless Bluetooth talk support is enabled in SDKConfig.
     */
    public void setBluetoothEnable(String uid, boolean enable) {
        if (SDKConfig.SUPPORT_BLUETOOTH_TALK) {
            QvBluetoothHelper.getInstance().setBluetoothEnable(uid, enable);
        }
    }

    /**
     * A null argument is ignored, so a manager set earlier stays active; setCompatManager2 and
     * setIotControl follow the same rule.
     */
    public QvOpenSDK setCompatManager(QvCompatManager instance) {
        if (instance != null) {
            SDKVariates.setCompatManager(instance);
        }
        return this;
    }

    public QvOpenSDK setCompatManager2(QvCompatManager2 manager) {
        if (manager != null) {
            SDKVariates.setCompatManager2(manager);
        }
        return this;
    }

    public QvOpenSDK setIotControl(IIotControl control) {
        if (control != null) {
            SDKVariates.setIotControl(control);
        }
        return this;
    }

    public QvOpenSDK setEncryptKey(byte[] key) {
        QvCore.getInstance().setAesKey(key);
        return this;
    }

    /**
     * Must run before start(), which needs both values unless local mode is on.
     */
    public QvOpenSDK setService(String address, int port) {
        this.serviceAddress = address;
        this.servicePort = port;
        return this;
    }

    /**
     * Decodes the Base64 key to UTF-8 and splits on '&'. For decoded text "abc&2&app" it sets
     * keyAccessId "abc", keyVersion 2 and thirdPartyAppId "app". Fewer than three parts throws
     * IllegalArgumentException. With "abc&x&app" the version parse fails, so keyAccessId is
     * already "abc" but keyVersion keeps its earlier value and thirdPartyAppId is not set. An
     * empty or null key leaves everything unchanged.
     */
    public QvOpenSDK setKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        byte[] keyBytes = Base64.decode(key);
        String keyString = new String(keyBytes, StandardCharsets.UTF_8);
        String[] array = keyString.split("&");
        if (array.length < 3) {
            throw new IllegalArgumentException();
        }
        this.keyAccessId = array[0];
        try {
            this.keyVersion = Integer.parseInt(array[1]);
        }catch (Exception e) {
            LogUtil.e(e.toString());
            return this;
        }
        this.thirdPartyAppId = array[2];
        return this;
    }

    /**
     * When non-empty at start() time, this key initializes the fish-eye render SDK; when empty,
     * that step is skipped.
     */
    public QvOpenSDK setFishEyeKey(String fishEyeKey) {
        this.fishEyeKey = fishEyeKey;
        return this;
    }

    /**
     * All three paths must be non-empty before start(); getAddressImg, getAddressVideo and
     * getAddressThumbnailDir return them as stored.
     */
    public QvOpenSDK setFilePath(String addressImg, String addressVideo, String addressThumbnailDir) {
        this.addressImg = addressImg;
        this.addressVideo = addressVideo;
        this.addressThumbnailDir = addressThumbnailDir;
        return this;
    }

    public QvOpenSDK setAuthVersionCode(int authVersionCode) {
        QvCore.getInstance().setAuthVersionCode(authVersionCode);
        return this;
    }

    public QvOpenSDK setPushMode(int pushType) {
        SDKVariates.PUSH_TOKEN_TYPE = pushType;
        return this;
    }

    /**
     * The manager must not be null because it is dereferenced right after being stored. On each
     * device connect the port for that uid is reset, and only when resetPort returns true is
     * QvDeviceHelper told, on the main thread.
     */
    public QvOpenSDK setP2PManager(QvP2PManager manager) {
        SDKVariates.setP2PManager(manager);
        manager.setDeviceConnectListener(uid -> {
            if (NetworkPortUtil.resetPort(uid)) {
                RxJavaUtils.RunOnMainThread(() -> QvDeviceHelper.getInstance().onDevicePortReset(uid));
            }
        });
        return this;
    }

    public QvOpenSDK setAuthMode(int type) {
        return setAuthMode(type, null);
    }

    /**
     * Delegates to QvUserHelper; the listener may be null, as the one-argument overload passes.
     */
    public QvOpenSDK setAuthMode(int authMode, @Nullable SimpleLoadListener listener) {
        QvUserHelper.getInstance().setAuthMode(authMode, listener);
        return this;
    }

    public void setNetworkCallback(NetUtil.CallBack callback) {
        this.networkCallback = callback;
    }

    public void setInitListener(QvCore.InitListener initListener) {
        this.initListener = initListener;
    }

    /**
     * Also forwarded to the current API object; start() registers it again if it swaps the API.
     */
    public QvOpenSDK setOnDeviceInfoChangeListener(OnDeviceInfoChangeListener listener) {
        this.mDeviceInfoChangeListener = listener;
        mQvAPI.setDeviceInfoChangeListener(listener);
        return this;
    }

    /**
     * Stored for the same re-registration in start() as the device-info listener.
     */
    public QvOpenSDK setOnAccountDeletedListener(OnCheckAccountDeletedListener listener) {
        this.mAccountDeletedListener = listener;
        mQvAPI.setCheckAccountDeletedListener(listener);
        return this;
    }

    public void userLogin(String account, String pwd, LoadListener<QvUser> listener) {
        userLogin(account, pwd, LOGIN_TYPE_QV, null, listener);
    }

    /**
     * The third-party tag is written to SDKVariates before checkUser runs, so it is set even if
     * the check fails and the login never starts.
     */
    public void userLogin(String account, String pwd, int loginType, String thirdPartyAccountTag, LoadListener<QvUser> listener) {
        SDKVariates.thirdPartyAccountTag = thirdPartyAccountTag;
        checkUser(listener, user -> {
            mQvAPI.userLogin(account, pwd, loginType, listener);
        }, false, 0, 3);
    }

    public void authorizeTokenLogin(String account, String token, LoadListener<QvUser> listener) {
        checkUser(listener, user -> {
            mQvAPI.authorizeTokenLogin(account, token, listener);
        }, false, 0, 3);
    }

    /**
     * With no stored no-login user name, it asks the compat manager to query the address and
     * reports 0 without logging in. Otherwise it logs in with the stored name and password and
     * forwards only the result code.
     */
    public void noLoginInit(SimpleLoadListener listener) {
        checkUser(listener, user -> {
            String userName = SpUtil.getInstance().getNoLoginUserName();
            String password = SpUtil.getInstance().getNoLoginPassword();
            if (TextUtils.isEmpty(userName)) {
                SDKVariates.getCompatManager().queryAddress();
                listener.onResult(0);
            } else {
                mQvAPI.userLogin(userName, password, LOGIN_TYPE_QV, result -> {
                    LogUtil.i("no login ret = " + result.getCode());
                    listener.onResult(result.getCode());
                });
            }
        }, false, 1);
    }

    /**
     * Generates a random UUID as the state value and sends the Base64 of the account name's bytes
     * (platform default charset). On code 0 the returned token is wrapped with that state and the
     * plain account name; any other code is forwarded with no result.
     */
    public void thirdCreateToken(String accountName, LoadListener<QvUserToken> listener) {
        checkUser(listener, user -> {
            if (TextUtils.isEmpty(accountName)) {
                listener.onResult(new QvResult<>(SDKStatus.FAIL_ILLEGAL_INPUT));
                return;
            }
            String state = UUID.randomUUID().toString();
            mQvAPI.thirdCreateToken(thirdPartyAppId, Base64.encode(accountName.getBytes()), state, result -> {
                if (result.getCode() == 0) {
                    QvResult<QvUserToken> qvResult = new QvResult<>(result.getCode());
                    qvResult.setResult(new QvUserToken(result.getResult(), state, accountName));
                    listener.onResult(qvResult);
                } else {
                    listener.onResult(new QvResult<>(result.getCode()));
                }
            });
        }, false, 2);
    }

    /**
     * Rejects empty account, token or password with FAIL_ILLEGAL_INPUT. The user name sent to
     * userLogin is the Base64 of the account name, the same encoding thirdCreateToken uses. The
     * token argument is only checked for emptiness.
     */
    public void thirdSetToken(String accountName, String token, String pwd, LoadListener<QvUser> listener) {
        checkUser(listener, user -> {
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(token) || TextUtils.isEmpty(pwd)) {
                listener.onResult(new QvResult<>(SDKStatus.FAIL_ILLEGAL_INPUT));
            } else {
                String userName = Base64.encode(accountName.getBytes());
                mQvAPI.userLogin(userName, pwd, LOGIN_TYPE_QV, listener);
            }
        }, 2);
    }

    public void bindDevice(String cid, String name, String code, LoadListener<QvDevice> listener) {
        bindDevice(cid, name, code, "", listener);
    }

    /**
     * Adapts a code-only listener to the generic overload so only the result code reaches the
     * caller.
     */
    private void checkDevice(String cid, SimpleLoadListener listener, CheckCallBack back) {
        checkDevice(cid, (LoadListener<Object>) result -> listener.onResult(result.getCode()), back);
    }

    /**
     * Resolves the device through the base class's checkDevice. A non-zero code is forwarded, and
     * code 0 with no device gives FAIL_NO_DEVICE. Otherwise back receives the device's API, the
     * device and a retry callback that reports count 0 and ignores retries. The listener is only
     * used for these failures, so back must deliver the final result itself.
     */
    private <T>void checkDevice(String cid, LoadListener<T> listener, CheckCallBack back) {
        checkDevice(cid, qvResult -> {
            if(qvResult.getCode() == 0) {
                QvDevice qvDevice = qvResult.getResult();
                if (qvDevice == null) {
                    listener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE, null));
                } else {
                    back.onCheck(QvDeviceSDK.getInstance().getDeviceApi(qvDevice), qvDevice, new CheckCallBack.OnRetryCallBack() {
                        @Override
                        public int getCount() {
                            return 0;
                        }

                        @Override
                        public void onRetry(int count) {
                        }
                    });
                }
            } else {
                listener.onResult(new QvResult<>(qvResult.getCode(), null));
            }
        });
    }

    /**
     * Nulls initListener before releasing the core, so an init completion that arrives during
     * release is not passed on.
     */
    public void sdkRelease() {
        LogUtil.i("sdk release");
        initListener = null;
        QvCore.getInstance().release();
    }

    /**
     * Deletes and then clears all network ports before asking the core to reset its connection, so
     * the reconnect starts without stale port mappings.
     */
    public void reconnect() {
        LogUtil.e("reconnect");
        NetworkPortUtil.deleteAllPort();
        NetworkPortUtil.clearAllPort();
        QvCore.getInstance().resetConnect();
    }

    public void showSDKLog(boolean isWrite2File) {
        QvCore.getInstance().setLogShown(isWrite2File);
    }

    public String getAddressImg(){
        return addressImg;
    }

    public String getAddressVideo(){
        return addressVideo;
    }

    public String getAddressThumbnailDir(){
        return addressThumbnailDir;
    }

    public void switchPushMode(int type) {
        QvPushHelper.PushModeSwitch(type);
    }

    /**
     * Runs only after checkUser; the listener gets checkUser's failure or the API's result.
     */
    public void setSubDeviceVisibility(String uid, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList, SimpleLoadListener listener) {
        checkUser(listener, user -> mQvAPI.setSubDeviceVisibility(uid, subDeviceList, listener));
    }

    public void getSubDeviceList(List<String> uidList, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        getSubDeviceList(uidList, null, listener);
    }

    /**
     * A null sub-device list, as the shorter overload passes, is forwarded to the API unchanged;
     * the API result is routed through the base class's dealWithCallback.
     */
    public void getSubDeviceList(List<String> uidList, List<Integer> subDeviceList, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        checkUser(listener, user -> {
            mQvAPI.getSubDeviceList(uidList, subDeviceList, result -> {
                dealWithCallback(listener, result);
            });
        });
    }

    /**
     * Unlike most calls here, both alarm-device status calls go straight to the alarm API without
     * checkUser.
     */
    public void settingAlarmDeviceOpenStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener) {
        mQvAlarmAPI.settingAlarmDeviceStatus(content, listener);
    }

    public void queryAlarmDeviceOpenStatus(AlarmQueryDeviceContent content, LoadListener<QvAlarmQueryDeviceConfig> listener) {
        mQvAlarmAPI.queryAlarmDeviceStatus(content, listener);
    }

    public void accountRegisterByPhoneNum(String account, String pwd, String code, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountRegisterByPhoneNum(account, pwd, code, listener);
        }, false, 0, 3);
    }

    public void accountRegisterByEmail(String account, String pwd, SimpleLoadListener listener) {
        accountRegisterByEmail(account, pwd, "", listener);
    }

    public void accountRegisterByEmail(String userName, String pwd, String code, SimpleLoadListener listener) {
        // Passes an empty ticket and keeps the code, so regType depends only on whether code is
        // empty.
        accountRegisterByEmail(userName, pwd, "", code, listener);
    }

    /**
     * regType is 0 when no verification code is given and 2 when one is, for example code "1234"
     * gives 2.
     */
    public void accountRegisterByEmail(String userName, String pwd, String ticket, String code, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            int regType = TextUtils.isEmpty(code) ? 0 : 2;
            mQvAPI.accountRegisterByEmail(regType, userName, pwd, ticket, code, listener);
        }, false, 0, 3);
    }

    /**
     * The reset-password methods pass 0 for phone and 1 for email to the shared send-code and
     * verify calls; resetPasswordSendByEmail uses a separate API method instead.
     */
    public void resetPasswordSendByPhoneNum(String account, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.resetPasswordBySendCode(0, account, listener);
        }, false, 0, 3);
    }

    public void resetPasswordSendByEmail(String account, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.resetPasswordSendByEmail(account, listener);
        }, false, 0, 3);
    }

    public void resetPasswordByPhoneNumVerify(String account, String code, String pwd, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.resetPasswordBySendCodeVerify(0, account, code, pwd, listener);
        }, false, 0, 3);
    }

    public void resetPasswordSendByEmailVerify(String account, String code, String pwd, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.resetPasswordBySendCodeVerify(1, account, code, pwd, listener);
        }, false, 0, 3);
    }

    public void resetPasswordSendByEmailVerifyCode(String account, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.resetPasswordBySendCode(1, account, listener);
        }, false, 0, 3);
    }

    /**
     * The purpose string "auth-mobile" or "auth-email" tells the server which channel the
     * verification code is for.
     */
    public void accountRegisterSendVerifyCode(String account, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountRegisterSend(account, "auth-mobile", listener);
        }, false, 0, 3);
    }

    public void accountRegisterSendEmailVerifyCode(String account, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountRegisterSend(account, "auth-email", listener);
        }, false, 0, 3);
    }

    public void accountUnregisterSendVerifyCode(boolean isPhone, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountUnregisterSend(isPhone ? "auth-mobile" : "auth-email", listener);
        }, false, 0, 3);
    }

    /**
     * The cached user's nickname changes only when the server returns 0, so a failed request
     * leaves the local copy as it was.
     */
    public void accountModifyNickName(String nickName, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountModifyNickName(nickName, code -> {
                if (code == 0) {
                    QvVariates.getUser().setNick(nickName);
                }
                listener.onResult(code);
            });
        }, 0, 3);
    }

    /**
     * On success the cached user keeps the SHA-256 of the new password, not the plain text.
     */
    public void accountModifyPassword(String oldPwd, String newPwd, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountModifyPassword(oldPwd, newPwd, code -> {
                if (code == 0) {
                    QvVariates.getUser().setPwd(QvEncrypt.sha256(newPwd));
                }
                listener.onResult(code);
            });
        }, 0, 3);
    }

    public QvUser getUserInfo() {
        return QvVariates.getUser();
    }

    public boolean isLoginSuccess() {
        return mQvAPI.isLoginSuccess();
    }

    /**
     * In no-login mode with no stored no-login user name, local login state is cleared and 0 is
     * reported without a server call. Otherwise the server logout runs and local state is cleared
     * only when it returns 0.
     */
    public void loginOut(SimpleLoadListener listener) {
        if (SDKConfig.isNoLoginMode()) {
            if (TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
                clearLoginInfo();
                listener.onResult(0);
                return;
            }
        }
        checkUser(listener, user -> {
            mQvAPI.loginOUt(code -> {
                if(code == 0){
                    clearLoginInfo();
                }
                listener.onResult(code);
            });
        }, false);
    }

    /**
     * On success device-shadow handling is stopped before the result is delivered; the local login
     * state is not cleared here.
     */
    public void accountUnregister(String userName, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAPI.accountUnregister(userName, code -> {
                if (code == 0) {
                    QvShadowHelper.INSTANCE.stopDeviceShadow();
                }
                listener.onResult(code);
            });
        }, false, 0, 3);
    }

    /**
     * Clears user data in both auth layers, the cached variables, the checked-device list, the
     * user helper's logout state, pending device-state queries and the device SDK, in that order.
     */
    private void clearLoginInfo(){
        QvUserAuthCore.getInstance().cleanQvUser();
        QvAuthManager.getInstance().cleanQvUser();
        QvVariates.cleanAll();
        SDKVariates.clearCheckedDevUidList();
        QvUserHelper.getInstance().setLogoutRet();
        QvCore.getInstance().clearDevStateQuery();
        QvDeviceSDK.getInstance().clean();
    }

    /**
     * Returns a QvObservable at once so the caller can stop the request. back caches the list and
     * processes local devices, but it only goes to checkUser; the API result itself reaches
     * listener through dealWithCallback.
     */
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> listener) {
        QvObservable qvObservable = new QvObservable();
        LoadListener<List<QvDevice>> back = result -> {
            QvDeviceListHelper.dealWithLocalDevice(result);
            if (result.retSuccess()) {
                QvVariates.setDeviceList(result.getResult());
            }
            listener.onResult(result);
        };
        checkUser(back, user -> {
            // stop requested while waiting for the user check
            if (qvObservable.isStop()) return;

            QvObservable realObserver = mQvAPI.getDeviceList(result -> dealWithCallback(listener, result));
            // Links stop on the returned handle to the API's own observable, so a stop after this
            // point cancels the real request.
            qvObservable.setStopListener(realObserver::stop);
        });
        return qvObservable;
    }

    /**
     * Reads only the in-memory cache; returns whatever QvVariates holds for this id and makes no
     * network request.
     */
    public QvDevice getDevice(String cid){
        return QvVariates.getDirectDevice(cid);
    }

    public void getDeviceOnlineStatus(String uid, SimpleLoadListener listener) {
        mQvAPI.getDeviceOnlineStatus(uid, listener);
    }

    public int getDeviceOnlineStatusDirect(String uid) {
        return mQvAPI.getDeviceOnlineStatusDirect(uid);
    }

    /**
     * Dispatches on the parameter subclass; any other subclass, including null, gets
     * FAIL_ILLEGAL_INPUT. A successful cloud bind with auto-close-push set also queues a revert
     * task of type 1 for the uid.
     */
    public void addDevice(QvDeviceAddParam param, LoadListener<QvDevice> listener) {
        if (param instanceof QvDeviceAddParam.Cloud) {
            QvDeviceAddParam.Cloud cloudParam = (QvDeviceAddParam.Cloud) param;
            bindDevice(cloudParam.getUid(), cloudParam.getDeviceName(), cloudParam.getAuthCode(), cloudParam.getResetCode(), innerListener -> {
                if (cloudParam.isAutoClosePush() && innerListener.retSuccess()){
                    QvTaskRevertManager.getInstance().addRevertTask(cloudParam.getUid(), 1);
                }
                listener.onResult(innerListener);
            });
        } else if (param instanceof QvDeviceAddParam.CloudHs) {
            // Builds a cloud-type-2 device from the parameters and asks the device for its channel
            // count before binding. If the query fails the requested count is kept; for example a
            // requested 0 with a failed query ends up as 1 through the clamp below.
            QvDeviceAddParam.CloudHs cloudHsParam = (QvDeviceAddParam.CloudHs) param;
            QvDevice device = new QvDevice();
            device.setUmid(cloudHsParam.getUid());
            device.setDevName(cloudHsParam.getDeviceName());
            device.setUsername(cloudHsParam.getUserName());
            device.setPassword(cloudHsParam.getPassword());
            device.setChannelNum(cloudHsParam.getChannelNum());
            device.setModel(cloudHsParam.getModel());
            device.setTransparentBasedata(cloudHsParam.getAbilityInfo());
            device.setCloudType(2);

            QvDeviceHelper.getInstance().getChannelNum(device, result -> {
                if (result.getCode() == 0) {
                    LogUtil.d("getChannelNum success" + " cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() + ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + result.getResult());
                    device.getQvDeviceAbility().showInfo();
                    device.setChannelNum(result.getResult());
                } else {
                    LogUtil.d("getChannelNum fail" + " ret = " + result.getCode());
                }
                if (device.getChannelNum() <= 0) {
                    device.setChannelNum(1);
                }
                addHsDevice(device, listener);
            });
        } else if (param instanceof QvDeviceAddParam.Ip) {
            // With duplicate IPs allowed, uid "X" becomes "X_" plus the current millis so two
            // entries for the same address get different ids; the ip field always keeps the plain
            // uid text.
            QvDeviceAddParam.Ip ipParam = (QvDeviceAddParam.Ip) param;
            QvDevice device = new QvDevice();
            device.setDevName(ipParam.getDeviceName());
            if (SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP) {
                device.setUmid(ipParam.getUid() + "_" + System.currentTimeMillis());
            } else {
                device.setUmid(ipParam.getUid());
            }
            device.setIp(ipParam.getUid());
            device.setUsername(ipParam.getUserName());
            device.setPort(ipParam.getStreamPort());
            device.setHttpPort(ipParam.getHttpPort());
            device.setHttpsPort(ipParam.getHttpsPort());
            device.setChannelNum(ipParam.getChannelNum());
            device.setLocalMode(true);
            device.setDeviceModel(ipParam.getDeviceModel());
            device.setDeviceCategory(ipParam.getDeviceCategory());
            // Encrypted devices get cloud type 1, the plain password as auth code, the fixed user
            // name "adminapp2" and an encoded password. After a successful add the full device
            // info is fetched, and the add result is reported whatever that fetch returns.
            if (ipParam.isEncryptData()) {
                device.setCloudType(1);
                device.setAuthCode(ipParam.getPassword());
                device.setUsername("adminapp2");
                device.setPassword(QvEncrypt.EncodeDevicePassword(ipParam.getPassword()));
                addIpDevice(device, addResult -> {
                    if (addResult.retSuccess()) {
                        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getUmid(), deviceAllInfoResult -> listener.onResult(addResult));
                    } else {
                        listener.onResult(addResult);
                    }
                });
            } else {
                // In background-correct mode the device is added at once with at least one
                // channel. The channel query below still runs and only updates the stored record
                // when the count differs. Without that mode the add waits for the query.
                device.setCloudType(2);
                device.setPassword(ipParam.getPassword());
                if (ipParam.isBackgroundCorrectParam()) {
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                    }
                    addIpDevice(device, listener);
                }
                QvDeviceHelper.getInstance().getChannelNum(device, result -> {
                    if (result.getCode() == 0) {
                        LogUtil.d("getChannelNum success" + " cgiScheme = " + device.getCgiScheme() + ", cgiType = " + device.getCgiType() + ", transparentData = " + device.getTransparentBasedata() + ", channelNum = " + result.getResult());
                        device.getQvDeviceAbility().showInfo();
                        device.setChannelNum(result.getResult());
                    } else {
                        LogUtil.d("getChannelNum fail" + " ret = " + result.getCode());
                    }
                    if (device.getChannelNum() <= 0) {
                        device.setChannelNum(1);
                    }
                    if (ipParam.isBackgroundCorrectParam()) {
                        if (device.getChannelNum() != ipParam.getChannelNum()) {
                            // Passes no listener and isBackgroundCorrectParam false, so only the
                            // stored and cached records change; the change listener is then told
                            // directly.
                            updateIpDeviceInfo(device, false, null);
                            getInstance().notifyDeviceInfoChange(device);
                        }
                    } else {
                        addIpDevice(device, listener);
                    }
                });
            }
        } else if (param instanceof QvDeviceAddParam.CloudLt) {
            // Builds a cloud-type-3 device. When no ability info is supplied it is fetched through
            // compat manager 2 first, and a failed fetch reports only its code without adding
            // anything.
            QvDeviceAddParam.CloudLt cloudParam = (QvDeviceAddParam.CloudLt) param;
            QvDevice device = new QvDevice();
            device.setUmid(cloudParam.getUid());
            device.setDevName(cloudParam.getDeviceName());
            device.setUsername(cloudParam.getUserName());
            device.setPassword(cloudParam.getPassword());
            device.setChannelNum(cloudParam.getChannelNum());
            device.setModel(cloudParam.getModel());
            device.setTransparentBasedata(cloudParam.getAbilityInfo());
            device.setCloudType(3);
            if (TextUtils.isEmpty(cloudParam.getAbilityInfo())) {
                SDKVariates.getCompatManager2().getDeviceInfo(device, true, result -> {
                    if (result.retSuccess()) {
                        device.setTransparentBasedata(result.getResult().getDevAbility());
                        addLtDevice(device, listener);
                    } else {
                        listener.onResult(new QvResult<>(result.getCode()));
                    }
                });
            } else {
                addLtDevice(device, listener);
            }
        } else {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_ILLEGAL_INPUT));
        }
    }

    /**
     * In no-login mode the device is only saved as a bean. Otherwise bindHsDevice runs and a code
     * 0 returns the device while any other code returns just that code.
     */
    private void addHsDevice(QvDevice device, LoadListener<QvDevice> listener) {
        if (SDKConfig.isNoLoginMode()) {
            QvDeviceBean deviceBean = new QvDeviceBean(device);
            deviceBean.save();
            listener.onResult(new QvResult<>(device));
        } else {
            bindHsDevice(device, result -> {
                if (result == 0) {
                    listener.onResult(new QvResult<>(device));
                } else {
                    listener.onResult(new QvResult<>(result));
                }
            });
        }
    }

    /**
     * In no-login mode the device is saved, cached and has its push set up through compat manager
     * 2; otherwise it is cached only after bindHsDevice returns 0.
     */
    private void addLtDevice(QvDevice device, LoadListener<QvDevice> listener) {
        if (SDKConfig.isNoLoginMode()) {
            QvDeviceBean deviceBean = new QvDeviceBean(device);
            deviceBean.save();
            QvVariates.addDevice(device);
            SDKVariates.getCompatManager2().initDevicePush(device);
            listener.onResult(new QvResult<>(device));
        } else {
            bindHsDevice(device, result -> {
                if (result == 0) {
                    QvVariates.addDevice(device);
                    listener.onResult(new QvResult<>(device));
                } else {
                    listener.onResult(new QvResult<>(result));
                }
            });
        }
    }

    /**
     * Add type 5 marks IP-added rows; updateIpDeviceInfo and updateIpDeviceUid look rows up with
     * the same 5. The bean is saved before the channel list is built.
     */
    private void addIpDevice(QvDevice device, LoadListener<QvDevice> listener) {
        QvDeviceBean deviceBean = new QvDeviceBean(device);
        deviceBean.setAddType(5);
        deviceBean.save();
        device.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(device));

        // When every device is treated as having sub-devices and attachment info can be generated,
        // that info replaces the channel list, which is set to null.
        if (SDKConfig.SUB_DEVICE_ALL) {
            device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
            if (device.getQvDeviceAttachmentInfo() != null) {
                device.setChannelList(null);
            }
        }

        QvVariates.addDevice(device);
        listener.onResult(new QvResult<>(device));
    }

    public List<QvDevice> getIpAddDeviceList() {
        return getIpAddDeviceList(false);
    }

    /**
     * With reParseIp true, an asynchronous domain lookup is started for each device's ip. The list
     * is returned at once and does not wait for those lookups.
     */
    public List<QvDevice> getIpAddDeviceList(boolean reParseIp) {
        List<QvDevice> list = QvVariates.getIpAddDeviceList();
        if (reParseIp && list.size() > 0) {
            for (QvDevice qvDevice : list) {
                NetworkPortUtil.asyncQueryDomainParsedIp(qvDevice.getIp(), true, true, true);
            }
        }
        return list;
    }

    /**
     * Uses default ports 34567 for the stream and 443 for CGI.
     */
    public void setLocalDevice(String cid, String ip, String pwd) {
        setLocalDevice(cid, ip, pwd, 34567, 443);
    }

    /**
     * Uses an empty device name, the fixed user name "adminapp2" and encrypted credentials.
     */
    public void setLocalDevice(String cid, String ip, String pwd, int port, int cgiPort) {
        setLocalDevice("", cid, ip, "adminapp2", true, pwd, port, cgiPort);
    }

    /**
     * A null list is ignored; each entry goes through setLocalDevice(QvDevice).
     */
    public void setLocalDeviceList(List<QvDevice> devList){
        if (devList ==null){
            return;
        }
        for (QvDevice dev :devList){
            setLocalDevice(dev);
        }
    }

    public void setLocalDevice(String devName, String cid, String ip, String userName, boolean isEncryptData, String pwd, int port, int cgiPort) {
        setLocalDevice(devName, cid, ip, userName, isEncryptData, pwd, port, cgiPort, 1, "");
    }

    /**
     * For encrypted data the plain password becomes the auth code, the stored password is its
     * SHA-256 with the SHA-256 flag set, and the cloud type is 1; otherwise the plain password is
     * stored with cloud type 2. The device is added only to the in-memory cache, not to the
     * database.
     */
    public void setLocalDevice(String devName, String cid, String ip, String userName, boolean isEncryptData, String pwd, int port, int cgiPort, int channelNum, String ability) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setDevName(devName);
        qvDevice.setUmid(cid);
        qvDevice.setIp(ip);
        qvDevice.setUsername(userName);
        if (isEncryptData) {
            qvDevice.setAuthCode(pwd);
            pwd = QvEncrypt.sha256(pwd);
            qvDevice.setPasswordSHA256(1);
            qvDevice.setCloudType(1);
        } else {
            qvDevice.setCloudType(2);
        }
        qvDevice.setPassword(pwd);
        qvDevice.setPort(port);
        qvDevice.setCgiPort(cgiPort);
        qvDevice.setChannelNum(channelNum);
        // Named channels are built only for more than one channel: devName "Cam" with 3 channels
        // gives "Cam:1", "Cam:2" and "Cam:3", numbered 1 to 3.
        if(channelNum > 1){
            List<QvDevice.Channel> channelList = new ArrayList<>(channelNum);
            for (int i = 1; i <= channelNum; i++) {
                String name = devName + ":" + i;
                channelList.add(new QvDevice.Channel(i , name));
            }
            qvDevice.setChannelList(channelList);
        }
        qvDevice.setTransparentBasedata(ability);
        qvDevice.setLocalMode(true);

        QvVariates.addDevice(qvDevice);
    }

    /**
     * A device that is not an Hs device is treated as encrypted and passes its auth code, which
     * the full overload hashes again. The device's umid is passed in the ip argument.
     */
    public void setLocalDevice(QvDevice device) {
        if (device == null) {
            return;
        }
        boolean isEncryptData = !device.isHsDevice();
        String password = isEncryptData ? device.getAuthCode() : device.getPassword();
        setLocalDevice(device.getDevName(), device.getUmid(), device.getUmid(), device.getUsername(), isEncryptData, password, device.getPort(), device.getCgiPort(), device.getChannelNum(), device.getTransparentBasedata());
    }

    public void getDeviceStatusByShadow(String uid, LoadListener<QvMqttDeviceShadowMessage> listener) {
        QvShadowHelper.INSTANCE.getDeviceShadowInfo(uid, listener);
    }

    public void getLanOnlineDevice(LoadListener<List<QvDevice>> listener) {
        mQvAPI.getLanOnlineDevice(listener);
    }

    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> listener) {
        mQvAPI.getLanOnlineDeviceInfo(listener);
    }

    /**
     * time and the uid set go unchanged to the API's targeted LAN search.
     */
    public void getItemLanOnlineDeviceInfo(int time, Set<String> uid, LoadListener<List<QvLanSearchInfo>> listener) {
        mQvAPI.getItemLanOnlineDeviceInfo(time, uid, listener);
    }

    public void getAlarmList(String uid, int page, int limit, List<String> devidArray, List<String> typeArray,
                             String startTime, String endTime, LoadListener<QvAlarmMsg> listener) {
        checkUser(listener, user -> {
            mQvAlarmAPI.getAlarmList(uid, page, limit, devidArray, typeArray, startTime, endTime, listener);
        });
    }

    /**
     * With compat on, a successful page goes to compat manager 2, which delivers the result
     * itself. Code -10014 is replaced by an empty message list with max id "1" that goes the same
     * way, and any other code is forwarded. With compat off the result is forwarded unchanged.
     */
    public void getAlarmList(String uid, int page, int limit, String startTime, String endTime, String lastMsgID, LoadListener<QvAlarmMsg> listener) {
        LoadListener<QvAlarmMsg> back = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result.retSuccess()) {
                    SDKVariates.getCompatManager2().handleAlarmList(uid, page, limit, startTime, endTime, lastMsgID, result.getResult(), listener);
                } else {
                    if (result.getCode() == -10014) {
                        QvAlarmMsg msg = new QvAlarmMsg();
                        msg.setList(new ArrayList<>());
                        msg.setMaxId("1");
                        SDKVariates.getCompatManager2().handleAlarmList(uid, page, limit, startTime, endTime, lastMsgID, msg, listener);
                    } else {
                        listener.onResult(result);
                    }
                }
            } else {
                listener.onResult(result);
            }
        };
        checkUser(back, user -> {
            mQvAlarmAPI.getAlarmList(uid, page, limit, startTime, endTime, lastMsgID, back);
        });
    }

    public void setAlarmReadList(List<String> idList, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAlarmAPI.setAlarmReadList(idList, listener);
        });
    }

    public void getAlarmPushResState(LoadListener<Boolean> listener) {
        checkUser(listener, user -> {
            mQvAlarmAPI.getAlarmPushResState(listener);
        });
    }

    /**
     * With compat on, records of cloud type 3 are removed from the caller's list, which is changed
     * in place, and handled by compat manager 2. For records of types 1 and 3, the server gets the
     * first; the second goes to the compat manager only after the server returns 0. If every
     * record is type 3, the server call is skipped.
     */
    public void setAlarmRecordState(int recordState, List<AlarmSetRecordStateReqContent.Record> recordList, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<AlarmSetRecordStateReqContent.Record> lanRecordList = new ArrayList<>();
            ListIterator<AlarmSetRecordStateReqContent.Record> iterator = recordList.listIterator();
            while (iterator.hasNext()) {
                AlarmSetRecordStateReqContent.Record next = iterator.next();
                if (next.getCloudType() == 3) {
                    lanRecordList.add(next);
                    iterator.remove();
                }
            }
            if (!recordList.isEmpty()) {
                setServiceAlarmRecordState(recordState, recordList, result -> {
                    if (result == 0) {
                        if (!lanRecordList.isEmpty()) {
                            SDKVariates.getCompatManager2().setAlarmRecordState(recordState, lanRecordList, listener);
                        } else {
                            listener.onResult(0);
                        }
                    } else {
                        listener.onResult(result);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().setAlarmRecordState(recordState, lanRecordList, listener);
            }
        } else {
            setServiceAlarmRecordState(recordState, recordList, listener);
        }
    }

    /**
     * With compat on, a server result of -10014 is reported as 0, so the local step that follows
     * in setAlarmRecordState still runs.
     */
    private void setServiceAlarmRecordState(int recordState, List<AlarmSetRecordStateReqContent.Record> recordList, SimpleLoadListener listener) {
        if(SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener back = result -> {
                if (result == 0 || result == -10014) {
                    listener.onResult(0);
                } else {
                    listener.onResult(result);
                }
            };
            checkUser(back, user -> {
                mQvAlarmAPI.setAlarmRecordState(recordState, recordList, back);
            });
        } else {
            checkUser(listener, user -> {
                mQvAlarmAPI.setAlarmRecordState(recordState, recordList, listener);
            });
        }
    }

    public void deleteAlarmRecord(List<String> idList, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAlarmAPI.deleteAlarmRecord(idList, listener);
        });
    }

    /**
     * With compat on, cloud-type-3 items are deleted locally by alarm id and all others on the
     * server by id. The server goes first, and the local delete runs only after it returns 0.
     * Without compat every item is deleted on the server by id.
     */
    public void deleteAlarmRecordEx(List<QvAlarmMsgItem> alarmMsgList, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            List<String> lanAlarmIdList = new ArrayList<>();
            List<String> serviceIdList = new ArrayList<>();
            for (QvAlarmMsgItem qvAlarmMsgItem : alarmMsgList) {
                if (qvAlarmMsgItem.getCloudType() == 3) {
                    lanAlarmIdList.add(qvAlarmMsgItem.getAlarmId());
                } else {
                    serviceIdList.add(qvAlarmMsgItem.getId());
                }
            }
            if (!serviceIdList.isEmpty()) {
                deleteAlarmRecordFromService(serviceIdList, result -> {
                    if (result == 0) {
                        if (!lanAlarmIdList.isEmpty()) {
                            SDKVariates.getCompatManager2().deleteAlarmRecord(lanAlarmIdList, listener);
                        } else {
                            listener.onResult(0);
                        }
                    } else {
                        listener.onResult(result);
                    }
                });
            } else {
                SDKVariates.getCompatManager2().deleteAlarmRecord(lanAlarmIdList, listener);
            }
        } else {
            List<String> serviceIdList = new ArrayList<>(alarmMsgList.size());
            for (QvAlarmMsgItem qvAlarmMsgItem : alarmMsgList) {
                serviceIdList.add(qvAlarmMsgItem.getId());
            }
            deleteAlarmRecordFromService(serviceIdList, listener);
        }
    }

    /**
     * Like setServiceAlarmRecordState, treats -10014 from the server as 0 when compat is on.
     */
    private void deleteAlarmRecordFromService(List<String> serviceIdList, SimpleLoadListener listener) {
        if (SDKVariates.getCompatManager2().isCompat()) {
            SimpleLoadListener back = result -> {
                if (result == 0 || result == -10014) {
                    listener.onResult(0);
                } else {
                    listener.onResult(result);
                }
            };
            checkUser(back, user -> {
                mQvAlarmAPI.deleteAlarmRecord(serviceIdList, back);
            });
        } else {
            checkUser(listener, user -> {
                mQvAlarmAPI.deleteAlarmRecord(serviceIdList, listener);
            });
        }
    }

    /**
     * Empty uid and time range are passed through as given.
     */
    public void deleteAllAlarmRecord(SimpleLoadListener listener) {
        deleteAllAlarmRecord("", "","", listener);
    }

    /**
     * The server delete runs first. With compat on, a result of 0 or -10014 continues with the
     * compat manager's delete, which reports to the listener; any other code stops there.
     */
    public void deleteAllAlarmRecord(String uid, String startTime, String endTime, SimpleLoadListener listener) {
        SimpleLoadListener back = result -> {
            if (SDKVariates.getCompatManager2().isCompat()) {
                if (result == 0 || result == -10014) {
                    SDKVariates.getCompatManager2().deleteAllAlarmRecord(uid, startTime, endTime, listener);
                } else {
                    listener.onResult(result);
                }
            } else {
                listener.onResult(result);
            }
        };
        checkUser(back, user -> {
            mQvAlarmAPI.deleteAllAlarmRecord(uid, startTime, endTime, back);
        });
    }

    public void getAlarmStatus(String uid, LoadListener<QvAlarmStatus> listener) {
        getAlarmStatus(uid, null, listener);
    }

    /**
     * An Lt device in no-login mode reads its status through compat manager 2. Every other device
     * uses the alarm API, with the share flag taken from the device.
     */
    public void getAlarmStatus(String uid, Integer alarmType, LoadListener<QvAlarmStatus> listener) {
        checkDevice(uid, listener, (api, device, retryCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().getAlarmStatus(device, device.isShareDevice(), alarmType, listener);
            } else {
                mQvAlarmAPI.getAlarmStatus(uid, device.isShareDevice(), alarmType, listener);
            }
        });
    }

    public void setAlarmStatus(String uid, QvAlarmStatus alarmStatus, SimpleLoadListener listener) {
        setAlarmStatus(uid, null, alarmStatus, listener);
    }

    /**
     * Same routing as getAlarmStatus: compat manager 2 for an Lt device in no-login mode,
     * otherwise the alarm API.
     */
    public void setAlarmStatus(String uid, Integer alarmType, QvAlarmStatus alarmStatus, SimpleLoadListener listener) {
        checkDevice(uid, listener, (api, device, retryCallBack) -> {
            if (device.isLtDevice() && SDKConfig.isNoLoginMode()) {
                SDKVariates.getCompatManager2().setAlarmStatus(device, device.isShareDevice(), alarmType, alarmStatus, listener);
            } else {
                mQvAlarmAPI.setAlarmStatus(device, device.isShareDevice(), alarmType, alarmStatus, listener);
            }
        });
    }

    public void setAlarmPushResState(boolean alarmPushEnable, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            mQvAlarmAPI.setAlarmPushResState(alarmPushEnable, listener);
        });
    }

    /**
     * If the device is not cached, the device list is fetched first and the cache is checked
     * again. If it is still missing, no-login mode reports 0 and logged-in mode reports -10004; a
     * failed fetch forwards its code.
     */
    public void deleteDevice(String uid, SimpleLoadListener listener) {
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (qvDevice == null) {
            getDeviceList(getDeviceListResult -> {

                if (getDeviceListResult.retSuccess()) {
                    QvDevice deviceTmp = QvVariates.getDirectDevice(uid);
                    if (deviceTmp == null) {
                        listener.onResult(SDKConfig.isNoLoginMode() ? 0 : -10004);
                    } else {
                        startDeleteDevice(deviceTmp, listener);
                    }
                } else {
                    listener.onResult(getDeviceListResult.getCode());
                }
            });
        } else {
            startDeleteDevice(qvDevice, listener);
        }
    }

    /**
     * Local-mode devices and Hs devices in no-login mode are removed only from local storage. Lt
     * devices in no-login mode may need their push closed first. Every other case unbinds through
     * the server.
     */
    private void startDeleteDevice(QvDevice device, SimpleLoadListener listener) {
        if (device.isLocalMode()) {
            SDKVariates.removeCheckedDevUid(device.getUmid());
            deleteLocalDeviceInfo(device, listener);
        } else if (SDKConfig.isNoLoginMode()) {
            if (device.isHsDevice()) {
                SDKVariates.removeCheckedDevUid(device.getUmid());
                deleteLocalDeviceInfo(device, listener);
            } else if (device.isLtDevice()) {
                long alarmStatus = SDKVariates.getCompatManager2().getCacheAlarmStatus(device);
                // If bit 18 or 19 of the cached alarm status is set, the alarm status is first set
                // to 0 through compat manager 2, and the local record is removed only when that
                // returns 0.
                if (DataUtils.bitGet(alarmStatus, 18) || DataUtils.bitGet(alarmStatus, 19)) {
                    SDKVariates.getCompatManager2().setAlarmStatus(device, device.isShareDevice(), null, new QvAlarmStatus(0L, device.isShareDevice(), true), mResult -> {
                        if (mResult == 0) {
                            deleteLocalDeviceInfo(device, listener);
                        } else {
                            listener.onResult(mResult);
                        }
                    });
                } else {
                    LogUtil.i("don't need close push");
                    deleteLocalDeviceInfo(device, listener);
                }
            } else {
                unbindDevice(device.getUmid(), listener);
            }
        } else {
            unbindDevice(device.getUmid(), listener);
        }
    }

    /**
     * Deletes the persisted row before the cached entry, then always reports 0.
     */
    private void deleteLocalDeviceInfo(QvDevice device, SimpleLoadListener listener) {
        QvDeviceBean_Table.delete(device);
        QvVariates.deleteDevice(device);
        listener.onResult(0);
    }

    /**
     * The channel count is raised to at least 1. In no-login mode the bean of type 1 must exist,
     * otherwise -1 is reported; its fields are updated, the cached copy is updated and the change
     * listener is told. When logged in, the cached copy changes only if the server returns 0, and
     * no change event is sent.
     */
    public void updateHsDevice(QvDevice device, SimpleLoadListener listener) {
        if (device.getChannelNum() <= 0) {
            device.setChannelNum(1);
        }
        if (SDKConfig.isNoLoginMode()) {
            QvDeviceBean deviceBean = QvDeviceBean_Table.query(device.getUmid(), 1);
            if (deviceBean == null) {
                LogUtil.e("not found device: " + device.getUmid());
                listener.onResult(-1);
            } else {
                deviceBean.setModel(device.getModel());
                deviceBean.setAbilityInfo(device.getTransparentBasedata());
                deviceBean.setUserName(device.getUsername());
                deviceBean.setPassword(device.getPassword());
                deviceBean.setChannelNum(device.getChannelNum());
                deviceBean.update();

                updateLocalHsDevice(device);

                notifyDeviceInfoChange(device);

                listener.onResult(0);
            }
        } else {
            checkUser(listener, user -> {
                mQvAPI.updateHsDevice(device, result -> {
                    if (result == 0) {
                        updateLocalHsDevice(device);
                    }
                    listener.onResult(result);
                });
            }, 0);
        }
    }

    /**
     * Copies model, ability and credentials onto the cached device. The channel list is rebuilt
     * only when the channel count changes, so an unchanged count keeps the existing list.
     */
    private void updateLocalHsDevice(QvDevice device) {
        QvDevice localDevice = QvVariates.getDirectDevice(device.getUmid());
        if (localDevice != null) {
            LogUtil.d("update sdk device info: " + device.getUmid());
            localDevice.setModel(device.getModel());
            localDevice.setTransparentBasedata(device.getTransparentBasedata());
            localDevice.setUsername(device.getUsername());
            localDevice.setPassword(device.getPassword());

            if (localDevice.getChannelNum() != device.getChannelNum()) {
                localDevice.setChannelNum(device.getChannelNum());
                localDevice.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(localDevice));
            }
        }
    }

    public void updateIpDeviceInfo(QvDevice device, LoadListener<QvDevice> listener) {
        updateIpDeviceInfo(device, true, listener);
    }

    /**
     * A count of 0 or less is stored as 1. The persisted IP row of type 5 must exist, otherwise
     * FAIL_NO_DEVICE is reported, and the listener may be null.
     */
    public void updateIpDeviceInfo(QvDevice device, boolean isBackgroundCorrectParam, LoadListener<QvDevice> listener) {
        int channelNum = device.getChannelNum();
        if (channelNum <= 0) {
            device.setChannelNum(1);
        }
        QvDeviceBean deviceBean = QvDeviceBean_Table.query(device.getUmid(), 5);
        if (deviceBean == null) {
            LogUtil.e("not found local ip device: " + device.getUmid());
            if (listener != null) {
                listener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE));
            }
            return;
        }
        String uid = device.getUmid();
        // Must be computed before the bean setters below overwrite the stored credentials and
        // ports that isNeedCorrectDeviceParam compares.
        boolean isReLogin = isBackgroundCorrectParam && isNeedCorrectDeviceParam(deviceBean, device);
        int port = device.getHttpPort();
        int httpsPort = device.getHttpsPort();
        // CGI uses the HTTP port when cgiScheme is 0 and the HTTPS port otherwise; with scheme 0,
        // HTTP 80 and HTTPS 443 the CGI port is 80.
        int cgiPort = device.getCgiScheme() == 0 ? port : httpsPort;
        device.setCgiPort(cgiPort);
        deviceBean.setName(device.getDevName());
        deviceBean.setUserName(device.getUsername());
        deviceBean.setPassword(device.getPassword());
        deviceBean.setAuthCode(device.getAuthCode());
        deviceBean.setStreamPort(device.getPort());
        deviceBean.setCgiPort(device.getCgiPort());
        // intValue1 holds the HTTP port and intValue2 the HTTPS port; isNeedCorrectDeviceParam
        // compares them with these meanings.
        deviceBean.setIntValue1(port);
        deviceBean.setIntValue2(httpsPort);
        deviceBean.setChannelNum(device.getChannelNum());
        deviceBean.setAbilityInfo(device.getTransparentBasedata());
        deviceBean.update();

        QvDevice localDevice = QvVariates.getDirectDevice(uid);
        if (localDevice == null) {
            if (listener != null) {
                listener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE));
            }
            return;
        }
        localDevice.setDevName(device.getDevName());
        localDevice.setUsername(device.getUsername());
        localDevice.setPassword(device.getPassword());
        localDevice.setAuthCode(device.getAuthCode());
        localDevice.setPort(device.getPort());
        localDevice.setCgiPort(device.getCgiPort());
        localDevice.setHttpPort(device.getHttpPort());
        localDevice.setHttpsPort(device.getHttpsPort());
        localDevice.setChannelNum(device.getChannelNum());

        // The channel list is always rebuilt, then replaced by attachment info when every device
        // is treated as having sub-devices and that info is generated.
        localDevice.setChannelList(QvDeviceHelper.getInstance().generateChannelInfo(localDevice));

        if (SDKConfig.SUB_DEVICE_ALL) {
            localDevice.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(localDevice));
            if (localDevice.getQvDeviceAttachmentInfo() != null) {
                localDevice.setChannelList(null);
            }
        }

        // After a parameter change the device is corrected again before reporting, and the cached
        // device is reported whatever the correction returns. Otherwise the uid is removed from
        // the checked list so it will be checked again.
        if (isReLogin) {
            QvDeviceHelper.getInstance().correctDeviceParam(localDevice, qvResult -> {
                if (listener != null) {
                    listener.onResult(new QvResult<>(localDevice));
                }
            });
        } else {
            SDKVariates.removeCheckedDevUid(device.getUmid());
            if (listener != null) {
                listener.onResult(new QvResult<>(localDevice));
            }
        }
    }

    public void notifyDeviceInfoChange(QvDevice device) {
        if (mDeviceInfoChangeListener != null) {
            mDeviceInfoChangeListener.onChange(device);
        }
    }

    /**
     * Both the cached device and the type-5 row must exist. The new id gets a millis suffix when
     * duplicate IPs are allowed, the ip becomes the new text and the parsed ip is cleared before
     * re-correction. If correction fails, the device falls back to one channel in memory and in
     * the row.
     */
    public void updateIpDeviceUid(String oldUmid, String newUmid, LoadListener<QvDevice> listener) {
        QvDevice localDevice = QvVariates.getDirectDevice(oldUmid);
        if (localDevice == null) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE));
            return;
        }
        QvDeviceBean deviceBean = QvDeviceBean_Table.query(oldUmid, 5);
        if (deviceBean == null) {
            listener.onResult(new QvResult<>(SDKStatus.FAIL_NO_DEVICE));
            return;
        }
        String oldUid = deviceBean.getUid();
        String newUid;
        if (SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP) {
            newUid = newUmid + "_" + System.currentTimeMillis();
        } else {
            newUid = newUmid;
        }
        deviceBean.setUid(newUid);
        deviceBean.update();

        localDevice.setUmid(newUid);
        localDevice.setIp(newUmid);
        localDevice.setParsedIp("");
        QvDeviceHelper.getInstance().correctDeviceParam(localDevice, result -> {
            if (!result.retSuccess()) {
                localDevice.setChannelNum(1);
                localDevice.clearChannelList();
                localDevice.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(localDevice));

                deviceBean.setChannelNum(1);
                deviceBean.update();
            }
            listener.onResult(new QvResult<>(localDevice));
        });
        // Runs right after the correction starts, not in its callback.
        SDKVariates.removeCheckedDevUid(oldUid);
    }

    /**
     * On a server result of 0, the port, fish-eye OSD cache, checked-uid entry, revert tasks and
     * shadow subscription for the device are all cleaned up before the result is delivered.
     */
    public void unbindDevice(String cid, SimpleLoadListener listener) {
        checkDevice(cid, listener, (api, device, back) -> {
            mQvAPI.unbindDevice(device, device.isShareDevice(), result -> {
                if (result == 0) {
                    NetworkPortUtil.resetPort(cid);
                    QvCacheSpUtil.getInstance().removeFishEyeOsd(cid);
                    SDKVariates.removeCheckedDevUid(cid);
                    QvTaskRevertManager.getInstance().cancel(cid);
                    QvShadowHelper.INSTANCE.unSubscribeDeviceShadow(device);
                }
                listener.onResult(result);
            });
        });
    }

    public void deviceModifyName(String cid, String newName, SimpleLoadListener listener) {
        checkDevice(cid, listener, (api, device, back) -> {
            // Renames on the server when the device is not local and either the user is logged in
            // or the device is neither Hs nor Lt. Lt devices otherwise rename through compat
            // manager 2 and locally only on code 0, and the rest rename locally and report 0.
            if(!device.isLocalMode() && (!SDKConfig.isNoLoginMode() || (!device.isHsDevice() && !device.isLtDevice()))) {
                mQvAPI.deviceModifyName(cid, newName, device.isShareDevice(), device.getDeviceCloudTypeInfo(), listener);
            } else if (device.isLtDevice()) {
                SDKVariates.getCompatManager2().modifyDeviceName(device, newName, code -> {
                    if (code == 0) {
                        modifyLocalName(device, newName);
                    }
                    listener.onResult(code);
                });
            } else {
                modifyLocalName(device, newName);
                listener.onResult(0);
            }
        });
    }

    /**
     * Renames the cached object first; the persisted row is updated only if one is found.
     */
    private void modifyLocalName(QvDevice device, String newName) {
        device.setDevName(newName);
        QvDeviceBean deviceBean = QvDeviceBean_Table.query(device);
        if (deviceBean != null) {
            deviceBean.setName(newName);
            deviceBean.update();
        }
    }

    /**
     *
     * 获取设备的动态密码
     * */
    public void getDeviceDynamicPwd(String cid, SimpleLoadListener listener) {
        mQvAPI.getDeviceDynamicPwd(cid, listener);
    }

    public void getDeviceBindStatus(String devUID, LoadListener<Integer> listener) {
        getDeviceBindStatus(devUID, false, listener);
    }

    /**
     * Turns the detailed bind info into 1 when the upper limit is reached and 0 otherwise; failure
     * codes are forwarded.
     */
    public void getDeviceBindStatus(String devUID, boolean isUpperLimitTip, LoadListener<Integer> listener) {
        getDeviceBindStatusEx(devUID, isUpperLimitTip, result -> {
            if (result.retSuccess()) {
                listener.onResult(new QvResult<>(Integer.valueOf(result.getResult().isUpperLimit() ? 1 : 0)));
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    public void getDeviceBindStatusEx(String devUID, boolean isUpperLimitTip, LoadListener<QvDeviceBindInfo> listener) {
        // reqType is 2 when the upper-limit tip is wanted and 1 otherwise.
        getDeviceBindStatusEx(devUID, isUpperLimitTip ? 2 : 1, listener);
    }

    /**
     * In no-login mode a fixed bind info is returned with code 0 and no server call.
     */
    public void getDeviceBindStatusEx(String devUID, int reqType, LoadListener<QvDeviceBindInfo> listener) {
        if (SDKConfig.isNoLoginMode()) {
            listener.onResult(new QvResult<>(0, new QvDeviceBindInfo(false, 0, 1, false)));
        } else {
            mQvAPI.getDeviceBindStatus(devUID, reqType, listener);
        }
    }

    /**
     * Runs without checkUser. On code 0 the returned device is marked cloud type 1 and not shared,
     * cached, and subscribed for shadow state before the listener is called.
     */
    public void bindDevice(String uid, String deviceName, String pwd, String code, LoadListener<QvDevice> listener) {
        LoadListener<QvDevice> back = result -> {
            if (result.getCode() == 0) {
                QvDevice device = result.getResult();
                device.setCloudType(1);
                device.setFromShare(0);
                QvVariates.addDevice(device);
                QvShadowHelper.INSTANCE.subscribeDeviceShadow(device);
            }
            listener.onResult(result);
        };
        mQvAPI.bindDevice(uid, deviceName, pwd, code, back);
    }

    /**
     * Raises the channel count to at least 1 before binding, which changes the caller's device
     * object.
     */
    public void bindHsDevice(QvDevice device, SimpleLoadListener listener) {
        checkUser(listener, user -> {
            if (device.getChannelNum() <= 0) {
                device.setChannelNum(1);
            }
            mQvAPI.bindHsDevice(device, listener);
        }, 0);
    }

    public QvPlayerCore createPlayCore(String deviceId) {
        return createPlayCore(deviceId, 1);
    }

    /**
     * Local-mode devices get a core that connects by IP: Hs devices use the user name and the
     * channel's sub-device password, and others use the auth code. Any other id gets a core that
     * takes only id and channel. A device not in the cache gets a core with none of the settings
     * below.
     */
    public QvPlayerCore createPlayCore(String deviceId, int channelNo) {
        QvDevice device = getDevice(deviceId);
        QvPlayerCore playerCore;
        if (device != null && device.isLocalMode()) {
            if (device.isHsDevice()) {
                playerCore = new QvPlayerCore(device.getUmid(), device.getIp(), device.getUsername(), device.getSubDevicePassword(channelNo),
                        device.getPort(), device.getCgiPort(), channelNo);
            } else {
                playerCore = new QvPlayerCore(device.getUmid(), device.getIp(), device.getAuthCode(),
                        device.getPort(), device.getCgiPort(), channelNo);
            }
        } else {
            playerCore = new QvPlayerCore(deviceId, channelNo);
        }
        if (device != null) {
            int protocolType;
            // PTZ protocol is 3 for Hs devices, which also have talk pre-connect off. Other
            // devices use 2 when their protocol type is 1 and 1 otherwise; for example protocol
            // type 0 gives 1.
            if (device.isHsDevice()) {
                protocolType = 3;
                playerCore.setPreConnectTalkConnect(false);
            } else {
                protocolType = device.getProtocolType() == 1 ? 2 : 1;
            }
            playerCore.setUserName(device.getUsername());
            playerCore.setPassword(device.getSubDevicePassword(channelNo));
            playerCore.setPtzProtocol(protocolType);
            playerCore.setCloudType(device.getCloudType());
            playerCore.setIsEncryptData(!device.isHsDevice());
        }
        return playerCore;
    }

    @Deprecated
    public void updatePlayCore(QvPlayerCore playerCore, String deviceId) {
        QvDevice device = getDevice(deviceId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }
        playerCore.setCid(deviceId);
        playerCore.setPassword(device.getPassword());
        playerCore.setDataEncodeKey(device.getDataEncodeKey());
    }

    /**
     * The id and channel are set before the device lookup, so they apply even when the device is
     * unknown and the method returns early.
     */
    public void updatePlayCore(QvPlayerCore playerCore, String deviceId, int channelNo, int stream) {
        playerCore.setCid(deviceId);
        playerCore.setChannelNo(channelNo);
        QvDevice device = getDevice(deviceId);
        if (device == null) {
            LogUtil.e("device not exist");
            return;
        }
        // Local-mode devices are set up for an IP connection with the same credential choice as
        // createPlayCore; any other device has IP-connect mode turned off.
        if(device.isLocalMode()) {
            if (device.isHsDevice()) {
                playerCore.initPlayParam(true, device.getUmid(), device.getIp(), device.getUsername(),
                        device.getPassword(), device.getPort(), device.getCgiPort(), channelNo, stream);
            } else {
                playerCore.initPlayParam(true, device.getUmid(), device.getIp(), device.getAuthCode(),
                        device.getPort(), device.getCgiPort(), channelNo, stream);
            }
        } else {
            playerCore.setIsIpConnectMode(false);
        }
        int protocolType;
        if (device.isHsDevice()) {
            protocolType = 3;
            playerCore.setUserName(device.getUsername());
            playerCore.setPassword(device.getPassword());
            playerCore.setPreConnectTalkConnect(false);
        } else {
            protocolType = device.getProtocolType() == 1 ? 2 : 1;
        }
        playerCore.setPtzProtocol(protocolType);
        playerCore.setCloudType(device.getCloudType());
        playerCore.setIsEncryptData(!device.isHsDevice());
        playerCore.setDataEncodeKey(device.getDataEncodeKey());
        playerCore.setStream(stream);
    }

    /**
     * 获取该设备的能力集
     *
     * @return 设备能力集对象
     */
    public QvDeviceAbility getDeviceAbility(QvDevice device) {
        return device.getQvDeviceAbility();
    }

    /**
     * Formats a fixed build timestamp in UTC with an English locale, so the text is the same on
     * every device.
     */
    public String getVersionInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "version: S16641 ," + "build time(UTC): " + sdf.format(new Date(1681441827370L)) + " ," + "sdk version: V1.0";
    }

    /**
     * 判断本地保存的IP设备参数是否需要重新校正
     */
    private boolean isNeedCorrectDeviceParam(QvDeviceBean deviceBean, QvDevice device) {
        return TextUtils.isEmpty(device.getTransparentBasedata()) || device.getCgiScheme() == -1
                || device.getCgiType() == 0
                || !deviceBean.getUserName().equals(device.getUsername())
                || !deviceBean.getPassword().equals(device.getPassword())
                || deviceBean.getStreamPort() != device.getPort()
                || deviceBean.getIntValue1() != device.getHttpPort()
                || deviceBean.getIntValue2() != device.getHttpsPort();
    }

    /**
     * 获取sd卡路径
     */
    private static String getSdCardPath()
    {
        boolean exist = "mounted".equals(Environment.getExternalStorageState());
        if (exist) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            return sdCardDir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    /**
     * The cache loads on an IO thread and completion is logged on the main thread. The online
     * listener resets the port for any uid that is not P2P online. The core init listener removes
     * itself on first call, so initListener is told only once per install.
     */
    private void initData() {
        LogUtil.i("initData");
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            QvVariates.initCache();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("data init complete");
                    }
                });

        QvOnlineDeviceHelper.getInstance().addOnlineListener(onlineStatus -> {
            if (!QvOnlineDeviceHelper.getInstance().isP2pOnline(onlineStatus.getUid())) {
                LogUtil.i("reset port device offline:" + onlineStatus.getUid());
                NetworkPortUtil.resetPort(onlineStatus.getUid());
            }
        });

        QvCore.getInstance().setInitListener(() -> {
            QvCore.getInstance().setInitListener(null);
            if (initListener != null) {
                initListener.onComplete();
            }
        });
    }

    /**
     * The holder class is loaded only when getInstance first runs, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static class SingletonHolder {
        private static final QvOpenSDK instance = new QvOpenSDK();
    }

    public static QvOpenSDK getInstance() {
        return SingletonHolder.instance;
    }

    public void start(Application appContext) {
        // Kept whatever the checks below decide: the SDK's local store (QvDBService) opens with it.
        SDKVariates.applicationContext = appContext;
        // Each check below logs and returns without starting anything, so a caller sees no
        // exception for missing service, path or key settings.
        if (!SDKVariates.localMode && (TextUtils.isEmpty(serviceAddress) || servicePort < 0)) {
            LogUtil.e("service info error!");
            return;
        }
        if (TextUtils.isEmpty(addressImg) || TextUtils.isEmpty(addressVideo) || TextUtils.isEmpty(addressThumbnailDir)) {
            LogUtil.e("address is null!");
            return;
        }
        if (TextUtils.isEmpty(keyAccessId) || keyVersion < 0) {
            LogUtil.e("key error!");
            return;
        }

        // If encryption is not initialized and self-initialization is off, start throws;
        // setEncryptKey must therefore run first in that mode.
        if (!EncryptUtil.isIsInit()) {
            if (!SDKConfig.AES_INIT_BY_SELF) {
                throw new IllegalStateException("encrypt util is not initialized, please use QvOpenSDK#setEncryptKey to initialize encrypt util");
            } else {
                SDKVariates.applicationContext = appContext;
                EncryptUtil.initAes();
            }
        }
        if (SDKConfig.PUSH_SERVER_REGISTER) {
            QvPushServerManager.getInstance().init();
        }
        if (SDKConfig.SSO_ENABLE) {
            QvLocationManager.getInstance().addQueryServiceType(10, true);
        }
        // Runs in both modes, so the core has its parameters before the local-mode return below.
        QvCore.getInstance().initParams(appContext,
                serviceAddress, servicePort,
                keyAccessId, keyVersion,
                addressImg, addressVideo, addressThumbnailDir);
        // Local mode starts the core only when P2P local mode is off, then returns before the
        // pre-connect, API switch, alarm, network, shadow, compat and cloud-storage setup.
        if (SDKVariates.localMode) {
            if (!SDKConfig.P2P_LOCAL_MODE) {
                QvCore.getInstance().start();
            }
            return;
        }
        QvDevicePreConnectHelper.getInstance().init();
        SDKConfig.AUTH_MANAGER_V2 = true;
        // Any mode other than local always switches to the V2 API here, whatever the flag held at
        // construction. Listeners that setOnDeviceInfoChangeListener or
        // setOnAccountDeletedListener registered earlier are registered again on this instance.
        mQvAPI = QvApi2.getInstance();
        if (mDeviceInfoChangeListener != null) {
            mQvAPI.setDeviceInfoChangeListener(mDeviceInfoChangeListener);
        }
        if (mAccountDeletedListener != null) {
            mQvAPI.setCheckAccountDeletedListener(mAccountDeletedListener);
        }
        QvAlarmCore.getInstance().initParams(SDKVariates.CID,
                3,
                DataUtils.getUniqueId(appContext),
                QvLanguageUtil.initMsgNotifyLang()
        );
        // The core starts only after the API swap and alarm parameters above are in place.
        QvCore.getInstance().start();

        //网络监听服务
        setNetworkWatch(appContext);

        //局域网在线设备检测
        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            // Sets the LAN search time to 5 at start; setNetworkWatch later sets 8 after the
            // network comes back.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        }

        //初始化鱼眼
        if(!TextUtils.isEmpty(fishEyeKey)){
            // Initializes the fish-eye renderer with a callback whose methods are all empty, so
            // its events are ignored.
            EapilRenderSDK.getInstace().initEapilRenderSDK(appContext, fishEyeKey, new EapilSDKCallback() {
                @Override
                public void onSaveFileSuccessWithBitmap(Bitmap bitmap) {

                }
                @Override
                public void onAutoCallFailed() {

                }
                @Override
                public void onAuthSuccess() {

                }
                @Override
                public void onAuthFailed() {

                }
                @Override
                public void onAppKeyExpired() {

                }
                @Override
                public void onAutoCalSuccess(String state) {

                }
                @Override
                public void onSaveFileSuccess() {

                }
                @Override
                public void onRenderFirstFrameSuccess() {
                }

                @Override
                public void onLoadTemplateSuccess() {
                }

                @Override
                public void onLoadTemplateFailed() {
                }

                @Override
                public void onMarkerPicCallback(Bitmap bitmap) {
                }
            });
        }
        if (SDKConfig.SUPPORT_DEVICE_SHADOW) {
            QvShadowHelper.INSTANCE.init();
        }

        // Both compat managers and cloud storage are initialized after the core starts, and
        // initData runs last.
        SDKVariates.getCompatManager().initSDK();
        SDKVariates.getCompatManager2().initSDK(appContext);
        QvCloudStorageSDK.getInstance().init();

        initData();
    }

    /**
     * Registers at most once, since any non-null state returns early. Each later report clears the
     * checked IP-device list and is passed to networkCallback.
     */
    private void setNetworkWatch(Context appContext) {
        if (isNetworkWatch != null) return;
        isNetworkWatch = true;
        LogUtil.i("setNetworkWatch");
        NetUtil.bindNetState(appContext, bool -> {
            LogUtil.i("network state: " + bool);
            if (bool) {
                // Only a change from unavailable to available resets the net-port server and sets
                // the LAN search time to 8. The field starts as true, so the first "available"
                // report does nothing.
                if (!isNetworkWatch) {
                    RxJavaUtils.Wait(0, () -> {
                        LogUtil.i("ResetNetPortServer");
                        QvJniApi.ResetNetPortServer();
                        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                            QvOnlineDeviceHelper.getInstance().setLanSearchTime(8);
                        }
                    });
                }
                isNetworkWatch = true;
            } else {
                isNetworkWatch = false;
                // On loss all ports are deleted only when the P2P manager reports version 1, and
                // they are always cleared; a P2P manager must be set before any loss is reported.
                if (SDKVariates.getP2PManager().getVersion() == 1) {
                    NetworkPortUtil.deleteAllPort();
                }
                NetworkPortUtil.clearAllPort();
            }
            SDKVariates.clearCheckedIpDevUidList();
            if (networkCallback != null) {
                networkCallback.isAvailable(bool);
            }
        });
    }

    /**
     * Registered through setOnAccountDeletedListener and forwarded to the API object.
     */
    public interface OnCheckAccountDeletedListener {
        void onDeleted();
    }

    public interface OnDeviceInfoChangeListener {
        void onChange(QvDevice device);
    }

    /**
     * Both methods are fed by setOnDeviceStatusChangeByShadow: onChange for each shadow state
     * change and onSubscribe with the list reported on subscription.
     */
    public interface OnDeviceStatusChangeByShadowListener {
        void onChange(QvMqttDeviceShadowMessage deviceShadowMessage);

        void onSubscribe(List<QvMqttDeviceShadowMessage> subscribeList);
    }
}
