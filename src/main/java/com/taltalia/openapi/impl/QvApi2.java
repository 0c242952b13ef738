/*
 * A singleton that carries out account, login, device binding, device status and LAN discovery
 * calls by building request bodies with the request helper classes and handing them to the shared
 * QvAuthManager, which reports back through listeners. User passwords are hashed with SHA-256
 * before they go into a request, and the cached user is updated after a successful password
 * change. Some flows chain several steps: binding in no-login mode first registers a free account,
 * stores its credentials, fills the device from the response and then logs in. The LAN queries zip
 * a native search with the compat manager's list, and the status and logout calls run on an io
 * thread and deliver on the main thread.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.api.QvApiInterface;
import com.taltalia.publico.QvDeviceListHelper;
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
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserPswResetResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class QvApi2 implements QvApiInterface {
    /**
     * Shared auth manager that every request in this class goes through; it also holds the current
     * QvUser that password change and login read and clear.
     */
    QvAuthManager manager = QvAuthManager.getInstance();

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final QvApi2 instance = new QvApi2();
    }

    public static QvApi2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private QvApi2() {}

    @Override
    public void accountModifyNickName(String nickName, SimpleLoadListener loadListener) {
        manager.sendData(UserAuthRequestHelper.AccountInfoModify(nickName), loadListener);
    }

    @Override
    public void accountModifyPassword(String originPwd, String newPwd, SimpleLoadListener loadListener) {
        // Both passwords are hashed before sending. The cached user's password is replaced with
        // the new hash only when the result code is 0, so on failure the stored hash still matches
        // the server.
        manager.sendData(
                UserAuthRequestHelper.getPasswordModifyReqBody(QvEncrypt.sha256(originPwd), QvEncrypt.sha256(newPwd)),
                result -> {
                    if (result == 0) {
                        manager.getQvUser().setPwd(QvEncrypt.sha256(newPwd));
                    }
                    loadListener.onResult(result);
                }
        );
    }

    /**
     * Maps activeWay to an auth type: 0 gives "email", 1 gives "auth-mobile" and 2 gives
     * "auth-email". Any other value fails without a request. A missing email or mobile field is
     * reported through the listener before anything is sent. For example, activeWay 1 with an
     * empty mobile yields ACCOUNT_REGISTER_FAIL_MOBILE_EMPTY.
     */
    public void accountRegister(QvUser user, int activeWay, SimpleLoadListener loadListener) {
        String authType;
        switch (activeWay) {
            case 0:
                if (TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    loadListener.onResult(SDKStatus.ACCOUNT_REGISTER_FAIL_EMAIL_EMPTY);
                    return;
                }
                authType = "email";
                break;
            case 1:
                if (TextUtils.isEmpty(user.getMobile())) {
                    LogUtil.e("mobile is empty");
                    loadListener.onResult(SDKStatus.ACCOUNT_REGISTER_FAIL_MOBILE_EMPTY);
                    return;
                }
                authType = "auth-mobile";
                break;
            case 2:
                if (TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    loadListener.onResult(SDKStatus.ACCOUNT_REGISTER_FAIL_EMAIL_EMPTY);
                    return;
                }
                authType = "auth-email";
                break;
            default:
                LogUtil.e("active way error");
                loadListener.onResult(SDKStatus.ACCOUNT_REGISTER_FAIL_ACTIVE_WAY_ERROR);
                return;
        }
        // Reached only when authType was set by one of the three valid cases.
        manager.sendData(true,false,
                UserAuthRequestHelper.getAccountRegisterReqBody(user, authType), loadListener);
    }

    @Override
    public void accountRegisterByEmail(int activeWay,String email, String password, String verificationCode, String region, SimpleLoadListener loadListener) {
        // The password is hashed here, and activeWay is passed on unchanged, so its range check
        // and the empty-email check happen in accountRegister.
        QvUser user = new QvUser("", QvEncrypt.sha256(password),0,region,verificationCode,"",email,"");
        accountRegister(user, activeWay, loadListener);
    }

    @Override
    public void accountRegisterByPhoneNum(String phoneNumber, String password, String region, SimpleLoadListener loadListener){
        QvUser user = new QvUser("", QvEncrypt.sha256(password),0,region,"","","",phoneNumber);
        // Phone registration is fixed to active way 1, so an empty phone number ends with
        // ACCOUNT_REGISTER_FAIL_MOBILE_EMPTY and no request.
        int ActiveWayPhoneCode = 1;
        accountRegister(user,ActiveWayPhoneCode,loadListener);
    }

    @Override
    public void accountRegisterSend(String phoneNumber, String code, SimpleLoadListener loadListener) {
        manager.sendData(true,false,
                UserAuthRequestHelper.userAuthByPhone(phoneNumber, code), loadListener);
    }

    @Override
    public void accountUnregister(String pwd, SimpleLoadListener loadListener) {
        manager.sendData(false,true,UserAuthJsonRequestHelper.unregisterAccount(pwd), loadListener);
    }

    @Override
    public void accountUnregisterSend(String region, SimpleLoadListener loadListener) {
        manager.sendData(false,true,UserAuthJsonRequestHelper.sendUnregisterAccountCode(region), loadListener);
    }

    @Override
    public void authorizeTokenLogin(String userName, String token, LoadListener<QvUser> loadListener) {
        // Token login sends the account and token with an empty auth code and type 0; the manager
        // performs the login and calls the listener.
        QvUser qvUser = new QvUser();
        qvUser.setAccount(userName);
        qvUser.setToken(token);
        qvUser.setAuthCode("");
        qvUser.setType(0);
        manager.authorizeTokenLogin(qvUser,loadListener);
    }

    @Override
    public void bindDevice(String sn, String deviceName, String deviceUserName,String password, LoadListener<QvDevice> deviceLoadListener) {
        // The device starts with only the serial, the name and an auth code encoded from
        // deviceUserName. On success, setDeviceInfo overwrites that auth code with the one the
        // server returns.
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(sn);
        qvDevice.setDevName(deviceName);
        qvDevice.setAuthCode(QvEncrypt.EncodeDevicePassword(deviceUserName));
        qvDevice.setTypeOfPwdEncrypted(1);
        // Free-login path: taken only in no-login mode when no free account has been saved yet.
        // Once an account name is stored, later binds use the normal path below.
        if (SDKConfig.isNoLoginMode() && TextUtils.isEmpty(SpUtil.getInstance().getNoLoginUserName())) {// device free login
            // The raw UUID is stored locally and only its hash is sent. A UUID string is 36
            // characters, so when userLogin later gets the raw value it is not mistaken for a
            // 64-character hash and is hashed again to match.
            String randomPwd = UUID.randomUUID().toString();
            UpChannelManager.Task task = manager.createTask(UserAuthRequestHelper.getUserFreeRegisterReqBody(qvDevice, QvEncrypt.sha256(randomPwd)),
                    UserFreeRegisterResp.class,
                    deviceLoadListener,
                    (LoadListener<UserFreeRegisterResp>)
                            registerResp -> {
                                UserFreeRegisterResp.Content content = registerResp.getResult().getContent();
                                String account = content.getAccount();
                                // save free account
                                SpUtil.getInstance().setNoLoginUserName(account);
                                SpUtil.getInstance().setNoLoginPassword(randomPwd);
                                QvAccountInfo accountInfo = new QvAccountInfo();
                                // The saved account info records the region group that is current
                                // at registration time.
                                accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                                accountInfo.setAccount(account);
                                SpUtil.getInstance().setAccountInfo(accountInfo);
                                setDeviceInfo(qvDevice, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(), content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode()
                                        , content.getTransparentbasedata(), content.getAuthCode(), content.getType(), content.getModel(), content.getChannelNum());
                                // Logs in with the new free account and timeout 0. The caller
                                // receives the device only if the login succeeds; otherwise it
                                // receives the login's error code.
                                userLogin(account, randomPwd, 0, qvUserQvResult -> {
                                    if (!qvUserQvResult.retSuccess()) {
                                        deviceLoadListener.onResult(new QvResult<>(qvUserQvResult.getCode()));
                                    } else {
                                        deviceLoadListener.onResult(new QvResult<>(qvDevice));
                                    }
                                });
                            }
            );
            // No account exists yet, so the registration task is marked as not needing login and
            // is sent to the current group.
            task.setNeedLogin(false);
            task.setNeedUseCurrentGroup(true);
            manager.sendData(task);
            // Returns so that the normal bind request below is not also sent.
            return;
        }
        // Success handler for the normal bind: it fills the device from the response and reports
        // it.
        LoadListener<DevBindResp> loadListener = result -> {
            DevBindResp.Content content = result.getResult().getContent();
            setDeviceInfo(qvDevice, content.getDynamicPwd(), content.getPwdExpired(), content.getDataEncodeKey(), content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode()
                    , content.getTransparentBasedata(), content.getAuthCode(), content.getType(), content.getModel(), content.getChannelNum());
            deviceLoadListener.onResult(new QvResult<>(qvDevice));
        };
        // An empty password selects the older bind body, and a non-empty password selects the JSON
        // bindDeviceV2 body that carries it.
        if(TextUtils.isEmpty(password)) {
            manager.sendData(UserAuthRequestHelper.getBindDeviceReqBody(qvDevice), DevBindResp.class, deviceLoadListener, loadListener);
        } else {
            manager.sendData(UserAuthJsonRequestHelper.bindDeviceV2(qvDevice, password), DevBindResp.class,deviceLoadListener, loadListener);
        }
    }

    @Override
    public void bindHsDevice(QvDevice qvDevice, SimpleLoadListener loadListener) {
        manager.sendData(UserAuthRequestHelper.bindHsDevice(qvDevice), loadListener);
    }

    @Override
    public void deviceModifyName(String umid, String newName, boolean isModifyMemo, Integer cloudType, SimpleLoadListener deviceLoadListener) {
        // The memo and name helpers take cloudType and the new name in different argument orders,
        // so keep them as written when editing either branch.
        if(isModifyMemo) {
            manager.sendData(UserAuthRequestHelper.deviceModifyMemo(umid, cloudType,newName),deviceLoadListener);
        } else {
            manager.sendData(UserAuthRequestHelper.deviceModifyName(umid, newName, cloudType),deviceLoadListener);
        }
    }

    @Override
    public void getDeviceBindStatus(String umid, int cloudType, LoadListener<QvDeviceBindInfo> listener) {
        // A temporary device carrying only umid and cloudType is enough to build the status query.
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(umid);
        qvDevice.setCloudType(cloudType);
        manager.sendData(UserAuthRequestHelper.getDevBindingStatusReqBody(qvDevice),
                DevBindingStatusQueryResp.class, listener, ret -> {
                    QvDeviceBindInfo qvDeviceBindInfo = new QvDeviceBindInfo();
                    DevBindingStatusQueryResp.Content content = ret.getResult().getContent();
                    qvDeviceBindInfo.setCurrent(content.getCurrent());
                    qvDeviceBindInfo.setLimits(content.getLimits());
                    qvDeviceBindInfo.setBindingAccount(content.getBindingAccount());
                    // When isResetCodeUsed is present, the upper limit needs both status > 0 and
                    // isResetCodeUsed > 0. For example, status 1 with isResetCodeUsed 0 gives
                    // false, while status 1 with isResetCodeUsed null gives true.
                    if (content.getIsResetCodeUsed() != null) {
                        qvDeviceBindInfo.setUpperLimit(content.getStatus() > 0 && content.getIsResetCodeUsed() > 0);
                    } else {
                        qvDeviceBindInfo.setUpperLimit(content.getStatus() > 0);
                    }
                    // A null isRegistered forces weak bind off. Otherwise the flag is set only
                    // when isSupportWeakBind is present, to true for 1, and when both are present
                    // but isSupportWeakBind is null the object keeps its default.
                    if (content.getIsRegistered() == null)
                        qvDeviceBindInfo.setSupportWeakBind(false);
                    else if (content.getIsSupportWeakBind() != null)
                        qvDeviceBindInfo.setSupportWeakBind(content.getIsSupportWeakBind() == 1);
                    listener.onResult(new QvResult<>(qvDeviceBindInfo));
                });
    }

    @Override
    public void getDeviceDynamicPwd(String umid, SimpleLoadListener deviceLoadListener) {
        manager.getDeviceDynamicPwd(umid, deviceLoadListener);
    }

    @Override
    public QvObservable getDeviceList(LoadListener<List<QvDevice>> loadListener) {
        // Delegates to the list helper, passing this manager; the returned QvObservable comes from
        // that helper.
        return QvDeviceListHelper.getInstance().getDeviceList(manager, loadListener);
    }

    @Override
    public void getDeviceOnlineStatus(String umid,  SimpleLoadListener loadListener) {
        // Runs the native state query on an io thread and delivers the integer state unchanged to
        // the listener on the main thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            emitter.onNext(getDeviceOnlineStatusDirect(umid));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
                loadListener.onResult(integer);
            }
        });
    }

    @Override
    public int getDeviceOnlineStatusDirect(String umid) {
        // Synchronous native call; getDeviceOnlineStatus wraps this same call asynchronously.
        return QvJniApi.getDevState(umid);
    }

    @Override
    public void getItemLanOnlineDeviceInfo(int searchCount, Set<String> localSearchUmidSet, LoadListener<List<QvLanSearchInfo>> loadListener) {
        // Passes the search count and the set of locally known umids straight to the native
        // search, which reports through the listener.
        QvJniApi.getItemLanSearchInfo(searchCount, localSearchUmidSet, loadListener);
    }

    @Override
    public void getLanOnlineDevice(LoadListener<List<QvDevice>> loadListener) {
// 中控 和 局域网
        QvOpenComHelper.doRxJavaFunction(loadListener, Observable.zip(
                Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> {
                    // First source: the devices found by the native LAN search.
                    List<QvDevice> lanSearchDevices = QvJniApi.getLanSearchDevices();
                    emitter.onNext(lanSearchDevices);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()),
                Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> {
                    // Second source: the compat manager's list. Each QvLanSearchInfo becomes a
                    // QvDevice carrying only umid, ip and cloudType. The emitter fires only inside
                    // this callback, so zip emits only after the callback has run.
                    SDKVariates.getCompatManager2().getLanOnlineDeviceList(deviceListResult -> {
                        List<QvDevice> qvDeviceList = new ArrayList<>(deviceListResult.getResult().size());
                        for (QvLanSearchInfo info : deviceListResult.getResult()) {
                            QvDevice qvDevice = new QvDevice();
                            qvDevice.setUmid(info.getUid());
                            qvDevice.setIp(info.getIpInfo());
                            qvDevice.setCloudType(info.getCloudType());
                            qvDeviceList.add(qvDevice);
                        }
                        emitter.onNext(qvDeviceList);
                        emitter.onComplete();
                    });
                }).subscribeOn(Schedulers.io())

                , (qvLanSearchInfos, qvLanSearchInfos2) -> {
                    // zip waits for one list from each source and appends the second list into the
                    // first, which is returned. Duplicates are not removed, so a device reported
                    // by both sources appears twice.
                    qvLanSearchInfos.addAll(qvLanSearchInfos2);
                    return qvLanSearchInfos;
                }
        ));
    }


    @Override
    public void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> loadListener) {
        // Same two-source zip as getLanOnlineDevice, but the compat manager's QvLanSearchInfo
        // entries are returned as they are instead of being converted to QvDevice.
        QvOpenComHelper.doRxJavaFunction(loadListener,Observable.zip(
            Observable.create((ObservableOnSubscribe<List<QvLanSearchInfo>>) emitter -> {
                List<QvLanSearchInfo> lanSearchInfo = QvJniApi.getLanSearchInfo();
                emitter.onNext(lanSearchInfo);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()),
            Observable.create((ObservableOnSubscribe<List<QvLanSearchInfo>>) emitter -> {
                SDKVariates.getCompatManager2().getLanOnlineDeviceList(deviceListResult -> {
                    emitter.onNext(deviceListResult.getResult());
                    emitter.onComplete();
                });
            }).subscribeOn(Schedulers.io())

            , (qvLanSearchInfos, qvLanSearchInfos2) -> {
                qvLanSearchInfos.addAll(qvLanSearchInfos2);
                return qvLanSearchInfos;
            }
        ));
    }

    @Override
    public boolean isLoginSuccess() {
        return manager.isLogin();
    }

    @Override
    public void loginOUt(SimpleLoadListener loadListener) {
        // Mark the logout for the alarm module
        QvAlarmCore.isLogoutAlarm = true;
        // The alarm-server logout runs on an io thread and reports on the main thread.
        QvAlarmCore.getInstance().alarmServerLogout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // On error the logout flag set above is cleared again, and the error is translated
                // for the listener by dealWithError.
                QvAlarmCore.isLogoutAlarm = false;
                QvOpenComHelper.dealWithError(e,loadListener);
            }

            @Override
            public void onNext(Integer integer) {
                // Success is reported as 0 whatever integer the alarm logout emits.
                loadListener.onResult(0);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sends a reset request for an account-only user without needing login. When the response
     * header result equals 100101000, it switches to the region id returned in the content and
     * sends the same request again by recursion; any other result passes its code to the listener.
     */
    private void resetUserPwd(String account, String authType, SimpleLoadListener loadListener) {
        QvUser qvUser = new QvUser();
        qvUser.setAccount(account);
        // Failure path handed to the task: only the result code reaches the caller.
        LoadListener<UserPswResetResp> userPswResetRespLoadListener = qvResult -> loadListener.onResult(qvResult.getCode());
        UpChannelManager.Task task = manager.createTask(UserAuthRequestHelper.resetUserPwd(qvUser,
                authType),UserPswResetResp.class,userPswResetRespLoadListener,
                result -> {
                    if (result.getResult().getHeader().getResult() == 100101000) {
                        QvLocationManager.getInstance().switchToTargetGroup(result.getResult().getContent().getRedirectRegionId());
                        resetUserPwd(account, authType, loadListener);
                    } else {
                        loadListener.onResult(result.getCode());
                    }
                });
        // Reset runs while logged out, so the task must not require a login.
        task.setNeedLogin(false);
        manager.sendData(task);
    }

    @Override
    public void resetPasswordBySendCode(int sendCodeType, String account, SimpleLoadListener loadListener) {
        // Code type 0 resets by mobile ("auth-mobile") and 1 by email ("auth-email"). Any other
        // value returns FAIL_ILLEGAL_INPUT without sending anything.
        switch (sendCodeType) {
            case 0:
                resetUserPwd(account, "auth-mobile", loadListener);
                break;
            case 1:
                resetUserPwd(account, "auth-email", loadListener);
                break;
            default:
                loadListener.onResult(SDKStatus.FAIL_ILLEGAL_INPUT);
                break;
        }
    }

    @Override
    public void resetPasswordBySendCodeVerify(int sendCodeType, String account, String password, String code, SimpleLoadListener loadListener) {
        // The new password is hashed before it is sent with the account and verification code.
        manager.sendData(false,false,
                UserAuthRequestHelper.resetUserPwdByPhone(account, code,QvEncrypt.sha256(password)),loadListener);
    }

    @Override
    public void resetPasswordSendByEmail(String email, SimpleLoadListener loadListener) {
        // Uses the plain "email" auth type, not the "auth-email" type used by
        // resetPasswordBySendCode with type 1.
        resetUserPwd(email, "email", loadListener);
    }

    @Override
    public void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener) {
        // The listener is stored in the manager, which is the one that invokes it.
        manager.setOnCheckAccountDeletedListener(listener);
    }

    @Override
    public void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener listener) {
        manager.setOnDeviceInfoChangeListener(listener);
    }

    @Override
    public void setSubDeviceVisibility(String umid, List<QvDeviceAttachmentInfo.SubDevice> subDevice, SimpleLoadListener loadListener) {
        manager.sendData(UserAuthJsonRequestHelper.setSubDeviceVisibility(umid, subDevice),loadListener);
    }

    @Override
    public void getSubDeviceList(List<String> uidList, LoadListener<List<QvDeviceAttachmentInfo>> qvResultLoadListener) {
        // Overload that sends a null platform list.
        this.getSubDeviceList(uidList,null, qvResultLoadListener);
    }

    @Override
    public void getSubDeviceList(List<String> uidList, List<Integer> platformList, LoadListener<List<QvDeviceAttachmentInfo>> qvResultLoadListener) {
        // The ACCEPT_SUB_SHARE flag becomes 1 or 0 in the request. The response is converted by
        // QvDeviceHelper, and a null conversion result is reported as QvResult with code -1.
        manager.sendData(UserAuthJsonRequestHelper.getSubDeviceList(uidList,SDKConfig.ACCEPT_SUB_SHARE ? 1 : 0,platformList), false,
                GetSubDeviceListResp.class, qvResultLoadListener,
                resp -> {
                    List<QvDeviceAttachmentInfo> list = QvDeviceHelper.getInstance().getAttachmentInfo(resp.getResult());
                    qvResultLoadListener.onResult(list != null ? new QvResult<>(list) : new QvResult<>(-1));
                });
    }

    @Override
    public void thirdCreateToken(String thirdAccount, String userName, String userIcon, LoadListener<String> qvResultLoadListener) {
        // Third-party registration runs without login on the current group, and the listener
        // receives the returned account id as a string.
        UpChannelManager.Task task = manager.createTask(UserAuthRequestHelper.thirdJoinRegister(thirdAccount, userName, userIcon),
                ThirdJoinRegisterResp.class,
                qvResultLoadListener,
                resp -> qvResultLoadListener.onResult(new QvResult<>(resp.getResult().getContent().getAccountId())));
        task.setNeedLogin(false);
        task.setNeedUseCurrentGroup(true);
        manager.sendData(task);
    }

    @Override
    public void unbindDevice(QvDevice qvDevice, boolean isShare, SimpleLoadListener loadListener) {
        // Share unbinding has three request shapes. No-login mode sends the umid alone. A compat
        // device is sent as a one-element device list. Otherwise a one-element umid list is sent.
        // A non-share unbind always uses the plain unbind body.
        if (isShare) {
            if (SDKConfig.isNoLoginMode()) {
                manager.sendData(UserAuthRequestHelper.noLoginShareUnbind(qvDevice.getUmid()), loadListener);
            } else if (SDKVariates.isCompatDevice()) {
                List<QvDevice> qvDeviceList = new ArrayList<>(1);
                qvDeviceList.add(qvDevice);
                manager.sendData(UserAuthRequestHelper.friendDeleteDevice(qvDeviceList), loadListener);
            } else {
                List<String> deviceIdList = new ArrayList<>();
                deviceIdList.add(qvDevice.getUmid());
                manager.sendData(UserAuthRequestHelper.friendDelDevice(deviceIdList), loadListener);
            }
        } else {
            manager.sendData(UserAuthRequestHelper.getDevUnbindReqBody(qvDevice), loadListener);
        }
    }

    @Override
    public void updateHsDevice(QvDevice qvDevice, SimpleLoadListener loadListener) {
        manager.sendData(UserAuthRequestHelper.updateHsDevice(qvDevice), loadListener);
    }

    @Override
    public void userLogin(String userName, String password, int timeout, LoadListener<QvUser> loginLoadListener) {
        QvUser qvUser = new QvUser();
        qvUser.setAccount(userName);
        //兼容密码已加密
        qvUser.setPwd(SpUtil.getInstance().getLoginPasswordHashCheck() && !TextUtils.isEmpty(password) && password.length() != 64
                ? QvEncrypt.sha256(password) : password);
        qvUser.setAuthCode("");
        qvUser.setType(0);
        // Any cached user is cleared before the new login, so a failed login does not leave the
        // previous account in the manager.
        QvUser shareUser = manager.getQvUser();
        if (shareUser != null) {
            LogUtil.i("clear user: " + shareUser.getAccount());
            manager.cleanQvUser();
        }
        manager.login(qvUser, result -> {
            // The login result is recorded per userName before the caller's listener runs, so the
            // listener already sees the recorded state.
            QvUserHelper.getInstance().setLoginRet(userName, result);
            loginLoadListener.onResult(result);
        });
    }

    /**
     * Copies the server's bind response fields onto the device. The name secreteKey feeds
     * setDataEncodeKey, and the password argument becomes the device password.
     */
    private void setDeviceInfo(QvDevice qvDevice, String password, String pwdExpiredTime, String secreteKey, int isDefaultOutAuthcode, String defaultOutAuthCode
            , String transparentBasedata, String authCode, String type, String model, String channelNum) {
        qvDevice.setPassword(password);
        qvDevice.setPwdExpiredTime(pwdExpiredTime);
        qvDevice.setDataEncodeKey(secreteKey);
        qvDevice.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthCode);
        qvDevice.setTransparentBasedata(transparentBasedata);
        qvDevice.setAuthCode(authCode);
        qvDevice.setType(type);
        qvDevice.setModel(model);
        // The channel count defaults to 1. For example, "4" gives 4, while an empty string or a
        // non-numeric value like "x" gives 1, and the parse error is only logged.
        int channels = 1;
        if (!TextUtils.isEmpty(channelNum)) {
            try {
                channels = Integer.parseInt(channelNum);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        qvDevice.setChannelNum(channels);
        // Called last so that the model helper sees the type, model and channel count set above.
        QvDeviceHelper.getInstance().setDeviceModelInfo(qvDevice);
    }

}
