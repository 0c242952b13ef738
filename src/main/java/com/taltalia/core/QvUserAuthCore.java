/*
 * Routes the user-auth service's account, device-binding, friend and sharing requests through one
 * process-wide object and matches each asynchronous server reply back to its caller. A request
 * method first stores the caller's callback, or an emitter bridge, in a field of its own. It then
 * waits for the down channel through DownChannelManager.checkConnect and sends through
 * HttpUserAuthManager, whose lambda reports only send failures. The reply later arrives on the
 * down channel, where handleDownChannelResponse picks a parser by the command tag it contains;
 * that parser decodes XML with Simple XML or JSON with Gson and calls whatever callback the field
 * holds at that moment. Login state, the current user and the session and account ids are
 * refreshed by getLoginResult, and replies reach this class only after initParams has registered
 * it with DownChannelManager.
 */
package com.taltalia.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleAuthObserver;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AccountInfoModifyResp;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceModifyNameResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAuthResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsCancelSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDefaultShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeleteResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceAddShareResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsMemoEditResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceAcceptInvitationResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.qvweb.userauth.bean.response.UserPswResetResp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

/**
 * Implements both down-channel listeners: isLogin answers the login check that every connect wait
 * is given, and initComplete starts a re-login once DownChannelManager reports its initialisation
 * done. Each field below holds one pending caller, so a second request of the same kind sent
 * before the first reply replaces the first caller.
 */
public class QvUserAuthCore implements DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {
    /**
     * The single shared object, created on the first getInstance call and never replaced
     * afterwards.
     */
    private static QvUserAuthCore instance;
    /**
     * Simple XML deserialiser shared by every XML parser below; each reply body is read into the
     * response class that matches its command tag.
     */
    private final Persister persister = new Persister();
    /**
     * Used only for the replies found by a quoted JSON command name, which are the sub-device list
     * and the sub-device visibility replies.
     */
    private final Gson gson = new Gson();

    /**
     * Emitter bridges installed by bindHsDevice and updateHsDevice; the device-bind-hs and
     * device-info-update-hs replies hand their header result to them through dealWithCommonResp.
     */
    private BindHsDeviceCallBack mBindHsDeviceCallBack;
    private UpdateHsDeviceCallBack mUpdateHsDeviceCallBack;

    /**
     * Seconds allowed from subscription to the first reply item for most Observable-based
     * requests; setTimeOut changes only this value.
     */
    private int timeOut = 30;
    /**
     * Seconds allowed for userLogin, covering both the wait for the channel and the wait for the
     * login reply.
     */
    private int timeOutRead = 15;

    /**
     * Bridges for the no-login sharing commands; each is installed by its Observable method when
     * the request is sent and cleared there when the chain ends in an error.
     */
    private NoLoginShareCreateCallBack mNoLoginShareCreateCallBack;
    private NoLoginShareAcceptCallBack mNoLoginShareAcceptCallBack;
    private NoLoginShareListBack mNoLoginShareListBack;
    private NoLoginShareDeleteCallBack mNoLoginShareDeleteCallBack;
    private NoLoginShareUnbindBack mNoLoginShareUnbindBack;
    private NoLoginShareUpdateCallBack mNoLoginShareUpdateCallBack;
    /**
     * Bridge for the edit-device-memo reply, filled through dealWithCommonResp with the header
     * result or -1.
     */
    private DeviceModifyMemoCallBack mDeviceModifyMemoCallBack;
    private NoLoginShareGetLinkCallBack mNoLoginShareGetLinkCallBack;
    /**
     * Bridge for the join-register reply, installed by thirdJoinRegister.
     */
    private ThirdJoinRegisterCallBack mThirdJoinRegisterCallBack;

    /**
     * Bridges for the get-subdev-list and get-all-devices-share-to replies; both receive the
     * parsed object, or null when parsing failed.
     */
    private GetSubDeviceListCallBack mGetSubDeviceListCallBack;
    private GetAllDeviceShareToCallBack mGetAllDeviceShareToCallBack;
    /**
     * Bridge for the JSON set-subdev-visibility reply, fed through dealWithCommonJsonResp.
     */
    private SetSubDeviceVisibilityCallBack mSetSubDeviceVisibilityCallback;

    /**
     * Becomes true only when a login reply carries result 0; every login entry point sets it to
     * false before sending, so isLogin reports false while a login is still waiting for its reply.
     */
    private boolean islogined;
    /**
     * User of the last successful login, or the user handed to setRetryUser; initComplete re-logs
     * in with it, and cleanQvUser sets it to null.
     */
    private QvUser qvUser;
    /**
     * User saved by resetUserPwd so that a password reset redirected to another region can be sent
     * again with the same account and auth type.
     */
    private QvUser resetUser;
    /**
     * User of the login that is waiting for its reply; getLoginResult copies it into qvUser on
     * success and resends it after a region redirect.
     */
    private QvUser needLoginUser;
    /**
     * Reply slot for account and token logins; userLogin fills it with an emitter bridge, while
     * authorizeTokenLogin stores the caller's own callback.
     */
    private LoginCallBack mLoginCallBack;
    /**
     * One-shot slot for getDevDynamicPwd, cleared by getDevDynamicPwdResp after each
     * get-device-token reply.
     */
    private DevDynamicPwdGetCallBack mDevDynamicPwdGetCallBack;
    /**
     * Slot for get-device-list replies; getDevList installs an emitter bridge here and clears it
     * when its chain ends.
     */
    private GetDevListCallBack mGetDevListCallBack;
    /**
     * Shared by account registration, password change, password reset, reset by phone and both
     * auth-code requests, because their replies all go to getComResp or getPasswordResetResp; only
     * one of these requests can wait for its reply at a time.
     */
    private CallBack mCallBack;
    /**
     * Slot for device-bind-check replies, read by queryDevBindingResult.
     */
    private DevBindingStatusCallBack mDevBindingStatusCallBack;
    /**
     * Slot for device-unbind replies, read by getUnbindDevResult.
     */
    private DevUnbindCallBack mDevUnbindCallBack;
    /**
     * Slot for get-friend-list replies, which also carry the count of unread friend applications.
     */
    private GetFriendsCallBack mGetFriendsListCallBack;
    /**
     * Slot for get-friend-apply-list replies, the pending friend applications.
     */
    private GetFriendsListCallBack mGetNewFriendsListCallBack;
    private FriendsSearchCallBack mFriendsSearchCallBack;
    /**
     * Reply slots for friend apply, friend audit, friend delete and friend memo edit, each matched
     * by its own command tag.
     */
    private ResponseCallBack mFriendsAddCallBack, mFriendsAuthCallBack, mFriendsDeleteCallBack,
            mFriendsMemoEditCallBack;
    private PasswordModifyCallBack mPasswordModifyCallBack;
    private AccountRegisterCallBack mAccountRegisterCallBack;
    private ResponseCallBack mDeviceModifyNameResponseCallBack;
    private ResponseCallBack mDeviceModifyChannelResponseCallBack;
    private UserAuthCallBack mUserAuthCallBack;
    private PasswordModifyCallBack mPasswordResetCallBack;
    private PasswordModifyCallBack mPasswordResetByPhoneCallBack;
    private ResponseCallBack mFriendsDeleteDeviceCallBack;
    /**
     * Slot for get-friends-share-to replies, the accounts one device is shared with.
     */
    private GetFriendsListCallBack mFriendsDeviceSharedCallBack;
    private ResponseCallBack mFriendsSharePermissionCallBack;
    private ResponseCallBack mFriendsShareTimeCallBack;
    private ResponseCallBack mFriendsDefaultSharePermissionCallBack;
    /**
     * Slot for get-device-share-config replies, turned into a QvDevice with defaults for empty
     * fields.
     */
    private DeviceResponseCallBack mFriendsGetDefaultSharePermissionAndTimeCallBack;
    private ResponseCallBack mFriendsDefaultShareTimeCallBack;
    private ResponseCallBack mFriendsAddShareCallBack;
    private ResponseCallBack mFriendsCancelDeviceShareCallBack;
    /**
     * Slot for get-devices-shared replies, the devices another account shares with this one.
     */
    private GetDevListCallBack mFriendsGetSharedDevice;
    private ResponseCallBack mFriendsCancelSharedDevicesCallBack;
    private ResponseCallBack mFriendsAuditShareCallBack;
    private DeviceResponseCallBack mShareDeviceGetInvitationCodeCallBack;
    private ResponseCallBack mShareDeviceAcceptInvitationCallBack;
    /**
     * Reply slot for re-logins; getLoginResult reports to it as well as to mLoginCallBack, and it
     * is null when a re-login was started without a listener.
     */
    private ReLoginCallBack mReLoginCallBack;
    private ResponseCallBack mModifyAccountInfoCallBack;

    private ResponseCallBack mFriendsAddSharedDevicesCallBack;
    /**
     * Listener set by receiveDevDynamicPwd; unlike mDevDynamicPwdGetCallBack it is never cleared
     * in this class and is told of every get-device-token reply.
     */
    private DevDynamicPwdGetCallBack mReceiveDevDynamicPwdGetCallBack;
    /**
     * Slot for device-bind replies, read by getBindDevResult.
     */
    private DeviceBindCallBack mDeviceBindCallBack;
    /**
     * Slot for dev-bind-register replies, read by getUserFreeRegister.
     */
    private UserFreeRegisterCallBack mUserFreeRegisterCallBack;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private QvUserAuthCore() {

    }

    /**
     * Waits for the down channel with the flag set to true; this variant is used by the requests
     * made after login, and this object is passed as the login-state listener.
     */
    private Observable<Long> checkAuthConnect() {
        return DownChannelManager.getInstance().checkConnect(true, this);
    }

    /**
     * The same wait with the flag false, used for login, registration, auth codes and the other
     * requests made before a session exists.
     */
    private Observable<Long> checkConnect() {
        return DownChannelManager.getInstance().checkConnect(false, this);
    }

    /**
     * Guard for the dynamic-password calls: they throw IllegalStateException instead of sending
     * when SDKConfig.AUTH_MANAGER_V2 is set.
     */
    private void checkAuthVersion() {
        if (SDKConfig.AUTH_MANAGER_V2) {
            throw new IllegalStateException("auth manager version v2, this function not available");
        }
    }

    /**
     * Callback form of checkConnect: onSuccess fires on the first emitted value, on the main
     * thread, and any error goes to onFail with its Throwable, whose message the callers parse as
     * a numeric result.
     */
    private void checkConnect(CheckAuthCallBack checkAuthCallBack) {
        checkConnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        checkAuthCallBack.onSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("等待认证服务器重连超时（超时时间：10s）");
                        checkAuthCallBack.onFail(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback form of checkAuthConnect; unlike the form above it ignores emitted values and calls
     * onSuccess only when the Observable completes, so the request starts after completion rather
     * than on the first item.
     */
    private void checkAuthConnect(CheckAuthCallBack checkAuthCallBack) {
        checkAuthConnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("等待认证服务器重连超时（超时时间：10)");
                        checkAuthCallBack.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                        checkAuthCallBack.onSuccess();
                    }
                });
    }

    /**
     * Private two-way result of the connection wait, used by every callback-style request in this
     * class.
     */
    private interface CheckAuthCallBack {
        void onSuccess();

        void onFail(Throwable e);
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the object exists, and the
     * second test inside the lock stops two threads that both saw null from creating two objects.
     */
    public static QvUserAuthCore getInstance() {
        if (instance == null) {
            synchronized (QvUserAuthCore.class) {
                if (instance == null) {
                    instance = new QvUserAuthCore();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this object for initComplete before init is called, so a completion reported
     * during init already reaches it; then every down-channel message body is routed to
     * handleDownChannelResponse.
     */
    public void initParams(Context context) {
        DownChannelManager.getInstance().setDownChannelInitListener(this);
        DownChannelManager.getInstance().init(context, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }

            @Override
            public void onReceiveMessage(ResponseBody responseBody) {
                handleDownChannelResponse(responseBody);
            }
        });
    }

    /**
     * Starts a token login: clears the login flag, records the user for getLoginResult and stores
     * the caller's callback itself as mLoginCallBack, so the reply reaches it straight from
     * getLoginResult with no timeout. The lambda given to HttpUserAuthManager fires only when
     * sending fails, and it clears the slot.
     */
    public void authorizeTokenLogin(final QvUser user, final LoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = user;
        mLoginCallBack = loginCallBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().authorizeTokenLogin(user, result -> {
                    loginCallBack.onFail(result);
                    mLoginCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                // The connection error's message is parsed as the numeric result reported to the
                // caller.
                loginCallBack.onFail(Integer.parseInt(e.getMessage()));
                mLoginCallBack = null;
            }
        });
    }

    /**
     * Switches the location manager to the given region; getLoginResult and getPasswordResetResp
     * call this with the region id that a redirect reply names.
     */
    public void restartDownChannel(int LogMode, int regionId) {
        LogUtil.i("restartDownChannel: " + LogMode + " " + regionId);
        QvLocationManager.getInstance().switchToTargetGroup(regionId);
    }

    /**
     * Registers an account: switches to the current location group first, then waits with the
     * pre-login connect; the server's reply reaches the callback through getComResp as an
     * onSuccess header whose result field the caller must check.
     */
    public void accountRegister(final QvUser user, final int authType, final CallBack callBack) {
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().accountRegister(user, authType, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * Login wrapped in an Observable so that it can time out. After the channel is ready, the
     * chain installs an mLoginCallBack bridge and sends; getLoginResult later calls the bridge,
     * which turns the reply into one LoginRet item or an error carrying the result code.
     */
    public void userLogin(final QvUser user, final LoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = user;
        // Switches to the region saved for this account before connecting, so a repeated login
        // goes straight to the group recorded at its last success or redirect.
        checkLoginAccountInfo(user);
        checkConnect()
                .flatMap(aLong -> Observable.<LoginRet>create(emitter -> {
                    mLoginCallBack = new LoginCallBack() {
                        @Override
                        public void onFail(int result) {
                            EmitterUtils.onError(emitter, result);
                        }

                        @Override
                        public void onSuccess(QvRespHeader header, QvUser user) {
                            emitter.onNext(new LoginRet(user, header));
                            emitter.onComplete();
                        }
                    };
                    HttpUserAuthManager.getInstance().userLogin(user, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOutRead, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> mLoginCallBack = null)
                .subscribe(new Observer<LoginRet>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("login on complete");
                    }

                    @Override
                    public void onNext(@NonNull LoginRet ret) {
                        // A reply with a non-zero header result, other than a region redirect,
                        // also arrives here, because getLoginResult reports such replies to
                        // mLoginCallBack through onSuccess; the caller must read the header's
                        // result.
                        loginCallBack.onSuccess(ret.header, ret.user);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        mLoginCallBack = null;
                        // Reduces the failure to one code: a timeout becomes the SDK timeout
                        // status, an error whose message is a number passes that number on, and
                        // anything else becomes -1.
                        int result;
                        if (e instanceof TimeoutException) {
                            LogUtil.i("time out");
                            result = SDKStatus.FAIL_CONNECT_SERVER_TIMEOUT;
                        } else {
                            try {
                                result = Integer.parseInt(e.getMessage());
                            } catch (Exception ex) {
                                LogUtil.e(ex.getMessage());
                                result = -1;
                            }
                        }
                        loginCallBack.onFail(result);
                    }
                });
    }

    /**
     * Looks up the saved QvAccountInfo for this account; when one exists the location manager
     * switches to its group id, otherwise the current group stays. Entries are written by
     * getLoginResult on success or redirect and by getUserFreeRegister.
     */
    public void checkLoginAccountInfo(QvUser user) {
        QvAccountInfo info = SpUtil.getInstance().getAccountInfo(user.getAccount());
        if (info != null) {
            int groupId = SpUtil.getInstance().getAddressGroupId();
            int loginGroupId = info.getGroupId();
            LogUtil.i("now group id = " + groupId + " , account group id = " + loginGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(loginGroupId);
        }
    }

    /**
     * Re-login used by initComplete and by region redirects. It sends with whatever user it is
     * given, while needLoginUser is left as it was, so on success getLoginResult keeps the user
     * recorded by the last login, or the existing qvUser if none was recorded. A null
     * loginCallBack is allowed and only suppresses reports.
     */
    public void userReLogin(final QvUser user, final ReLoginCallBack loginCallBack) {
        LogUtil.i("login status = " + islogined);
        islogined = false;
        mReLoginCallBack = loginCallBack;
        checkLoginAccountInfo(user);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                // Login mode 3 with a non-empty token repeats a token login; every other case
                // repeats an account login with the stored credentials.
                if (SDKConfig.getLoginMode() == 3
                        && !TextUtils.isEmpty(user.getToken())) {
                    LogUtil.i("authorize token reLogin");
                    HttpUserAuthManager.getInstance().authorizeTokenLogin(user, result -> {
                        if (loginCallBack != null) loginCallBack.onFail(result);
                        mReLoginCallBack = null;
                    });
                } else {
                    LogUtil.i("user account relogin");
                    HttpUserAuthManager.getInstance().userLogin(user, result -> {
                        if (loginCallBack != null) loginCallBack.onFail(result);
                        mReLoginCallBack = null;
                    });
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (loginCallBack != null)
                    loginCallBack.onFail(Integer.parseInt(e.getMessage()));
                mReLoginCallBack = null;
            }
        });
    }

    /**
     * Registers a device-bound account: switches to the current group, waits with the pre-login
     * connect and sends; getUserFreeRegister turns the dev-bind-register reply into the callback's
     * onSuccess or onFail.
     */
    public void userFreeRegister(final QvDevice qvDevice, final String mode, final UserFreeRegisterCallBack callBack) {
        mUserFreeRegisterCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().userFreeRegister(qvDevice, mode, result -> {
                    callBack.onFail(result);
                    mUserFreeRegisterCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mUserFreeRegisterCallBack = null;
            }
        });
    }

    /**
     * Same as getDevList with start 0 and num 0.
     */
    public void getDevList(GetDevListCallBack getDevListCallBack) {
        getDevList(0, getDevListCallBack);
    }

    /**
     * Same as the three-argument form with num 0.
     */
    public void getDevList(int start, GetDevListCallBack getDevListCallBack) {
        getDevList(start, 0, getDevListCallBack);
    }

    /**
     * Fetches a page of devices after the authenticated connect. The bridge in mGetDevListCallBack
     * is fed by getDeviceList when the get-device-list reply arrives, the chain times out after
     * timeOut seconds, and errors are left to the SimpleAuthObserver built with the caller's
     * callback.
     */
    public void getDevList(int start, int num, GetDevListCallBack getDevListCallBack) {
        checkAuthConnect()
                .flatMap(aLong -> Observable.<List<QvDevice>>create(emitter -> {
                    mGetDevListCallBack = new GetDevListCallBack() {
                        @Override
                        public void onFail(int result) {
                            EmitterUtils.onError(emitter, result);
                        }

                        @Override
                        public void onGetDevList(List<QvDevice> devs) {
                            emitter.onNext(devs);
                            emitter.onComplete();
                        }
                    };
                    HttpUserAuthManager.getInstance().getDevList(start, num, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> mGetDevListCallBack = null)
                .subscribe(new SimpleAuthObserver<List<QvDevice>>(getDevListCallBack) {
                    @Override
                    public void onNext(@NonNull List<QvDevice> qvDevices) {
                        // Cleared before the list is handed over, so a later get-device-list reply
                        // is ignored by getDeviceList instead of reaching this finished request.
                        mGetDevListCallBack = null;
                        getDevListCallBack.onGetDevList(qvDevices);
                    }
                });
    }

    /**
     * Resets the stored address group id to 0.
     */
    public void clearCache() {
        SpUtil.getInstance().setAddressGroupId(0);
    }

    /**
     * Switches the location manager to its current group; registration, auth codes and third-party
     * joins call this before connecting.
     */
    public void connectNewGroup() {
        QvLocationManager.getInstance().switchToCurrent();
    }

    public void stop() {
        DownChannelManager.getInstance().stop();
    }

    public void start(int mode) {
        DownChannelManager.getInstance().start();
    }

    /**
     * Applies to requests started afterwards; userLogin keeps using timeOutRead.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Binds a device after the authenticated connect; the device-bind reply reaches the callback
     * through getBindDevResult. A send failure is reported as -1 whatever code the manager gave.
     */
    public void bindDevice(final QvDevice qvDevice, final DeviceBindCallBack deviceBindCallBack) {
        mDeviceBindCallBack = deviceBindCallBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().bindDevice(qvDevice, result -> {
                    deviceBindCallBack.onFail(-1);
                    mDeviceBindCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                deviceBindCallBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceBindCallBack = null;
            }
        });
    }

    /**
     * Cold Observable, so nothing is sent until it is subscribed. The bridge forwards the
     * device-bind-hs header result, or -1 when the reply cannot be parsed, as the single item, so
     * a non-zero item is a server failure rather than an error.
     */
    public Observable<Integer> bindHsDevice(QvDevice qvDevice) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mBindHsDeviceCallBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().bindHsDevice(qvDevice, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mBindHsDeviceCallBack = null);
    }

    /**
     * Same pattern as bindHsDevice, fed by the device-info-update-hs reply.
     */
    public Observable<Integer> updateHsDevice(QvDevice qvDevice) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mUpdateHsDeviceCallBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().updateHsDevice(qvDevice, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mUpdateHsDeviceCallBack = null);
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void deviceModifyName(String devId, String devName, ResponseCallBack callBack) {
        deviceModifyName(devId, devName, null, callBack);
    }

    /**
     * Renames a device after the authenticated connect; getDeviceModifyNameResp reports the
     * edit-device-name header result through onResult, or -1 through onFail when the body cannot
     * be parsed.
     */
    public void deviceModifyName(String devId, String devName, Integer cloudType, ResponseCallBack callBack) {
        mDeviceModifyNameResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyName(devId, devName, cloudType, result -> {
                    callBack.onFail(result);
                    mDeviceModifyNameResponseCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceModifyNameResponseCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public Observable<Integer> deviceModifyMemo(String devId, String memo) {
        return deviceModifyMemo(devId, null, memo);
    }

    /**
     * Emits the edit-device-memo header result, or -1 when the reply cannot be read, as its only
     * item; the chain fails with the manager's code when sending fails.
     */
    public Observable<Integer> deviceModifyMemo(String devId, Integer cloudType, String memo) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mDeviceModifyMemoCallBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().deviceModifyMemo(devId, cloudType, memo,
                            result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mDeviceModifyMemoCallBack = null);
    }

    /**
     * Renames one channel of a device; getDeviceModifyChannelResp reads the edit-channel-name
     * reply as a generic UserAuthComResp and reports its header result.
     */
    public void deviceModifyChannel(String devId, int channelId, String channelName, final ResponseCallBack callBack) {
        mDeviceModifyChannelResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyChannel(devId, channelId, channelName, result -> {
                    callBack.onFail(result);
                    mDeviceModifyChannelResponseCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDeviceModifyChannelResponseCallBack = null;
            }
        });
    }

    /**
     * Changes the password after the authenticated connect; the edit-password reply goes to
     * getComResp and arrives as onSuccess with the reply header.
     */
    public void passwordModify(final String oldPwd, final String newPwd, final CallBack callBack) {
        mCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().passwordModify(oldPwd, newPwd, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * User of the last successful login or the one set by setRetryUser; null after cleanQvUser.
     */
    public QvUser getQvUser() {
        return qvUser;
    }

    /**
     * Only sets the user that initComplete re-logs in with; the login flag is left untouched.
     */
    public void setRetryUser(QvUser user) {
        qvUser = user;
    }

    /**
     * Login state given to DownChannelManager, which receives this object as its
     * OnCheckLoginListener in every connect wait.
     */
    @Override
    public boolean isLogin() {
        return islogined;
    }

    /**
     * Same flag as isLogin, for callers outside the listener interface.
     */
    public boolean isLoginSuccess() {
        return islogined;
    }

    /**
     * Dispatches one down-channel message. The body is read once into a string; if reading fails
     * the string stays empty and no branch matches. Each branch looks for a whole command element,
     * and the first branch whose tag is found handles the message.
     */
    private void handleDownChannelResponse(ResponseBody response) {
        if (response == null) {
            LogUtil.i("response is null");
            return;
        }
        String responseString = "";
        try {
            responseString = response.string();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // login and auth-login replies share one parser because both are read as UserLoginResp.
        if (responseString.contains("<command>login</command>")) {
            getLoginResult(responseString);
        } else if (responseString.contains("<command>auth-login</command>")) {
            getLoginResult(responseString);
        } else if (responseString.contains("<command>get-device-list</command>")) {
            getDeviceList(responseString);
        } else if (responseString.contains("<command>device-bind</command>")) {
            getBindDevResult(responseString);
        } else if (responseString.contains("<command>dev-bind-register</command>")) {
            getUserFreeRegister(responseString);
        } else if (responseString.contains("<command>device-bind-check</command>")) {
            queryDevBindingResult(responseString);
        } else if (responseString.contains("<command>device-unbind</command>")) {
            getUnbindDevResult(responseString);
        } else if (responseString.contains("<command>account-register</command>")) {
            getAccountRegister(responseString);
        } else if (responseString.contains("<command>edit-password</command>")) {
            getPasswordModifyResp(responseString);
        } else if (responseString.contains("<command>get-device-token</command>")) {
            getDevDynamicPwdResp(responseString);
        } else if (responseString.contains("<command>apply-password-reset</command>")) {
            getPasswordResetResp(responseString);
        } else if (responseString.contains("<command>send-register-code</command>")) {
            // Both auth-code commands, like registration and password change, resolve through
            // getComResp and mCallBack.
            getAuthCodeByPhoneResp(responseString);
        } else if (responseString.contains("<command>send-login-code</command>")) {
            getAuthCodeByPhoneResp(responseString);
        } else if (responseString.contains("<command>reset-password</command>")) {
            getPasswordResetByPhoneResp(responseString);
        } else if (responseString.contains("<command>edit-device-name</command>")) {
            getDeviceModifyNameResp(responseString);
        } else if (responseString.contains("<command>edit-channel-name</command>")) {
            getDeviceModifyChannelResp(responseString);
        } else if (responseString.contains("<command>friend-apply</command>")) {//添加好友
            getFriendsAddResp(responseString);
        } else if (responseString.contains("<command>friend-audit</command>")) {//审核好友
            getFriendsAuthResp(responseString);
        } else if (responseString.contains("<command>friend-del</command>")) {
            getFriendsDelResp(responseString);
        } else if (responseString.contains("<command>get-friend-list</command>")) {
            getFriendsListResp(responseString);
        } else if (responseString.contains("<command>edit-friend-memo</command>")) {//修改好友备注名
            getFriendMemoNameEditResp(responseString);
        } else if (responseString.contains("<command>friend-search</command>")) {
            getFriendSearchResp(responseString);
        } else if (responseString.contains("<command>get-friend-apply-list</command>")) {
            getFriendsApplyListResp(responseString);
        } else if (responseString.contains("<command>add-friend-share</command>")) {//添加好友设置分享权限
            getFriendAddShareResp(responseString);
        } else if (responseString.contains("<command>exit-device-share</command>")) {//被分享人不想接受做分享
            getFriendDeleteDeviceResp(responseString);
        } else if (responseString.contains("<command>cancel-friend-share</command>")) {//分享方删除被分享方
            getFriendCancelDeviceResp(responseString);
        } else if (responseString.contains("<command>get-friends-share-to</command>")) {//被分享设备的被分享人列表
            getFriendsDeviceSharedListResp(responseString);
        } else if (responseString.contains("<command>edit-account-info</command>")) {//修改账号信息
            getAccountInfoModifyResp(responseString);
        } else if (responseString.contains("<command>edit-share-time</command>")) {//修改被分享设备时间
            getFriendsShareTimeModifyResp(responseString);
        } else if (responseString.contains("<command>edit-default-share-time</command>")) {//修改默认分享时间
            getFriendsDefaultShareTimeModifyResp(responseString);
        } else if (responseString.contains("<command>edit-default-share-power</command>")) {//修改默认分享权限
            getFriendsDefaultSharePermissionModifyResp(responseString);
        } else if (responseString.contains("<command>edit-share-power</command>")) {//修改被分享设备权限
            getFriendsSharePermissionModifyResp(responseString);
        } else if (responseString.contains("<command>get-device-share-config</command>")) {//分享前获取设备的默认分享时间和权限
            getFriendsDefaultSharePermissionAndTimeResp(responseString);
        } else if (responseString.contains("<command>get-devices-shared</command>")) {//获取分享过来的设备
            getFriendsSharedDevicesResp(responseString);
        } else if (responseString.contains("<command>add-device-share</command>")) { //添加设备分享
            getFriendsAddShareDevicesResp(responseString);
        } else if (responseString.contains("<command>cancel-device-share</command>")) { //取消设备分享
            getFriendsCancelShareDevicesResp(responseString);
        } else if (responseString.contains("<command>generate-share-invitation</command>")) { //获取邀请码
            getShareDevicesInvitationCodeResp(responseString);
        } else if (responseString.contains("command>accept-share-invitation</command>")) { //接受邀请码
            getShareDevicesAcceptInvitationResp(responseString);
        } else if (responseString.contains("<command>generate-nologin-share-invitation</command>")) {
            getNoLoginShareCreateResp(responseString);
        } else if (responseString.contains("<command>accept-nologin-share-invitation</command>")) {
            getNoLoginShareAcceptResp(responseString);
        } else if (responseString.contains("<command>update-share-group-config</command>")) {
            dealWithCommonResp(mNoLoginShareUpdateCallBack, responseString);
        } else if (responseString.contains("<command>delete-share-group</command>")) {
            dealWithCommonResp(mNoLoginShareDeleteCallBack, responseString);
        } else if (responseString.contains("<command>unbind-share-device</command>")) {
            dealWithCommonResp(mNoLoginShareUnbindBack, responseString);
        } else if (responseString.contains("<command>get-share-group-list</command>")) {
            getNoLoginShareListResp(responseString);
        } else if (responseString.contains("<command>edit-device-memo</command>")) {
            dealWithCommonResp(mDeviceModifyMemoCallBack, responseString);
        } else if (responseString.contains("<command>get-share-link</command>")) {
            getNoLoginShareGetLinkResp(responseString);
        } else if (responseString.contains("<command>join-register</command>")) {
            getThirdJoinRegisterResp(responseString);
        } else if (responseString.contains("<command>share-device-audit</command>")) {
            getFriendAuditShareResp(responseString);
        } else if (responseString.contains("<command>get-all-devices-share-to</command>")) {
            getAllDeviceShareToResp(responseString);
        } else if (responseString.contains("\"get-subdev-list\"")) {
            getSubDeviceListResp(responseString);
        } else if (responseString.contains("\"set-subdev-visibility\"")) {
            dealWithCommonJsonResp(mSetSubDeviceVisibilityCallback, responseString);
        } else if (responseString.contains("<command>device-bind-hs</command>")) {
            dealWithCommonResp(mBindHsDeviceCallBack, responseString);
        } else if (responseString.contains("<command>device-info-update-hs</command>")) {
            dealWithCommonResp(mUpdateHsDeviceCallBack, responseString);
        }
    }

    /**
     * Turns a login or auth-login reply into shared state and callback calls. Session and account
     * ids in SDKVariates are updated from any parsed reply before its result is checked. Result 0
     * marks the login, 100101000 is treated as a region redirect, and other results are reported
     * below; a parse error sends -1 to each callback that is set.
     */
    private void getLoginResult(String response) {
        // Both slots empty means no login is waiting, so the reply is ignored.
        if (mLoginCallBack == null && mReLoginCallBack == null) {
            LogUtil.e("mLoginCallBack is null");
            return;
        }
        try {
            UserLoginResp loginResp = persister.read(UserLoginResp.class, response);
            LogUtil.i(loginResp.toString());
            if (loginResp.getHeader().getSession() != null) {
                SDKVariates.SESSION_ID = loginResp.getHeader().getSession().getId();
            }
            if (loginResp.getContent() != null) {
                SDKVariates.ACCOUNT_ID = loginResp.getContent().getAccountId();
            }

            QvRespHeader header = new QvRespHeader();
            int result = loginResp.getHeader().getResult();
            header.setResult(result);
            header.setExtcode(loginResp.getHeader().getExtcode());
            header.setExtmsg(loginResp.getHeader().getExtmsg());

            // Success path: the user that was waiting becomes qvUser and receives its id, nick
            // and, when present, a new token with its expiry; an empty token leaves the previous
            // token in place.
            if (result == 0) {
                islogined = true;
                if (needLoginUser != null) {
                    qvUser = needLoginUser;
                } else {
                    LogUtil.i("needLoginUser is null");
                }

                qvUser.setId(loginResp.getContent().getAccountId());
                qvUser.setNick(loginResp.getContent().getNick());
                if (!TextUtils.isEmpty(loginResp.getContent().getToken())) {
                    qvUser.setToken(loginResp.getContent().getToken());
                    qvUser.setExpire(loginResp.getContent().getExpire());
                }
                // Records the region used for this account so that checkLoginAccountInfo
                // reconnects to it on the next login.
                QvAccountInfo info = new QvAccountInfo();
                info.setAccount(qvUser.getAccount());
                info.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(info);
                QvVariates.updateUser(qvUser);
                // Resets alarm state and logs in to the alarm service; its outcome is only logged
                // and never changes what the login callbacks receive.
                QvAlarmCore.isLogoutAlarm = false;
                QvAlarmCore.getInstance().clear();
                QvAlarmCore.getInstance().loginAlarm()
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
                                LogUtil.i("报警服务器初始化成功 " + integer);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                LogUtil.printStackTrace(e);
                                LogUtil.i("报警服务器初始化失败: ");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // Each slot that is set is told of the success.
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(header, qvUser);
                }
                if (mReLoginCallBack != null) {
                    mReLoginCallBack.onSuccess(header, qvUser);
                }
            } else if (result == 100101000) {
                int regionId = loginResp.getContent().getIpRegionId();
                QvAccountInfo info = new QvAccountInfo(needLoginUser.getAccount(), regionId);
                SpUtil.getInstance().setAccountInfo(info);
                restartDownChannel(3, regionId);
                userReLogin(needLoginUser, mReLoginCallBack);
            } else {
                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess(header, qvUser);
                }
                if (mReLoginCallBack != null) {
                    mReLoginCallBack.onFail(result);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            if (mLoginCallBack != null) {
                mLoginCallBack.onFail(-1);
            }
            if (mReLoginCallBack != null) {
                mReLoginCallBack.onFail(-1);
            }
        }
    }

    /**
     * Called when DownChannelManager finishes initialising. Without a stored user nothing happens;
     * otherwise a re-login starts, and any failure other than -999 and 100100003 schedules another
     * attempt with the same callback, so attempts repeat until one succeeds or one of those two
     * codes comes back.
     */
    @Override
    public void initComplete() {
        if (qvUser == null) {
            LogUtil.e("未有账号, 不重新登录");
            return;
        }
        LogUtil.e("重新登录");
        userReLogin(qvUser, new ReLoginCallBack() {
            @Override
            public void onFail(int result) {
                LogUtil.e("重新登录失败: " + result);
                if (result != -999 && result != 100100003) {
                    LogUtil.e("尝试重新登录");
                    // Keeps a reference to this anonymous callback so that the delayed attempt
                    // reuses it and the retry loop continues.
                    final ReLoginCallBack callBack = this;
                    // retry the login after a short delay
                    Observable.timer(5L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Long aLong) {
                                    // The user may have been cleared by cleanQvUser during the
                                    // wait; in that case the loop stops here.
                                    if (qvUser == null) {
                                        LogUtil.e("未有账号, 不重新登录");
                                        return;
                                    }
                                    userReLogin(qvUser, callBack);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    LogUtil.e(e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                LogUtil.e("重新登录成功");
            }
        });
    }

    /**
     * Package-private entry used by getDeviceList on a session-id mismatch; it repeats the
     * initComplete re-login, including its retry loop.
     */
    void reLogin() {
        initComplete();
    }

    /**
     * Reply to add-friend-share: the header result goes to onResult, and a parse failure goes to
     * onFail(-1). Like the other single-result parsers below, it leaves the slot set; only the
     * request method's failure paths clear it.
     */
    private void getFriendAddShareResp(String response) {
        if (mFriendsAddShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp friendsAddShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsAddShareCallBack.onResult(friendsAddShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddShareCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-account-info, reported as the header result.
     */
    private void getAccountInfoModifyResp(String response) {
        if (mModifyAccountInfoCallBack == null) {
            return;
        }
        try {
            AccountInfoModifyResp resp = persister.read(AccountInfoModifyResp.class, response);
            mModifyAccountInfoCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mModifyAccountInfoCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-device-name, reported as the header result.
     */
    private void getDeviceModifyNameResp(String response) {
        if (mDeviceModifyNameResponseCallBack == null) {
            return;
        }
        try {
            DeviceModifyNameResp resp = persister.read(DeviceModifyNameResp.class, response);
            mDeviceModifyNameResponseCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyNameResponseCallBack.onFail(-1);
        }
    }

    /**
     * Reads the edit-channel-name reply as the generic UserAuthComResp, since only the header
     * result is used.
     */
    private void getDeviceModifyChannelResp(String response) {
        if (mDeviceModifyChannelResponseCallBack == null) {
            return;
        }
        try {
            UserAuthComResp resp = persister.read(UserAuthComResp.class, response);
            mDeviceModifyChannelResponseCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceModifyChannelResponseCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-share-time, reported as the header result.
     */
    private void getFriendsShareTimeModifyResp(String response) {
        if (mFriendsShareTimeCallBack == null) return;
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsShareTimeCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-default-share-time, reported as the header result.
     */
    private void getFriendsDefaultShareTimeModifyResp(String response) {
        if (mFriendsDefaultShareTimeCallBack == null) return;
        try {
            FriendsDefaultShareTimeResp resp = persister.read(FriendsDefaultShareTimeResp.class, response);
            mFriendsDefaultShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultShareTimeCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-default-share-power; it is read as FriendsShareTimeResp because only the
     * header result is used.
     */
    private void getFriendsDefaultSharePermissionModifyResp(String response) {
        if (mFriendsDefaultSharePermissionCallBack == null) return;
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsDefaultSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultSharePermissionCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-share-power, read the same way as the other share-setting replies.
     */
    private void getFriendsSharePermissionModifyResp(String response) {
        if (mFriendsSharePermissionCallBack == null) return;
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, response);
            mFriendsSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSharePermissionCallBack.onFail(-1);
        }
    }

    /**
     * Reply to cancel-friend-share; it is read as FriendsDeviceAddShareResp and only its header
     * result is passed on.
     */
    private void getFriendCancelDeviceResp(String response) {
        if (mFriendsCancelDeviceShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp friendsDeviceAddShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsCancelDeviceShareCallBack.onResult(friendsDeviceAddShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelDeviceShareCallBack.onFail(-1);
        }
    }

    /**
     * Reply to exit-device-share; it serves both FriendsDeleteDevice and friendDeleteDevice, which
     * share this slot.
     */
    private void getFriendDeleteDeviceResp(String response) {
        if (mFriendsDeleteDeviceCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp friendsDeviceAddShareResp = persister.read(FriendsDeviceAddShareResp.class, response);
            mFriendsDeleteDeviceCallBack.onResult(friendsDeviceAddShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteDeviceCallBack.onFail(-1);
        }
    }

    /**
     * Reply to share-device-audit, read as the generic UserAuthComResp.
     */
    private void getFriendAuditShareResp(String response) {
        if (mFriendsAuditShareCallBack == null) {
            return;
        }
        try {
            UserAuthComResp deviceAddShareResp = persister.read(UserAuthComResp.class, response);
            mFriendsAuditShareCallBack.onResult(deviceAddShareResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuditShareCallBack.onFail(-1);
        }
    }

    /**
     * Reply to add-device-share, reported as the header result.
     */
    private void getFriendsAddShareDevicesResp(String response) {
        if (mFriendsAddSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsAddSharedDevicesResp resp = persister.read(FriendsAddSharedDevicesResp.class, response);
            mFriendsAddSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddSharedDevicesCallBack.onFail(-1);
        }
    }

    /**
     * Reply to get-device-share-config. A non-zero result goes to onFail; otherwise a QvDevice is
     * built from the device id and its configured schedule and powers, with a default filling each
     * empty field.
     */
    private void getFriendsDefaultSharePermissionAndTimeResp(String response) {
        if (mFriendsGetDefaultSharePermissionAndTimeCallBack == null) return;

        try {
            FriendsGetDefaultSharePermissionAndTimeResp resp = persister.read(FriendsGetDefaultSharePermissionAndTimeResp.class, response);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(result);
                return;
            }

            FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = resp.getContent();
            QvDevice device = new QvDevice();
            device.setUmid(content.getDeviceId());

            // An empty weekdays value becomes all seven indices, 0 to 6.
            if (TextUtils.isEmpty(content.getWeekdays())) {
                device.setWeekdays("0,1,2,3,4,5,6");
            } else {
                device.setWeekdays(content.getWeekdays());
            }

            // An empty period becomes the whole day, 00:00:00 to 23:59:59.
            if (TextUtils.isEmpty(content.getPeriods())) {
                device.setPeriods("00:00:00-23:59:59");
            } else {
                device.setPeriods(content.getPeriods());
            }

            // An empty powers value becomes the list 0 to 5.
            if (TextUtils.isEmpty(content.getPowers())) {
                device.setPowers("0,1,2,3,4,5");
            } else {
                device.setPowers(content.getPowers());
            }

            mFriendsGetDefaultSharePermissionAndTimeCallBack.onResult(device);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(-1);
        }
    }

    /**
     * Reply to get-devices-shared: each shared item becomes a QvDevice with id, name, schedule,
     * powers and cloud-type info. A non-zero result goes to onFail, and an empty list gives an
     * empty device list.
     */
    private void getFriendsSharedDevicesResp(String response) {
        if (mFriendsGetSharedDevice == null) return;
        try {
            FriendsGetSharedDevicesResp resp = persister.read(FriendsGetSharedDevicesResp.class, response);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mFriendsGetSharedDevice.onFail(result);
                return;
            }

            List<FriendsGetSharedDevicesResp.Item> list = resp.getContent().getDevices().getDeviceList();
            List<QvDevice> devices = new ArrayList<>();
            for (FriendsGetSharedDevicesResp.Item item : list) {
                QvDevice device = new QvDevice();
                device.setUmid(item.getDeviceId());
                device.setDevName(item.getDeviceName());
                device.setWeekdays(item.getWeekdays());
                device.setPeriods(item.getPeriods());
                device.setPowers(item.getPowers());
                device.setDeviceCloudTypeInfo(item.getIsHsDevice());
                devices.add(device);
            }
            mFriendsGetSharedDevice.onGetDevList(devices);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetSharedDevice.onFail(-1);
        }
    }

    /**
     * Reply to cancel-device-share, which serves both FriendsCancelSharedDevices overloads.
     */
    private void getFriendsCancelShareDevicesResp(String response) {
        if (mFriendsCancelSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsCancelSharedDevicesResp resp = persister.read(FriendsCancelSharedDevicesResp.class, response);
            mFriendsCancelSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelSharedDevicesCallBack.onFail(-1);
        }
    }

    /**
     * Registration replies carry only a header, so they use the shared mCallBack path.
     */
    private void getAccountRegister(String response) {
        getComResp(response);
    }

    /**
     * Copies result, extcode, extmsg and command from the reply header into a QvRespHeader and
     * reports it through onSuccess even when the result is non-zero; the command field lets a
     * caller tell which of the mCallBack requests replied.
     */
    private void getComResp(String response) {
        if (mCallBack == null) {
            LogUtil.e("mCallBack is null");
            return;
        }
        try {
            UserAuthComResp authComResp = persister.read(UserAuthComResp.class, response);
            QvRespHeader qvRespHeader = new QvRespHeader();
            qvRespHeader.setResult(authComResp.getHeader().getResult());
            qvRespHeader.setExtcode(authComResp.getHeader().getExtcode());
            qvRespHeader.setExtmsg(authComResp.getHeader().getExtmsg());
            qvRespHeader.setCommand(authComResp.getHeader().getCommand());
            mCallBack.onSuccess(qvRespHeader);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    private void getPasswordModifyResp(String response) {
        getComResp(response);
    }

    /**
     * Reply to apply-password-reset. Result 100101000 is a redirect: the location switches to the
     * region named in the reply and resetUserPwd is sent again with the saved resetUser, its auth
     * type and the same mCallBack. Other results go to onSuccess as a header without the command
     * field.
     */
    private void getPasswordResetResp(String response) {
        if (mCallBack == null) {
            return;
        }
        try {
            UserPswResetResp resp = persister.read(UserPswResetResp.class, response);
            if (resp.getHeader().getResult() == 100101000) {
                restartDownChannel(3, resp.getContent().getRedirectRegionId());
                // resetUser is set by resetUserPwd, the request that produces this reply.
                resetUserPwd(resetUser, resetUser.getAuthType(), mCallBack);
            } else {
                QvRespHeader qvRespHeader = new QvRespHeader();
                qvRespHeader.setResult(resp.getHeader().getResult());
                qvRespHeader.setExtcode(resp.getHeader().getExtcode());
                qvRespHeader.setExtmsg(resp.getHeader().getExtmsg());
                mCallBack.onSuccess(qvRespHeader);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    private void getPasswordResetByPhoneResp(String response) {
        getComResp(response);
    }

    /**
     * Reply to device-bind: on result 0 the content becomes a QvDevBindResp for onBindDevice,
     * otherwise the result goes to onFail.
     */
    private void getBindDevResult(String response) {
        if (mDeviceBindCallBack == null) {
            LogUtil.e("mDeviceBindCallBack is null");
            return;
        }
        try {
            DevBindResp devBindResp = persister.read(DevBindResp.class, response);
            if (devBindResp.getHeader().getResult() == 0) {
                DevBindResp.Content content = devBindResp.getContent();
                // The channel count defaults to 1 and is replaced only by a value that parses: "4"
                // gives 4, while an empty string or a non-numeric one such as "x" keeps 1.
                int channelNum = 1;
                if (!TextUtils.isEmpty(content.getChannelNum())) {
                    try {
                        channelNum = Integer.parseInt(content.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
                QvDevBindResp qvDevBindResp = new QvDevBindResp(
                        content.getDynamicPwd(),
                        content.getPwdExpired(),
                        content.getDataEncodeKey(),
                        content.getTransparentBasedata(),
                        content.getIsDefaultOutAuthcode(),
                        content.getDefaultOutAuthCode(),
                        content.getAuthCode(),
                        content.getModel(), content.getType(), channelNum);
                mDeviceBindCallBack.onBindDevice(qvDevBindResp);
            } else {
                mDeviceBindCallBack.onFail(devBindResp.getHeader().getResult());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDeviceBindCallBack.onFail(-1);
        }
    }

    /**
     * Shared parser for replies that carry only a header result. Unlike the dedicated parsers it
     * never calls onFail: a body that cannot be read or has no header is reported as onResult(-1).
     */
    private void dealWithCommonResp(QvUserAuthCommonInterface callBack, String response) {
        if (callBack == null) {
            return;
        }
        UserAuthComResp commonResp = readData(UserAuthComResp.class, response);
        if (commonResp != null && commonResp.getHeader() != null) {
            callBack.onResult(commonResp.getHeader().getResult());
        } else {
            callBack.onResult(-1);
        }
    }

    /**
     * JSON counterpart of dealWithCommonResp, used for set-subdev-visibility, with the same -1 for
     * an unreadable body or a missing header.
     */
    private void dealWithCommonJsonResp(QvUserAuthCommonInterface callBack, String response) {
        if (callBack == null) {
            return;
        }
        UserAuthComResp commonResp = readJsonData(UserAuthComResp.class, response);
        if (commonResp != null && commonResp.getHeader() != null) {
            callBack.onResult(commonResp.getHeader().getResult());
        } else {
            callBack.onResult(-1);
        }
    }

    /**
     * Reply to get-device-token. On result 0 with content it fills a new QvDevice and refreshes
     * the matching cached direct device; on any other result the empty QvDevice is still delivered
     * through onResult. Both the one-shot callback and the long-lived listener are told.
     */
    private void getDevDynamicPwdResp(String response) {
        LogUtil.d("getDevDynamicPwdResp");
        try {
            DevDynamicPwdResp devDynamicPwdResp = persister.read(DevDynamicPwdResp.class, response);
            QvDevice qvDevice = new QvDevice();
            if (devDynamicPwdResp.getHeader().getResult() == 0) {
                DevDynamicPwdResp.Content content = devDynamicPwdResp.getContent();
                if (content != null) {
                    qvDevice.setUmid(content.getDeviceid());
                    qvDevice.setDataEncodeKey(content.getDataEncodeKey());
                    qvDevice.setPwdExpiredTime(content.getPwdExpired());
                    qvDevice.setTransparentBasedata(content.getTransparentBasedata());
                    qvDevice.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
                    qvDevice.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
                    qvDevice.setPowers(content.getPowers());
                    qvDevice.setWeekdays(content.getWeekdays());
                    qvDevice.setPeriods(content.getPeriods());
                    qvDevice.setAuthCode(content.getAuthCode());
                    // A missing channel count keeps the QvDevice default.
                    if (content.getChannelNum() != null) {
                        qvDevice.setChannelNum(content.getChannelNum());
                    }
                    // The cloud type comes from the reply when present, else from the cached
                    // device with this id, else it is 1.
                    QvDevice dev = QvVariates.getDirectDevice(content.getDeviceid());
                    Integer cloudType = content.getIsHsDevice();
                    if (cloudType != null) {
                        qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
                    } else if (dev == null) {
                        qvDevice.setCloudType(1);
                    } else {
                        qvDevice.setCloudType(dev.getCloudType());
                    }
                    // For cloud type 1 the dynamic password is used as the device password; for
                    // other types QvDeviceHelper derives the device fields from it.
                    if (qvDevice.getCloudType() == 1) {
                        qvDevice.setPassword(content.getDynamicPwd());
                    } else {
                        QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                    }
                    // Records whether the cached device's key or password differ from the new
                    // values, with a null cached value counting as different. The cached device is
                    // updated either way, but QvDeviceHelper.updateDeviceInfo runs only on a
                    // change, and only when a cached device exists.
                    boolean needToUpdate = false;
                    if (dev != null) {
                        if (dev.getDataEncodeKey() == null
                                || !dev.getDataEncodeKey().equals(content.getDataEncodeKey())
                                || dev.getPassword() == null
                                || !dev.getPassword().equals(qvDevice.getPassword())) {
                            needToUpdate = true;
                        }
                        dev.updateDeviceInfo(content);
                    }
                    if (needToUpdate) {
                        QvDeviceHelper.getInstance().updateDeviceInfo(dev.getUmid());
                    }
                }
            }
            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onResult(qvDevice);
            }
            // Only the one-shot slot is cleared; the listener from receiveDevDynamicPwd keeps
            // receiving later replies.
            mDevDynamicPwdGetCallBack = null;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onFail(-1);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onFail(-1);
            }
        }
    }

    /**
     * Reply to device-unbind: the header result, zero or not, goes to onUnbindDevice.
     */
    private void getUnbindDevResult(String response) {
        if (mDevUnbindCallBack == null) {
            LogUtil.e("mDevUnbindCallBack is null");
            return;
        }
        try {
            UserAuthComResp resp = persister.read(UserAuthComResp.class, response);
            mDevUnbindCallBack.onUnbindDevice(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDevUnbindCallBack.onFail(-1);
        }
    }

    /**
     * Reply to device-bind-check: result 0 delivers the binding status from the content, other
     * results go to onFail. A reply without a header ends in the catch, which reports -1.
     */
    private void queryDevBindingResult(String response) {
        if (mDevBindingStatusCallBack == null) {
            LogUtil.e("mDevBindingStatusCallBack is null");
            return;
        }
        try {
            DevBindingStatusQueryResp queryResp = persister.read(DevBindingStatusQueryResp.class, response);
            if (queryResp.getHeader() == null || queryResp.getHeader().getResult() != 0) {
                mDevBindingStatusCallBack.onFail(queryResp.getHeader().getResult());
            } else {
                mDevBindingStatusCallBack.onQueryDevBindingStatus(queryResp.getContent().getStatus());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mDevBindingStatusCallBack.onFail(-1);
        }
    }

    /**
     * Reply to get-friend-list: each friend becomes a QvUser with id, nick, memo name, status and
     * account, and the unread application count is passed alongside.
     */
    private void getFriendsListResp(String response) {
        if (mGetFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsListResp listResp = persister.read(FriendsListResp.class, response);
            List<FriendsListResp.Item> list = new ArrayList<>();
            // Stays -1 when nothing was parsed, so a caller can tell an unknown count from 0.
            int unread = -1;
            if (listResp != null) {
                FriendsListResp.Friends friends = listResp.getContent().getFriends();
                unread = friends.getUnreadApply();
                list.addAll(friends.getFriendsList());
            }
            List<QvUser> accounts = new ArrayList<>();
            for (FriendsListResp.Item item : list) {
                QvUser user = new QvUser();
                user.setId(item.getAccountId());
                user.setNick(item.getNick());
                user.setMemoName(item.getMemoName());
                user.setStatus(item.getStatus());
                user.setAccount(item.getAccount());
                accounts.add(user);
            }
            mGetFriendsListCallBack.onResult(accounts, unread);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetFriendsListCallBack.onFail(-1);
        }
    }

    /**
     * Reply to edit-friend-memo, reported as the header result.
     */
    private void getFriendMemoNameEditResp(String response) {
        if (mFriendsMemoEditCallBack == null) {
            return;
        }
        try {
            FriendsMemoEditResp friendsMemoEditResp = persister.read(FriendsMemoEditResp.class, response);
            mFriendsMemoEditCallBack.onResult(friendsMemoEditResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsMemoEditCallBack.onFail(-1);
        }
    }

    /**
     * Reply to friend-search: a reply without content gives onResult(null) before the result is
     * examined; with content, result 0 gives the found user and other results go to onFail.
     */
    private void getFriendSearchResp(String response) {
        if (mFriendsSearchCallBack == null) {
            return;
        }
        try {
            FriendsSearchResp searchResp = persister.read(FriendsSearchResp.class, response);
            FriendsSearchResp.Content content = searchResp.getContent();
            if (content == null) {
                mFriendsSearchCallBack.onResult(null);
            } else {
                int result = searchResp.getHeader().getResult();
                if (result == 0) {
                    QvUser user = new QvUser();
                    user.setNick(content.getNick());
                    user.setAccount(content.getAccount());
                    user.setAvatar(content.getAvatar());
                    user.setId(content.getAccountId());
                    user.setMemoName(content.getMemoName());
                    user.setStatus(content.getStatus());
                    mFriendsSearchCallBack.onResult(user);
                } else {
                    mFriendsSearchCallBack.onFail(result);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSearchCallBack.onFail(-1);
        }
    }

    /**
     * Reply to friend-apply, reported as the header result.
     */
    private void getFriendsAddResp(String response) {
        if (mFriendsAddCallBack == null) {
            return;
        }
        try {
            FriendsAddResp addResp = persister.read(FriendsAddResp.class, response);
            mFriendsAddCallBack.onResult(addResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddCallBack.onFail(-1);
        }
    }

    /**
     * Reply to friend-audit, reported as the header result.
     */
    private void getFriendsAuthResp(String response) {
        if (mFriendsAuthCallBack == null) {
            return;
        }
        try {
            FriendsAuthResp authResp = persister.read(FriendsAuthResp.class, response);
            mFriendsAuthCallBack.onResult(authResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuthCallBack.onFail(-1);
        }
    }

    /**
     * Reply to friend-del, reported as the header result.
     */
    private void getFriendsDelResp(String response) {
        if (mFriendsDeleteCallBack == null) {
            return;
        }
        try {
            FriendsDeleteResp deleteResp = persister.read(FriendsDeleteResp.class, response);
            mFriendsDeleteCallBack.onResult(deleteResp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteCallBack.onFail(-1);
        }
    }

    /**
     * Reply to get-device-list, parsed on an io thread because QvDeviceHelper converts the whole
     * list. A non-zero result becomes an error carrying its code, and results are delivered on the
     * main thread to whatever bridge mGetDevListCallBack holds at that time.
     */
    private void getDeviceList(String response) {
        if (mGetDevListCallBack == null) {
            LogUtil.e("mGetDevListCallBack is null");
            return;
        }
        Observable.<List<QvDevice>>create(emitter -> {
            DeviceListResp listResp = persister.read(DeviceListResp.class, response);
            if (listResp.getHeader().getResult() != 0) {
                // The session-id mismatch code also starts a re-login when this client believes it
                // is logged in, before the error is passed on.
                if (listResp.getHeader().getResult() == SDKStatus.EmErrSesionIdNotConsistency) {
                    LogUtil.i("session id not consistency");
                    if (isLogin()) {
                        reLogin();
                    }
                }
                EmitterUtils.onError(emitter, listResp.getHeader().getResult());
                return;
            }
            emitter.onNext(QvDeviceHelper.getInstance().getDeviceList(listResp));
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QvDevice>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<QvDevice> qvDevices) {
                        // Checked again on the main thread because the request chain may have
                        // cleared the slot, for example after its timeout, while parsing ran.
                        if (mGetDevListCallBack != null) {
                            mGetDevListCallBack.onGetDevList(qvDevices);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Recovers the numeric code from the error message; a parse exception or
                        // other failure has no numeric message, so it is logged with its stack and
                        // reported as -1.
                        Integer result;
                        try {
                            result = Integer.parseInt(e.getMessage());
                        } catch (Exception ex) {
                            LogUtil.e(ex.toString());
                            result = null;
                        }
                        if (result == null) {
                            LogUtil.printStackTrace(e);
                        }
                        if (mGetDevListCallBack != null) {
                            mGetDevListCallBack.onFail(result == null ? -1 : result);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reply to get-friend-apply-list: each pending application becomes a QvUser that also carries
     * the application message and its read flag.
     */
    private void getFriendsApplyListResp(String response) {
        if (mGetNewFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsApplyListResp applyListResp = persister.read(FriendsApplyListResp.class, response);
            List<FriendsApplyListResp.Item> list = new ArrayList<>();
            if (applyListResp != null) {
                list.addAll(applyListResp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> accounts = new ArrayList<>();
            for (FriendsApplyListResp.Item item : list) {
                QvUser user = new QvUser();
                user.setId(item.getAccountId());
                user.setNick(item.getNick());
                user.setMemoName(item.getMemoName());
                user.setStatus(item.getStatus());
                user.setAccount(item.getAccount());
                user.setMsg(item.getApplyMessage());
                user.setIsRead(item.getIsRead());
                accounts.add(user);
            }
            mGetNewFriendsListCallBack.onResult(accounts);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetNewFriendsListCallBack.onFail(-1);
        }
    }

    /**
     * Reply to get-friends-share-to: each account the device is shared with becomes a QvUser with
     * its powers and schedule.
     */
    private void getFriendsDeviceSharedListResp(String response) {
        if (mFriendsDeviceSharedCallBack == null) {
            return;
        }
        try {
            FriendsDeviceSharedListResp deviceAddShareResp = persister.read(FriendsDeviceSharedListResp.class, response);
            List<FriendsDeviceSharedListResp.Item> list = new ArrayList<>();
            if (deviceAddShareResp != null) {
                list.addAll(deviceAddShareResp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> accounts = new ArrayList<>();
            for (FriendsDeviceSharedListResp.Item item : list) {
                QvUser user = new QvUser();
                user.setId(item.getAccountId());
                user.setMemoName(item.getMemoName());
                user.setAccount(item.getAccount());
                user.setPowers(item.getPowers());
                user.setWeekdays(item.getWeekdays());
                user.setPeriods(item.getPeriods());
                // Share state is copied only when present, so otherwise the QvUser keeps its
                // default.
                if (item.getShareState() != null)
                    user.setShareState(item.getShareState());

                accounts.add(user);
            }
            mFriendsDeviceSharedCallBack.onResult(accounts);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeviceSharedCallBack.onFail(-1);
        }
    }

    /**
     * Reply to generate-share-invitation: on result 0 the invite page, device id, owner id,
     * invitation code and expiry minutes are packed into a QvDevice.
     */
    private void getShareDevicesInvitationCodeResp(String response) {
        if (mShareDeviceGetInvitationCodeCallBack == null) {
            return;
        }
        try {
            ShareDeviceGetInvitationCodeResp resp = persister.read(ShareDeviceGetInvitationCodeResp.class, response);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mShareDeviceGetInvitationCodeCallBack.onFail(result);
                return;
            }
            ShareDeviceGetInvitationCodeResp.Content content = resp.getContent();
            QvDevice device = new QvDevice();
            device.setInvitePage(content.getInvitePage());
            device.setUmid(content.getDeviceId());
            device.setAccountId(content.getOwnerId());
            device.setInviteCode(content.getInviteCode());
            device.setExpireMinutes(content.getExpireMinutes());
            mShareDeviceGetInvitationCodeCallBack.onResult(device);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceGetInvitationCodeCallBack.onFail(-1);
        }
    }

    /**
     * Reply to accept-share-invitation, reported as the header result.
     */
    private void getShareDevicesAcceptInvitationResp(String response) {
        if (mShareDeviceAcceptInvitationCallBack == null) {
            return;
        }
        try {
            ShareDeviceAcceptInvitationResp resp = persister.read(ShareDeviceAcceptInvitationResp.class, response);
            mShareDeviceAcceptInvitationCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceAcceptInvitationCallBack.onFail(-1);
        }
    }

    /**
     * No-login replies are passed whole to their bridge. The result is 0 whenever the body parsed
     * and -1 otherwise, so a server-side result must be read from the response object itself.
     */
    private void getNoLoginShareCreateResp(String response) {
        if (mNoLoginShareCreateCallBack == null) {
            return;
        }
        NoLoginShareCreateResp resp = readData(NoLoginShareCreateResp.class, response);
        mNoLoginShareCreateCallBack.onResult(resp == null ? -1 : 0, resp);
    }

    /**
     * Reply to accept-nologin-share-invitation, passed on the same way.
     */
    private void getNoLoginShareAcceptResp(String response) {
        if (mNoLoginShareAcceptCallBack == null) {
            return;
        }
        NoLoginShareAcceptResp resp = readData(NoLoginShareAcceptResp.class, response);
        mNoLoginShareAcceptCallBack.onResult(resp == null ? -1 : 0, resp);
    }

    /**
     * Reply to get-share-group-list, passed on the same way.
     */
    private void getNoLoginShareListResp(String response) {
        if (mNoLoginShareListBack == null) {
            return;
        }
        NoLoginShareListResp resp = readData(NoLoginShareListResp.class, response);
        mNoLoginShareListBack.onResult(resp == null ? -1 : 0, resp);
    }

    /**
     * Reply to get-share-link, passed on the same way.
     */
    private void getNoLoginShareGetLinkResp(String response) {
        if (mNoLoginShareGetLinkCallBack == null) {
            return;
        }
        NoLoginShareGetLinkResp resp = readData(NoLoginShareGetLinkResp.class, response);
        mNoLoginShareGetLinkCallBack.onResult(resp == null ? -1 : 0, resp);
    }

    /**
     * Passes the parsed reply, or null when parsing failed, to the bridge in getAllDeviceShareTo,
     * which checks for both null and a non-zero result.
     */
    private void getAllDeviceShareToResp(String response) {
        if (mGetAllDeviceShareToCallBack == null) {
            return;
        }
        AllDeviceShareToResp resp = readData(AllDeviceShareToResp.class, response);
        mGetAllDeviceShareToCallBack.onResult(resp);
    }

    /**
     * JSON reply to get-subdev-list, handed to the bridge, or handed on as null when Gson could
     * not read it.
     */
    private void getSubDeviceListResp(String response) {
        if (mGetSubDeviceListCallBack == null) {
            return;
        }
        GetSubDeviceListResp resp = readJsonData(GetSubDeviceListResp.class, response);
        mGetSubDeviceListCallBack.onResult(resp);
    }

    /**
     * Reply to join-register, passed whole with 0 when it parsed and -1 when it did not.
     */
    private void getThirdJoinRegisterResp(String response) {
        if (mThirdJoinRegisterCallBack == null) {
            return;
        }
        ThirdJoinRegisterResp resp = readData(ThirdJoinRegisterResp.class, response);
        mThirdJoinRegisterCallBack.onResult(resp == null ? -1 : 0, resp);
    }

    /**
     * Both auth-code replies go to the shared mCallBack path.
     */
    private void getAuthCodeByPhoneResp(String response) {
        getComResp(response);
    }

    /**
     * Asks for the sub-devices of the given devices; the JSON reply is converted by
     * QvDeviceHelper, and a null conversion becomes error -1.
     */
    @Deprecated
    public Observable<List<QvDeviceAttachmentInfo>> getSubDeviceList(List<String> deviceIds) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<List<QvDeviceAttachmentInfo>>create(emitter -> {
                    mGetSubDeviceListCallBack = resp -> {
                        List<QvDeviceAttachmentInfo> list = QvDeviceHelper.getInstance().getAttachmentInfo(resp);
                        if (list != null) {
                            emitter.onNext(list);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, -1);
                        }
                    };
                    HttpUserAuthManager.getInstance().getSubDeviceList(deviceIds, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mGetSubDeviceListCallBack = null);
    }

    /**
     * Fetches, for every owned device, the accounts it is shared with, as a map from device id to
     * users built once the reply arrives; an unreadable reply gives error -1, and a non-zero
     * result gives an error with that code.
     */
    public Observable<Map<String, List<QvUser>>> getAllDeviceShareTo() {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Map<String, List<QvUser>>>create(emitter -> {
                    mGetAllDeviceShareToCallBack = resp -> {
                        if (resp == null) {
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }
                        if (resp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, resp.getHeader().getResult());
                            return;
                        }
                        // LinkedHashMap keeps the reply's device order; a device id that appears
                        // twice keeps only its last friend list.
                        Map<String, List<QvUser>> map = new LinkedHashMap<>();
                        for (AllDeviceShareToResp.Device device : resp.getContent().getDevices()) {
                            List<QvUser> list = new ArrayList<>(device.getFriends().size());
                            for (AllDeviceShareToResp.Friend friend : device.getFriends()) {
                                QvUser user = new QvUser();
                                user.setAccount(friend.getAccount());
                                user.setId(friend.getAccountId());
                                user.setMemoName(friend.getMemoName());
                                user.setPowers(friend.getPowers());
                                user.setWeekdays(friend.getWeekdays());
                                user.setPeriods(friend.getPeriods());
                                user.setShareState(friend.getShareState());
                                list.add(user);
                            }
                            map.put(device.getDeviceId(), list);
                        }
                        emitter.onNext(map);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().getAllDeviceShareTo(result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mGetAllDeviceShareToCallBack = null);
    }

    /**
     * Reply to dev-bind-register: on result 0 the device and account data become a
     * QvUserFreeRegisterResp, and the new account is saved with the current region before the
     * callback runs.
     */
    private void getUserFreeRegister(String response) {
        if (mUserFreeRegisterCallBack == null) {
            LogUtil.e("mUserFreeRegisterCallBack is null");
            return;
        }
        try {
            UserFreeRegisterResp resp = persister.read(UserFreeRegisterResp.class, response);
            if (resp.getHeader().getResult() == 0) {
                UserFreeRegisterResp.Content content = resp.getContent();
                // Same channel-count rule as getBindDevResult: 1 unless the string parses as an
                // integer.
                int channelNum = 1;
                if (!TextUtils.isEmpty(content.getChannelNum())) {
                    try {
                        channelNum = Integer.parseInt(content.getChannelNum());
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
                QvUserFreeRegisterResp qvUserFreeRegisterResp = new QvUserFreeRegisterResp(
                        content.getAccount(),
                        content.getDynamicPwd(),
                        content.getPwdExpired(),
                        content.getDataEncodeKey(),
                        content.getTransparentbasedata(),
                        content.getIsDefaultOutAuthcode(),
                        content.getDefaultOutAuthCode(), content.getAuthCode(),
                        content.getModel(), content.getType(), channelNum);
                // save the registered account together with the current region
                QvAccountInfo info = new QvAccountInfo();
                info.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                info.setAccount(content.getAccount());
                SpUtil.getInstance().setAccountInfo(info);
                mUserFreeRegisterCallBack.onSuccess(qvUserFreeRegisterResp);
            } else {
                mUserFreeRegisterCallBack.onFail(resp.getHeader().getResult());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mUserFreeRegisterCallBack.onFail(-1);
        }
    }

    /**
     * Gson decode that logs and returns null on failure instead of throwing.
     */
    private <T> T readJsonData(Class<? extends T> clazz, String response) {
        T data = null;
        try {
            data = gson.fromJson(response, clazz);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return data;
    }

    /**
     * Simple XML decode with the same null-on-failure rule; readData callers turn null into result
     * -1.
     */
    private <T> T readData(Class<? extends T> clazz, String response) {
        T data = null;
        try {
            data = persister.read(clazz, response);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return data;
    }

    /**
     * Forgets both the stored user and the login user, so initComplete and its retry loop stop
     * re-logging in; the login flag is left as it is.
     */
    public void cleanQvUser() {
        needLoginUser = null;
        qvUser = null;
    }

    /**
     * Sends a registration auth code: switches to the current group first and waits with the
     * pre-login connect; the reply comes back as a header through getComResp.
     */
    public void sendAuthCodeToPhone(final String phone, final String type, final CallBack callBack) {
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .userAuthByPhone(phone, type, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * Sends a login auth code without switching group; the reply comes back through getComResp.
     */
    public void sendLoginMsgAuthCodeToPhone(final String phone, final String type, final CallBack callBack) {
        mCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .sendLoginMsgAuthCodeToPhone(phone, type, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * Resets the password with a phone code; the reset-password reply arrives through getComResp
     * as a header.
     */
    public void resetUserPwdByPhone(String phone, String authCode, String newPwd, CallBack callBack) {
        mCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .resetUserPwdByPhone(phone, authCode, newPwd, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * Password reset by account. The user and type are saved in resetUser, with the type also
     * written into the user, so getPasswordResetResp can resend after a region redirect.
     */
    public void resetUserPwd(final QvUser user, String type, final CallBack callBack) {
        mCallBack = callBack;
        resetUser = user;
        resetUser.setAuthType(type);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .resetUserPwd(user, type, result -> {
                    callBack.onFail(result);
                    mCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * Sends a friend application; the friend-apply reply reaches onResult through
     * getFriendsAddResp.
     */
    public void FriendsAdd(String accountId, String account, String memoName, String msg, ResponseCallBack callBack) {
        mFriendsAddCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsAdd(accountId, account, memoName, msg, result -> {
                    callBack.onFail(result);
                    mFriendsAddCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddCallBack = null;
            }
        });
    }

    /**
     * Leaves shared devices by id; this shares the exit-device-share slot with friendDeleteDevice,
     * so the more recent of the two receives the reply.
     */
    public void FriendsDeleteDevice(List<String> deviceIds, ResponseCallBack callBack) {
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeleteDevice(deviceIds, result -> {
                    callBack.onFail(result);
                    mFriendsDeleteDeviceCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * Device-object form of FriendsDeleteDevice, using the same reply slot.
     */
    public void friendDeleteDevice(List<QvDevice> accounts, ResponseCallBack callBack) {
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().friendDeleteDevice(accounts, result -> {
                    callBack.onFail(result);
                    mFriendsDeleteDeviceCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * Answers a friend application with the given status; the friend-audit reply reaches onResult.
     */
    public void FriendsAuth(String accountId, int status, ResponseCallBack back) {
        mFriendsAuthCallBack = back;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsAuth(accountId, status, result -> {
                    back.onFail(result);
                    mFriendsAuthCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                back.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAuthCallBack = null;
            }
        });
    }

    /**
     * Removes a friend; the friend-del reply reaches onResult.
     */
    public void FriendsDelete(String accountId, String account, ResponseCallBack back) {
        mFriendsDeleteCallBack = back;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDel(accountId, account, result -> {
                    back.onFail(result);
                    mFriendsDeleteCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                back.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeleteCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsDeviceAuditShare(String deviceId, String memoName, int status, ResponseCallBack callBack) {
        FriendsDeviceAuditShare(deviceId, null, memoName, status, callBack);
    }

    /**
     * Answers a device-share request with the given status; the share-device-audit reply reaches
     * onResult.
     */
    public void FriendsDeviceAuditShare(String deviceId, Integer cloudType, String memoName, int status, ResponseCallBack callBack) {
        mFriendsAuditShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDeviceAuditShare(deviceId, cloudType, memoName, status, result -> {
                    callBack.onFail(result);
                    mFriendsAuditShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAuditShareCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsDeviceShared(String deviceId, GetFriendsListCallBack callBack) {
        FriendsDeviceShared(deviceId, null, callBack);
    }

    /**
     * Lists the accounts a device is shared with; the get-friends-share-to reply reaches onResult
     * as QvUser objects.
     */
    public void FriendsDeviceShared(String deviceId, Integer cloudType, GetFriendsListCallBack callBack) {
        mFriendsDeviceSharedCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceShared(deviceId, cloudType, result -> {
                    callBack.onFail(result);
                    mFriendsDeviceSharedCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDeviceSharedCallBack = null;
            }
        });
    }

    /**
     * Edits a friend's memo name; the edit-friend-memo reply reaches onResult.
     */
    public void FriendsMemoNameEdit(String accountId, String account, String memoName, ResponseCallBack callBack) {
        mFriendsMemoEditCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsMemoEdit(accountId, account, memoName, result -> {
                    callBack.onFail(result);
                    mFriendsMemoEditCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsMemoEditCallBack = null;
            }
        });
    }

    /**
     * Searches for an account; onResult receives the user, or null when the reply has no content.
     */
    public void FriendsSearch(String account, FriendsSearchCallBack callBack) {
        mFriendsSearchCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsSearch(account, result -> {
                    callBack.onFail(result);
                    mFriendsSearchCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsSearchCallBack = null;
            }
        });
    }

    /**
     * Lists pending friend applications through the get-friend-apply-list reply.
     */
    public void getNewFriendsList(GetFriendsListCallBack callBack) {
        mGetNewFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getNewFriendsList(result -> {
                    callBack.onFail(result);
                    mGetNewFriendsListCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mGetNewFriendsListCallBack = null;
            }
        });
    }

    /**
     * Lists friends together with the unread application count.
     */
    public void getFriendsList(GetFriendsCallBack callBack) {
        mGetFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getFriendsList(result -> {
                    callBack.onFail(result);
                    mGetFriendsListCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mGetFriendsListCallBack = null;
            }
        });
    }

    /**
     * Overload that passes beFriend as 0.
     */
    public void FriendsAddSharedDevices(String friendsAccountId, String friendsAccount, FriendsAddSharedDevicesReqContent.Devices devices, ResponseCallBack callBack) {
        FriendsAddSharedDevices(friendsAccountId, friendsAccount, devices, 0, callBack);
    }

    /**
     * Shares devices with an account; the add-device-share reply reaches onResult.
     */
    public void FriendsAddSharedDevices(String friendsAccountId, String friendsAccount, FriendsAddSharedDevicesReqContent.Devices devices, int beFriend, ResponseCallBack callBack) {
        mFriendsAddSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsAddSharedDevices(friendsAccountId, friendsAccount, devices, beFriend, result -> {
                    callBack.onFail(result);
                    mFriendsAddSharedDevicesCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsSharePermissionModify(String friendsAccountId, String friendsAccount, String devId, String funcIds, ResponseCallBack callBack) {
        FriendsSharePermissionModify(friendsAccountId, null, friendsAccount, devId, funcIds, callBack);
    }

    /**
     * Changes the powers shared for one device; the edit-share-power reply reaches onResult.
     */
    public void FriendsSharePermissionModify(String friendsAccountId, Integer cloudType, String friendsAccount, String devId, String funcIds, ResponseCallBack callBack) {
        mFriendsSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsSharePermissionModify(friendsAccountId, cloudType, friendsAccount, devId, funcIds, result -> {
                    callBack.onFail(result);
                    mFriendsSharePermissionCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsSharePermissionCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type; note that the cloud type comes after devId in the
     * full form.
     */
    public void FriendsShareTimeModify(String friendsAccountId, String friendsAccount, String devId, String weekDays, String periods, ResponseCallBack callBack) {
        FriendsShareTimeModify(friendsAccountId, friendsAccount, devId, null, weekDays, periods, callBack);
    }

    /**
     * Changes the shared schedule for one device; the edit-share-time reply reaches onResult.
     */
    public void FriendsShareTimeModify(String friendsAccountId, String friendsAccount, String devId, Integer cloudType, String weekDays, String periods, ResponseCallBack callBack) {
        mFriendsShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsShareTimeModify(friendsAccountId, friendsAccount, devId, cloudType, weekDays, periods, result -> {
                    callBack.onFail(result);
                    mFriendsShareTimeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsShareTimeCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsDefaultShareTimeModify(String devId, String weekDays, String periods, ResponseCallBack callBack) {
        FriendsDefaultShareTimeModify(devId, null, weekDays, periods, callBack);
    }

    /**
     * Changes a device's default share schedule; the edit-default-share-time reply reaches
     * onResult.
     */
    public void FriendsDefaultShareTimeModify(String devId, Integer cloudType, String weekDays, String periods, ResponseCallBack callBack) {
        mFriendsDefaultShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDefaultShareTimeModify(devId, cloudType, weekDays, periods, result -> {
                    callBack.onFail(result);
                    mFriendsDefaultShareTimeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDefaultShareTimeCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsDefaultSharePermissionModify(String devId, String funcIds, ResponseCallBack callBack) {
        FriendsDefaultSharePermissionModify(devId, null, funcIds, callBack);
    }

    /**
     * Changes a device's default share powers; the edit-default-share-power reply reaches
     * onResult.
     */
    public void FriendsDefaultSharePermissionModify(String devId, Integer cloudType, String funcIds, ResponseCallBack callBack) {
        mFriendsDefaultSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDefaultSharePermissionModify(devId, cloudType, funcIds, result -> {
                    callBack.onFail(result);
                    mFriendsDefaultSharePermissionCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsDefaultSharePermissionCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsGetDefaultSharePermissionAndTime(String devId, DeviceResponseCallBack callBack) {
        FriendsGetDefaultSharePermissionAndTime(devId, null, callBack);
    }

    /**
     * Reads a device's default share schedule and powers; onResult receives a QvDevice with
     * defaults filled in for empty fields.
     */
    public void FriendsGetDefaultSharePermissionAndTime(String devId, Integer cloudType, DeviceResponseCallBack callBack) {
        mFriendsGetDefaultSharePermissionAndTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsGetDefaultSharePermissionAndTime(devId, cloudType, result -> {
                    callBack.onFail(result);
                    mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
            }
        });
    }

    /**
     * Overload with autoBeFriend false and a null cloud type.
     */
    public void FriendsDeviceAddShare(String friendsAccountId, List<FriendsDeviceAddShareReqContent.Item> shareList, ResponseCallBack callBack) {
        FriendsDeviceAddShare(friendsAccountId, false, null, shareList, callBack);
    }

    /**
     * Sets share permissions for a friend; the add-friend-share reply reaches onResult.
     */
    public void FriendsDeviceAddShare(String friendsAccountId, boolean autoBeFriend, Integer cloudType, List<FriendsDeviceAddShareReqContent.Item> shareList, ResponseCallBack callBack) {
        mFriendsAddShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAddShare(friendsAccountId, autoBeFriend, cloudType, shareList, result -> {
                    callBack.onFail(result);
                    mFriendsAddShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAddShareCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void FriendsCancelDeviceShare(String accountId, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent, ResponseCallBack callBack) {
        FriendsCancelDeviceShare(accountId, null, friendsContent, callBack);
    }

    /**
     * Stops sharing with an account; the cancel-friend-share reply reaches onResult.
     */
    public void FriendsCancelDeviceShare(String accountId, Integer cloudType, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent, ResponseCallBack callBack) {
        mFriendsCancelDeviceShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelDeviceShare(accountId, cloudType, friendsContent, result -> {
                    callBack.onFail(result);
                    mFriendsCancelDeviceShareCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelDeviceShareCallBack = null;
            }
        });
    }

    /**
     * Lists the devices an owner shares with this account; the get-devices-shared reply reaches
     * onGetDevList.
     */
    public void FriendsGetSharedDevices(String ownerId, String ownerAccount, GetDevListCallBack callBack) {
        mFriendsGetSharedDevice = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsGetSharedDevices(ownerId, ownerAccount, result -> {
                    callBack.onFail(result);
                    mFriendsGetSharedDevice = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsGetSharedDevice = null;
            }
        });
    }

    /**
     * Changes the account's nickname; the edit-account-info reply reaches onResult.
     */
    public void AccountInfoModify(String nick, ResponseCallBack callBack) {
        mModifyAccountInfoCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().AccountinfoModify(nick, result -> {
                    callBack.onFail(result);
                    mModifyAccountInfoCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mModifyAccountInfoCallBack = null;
            }
        });
    }

    /**
     * The two overloads differ only in the request content type; both use the cancel-device-share
     * slot, so a second call replaces the first call's callback.
     */
    public void FriendsCancelSharedDevices(String friendsAccountId, String friendsAccount, FriendsCancelSharedDevicesContent.Devices devices, ResponseCallBack callBack) {
        mFriendsCancelSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(friendsAccountId, friendsAccount, devices, result -> {
                    callBack.onFail(result);
                    mFriendsCancelSharedDevicesCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * Form taking the newer content type, with the same reply slot.
     */
    public void FriendsCancelSharedDevices(String friendsAccountId, String friendsAccount, FriendsCancelSharedDevicesNewContent.Devices devices, ResponseCallBack callBack) {
        mFriendsCancelSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(friendsAccountId, friendsAccount, devices, result -> {
                    callBack.onFail(result);
                    mFriendsCancelSharedDevicesCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void shareDeviceGetInvitationCode(String devId, DeviceResponseCallBack callBack) {
        shareDeviceGetInvitationCode(devId, null, callBack);
    }

    /**
     * Requests a share invitation code; onResult receives a QvDevice carrying the code, invite
     * page and expiry minutes.
     */
    public void shareDeviceGetInvitationCode(String devId, Integer cloudType, DeviceResponseCallBack callBack) {
        mShareDeviceGetInvitationCodeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceGetInvisitationCode(devId, cloudType, result -> {
                    callBack.onFail(result);
                    mShareDeviceGetInvitationCodeCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mShareDeviceGetInvitationCodeCallBack = null;
            }
        });
    }

    /**
     * Overload that passes a null cloud type.
     */
    public void shareDeviceAcceptInvitationCode(String deviceId, String ownId, String invitationCode, String wayFrom, ResponseCallBack callBack) {
        shareDeviceAcceptInvitationCode(deviceId, null, ownId, invitationCode, wayFrom, callBack);
    }

    /**
     * Accepts a share invitation; the accept-share-invitation reply reaches onResult.
     */
    public void shareDeviceAcceptInvitationCode(String deviceId, Integer cloudType, String ownId, String invitationCode, String wayFrom, ResponseCallBack callBack) {
        mShareDeviceAcceptInvitationCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().shareDeviceAcceptInvisitationCode(deviceId, cloudType, ownId, invitationCode, wayFrom, result -> {
                    callBack.onFail(result);
                    mShareDeviceAcceptInvitationCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mShareDeviceAcceptInvitationCallBack = null;
            }
        });
    }

    /**
     * Emits the parsed reply when it could be read; a send failure or an unreadable reply becomes
     * an error carrying its code.
     */
    public Observable<NoLoginShareCreateResp> noLoginShareCreate(String icon, String name, String relationship, String uid) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<NoLoginShareCreateResp>create(emitter -> {
                    mNoLoginShareCreateCallBack = (result, resp) -> {
                        if (result == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationCreate(icon, name, relationship, uid,
                            result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareCreateCallBack = null);
    }

    /**
     * When regionId is non-zero, the current group is switched to at call time rather than at
     * subscription, and the pre-login connect is used; regionId 0 uses the authenticated connect.
     */
    public Observable<NoLoginShareAcceptResp> noLoginShareInvitationAccept(String icon, String name, String relationship, String uid,
                                                                           int regionId, String inviteCode) {
        // One-item source that puts the choice of connect variant off until subscription.
        Observable<Integer> issetGroup = Observable.create(emitter -> {
            emitter.onNext(0);
            emitter.onComplete();
        });
        if (regionId != 0) {
            connectNewGroup();
        }
        return issetGroup
                .flatMap(integer -> regionId != 0 ? checkConnect() : checkAuthConnect())
                .flatMap(aLong -> Observable.<NoLoginShareAcceptResp>create(emitter -> {
                    mNoLoginShareAcceptCallBack = (result, resp) -> {
                        if (result == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationAccept(icon, name, relationship, uid, regionId, inviteCode,
                            result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareAcceptCallBack = null);
    }

    /**
     * Emits the delete-share-group header result, or -1 when the reply cannot be read.
     */
    public Observable<Integer> noLoginShareInvitationDelete(String invitationCode) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mNoLoginShareDeleteCallBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationDelete(invitationCode, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareDeleteCallBack = null);
    }

    /**
     * Emits the parsed share-group list, or an error when the reply cannot be read or sending
     * fails.
     */
    public Observable<NoLoginShareListResp> noLoginShareInvitationList(String icon) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<NoLoginShareListResp>create(emitter -> {
                    mNoLoginShareListBack = (result, resp) -> {
                        if (result == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationList(icon, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareListBack = null);
    }

    /**
     * Emits the update-share-group-config header result, or -1 when the reply cannot be read.
     */
    public Observable<Integer> noLoginShareInvitationUpdate(String name, String relationship, String inviteCode) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mNoLoginShareUpdateCallBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().noLoginShareInvitationUpdate(name, relationship, inviteCode, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareUpdateCallBack = null);
    }

    /**
     * Emits the unbind-share-device header result, or -1 when the reply cannot be read.
     */
    public Observable<Integer> noLoginShareUnbind(String inviteCode) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mNoLoginShareUnbindBack = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().noLoginShareUnbind(inviteCode, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareUnbindBack = null);
    }

    /**
     * Emits the parsed share-link reply, or an error when it cannot be read.
     */
    public Observable<NoLoginShareGetLinkResp> noLoginShareGetLink() {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<NoLoginShareGetLinkResp>create(emitter -> {
                    mNoLoginShareGetLinkCallBack = (result, resp) -> {
                        if (result == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    };
                    HttpUserAuthManager.getInstance().noLoginShareGetLink(result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mNoLoginShareGetLinkCallBack = null);
    }

    /**
     * Third-party join registration: switches to the current group at call time, uses the
     * pre-login connect and emits the parsed join-register reply.
     */
    public Observable<ThirdJoinRegisterResp> thirdJoinRegister(String id, String account, String type) {
        connectNewGroup();
        return checkConnect()
                .flatMap(aLong -> Observable.<ThirdJoinRegisterResp>create(emitter -> {
                    mThirdJoinRegisterCallBack = (result, resp) -> {
                        if (result == 0) {
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, result);
                        }
                    };
                    HttpUserAuthManager.getInstance().thirdJoinRegister(id, account, type, result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mThirdJoinRegisterCallBack = null);
    }

    /**
     * Sets sub-device visibility; the JSON reply's header result, or -1, is the single item.
     */
    public Observable<Integer> setSubDeviceVisibility(String umid, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList) {
        return checkAuthConnect()
                .flatMap(aLong -> Observable.<Integer>create(emitter -> {
                    mSetSubDeviceVisibilityCallback = result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    };
                    HttpUserAuthManager.getInstance().setSubDeviceVisibility(umid, subDeviceList,
                            result -> EmitterUtils.onError(emitter, result));
                }))
                .timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(e -> mSetSubDeviceVisibilityCallback = null);
    }

    /**
     * Registers the long-lived get-device-token listener; with the v2 auth manager configured it
     * throws before registering.
     */
    public void receiveDevDynamicPwd(final DevDynamicPwdGetCallBack callBack) {
        checkAuthVersion();
        mReceiveDevDynamicPwdGetCallBack = callBack;
    }

    /**
     * Requests one device's dynamic password; the get-device-token reply reaches the callback once
     * through getDevDynamicPwdResp, which then clears the slot.
     */
    public void getDevDynamicPwd(final QvDevice qvDevice, final DevDynamicPwdGetCallBack callBack) {
        mDevDynamicPwdGetCallBack = callBack;
        checkAuthVersion();
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getDevDynamicPwd(qvDevice, result -> {
                    callBack.onFail(result);
                    mDevDynamicPwdGetCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDevDynamicPwdGetCallBack = null;
            }
        });
    }

    /**
     * Unbinds a device; the device-unbind reply reaches onUnbindDevice with its header result.
     */
    public void unbindDevice(final QvDevice qvDevice, final DevUnbindCallBack callBack) {
        mDevUnbindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().unbindDevice(qvDevice, result -> {
                    callBack.onFail(result);
                    mDevUnbindCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mDevUnbindCallBack = null;
            }
        });
    }

    /**
     * Queries binding status; a send failure is reported as -1 whatever code the manager gave.
     */
    public void queryDevBindingStatus(final QvDevice qvDevice, final DevBindingStatusCallBack devBindingStatusCallBack) {
        mDevBindingStatusCallBack = devBindingStatusCallBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().queryDevBindingStatus(qvDevice, result -> {
                    devBindingStatusCallBack.onFail(-1);
                    mDevBindingStatusCallBack = null;
                });
            }

            @Override
            public void onFail(Throwable e) {
                devBindingStatusCallBack.onFail(Integer.parseInt(e.getMessage()));
                mDevBindingStatusCallBack = null;
            }
        });
    }

    /**
     * Value pair carried through userLogin's Observable from the login bridge to the subscriber.
     */
    public static class LoginRet {

        QvUser user;
        QvRespHeader header;

        public LoginRet(QvUser user, QvRespHeader header) {
            this.user = user;
            this.header = header;
        }

        public QvRespHeader getHeader() {
            return header;
        }

        public QvUser getUser() {
            return user;
        }

        public void setHeader(QvRespHeader header) {
            this.header = header;
        }

        public void setUser(QvUser user) {
            this.user = user;
        }
    }

    /**
     * Common failure channel: codes are server results, connection codes parsed from error
     * messages, or -1 when a reply cannot be read.
     */
    public interface BaseCallBack {
        void onFail(int result);
    }

    /**
     * Used by the mCallBack requests; onSuccess receives the reply header even when its result is
     * non-zero.
     */
    public interface CallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header);
    }

    /**
     * onSuccess also carries non-zero headers for login callers, so the header result decides
     * success.
     */
    public interface LoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * Unlike LoginCallBack, non-zero login results arrive through onFail.
     */
    public interface ReLoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * onGetDevList receives converted devices; a failure code arrives through onFail.
     */
    public interface GetDevListCallBack extends BaseCallBack {
        void onGetDevList(List<QvDevice> devs);
    }

    /**
     * onBindDevice is called only for result 0.
     */
    public interface DeviceBindCallBack extends BaseCallBack {
        void onBindDevice(QvDevBindResp qvDevBindResp);
    }

    /**
     * onQueryDevBindingStatus is called only for result 0.
     */
    public interface DevBindingStatusCallBack extends BaseCallBack {
        void onQueryDevBindingStatus(int status);
    }

    /**
     * Single-result callback used by dealWithCommonResp; the sub-interfaces below only give each
     * slot its own type.
     */
    interface QvUserAuthCommonInterface {
        void onResult(int result);
    }

    /**
     * onUnbindDevice receives the header result whether or not it is 0.
     */
    public interface DevUnbindCallBack extends BaseCallBack {
        void onUnbindDevice(int result);
    }

    /**
     * unreadApply is -1 when no list was parsed.
     */
    public interface GetFriendsCallBack extends BaseCallBack {
        void onResult(List<QvUser> accounts, int unreadApply);
    }

    public interface GetFriendsListCallBack extends BaseCallBack {
        void onResult(List<QvUser> accounts);
    }

    /**
     * result is the server's header result; a parse failure goes to onFail(-1).
     */
    public interface ResponseCallBack extends BaseCallBack {
        void onResult(int result);
    }

    /**
     * qvUser is null when the search reply has no content.
     */
    public interface FriendsSearchCallBack extends BaseCallBack {
        void onResult(QvUser qvUser);
    }

    public interface PasswordModifyCallBack extends BaseCallBack {
        void onResult(int result);
    }

    public interface AccountRegisterCallBack extends BaseCallBack {
        void onResult(int result);
    }

    /**
     * On a non-zero reply result onResult still receives an empty QvDevice.
     */
    public interface DevDynamicPwdGetCallBack extends BaseCallBack {
        void onResult(QvDevice qvDevice);
    }

    /**
     * onSuccess is called only for result 0, after the account has been saved.
     */
    public interface UserFreeRegisterCallBack extends BaseCallBack {
        void onSuccess(QvUserFreeRegisterResp resp);
    }

    public interface UserAuthCallBack extends BaseCallBack {
        void onResult(int result);
    }

    public interface OnDataCallBack extends BaseCallBack {
        void onResult(Objects cloud);
    }

    /**
     * Used for the default share config and invitation-code replies, which are both delivered as
     * QvDevice.
     */
    public interface DeviceResponseCallBack extends BaseCallBack {
        void onResult(QvDevice device);
    }

    public interface ServerDataCallBack extends BaseCallBack {
        void onResult(int cloud);
    }

    interface DeviceModifyMemoCallBack extends QvUserAuthCommonInterface {

    }

    /**
     * result is 0 when the reply parsed and -1 otherwise, in which case data is null.
     */
    interface NoLoginShareCreateCallBack {
        void onResult(int result, NoLoginShareCreateResp data);
    }

    interface NoLoginShareAcceptCallBack {
        void onResult(int result, NoLoginShareAcceptResp data);
    }

    interface NoLoginShareUpdateCallBack extends QvUserAuthCommonInterface {

    }

    interface NoLoginShareDeleteCallBack extends QvUserAuthCommonInterface {

    }

    interface NoLoginShareUnbindBack extends QvUserAuthCommonInterface {

    }

    interface NoLoginShareListBack {
        void onResult(int result, NoLoginShareListResp data);
    }

    interface NoLoginShareGetLinkCallBack {
        void onResult(int result, NoLoginShareGetLinkResp data);
    }

    interface ThirdJoinRegisterCallBack {
        void onResult(int result, ThirdJoinRegisterResp data);
    }

    /**
     * data is null when the reply could not be parsed.
     */
    interface GetAllDeviceShareToCallBack {
        void onResult(AllDeviceShareToResp data);
    }

    /**
     * data is null when Gson could not read the reply.
     */
    interface GetSubDeviceListCallBack {
        void onResult(GetSubDeviceListResp data);
    }

    interface SetSubDeviceVisibilityCallBack extends QvUserAuthCommonInterface {

    }

    interface BindHsDeviceCallBack extends QvUserAuthCommonInterface {

    }

    interface UpdateHsDeviceCallBack extends QvUserAuthCommonInterface {

    }

}
