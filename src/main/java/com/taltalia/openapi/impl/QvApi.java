/*
 * Implements the account and device side of the SDK as a singleton that turns caller arguments
 * into requests on QvUserAuthCore, QvAlarmCore and the native QvJniApi layer, and reports outcomes
 * through LoadListener or SimpleLoadListener callbacks. Results arrive in three ways: core
 * callback interfaces whose methods are mapped onto the listener, RxJava Observables passed to the
 * doRxJavaFunction and dealWith helpers inherited from QvBaseImpl, or explicit subscriptions that
 * pick io and main-thread schedulers. Account passwords are hashed with QvEncrypt.sha256 before
 * being sent, and only userLogin lets a 64-character value through unchanged. Login stores its
 * result through QvUserHelper. bindDevice may chain an anonymous registration and a userLogin call
 * before it reports the bound device.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class QvApi extends QvBaseImpl implements QvApiInterface {

    /**
     * Private constructor; callers use getInstance, whose holder class creates the single instance
     * lazily and only once under the JVM's class initialization rules.
     */
    private QvApi() {
    }

    private static class SingletonHolder {
        private static final QvApi instance = new QvApi();
    }

    public static QvApi getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener listener) {
        // The listener is registered with the core and is called with each QvDevice the core
        // reports; failures are only logged, so the listener receives nothing on an error.
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int errorCode) {
                LogUtil.i("onFail error: " + errorCode);
            }

            @Override
            public void onResult(QvDevice qvDevice) {
                listener.onChange(qvDevice);
            }
        });
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
    }

    @Override
    public void deviceModifyName(String umid, String name, boolean isMemo, Integer cloudType, SimpleLoadListener loadListener) {
        // Memo changes go through an Observable, while name changes use a callback. In both
        // branches the listener receives a plain int, and a failure passes its error code in the
        // same slot as a success result.
        if (isMemo) {
            Observable<Integer> observable = QvUserAuthCore.getInstance().deviceModifyMemo(umid, cloudType, name);
            doRxJavaFunction(loadListener, observable);
        } else {
            QvUserAuthCore.getInstance().deviceModifyName(umid, name, cloudType, new QvUserAuthCore.ResponseCallBack() {
                @Override
                public void onFail(int errorCode) {
                    loadListener.onResult(errorCode);
                }

                @Override
                public void onResult(int result) {
                    loadListener.onResult(result);
                }
            });
        }
    }

    @Override
    public void bindHsDevice(QvDevice info, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvUserAuthCore.getInstance().bindHsDevice(info);
        doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void updateHsDevice(QvDevice info, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvUserAuthCore.getInstance().updateHsDevice(info);
        doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void userLogin(String account, String pwd, int type, LoadListener<QvUser> loadListener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        String writtenPwd = pwd;//密码，如果是64位，直接传
        // An empty or null password is sent unchanged, because TextUtils.isEmpty is true for both.
        // A 3-character "abc" is hashed, while a 64-character value such as a SHA-256 hex digest
        // is passed through.
        if (!TextUtils.isEmpty(pwd) && pwd.length() != 64) {//如果不是64位，进行加密
            writtenPwd = QvEncrypt.sha256(pwd);
        }
        user.setPwd(writtenPwd);
        user.setAuthCode("");
        // Every login made through this method is built with request type 0 and an empty auth
        // code.
        user.setType(0);
        // Both callbacks share one QvResult. On failure only the code is set, so its result stays
        // empty.
        QvResult<QvUser> qvResult = new QvResult<>();
        QvUserAuthCore.getInstance().userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onFail(int errorCode) {
                qvResult.setCode(errorCode);
                loadListener.onResult(qvResult);
            }

            @Override
            public void onSuccess(QvRespHeader qvRespHeader, QvUser qvUser) {
                // The code is taken from the response header, so a success callback can still
                // carry a non-zero server result to the listener.
                qvResult.setCode(qvRespHeader.getResult());
                qvResult.setResult(qvUser);
                //userLogin returns to save local
                QvUserHelper.getInstance().setLoginRet(account, qvResult);
                // The result is saved under the account before the listener runs, so whatever
                // setLoginRet stores is already in place when the caller is notified.
                loadListener.onResult(qvResult);
            }
        });
    }

    @Override
    public void authorizeTokenLogin(String account, String token, LoadListener<QvUser> loadListener) {
        QvUser qvUser = new QvUser();
        qvUser.setAccount(account);
        qvUser.setToken(token);
        qvUser.setAuthCode("");
        qvUser.setType(0);
        QvResult<QvUser> qvResult = new QvResult<>();
        // Same flow as userLogin, but with a token in place of a password and without saving the
        // result through QvUserHelper.
        QvUserAuthCore.getInstance().authorizeTokenLogin(qvUser, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onFail(int i) {
                qvResult.setCode(i);
                loadListener.onResult(qvResult);
            }

            @Override
            public void onSuccess(QvRespHeader qvRespHeader, QvUser qvUser) {
                qvResult.setCode(qvRespHeader.getResult());
                qvResult.setResult(qvUser);
                loadListener.onResult(qvResult);
            }
        });
    }

    @Override
    @Deprecated
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> loadListener) {
        // Reports FAIL_FUNCTION_NOT_SUPPORT synchronously and returns a fresh QvObservable; no
        // request is made.
        loadListener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
        return new QvObservable();
    }

    @Override
    public void getSubDeviceList(List<String> uMids, LoadListener<List<QvDeviceAttachmentInfo>> loadListener) {
        Observable<List<QvDeviceAttachmentInfo>> observable = QvUserAuthCore.getInstance().getSubDeviceList(uMids);
        doRxJavaFunction(loadListener, observable);
    }
    @Override
    public void getSubDeviceList(List<String> umids, List<Integer> batch , LoadListener<List<QvDeviceAttachmentInfo>> loadListener) {
        // When SDKConfig.ACCEPT_SUB_SHARE is set this delegates to the umid-only overload;
        // otherwise it answers -10 at once without a request.
        if(SDKConfig.ACCEPT_SUB_SHARE){
            getSubDeviceList(umids, loadListener);
        }else{
            loadListener.onResult(new QvResult<>(-10));
        }
    }

    @Override
    public void setSubDeviceVisibility(String uMid, List<QvDeviceAttachmentInfo.SubDevice> subDevList, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvUserAuthCore.getInstance().setSubDeviceVisibility(uMid, subDevList);
        doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getDeviceBindStatus(String umid, int cloudType, LoadListener<QvDeviceBindInfo> loadListener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setCloudType(cloudType);
        QvUserAuthCore.getInstance().queryDevBindingStatus(device, new QvUserAuthCore.DevBindingStatusCallBack() {
            @Override
            public void onFail(int errorCode) {
                loadListener.onResult(new QvResult<>(errorCode));
            }

            @Override
            public void onQueryDevBindingStatus(int result) {
                QvDeviceBindInfo info = new QvDeviceBindInfo();
                info.setSupportWeakBind(false);
                // A positive core result is read as the bind upper limit being reached: 1 gives
                // upperLimit true and 0 gives false. Weak binding is always reported as
                // unsupported.
                info.setUpperLimit(result > 0);
                loadListener.onResult(new QvResult<>(info));
            }
        });
    }

    @Override
    public void getDeviceDynamicPwd(String umid, SimpleLoadListener loadListener) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        QvUserAuthCore.getInstance().getDevDynamicPwd(device, new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onFail(int errorCode) {
                loadListener.onResult(errorCode);
            }

            @Override
            public void onResult(QvDevice qvDevice) {
                // Success is reported as code 0, and the QvDevice returned by the core is not
                // passed on.
                loadListener.onResult(0);
            }
        });
    }

    @Override
    public void resetPasswordSendByEmail(String account, SimpleLoadListener loadListener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        QvUserAuthCore.getInstance().resetUserPwd(user, "email", dealWithCommonResult(loadListener));
    }

    @Override
    public void resetPasswordBySendCode(int selectType, String account, SimpleLoadListener loadListener) {
        QvUser user = new QvUser();
        user.setAccount(account);
        // Chooses the delivery channel: 0 sends the code by mobile and 1 by email. Any other value
        // fails with FAIL_ILLEGAL_INPUT without contacting the core.
        switch (selectType) {
            case 0:
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-mobile", dealWithCommonResult(loadListener));
                break;

            case 1:
                QvUserAuthCore.getInstance().resetUserPwd(user, "auth-email", dealWithCommonResult(loadListener));
                break;

            default:
                loadListener.onResult(SDKStatus.FAIL_ILLEGAL_INPUT);
                break;
        }
    }

    @Override
    public void resetPasswordBySendCodeVerify(int selectType, String account, String pwd, String code, SimpleLoadListener loadListener) {
        // The new password is hashed unconditionally, so callers pass plain text here, unlike
        // userLogin with its 64-character pass-through.
        QvUserAuthCore.getInstance().resetUserPwdByPhone(account, code, QvEncrypt.sha256(pwd), dealWithCommonResult(loadListener));
    }

    @Override
    public void accountModifyNickName(String nickName, SimpleLoadListener loadListener) {
        QvUserAuthCore.getInstance().AccountInfoModify(nickName, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onFail(int errorCode) {
                loadListener.onResult(errorCode);
            }

            @Override
            public void onResult(int result) {
                loadListener.onResult(result);
            }
        });
    }

    @Override
    public void accountModifyPassword(String oldPwd, String newPwd, SimpleLoadListener loadListener) {
        // Both passwords are hashed before sending. On code 0 the cached user's stored password is
        // replaced with the new hash, which keeps the in-memory credentials in step with the
        // server, and the listener is called with the code in every case.
        QvUserAuthCore.getInstance().passwordModify(QvEncrypt.sha256(oldPwd), QvEncrypt.sha256(newPwd), dealWithCommonResult(code -> {
            if (code == 0) {
                if (QvUserAuthCore.getInstance().getQvUser() != null) {
                    QvUserAuthCore.getInstance().getQvUser().setPwd(QvEncrypt.sha256(newPwd));
                }
            }
            loadListener.onResult(code);
        }));
    }

    @Override
    public void accountUnregisterSend(String account, SimpleLoadListener loadListener) {
        // Reports -10 immediately without any request; accountUnregister below does the same.
        loadListener.onResult(-10);
    }

    @Override
    public void accountUnregister(String account, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    @Override
    public void accountRegisterSend(String phone, String countryCode, SimpleLoadListener loadListener) {
        QvUserAuthCore.getInstance().sendAuthCodeToPhone(phone, countryCode, dealWithCommonResult(loadListener));
    }

    @Override
    public void accountRegisterByPhoneNum(String phoneNumber, String pwd, String nickName, SimpleLoadListener loadListener) {
        // The hashed password goes in the second constructor slot and the phone number in the
        // last. Registration type 1 is passed for the phone path, while accountRegisterByEmail
        // forwards the caller's type.
        QvUser qvUser = new QvUser("", QvEncrypt.sha256(pwd), 0, nickName, "", "", "", phoneNumber);
        QvUserAuthCore.getInstance().accountRegister(qvUser, 1, dealWithCommonResult(loadListener));
    }

    @Override
    public void accountRegisterByEmail(int type, String authCode, String pwd, String email, String nickName, SimpleLoadListener loadListener) {
        QvUser qvUser = new QvUser("", QvEncrypt.sha256(pwd), 0, nickName, email, "", authCode, "");
        QvUserAuthCore.getInstance().accountRegister(qvUser, type, dealWithCommonResult(loadListener));
    }

    @Override
    public void bindDevice(String umid, String devName, String devicePassword, String pakInfo, LoadListener<QvDevice> loadListener) {
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(umid);
        qvDevice.setDevName(devName);
        // The device password is converted by EncodeDevicePassword, and the encrypted-password
        // type is set to 1 alongside it.
        qvDevice.setAuthCode(QvEncrypt.EncodeDevicePassword(devicePassword));
        qvDevice.setTypeOfPwdEncrypted(1);
        // Anonymous registration happens only in no-login mode while SP holds no anonymous user
        // name. Once a name is stored, later binds take the ordinary bindDevice path below.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {
            //根据SP中是否存储匿名用户了，决定是否匿名注册
            String dynamicPwd = UUID.randomUUID().toString();
            // The server receives the SHA-256 of the random UUID while SP keeps the raw UUID, so
            // later logins can hash it again.
            QvUserAuthCore.getInstance().userFreeRegister(qvDevice, QvEncrypt.sha256(dynamicPwd), new QvUserAuthCore.UserFreeRegisterCallBack() {
                @Override
                public void onSuccess(QvUserFreeRegisterResp qvUserFreeRegisterResp) {
                    String userName = qvUserFreeRegisterResp.getAccountName();
                    //匿名注册成功，存储用户名和密码到SP
                    SpUtil.getInstance().setNoLoginUserName(userName);
                    SpUtil.getInstance().setNoLoginPassword(dynamicPwd);
                    // Copies the bind details from the registration response onto the device;
                    // setDeviceModelInfo runs only after type, model and channel count are set.
                    qvDevice.setPassword(qvUserFreeRegisterResp.getDynamicPassword());
                    qvDevice.setPwdExpiredTime(qvUserFreeRegisterResp.getPasswordExpired());
                    qvDevice.setDataEncodeKey(qvUserFreeRegisterResp.getDataEncodeKey());
                    qvDevice.setIsDefaultOutAuthcode(qvUserFreeRegisterResp.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(qvUserFreeRegisterResp.getDefaultOutAuthCode());
                    qvDevice.setTransparentBasedata(qvUserFreeRegisterResp.getTransparentBasedata());
                    qvDevice.setAuthCode(qvUserFreeRegisterResp.getAuthCode());
                    qvDevice.setType(qvUserFreeRegisterResp.getType());
                    qvDevice.setModel(qvUserFreeRegisterResp.getModel());
                    qvDevice.setChannelNum(qvUserFreeRegisterResp.getChannelNum());
                    QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
                    //使用匿名注册的账号登录
                    userLogin(userName, dynamicPwd, 0, result -> {
                        if (result.getCode() == 0) {
                            loadListener.onResult(new QvResult<>(qvDevice));
                        } else {
                            loadListener.onResult(new QvResult<>(result.getCode()));
                        }
                    });
                }

                @Override
                public void onFail(int errorCode) {
                    loadListener.onResult(new QvResult<>(errorCode));
                }
            });
            // Returning here keeps the anonymous path from also running the ordinary bind.
            return;
        }

        // Ordinary bind: the response fields are copied onto the same QvDevice, in the same order
        // as on the anonymous path, before it is returned.
        QvUserAuthCore.getInstance().bindDevice(qvDevice, new QvUserAuthCore.DeviceBindCallBack() {
            @Override
            public void onBindDevice(QvDevBindResp qvDevBindResp) {
                qvDevice.setPassword(qvDevBindResp.getDynamicPassword());
                qvDevice.setPwdExpiredTime(qvDevBindResp.getPasswordExpired());
                qvDevice.setDataEncodeKey(qvDevBindResp.getDataEncodeKey());
                qvDevice.setIsDefaultOutAuthcode(qvDevBindResp.getIsDefaultOutAuthcode());
                qvDevice.setDefaultOutAuthcode(qvDevBindResp.getDefaultOutAuthCode());
                qvDevice.setTransparentBasedata(qvDevBindResp.getTransparentBasedata());
                qvDevice.setAuthCode(qvDevBindResp.getAuthCode());
                qvDevice.setType(qvDevBindResp.getType());
                qvDevice.setModel(qvDevBindResp.getModel());
                qvDevice.setChannelNum(qvDevBindResp.getChannelNum());
                QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
                loadListener.onResult(new QvResult<>(qvDevice));
            }

            @Override
            public void onFail(int errorCode) {
                loadListener.onResult(new QvResult<>(errorCode));
            }
        });
    }

    @Override
    public void unbindDevice(QvDevice device, boolean isFriend, SimpleLoadListener loadListener) {
        // Shared devices take one of three routes. No-login mode uses a share unbind by umid,
        // compatible devices pass the QvDevice in a one-element list, and all others pass only its
        // umid.
        if (isFriend) {
            if (SDKConfig.isNoLoginMode()) {
                doRxJavaFunction(loadListener, QvUserAuthCore.getInstance().noLoginShareUnbind(device.getUmid()));
            } else {
                if (SDKVariates.isCompatDevice()) {
                    List<QvDevice> devList = new ArrayList<>(1);
                    devList.add(device);
                    QvUserAuthCore.getInstance().friendDeleteDevice(devList, dealWithCommonResult2(loadListener));
                } else {
                    List<String> listUMID = new ArrayList<>(1);
                    listUMID.add(device.getUmid());
                    QvUserAuthCore.getInstance().FriendsDeleteDevice(listUMID, dealWithCommonResult2(loadListener));
                }
            }
        } else {
            // Owned devices are unbound through a callback whose failure code and success result
            // both reach the listener unchanged.
            QvUserAuthCore.getInstance().unbindDevice(device, new QvUserAuthCore.DevUnbindCallBack() {
                @Override
                public void onFail(int errorCode) {
                    loadListener.onResult(errorCode);
                }

                @Override
                public void onUnbindDevice(int result) {
                    loadListener.onResult(result);
                }
            });
        }
    }

    @Override
    public boolean isLoginSuccess() {
        return QvUserAuthCore.getInstance().isLoginSuccess();
    }

    @Override
    public void thirdCreateToken(String nickName, String email, String pwd, LoadListener<String> loadListener) {
        // Results are observed on the Android main thread. No subscribeOn is set here, so the
        // thread the request runs on depends on the core's Observable.
        QvUserAuthCore.getInstance().thirdJoinRegister(nickName, email, QvEncrypt.sha256(pwd))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThirdJoinRegisterResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ThirdJoinRegisterResp thirdJoinRegisterResp) {
                        QvResult<String> qvResult = new QvResult<>();
                        // The code always comes from the response header. The account id is set
                        // only when both the content and its id are non-null, so a result can
                        // arrive without an id.
                        qvResult.setCode(thirdJoinRegisterResp.getHeader().getResult());
                        if (thirdJoinRegisterResp.getContent() != null && thirdJoinRegisterResp.getContent().getAccountId() != null) {
                            qvResult.setResult(thirdJoinRegisterResp.getContent().getAccountId());
                        }
                        loadListener.onResult(qvResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwables are turned into a listener result by the inherited
                        // dealWithError.
                        dealWithError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getDeviceOnlineStatus(String umid, SimpleLoadListener loadListener) {
        // The native state query runs on an io thread and its value is delivered on the main
        // thread, so the listener is called on the main thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(getDeviceOnlineStatusDirect(umid));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        loadListener.onResult(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getDeviceOnlineStatusDirect(String umid) {
        // Synchronous native call; getDeviceOnlineStatus wraps it so the query runs off the
        // caller's thread.
        return QvJniApi.getDevState(umid);
    }

    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> loadListener) {
        // The native LAN search is deferred until doRxJavaFunction subscribes, because
        // Observable.create runs its body once for each subscription.
        Observable<List<QvDevice>> observable = Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchDevices());
            emitter.onComplete();
        });
        doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> loadListener) {
        Observable<List<QvLanSearchInfo>> observable = Observable.create(emitter -> {
            emitter.onNext(QvJniApi.getLanSearchInfo());
            emitter.onComplete();
        });
        doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getItemLanOnlineDeviceInfo(int itemIndex, Set<String> uMids, LoadListener<List<QvLanSearchInfo>> loadListener) {
        // The listener is handed straight to the native layer, which reports the results itself.
        QvJniApi.getItemLanSearchInfo(itemIndex, uMids, loadListener);
    }

    @Override
    public void loginOUt(SimpleLoadListener loadListener) {
        // Logs out of the alarm server; the request runs on io, and dealWithResult brings its
        // result to the listener on the main thread.
        QvAlarmCore.getInstance().alarmServerLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(loadListener));
    }
}
