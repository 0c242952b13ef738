/*
 * Runs the account request channel: each request becomes a task registered under a sequence id and
 * posted over an upstream HTTP call, whose only result is whether the post worked. The real answer
 * arrives later on the down channel and is matched back to its task by that sequence number.
 * Password and token login store the user, session and account ids. A session-mismatch reply
 * triggers reLogin and a resend while the task has retries left. Device dynamic-password replies,
 * requested or pushed, are merged into the stored device list and cache. Call init before sending
 * so down-channel messages reach handleDownChannelResponse.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.shadow.QvShadowHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

/**
 * Singleton that also acts as DownChannelManager's login-check and init-complete listener, so the
 * down channel can report back to it.
 */
public class QvAuthManager extends UpChannelManager implements DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {
    /**
     * Parsers are kept per thread because replies are parsed on io or main threads depending on
     * the task; getPersiter and getGson create them lazily on first use in each thread.
     */
    private final ThreadLocal<Persister> threadLocalXml = new ThreadLocal<>();
    private final ThreadLocal<Gson> threadLocalJson = new ThreadLocal<>();
    private QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener;
    private QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener;
    /**
     * Last user that logged in successfully, or the one given to setRetryUser; reLogin and
     * initComplete log in again with it, and cleanQvUser clears it.
     */
    private QvUser qvUser;
    /**
     * Cleared at the start of every login attempt and on a session-mismatch reply; set only when a
     * login reply has result 0.
     */
    private boolean isLogin;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final QvAuthManager instance = new QvAuthManager();
    }

    public static QvAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Registers the down-channel receiver; bodies that arrive as null are logged and dropped
     * before parsing.
     */
    public void init() {
        DownChannelManager.getInstance().init(SDKVariates.applicationContext, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onReceiveMessage(ResponseBody response) {
                if (response == null) {
                    LogUtil.i("response is null");
                    return;
                }
                handleDownChannelResponse(response);
            }

            @Override
            public void onCookieClear() {
                LogUtil.e("onCookieClear");
            }
        });
        // Registering this as init listener makes the down channel call initComplete, which logs
        // the saved user in again.
        DownChannelManager.getInstance().setDownChannelInitListener(this);
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    public QvUser getQvUser() {
        return qvUser;
    }

    /**
     * Stores the user that reLogin and initComplete will log in with, without sending any request
     * or touching isLogin.
     */
    public void setRetryUser(QvUser user) {
        qvUser = user;
    }

    public void setOnDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener onDeviceInfoChangeListener) {
        this.onDeviceInfoChangeListener = onDeviceInfoChangeListener;
    }

    /**
     * The login reply is handed to dealWithLoginResp; needLogin is false because this request is
     * what establishes the login that DownChannelManager.checkConnect would otherwise wait for.
     */
    public void authorizeTokenLogin(QvUser user, LoadListener<QvUser> loadListener) {
        isLogin = false;
        Task<UserLoginResp, QvUser> task = createTask(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user), UserLoginResp.class,
                loadListener, result -> dealWithLoginResp(user, result.getResult(), loadListener));
        task.setNeedLogin(false);
        sendData(task);
    }

    // 账号登录
    void login(QvUser user, LoadListener<QvUser> listener) {
        // Cleared first so a failed attempt leaves isLogin false even if a previous session
        // existed.
        isLogin = false;
        // 切换地区
        QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(user.getAccount());
        // When this account's region was saved by an earlier successful login, the location group
        // is switched to it before the request is built, so the login goes to the account's own
        // region rather than the current one.
        if (accountInfo != null) {
            int nowGroupId = SpUtil.getInstance().getAddressGroupId();
            int accountGroupId = accountInfo.getGroupId();
            LogUtil.i("now group id = " + nowGroupId + " , account group id = " + accountGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(accountGroupId);
        }
        // Like token login, the task skips the login requirement, and dealWithLoginResp may call
        // login again if the reply asks for a region change.
        Task<UserLoginResp, QvUser> task = createTask(UserAuthRequestHelper.getLoginReq(user), UserLoginResp.class,
                listener, result -> dealWithLoginResp(user, result.getResult(), listener));
        task.setNeedLogin(false);
        sendData(task);
    }

    /**
     * Reports only a code to the caller: -1 with no saved user, otherwise the login result code.
     * Example: login mode 3 and a saved token "abc" use token login; mode 3 with an empty token,
     * or any other mode, uses password login.
     */
    public void reLogin(SimpleLoadListener listener) {
        if (qvUser == null) {
            LogUtil.i("no user, not reLogin");
            listener.onResult(-1);
            return;
        }
        LoadListener<QvUser> qvUserLoadListener = result -> {
            LogUtil.i("reLogin ret = " + result.getCode());
            listener.onResult(result.getCode());
        };
        if (SDKConfig.getLoginMode() == 3 && !TextUtils.isEmpty(qvUser.getToken())) {
            authorizeTokenLogin(qvUser, qvUserLoadListener);
        } else {
            login(qvUser, qvUserLoadListener);
        }
    }

    /**
     * Only the umid is set on the request device; the reply is merged into stored devices by
     * dealWithDynamicPwd and the caller receives only the result code, not the device.
     */
    public void getDeviceDynamicPwd(String umId, SimpleLoadListener listener) {
        QvDevice device = new QvDevice();
        device.setUmid(umId);
        LoadListener<QvDevice> loadListener = qvDeviceQvResult -> listener.onResult(qvDeviceQvResult.getCode());
        sendData(UserAuthRequestHelper.getDevDynamicPwd(device), DevDynamicPwdResp.class, loadListener,
                result -> dealWithDynamicPwd(result.getResult(), loadListener));
    }

    /**
     * After this, reLogin answers -1 and initComplete does nothing; isLogin is not changed here.
     */
    public void cleanQvUser() {// 清除用户数据
        qvUser = null;
    }

    /**
     * Defaults: the current location group is not forced, and the task requires a login before
     * sending.
     */
    void sendData(QvRequestBody requestBody, SimpleLoadListener listener) {
        sendData(false, true, requestBody, listener);
    }

    /**
     * The reply is read as the generic UserAuthComResp; dealWithComResp turns a parsed reply into
     * its header result code, and the other listener passes on only a code, so the caller always
     * receives a single int.
     */
    void sendData(boolean isUse, boolean needLogin, QvRequestBody requestBody, SimpleLoadListener listener) {
        Task<UserAuthComResp, UserAuthComResp> task = createTask(requestBody, getComRespClass(), qvUserQvResult -> listener.onResult(qvUserQvResult.getCode()),
                dealWithComResp(listener));
        task.setNeedUseCurrentGroup(isUse);
        task.setNeedLogin(needLogin);
        sendData(task);
    }

    public Class<UserAuthComResp> getComRespClass() {
        return UserAuthComResp.class;
    }

    /**
     * Runs when the down channel is ready. Results 0, -999 and 100100003 are accepted as final;
     * any other code, for example -1, schedules one more reLogin five seconds later on the main
     * thread.
     */
    @Override
    public void initComplete() {
        if (qvUser == null) {
            LogUtil.i("no user");
            return;
        }

        LogUtil.i("reLogin");
        reLogin(ret -> { // 不管重登结果，只要不需要重试都不做处理
            if (ret != 0 &&
                    ret != -999 &&
                    ret != 100100003) {
                LogUtil.e("try again");
                // 五秒后重试
                Observable.timer(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // The second attempt's result is ignored, so each initComplete
                                // retries at most once.
                                reLogin(ret -> {
                                });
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
        });
    }

    <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, Class<T> respClass, LoadListener<V> qvUserLoadListener, LoadListener<T> listener) {
        // Same as the overload below with needLogin set to true.
        sendData(requestBody, true, respClass, qvUserLoadListener, listener);
    }

    /**
     * Returns this thread's Gson, creating it on first call in the thread.
     */
    private Gson getGson() {
        if (threadLocalJson.get() == null) {
            threadLocalJson.set(new Gson());
        }
        return threadLocalJson.get();
    }

    private Persister getPersiter() {
        if (threadLocalXml.get() == null) {
            threadLocalXml.set(new Persister());
        }
        return threadLocalXml.get();
    }

    <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, boolean needLogin, Class<T> respClass, LoadListener<V> qvUserLoadListener, LoadListener<T> listener) {
        // The task keeps both listeners; the response class decides what type
        // handleDownChannelResponse parses a successful reply into.
        Task<T, V> task = createTask(requestBody, respClass, needLogin, qvUserLoadListener, listener);
        sendData(task);
    }

    /**
     * Variant with no response class: on success the original-response listener receives the whole
     * raw reply string instead of a parsed object, while failures still go to qvUserLoadListener.
     */
    public <T extends UserAuthComResp, V> void sendData(QvRequestBody requestBody, boolean needLogin, LoadListener<V> qvUserLoadListener, LoadListener<String> originalResponseListener) {
        Task<T, V> task = createTask(requestBody, true, needLogin, false,
                null, qvUserLoadListener, null, originalResponseListener);
        sendData(task);
    }

    /**
     * Parses one down-channel message and completes the matching task. JSON (text starting with
     * "{") is read as a generic reply to get its header seq. For XML, the seq is the text between
     * "<seq" plus five characters and "</seq>": for "<seq>42</seq>" that is "42", giving task 42.
     * A get-device-token command is a push: it is merged like a requested password and reported to
     * onDeviceInfoChangeListener on success.
     */
    private void handleDownChannelResponse(ResponseBody response) {
        Task task = null;
        UserAuthComResp resp = null;
        boolean isJson = false;

        try {
            // string() reads and consumes the body, so the text is held in xmlResp and reused for
            // every later parse.
            String xmlResp = response.string();
            if (TextUtils.isEmpty(xmlResp)) return;
            LogUtil.i("handleDownChannelResponse");
            int seqStartIndex; int seqEndIndex;
            if (xmlResp.startsWith("{")) { // json
                isJson = true;
                resp = getGson().fromJson(xmlResp, UserAuthComResp.class);
                if (resp != null && resp.getHeader() != null) {
                    task = getTask(resp.getHeader().getSeq());
                } else {
                    LogUtil.i("json resp is null");
                }
            } else if ((seqStartIndex = xmlResp.indexOf("<seq") + 5) >= 0
                    && (seqEndIndex = xmlResp.indexOf("</seq>")) >= 0) { // 回复cmd
                task = getTask(Integer.parseInt(xmlResp.substring(seqStartIndex, seqEndIndex)));
            } else if (xmlResp.contains("<command>get-device-token</command>")) { // 推送cmd
                DevDynamicPwdResp pwdResp = getPersiter().read(DevDynamicPwdResp.class, xmlResp);
                dealWithDynamicPwd(pwdResp, result -> {
                    if (result.retSuccess()) {
                        if (onDeviceInfoChangeListener != null) {
                            onDeviceInfoChangeListener.onChange(result.getResult());
                        }
                    }
                });
            }

            // Messages with no registered task end here, such as pushes, unknown or already
            // answered sequence numbers, and JSON without a header.
            if (task == null) return;

            // Removed before parsing so the same reply cannot complete the task twice, and so the
            // upstream error handler sees it as already answered.
            removeTask(task);

            Task finalTask = task;
            UserAuthComResp finalResp = resp;
            boolean finalIsJson = isJson;
            // The full parse runs on the task's chosen thread. JSON is parsed again into the
            // task's type only when the header result is 0; otherwise the generic reply is kept so
            // its error code can still be read. Any parse exception becomes error -1, which
            // onError turns into setTaskFail(-1).
            Observable.<UserAuthComResp>create(emitter -> {
                UserAuthComResp commonResp = finalResp;
                try {
                    if (finalIsJson) {
                        if (commonResp.getHeader().getResult() == 0) {
                            commonResp = (UserAuthComResp) getGson().fromJson(xmlResp, finalTask.getType());
                        }
                    } else {
                        if (finalTask.getOriginalResponseListener() != null) {
                            commonResp = QvAuthXmlParsing.getCommonResp(xmlResp);
                        } else {
                            commonResp = (UserAuthComResp) getPersiter().read(finalTask.getType(), xmlResp);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    EmitterUtils.onError(emitter, -1);
                    return;
                }

                emitter.onNext(commonResp);
                emitter.onComplete();
            })
            .subscribeOn(finalTask.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
            .observeOn(finalTask.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
            .subscribe(new Observer<UserAuthComResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @SuppressWarnings({"unchecked"})
                @Override
                public void onNext(UserAuthComResp xmlCommonResp) {
                    // A reply without a header cannot give a result code, so the task fails with
                    // -1.
                    if (xmlCommonResp.getHeader() == null) {
                        setTaskFail(finalTask, -1);
                        return;
                    }
                    // Results 0 and 100101000 both count as success. If the caller's listener
                    // throws, the exception is caught and the task's failure listener also
                    // receives -1.
                    switch (xmlCommonResp.getHeader().getResult()) {
                        case 0:
                        case 100101000:
                            try {
                                if (finalTask.getOriginalResponseListener() != null) {
                                    finalTask.getOriginalResponseListener().onResult(new QvResult<>(xmlResp));
                                } else {
                                    finalTask.getLoadListener().onResult(new QvResult<>(xmlCommonResp));
                                }
                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                                setTaskFail(finalTask, -1);
                            }
                            break;
                        // Session mismatch: the task is resent only when retries remain and a user
                        // is saved. Example with retryCount 1: the first mismatch drops it to 0,
                        // logs in again and resends on result 0; a second mismatch then fails at
                        // once with this code. Codes 100100002, 100101001 and 100101002 fail the
                        // task with that code, then notify onCheckAccountDeletedListener and stop
                        // the device shadow.
                        case SDKStatus.EmErrSesionIdNotConsistency:
                            isLogin = false;
                            if (finalTask.getRetryCount() > 0 && qvUser != null) { // 重试次数大于0且存在user，再次登录回调成功后将任务重新发送
                                finalTask.setRetryCount(finalTask.getRetryCount() - 1);
                                reLogin(ret -> {
                                    if (ret == 0) {
                                        reSendData(finalTask);
                                    } else if (ret == 100100002
                                            || ret == 100101001
                                            || ret == 100101002) {
                                        setTaskFail(finalTask, ret);
                                        RxJavaUtils.Wait(0, () -> {
                                            if (onCheckAccountDeletedListener != null) {
                                                onCheckAccountDeletedListener.onDeleted();
                                            }
                                            QvShadowHelper.INSTANCE.stopDeviceShadow();
                                        });
                                    } else {
                                        setTaskFail(finalTask, SDKStatus.EmErrSesionIdNotConsistency);
                                    }
                                });
                            } else {
                                setTaskFail(finalTask, SDKStatus.EmErrSesionIdNotConsistency);
                            }
                            break;
                        // Any other header result is passed to the task's failure listener
                        // unchanged.
                        default:
                            setTaskFail(finalTask, xmlCommonResp.getHeader().getResult());
                            break;
                    }
                }

                // Reached through the parse step's error, which reports -1 there.
                @Override
                public void onError(Throwable e) {
                    LogUtil.e(e.toString());
                    setTaskFail(finalTask, -1);
                }

                @Override
                public void onComplete() {
                }
            });

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    <T extends UserAuthComResp, V> void reSendData(Task<T, V> task) {
        // A fresh id is needed because the old one was removed from the task table, and the
        // reply's seq must match the new registration.
        task.setId(getRequestID());// 重新生成序列号
        sendData(task);
    }

    <T extends UserAuthComResp, V> void sendData(Task<T, V> task) {
        // The task is registered before posting so a reply that arrives early on the down channel
        // finds it. checkConnect runs first; the JSON or XML post then only yields 0, and the real
        // answer comes through handleDownChannelResponse.
        LogUtil.d("send data: " + task.getId());
        if (task.isNeedUseCurrentGroup()) {
            QvLocationManager.getInstance().switchToCurrent();
        }
        addTask(task);
        DownChannelManager.getInstance().checkConnect(task.isNeedLogin(), this)
                .flatMap(aBoolean -> {
                    if (task.getRequestBody().isJsonProtocol()) { // 请求Json协议
                        return sendJsonData(task);
                    } else { // 请求Xml协议
                        return sendXmlData(task);
                    }
                })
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
                        LogUtil.printStackTrace(e);
                        // If the down channel already answered and removed the task, the upstream
                        // error is not reported a second time.
                        if (getTask(task.getId()) == null) {
                            LogUtil.i("task is null");
                            return;
                        }
                        removeTask(task);
                        // Upstream failures are always reported as -1, whatever the error was.
                        task.getOrderListener().onResult(new QvResult<>(-1));
                        // The check looks for "404" anywhere in the error's text, and only then is
                        // the down channel told to handle it.
                        if (e.toString().contains("404")) {
                            LogUtil.i("up channel is 404 ,dealWith down channel");
                            DownChannelManager.getInstance().dealWithNotFound();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps the request in a JSON envelope carrying the task id as its sequence number. Login
     * modes 1, 3 and 2 each pick their own endpoint and any other mode uses upChannel; the
     * response body is discarded and mapped to 0.
     */
    private Observable<Integer> sendJsonData(Task task) {
        return RetrofitUtil.getUserJsonApi()
                .flatMap((Function<UserJsonApi, ObservableSource<ResponseBody>>) api -> {
                    Envelope qvRequestBody = UserAuthJsonRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    Observable<ResponseBody> observable;
                    switch (SDKConfig.getLoginMode()) {
                        case 1:
                            observable = api.upChannelForFreeLogin(qvRequestBody);
                            break;
                        case 3:
                            observable = api.upChannelForDeli(qvRequestBody);
                            break;
                        case 2:
                            observable = api.upChannelForThird(qvRequestBody);
                            break;
                        default:
                            observable = api.upChannel(qvRequestBody);
                            break;
                    }
                    return observable;
                }).map(responseBody -> 0);
    }

    /**
     * XML counterpart of sendJsonData with the same choice of endpoint by login mode; the response
     * body is likewise dropped and mapped to 0.
     */
    private Observable<Integer> sendXmlData(Task task) {
        return RetrofitUtil.getUserApi()
                .flatMap((Function<UserApi, ObservableSource<ResponseBody>>) api -> {
                    RequestBody qvRequestBody = UserAuthRequestHelper.getRequestBody(task.getRequestBody().getRequestBody(), task.getId());
                    Observable<ResponseBody> observable;
                    switch (SDKConfig.getLoginMode()) {
                        case 1:
                            observable = api.upChannelForFreeLogin(qvRequestBody);
                            break;
                        case 3:
                            observable = api.upChannelForDeli(qvRequestBody);
                            break;
                        case 2:
                            observable = api.upChannelForThird(qvRequestBody);
                            break;
                        default:
                            observable = api.upChannel(qvRequestBody);
                            break;
                    }
                    return observable;
                }).map(responseBody -> 0);
    }

    /**
     * Shows the error text for the code, then hands the code to the task's failure listener
     * through RxJavaUtils.Wait with zero delay.
     */
    protected void setTaskFail(UpChannelManager.Task task, int errCode) {
        QvOpenComHelper.showErrorCodeInfo(errCode);
        RxJavaUtils.Wait(0, () -> task.getOrderListener().onResult(new QvResult<>(errCode)));
    }

    /**
     * Returns true only when the transport succeeded and the header result is 0 or 100101000;
     * otherwise it passes the transport code or header result to loadListener and returns false.
     */
    private <T, V extends UserAuthComResp> boolean checkResult(QvResult<V> result, LoadListener<T> loadListener) {
        if (!result.retSuccess()) {
            loadListener.onResult(new QvResult<>(result.getCode()));
            return false;
        }
        int code = result.getResult().getHeader().getResult();
        if (code != 0 && code != 100101000) {
            loadListener.onResult(new QvResult<>(result.getResult().getHeader().getResult()));
            return false;
        }
        return true;
    }

    /**
     * Adapts a code-only listener so the check above can report through it.
     */
    private <V extends UserAuthComResp> boolean checkResult(QvResult<V> result, SimpleLoadListener loadListener) {
        return checkResult(result, (LoadListener<Object>) ret -> loadListener.onResult(ret.getCode()));
    }

    /**
     * A transport failure forwards its code; otherwise the header result is forwarded, so success
     * reaches the caller as 0. Any exception while reading it, such as a missing header, gives -1.
     */
    private <T extends UserAuthComResp> LoadListener<T> dealWithComResp(SimpleLoadListener listener) {
        return new LoadListener<T>() {
            @Override
            public void onResult(QvResult<T> result) {
                if (!result.retSuccess()) {
                    listener.onResult(result.getCode());
                    return;
                }
                try {
                    listener.onResult(result.getResult().getHeader().getResult());
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    listener.onResult(-1);
                }
            }
        };
    }

    /**
     * Builds a fresh device from the reply, picks its cloud type, stores its password by type,
     * merges it into the stored device, refreshes the cache, then returns it. A reply without
     * content gives -1 and nothing is changed.
     */
    private void dealWithDynamicPwd(DevDynamicPwdResp pwdResp, LoadListener<QvDevice> loadListener) {
        DevDynamicPwdResp.Content content = pwdResp.getContent();
        if (content == null) {
            loadListener.onResult(new QvResult<>(-1));
            return;
        }

        LogUtil.i("DevDynamicPwdResp:" + content.toString());
        QvDevice qvDevice = new QvDevice();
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

        // Share fields are copied only when sub-shares are accepted; a null fromShare keeps the
        // new device's default.
        if (SDKConfig.ACCEPT_SUB_SHARE) {
            if (content.getFromShare() != null) {
                qvDevice.setFromShare(content.getFromShare());
            }
            qvDevice.setShareMode(content.getShareMode());
        }

        // Looked up by the reply's device id; it supplies a fallback cloud type and is the entry
        // updated below.
        QvDevice oldDevice = QvVariates.getDirectDevice(content.getDeviceid());

        // 设备类型
        if (content.getIsHsDevice() != null) {
            qvDevice.setDeviceCloudTypeInfo(content.getIsHsDevice());
        } else if (oldDevice == null) {
            LogUtil.i("old device is null");
            qvDevice.setCloudType(1);
        } else {
            LogUtil.i("old device :" + oldDevice.getCloudType());
            qvDevice.setCloudType(oldDevice.getCloudType());
        }
        LogUtil.i("device type:" + qvDevice.getCloudType());
        // 设置动态密码对应密码
        switch (qvDevice.getCloudType()) {
            case 2:
            case 3:
                QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(qvDevice, content.getDynamicPwd());
                break;
            default:
                qvDevice.setPassword(content.getDynamicPwd());
                break;
        }
        boolean isDeviceInfoChanged = false;
        // 更新设备信息
        if (oldDevice != null) {
            // Any pending password-change cache on the stored device is cleared once a new
            // password arrives.
            if (oldDevice.getModifyDevicePasswordCache() != null) {
                oldDevice.setModifyDevicePasswordCache(null);
            }
            // 判断是否修改设备密码
            if (oldDevice.getDataEncodeKey() == null
                    || !oldDevice.getDataEncodeKey().equals(content.getDataEncodeKey())
                    || oldDevice.getPassword() == null
                    || !oldDevice.getPassword().equals(qvDevice.getPassword())) {
                isDeviceInfoChanged = true;
            }
        }
        // 类型为1且无密码过期时间的设备删除
        if (qvDevice.getCloudType() == 1 && TextUtils.isEmpty(qvDevice.getPwdExpiredTime())) {
            // Example: a type-1 device whose expiry time is empty or null is deleted rather than
            // updated.
            QvVariates.deleteDevice(qvDevice);
        } else {
            // When there is no stored device, nothing is added here; only existing entries are
            // updated.
            if (oldDevice != null) {
                QvVariates.updateDevice(oldDevice, qvDevice, true);
                QvDeviceHelper.getInstance().updateAttachmentInfo(pwdResp);
                // The attachment info is copied back from the stored device, so the device
                // returned to the caller carries it too.
                qvDevice.setQvDeviceAttachmentInfo(oldDevice.getQvDeviceAttachmentInfo());// 恢复设备附加信息
            }
        }

        // 设备信息更新
        if (isDeviceInfoChanged) {
            // Only reachable when oldDevice is non-null, since the flag is set only inside that
            // branch.
            QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
        }

        // The cache entry is rebuilt only when it exists and its key or password differs; a
        // missing cache entry is not created.
        QvDeviceCache qvCacheDevice = QvVariates.getDeviceCache(qvDevice.getUmid());
        if (qvCacheDevice != null) {
            if (qvCacheDevice.getDataEncodeKey() == null
                    || !qvCacheDevice.getDataEncodeKey().equals(content.getDataEncodeKey())
                    || qvCacheDevice.getPassword() == null
                    || !qvCacheDevice.getPassword().equals(qvDevice.getPassword())) {
                // 更新设备缓存
                qvCacheDevice = new QvDeviceCache(qvDevice.getUmid(), qvDevice.getPassword(), qvDevice.getDataEncodeKey(), qvDevice.getPwdExpiredTime(), qvDevice.getProtocolType(), qvDevice.getTransparentBasedata(), qvDevice.getAuthCode());
                QvVariates.updateCacheDevice(qvCacheDevice);
            }
        }
        // The caller always receives the newly built device, even if it was just deleted from the
        // stored list.
        loadListener.onResult(new QvResult<>(qvDevice));
    }

    /**
     * Session and account ids are saved from every reply that carries them, whatever the result.
     * Result 0 stores the user and finishes the login; 100101000 saves the region reported by IP,
     * switches to it and logs in again; any other result is passed to the listener as a code.
     */
    private void dealWithLoginResp(QvUser user, UserLoginResp loginResp, LoadListener<QvUser> loadListener) {
        LogUtil.i(loginResp.toString());
        if (loginResp.getHeader().getSession() != null) {
            SDKVariates.SESSION_ID = loginResp.getHeader().getSession().getId();
        }
        if (loginResp.getContent() != null) {
            SDKVariates.ACCOUNT_ID = loginResp.getContent().getAccountId();
        }

        switch (loginResp.getHeader().getResult()) {
            case 0:
                isLogin = true;
                qvUser = user;
                user.setId(loginResp.getContent().getAccountId());
                user.setNick(loginResp.getContent().getNick());
                //更新token
                if (!TextUtils.isEmpty(loginResp.getContent().getToken())) {
                    user.setToken(loginResp.getContent().getToken());
                    user.setExpire(loginResp.getContent().getExpire());
                }
                // 更新邮箱账号和手机号码
                user.setEmail(loginResp.getContent().getEmail());
                user.setMobile(loginResp.getContent().getMobile());

                QvVariates.updateUser(user);

                // 更新用户的地区信息
                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setAccount(user.getAccount());
                // Saving the current region lets the next login() switch to it before sending.
                qvAccountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);

                // 清理报警条目
                QvAlarmCore.isLogoutAlarm = false;
                QvAlarmCore.getInstance().clear();
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        LogUtil.i("报警服务器初始化成功 " + value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("报警服务器初始化失败: " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

                loadListener.onResult(new QvResult<>(user));
                break;
            case 100101000: {
                // The new login runs through login(), which reads the account info saved here and
                // switches to that group again.
                int nowRegionId = loginResp.getContent().getIpRegionId();
                QvAccountInfo accountInfo = new QvAccountInfo(user.getAccount(), nowRegionId);
                SpUtil.getInstance().setAccountInfo(accountInfo);
                QvLocationManager.getInstance().switchToTargetGroup(nowRegionId);
                login(user, loadListener);
                break;
            }
            default:
                loadListener.onResult(new QvResult<>(loginResp.getHeader().getResult()));
        }
    }

    /**
     * Registers who is told when a reLogin during a session-mismatch retry ends with one of the
     * account-failure codes.
     */
    public void setOnCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener onCheckAccountDeletedListener) {
        this.onCheckAccountDeletedListener = onCheckAccountDeletedListener;
    }
}
