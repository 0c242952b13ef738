/*
 * Keeps one client session with an alarm push server and exposes each server operation as an
 * RxJava Observable. Most operations start with checkLogin, which reuses the session while isLogin
 * is set and the maxAge window from savedTime has not run out, and otherwise runs loginAlarm
 * first. Each operation then sends its request and turns a non-zero header result into an error
 * through EmitterUtils. Most add one retry through a predicate that resets cookie, session or URL
 * state before resubscribing. State is shared through static fields, the cached currentConnectUrl,
 * the SDKVariates globals, and the login record in SpUtil that logout reads back. Logout waits for
 * logins in flight, tracked by startingLogin.
 */
package com.taltalia.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.AlarmRequestHelper;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

/**
 * 告警处理类
 */

public class QvAlarmCore {
    /**
     * At most one resubscription per operation. RxJava's retry(times, predicate) consults the
     * predicate only while a retry remains, so the reset side effects in the predicates below run
     * at most once per subscription, giving two attempts in total.
     */
    private static final int ALARM_RETRY_COUNT = 1;

    /**
     * Read only by checkAlarmRetry: while it is true, failed data operations are not retried. It
     * starts true and this class never changes it. Login and logout use their own predicates,
     * which ignore it.
     */
    public static volatile boolean isLogoutAlarm = true;

    /**
     * Whether the current session may be reused. loginAlarm sets it false on each call and true
     * after a zero login result. clear() and the 404 branches of every retry predicate reset it,
     * so the next checkLogin logs in again.
     */
    private static boolean isLogin;
    /**
     * Number of logins in flight. alarmServerLogout polls it and waits while it is above zero, so
     * a logout does not overlap a login that has passed its own logout step.
     */
    private static final AtomicInteger startingLogin = new AtomicInteger(0);

    /**
     * Alarm server base URL for the singleton. getAlarmApi resolves it lazily, and clear() or a
     * failed login blanks it, which forces a new lookup. loginAlarm stores it in SpUtil on
     * success.
     */
    private String currentConnectUrl;

    /**
     * Paired with stopLoginAlarm. loginAlarm calls this once per login, after the previous account
     * is logged out, and calls the stop on both success and error.
     */
    public static void startLoginAlarm() {
        int result = startingLogin.incrementAndGet();
        LogUtil.i("startLoginAlarm:" + result);
    }

    public static void stopLoginAlarm() {
        int result = startingLogin.decrementAndGet();
        LogUtil.i("stopLoginAlarm:" + result);
    }

    /**
     * Applies a new cid only when it is non-empty and differs from SDKVariates.CID, so repeating
     * the same value triggers no login. A re-login starts at once only if an account id is already
     * known; its result is only logged, and errors go to QvSimpleObserver.
     */
    public void initCid(String cid) {
        if (!TextUtils.isEmpty(cid) && !cid.equals(SDKVariates.CID)) {
            SDKVariates.CID = cid;
            if (!TextUtils.isEmpty(SDKVariates.ACCOUNT_ID)) {
                loginAlarm().subscribe(new QvSimpleObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("init alarm ret " + integer);
                    }
                });
            }
        }
    }

    /**
     * Unlike initCid, overwrites the client globals unconditionally. The alarm client id joins
     * "00", the client type, APP_ID and uuid: client type 3 gives "003-<appId>-<uuid>", and type
     * 12 gives "0012-..." because the type is not padded. loginAlarm persists this id, so call
     * this before logging in.
     */
    public void initParams(String cid, int clientType, String uuid, String lang) {
        SDKVariates.CID = cid;
        SDKVariates.CLIENT_TYPE = clientType;
        SDKVariates.UUID = uuid;
        SDKVariates.NOTIFY_LANGUAGE = lang;
        SDKVariates.ALARM_CLIENT_ID = "00" + clientType + "-" + SDKVariates.APP_ID + "-" + uuid;
        LogUtil.i("client id = " + SDKVariates.ALARM_CLIENT_ID);
    }

    /**
     * Private, so the holder below is the only source of the shared instance.
     */
    private QvAlarmCore() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates Instance on the first getInstance call, and
     * class initialization guarantees that happens once even across threads.
     */
    private static class SingletonHolder {
        private static final QvAlarmCore Instance = new QvAlarmCore();
    }

    public static QvAlarmCore getInstance() {
        return SingletonHolder.Instance;
    }

    /**
     * Logs out the account stored in SpUtil by the last successful login, without waiting for
     * logins in flight; only alarmServerLogout calls it, after that wait. With no stored account
     * it emits 0 and changes nothing.
     */
    private Observable<Integer> alarmServerLogout1(){
        String loginAccount = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        Observable<Integer> ret;
        if(TextUtils.isEmpty(loginAccount)){
            ret = Observable.just(0).subscribeOn(Schedulers.io());
        }else{
            // Read once when the Observable is built, so a retry resubscribes with this same
            // region and account.
            int region = SpUtil.getInstance().getCurrentAlarmLoginRegion();
            LogUtil.i("start logout account: " + loginAccount);
            // The URL comes from the stored login region or address, not currentConnectUrl. The
            // logout therefore goes to the server recorded at login, even after the cached URL was
            // cleared.
            ret = getLoginAccountUrl().subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<AlarmServerLogoutResp>>() {
                        @Override
                        public ObservableSource<AlarmServerLogoutResp> apply(@NonNull String s) throws Exception {
                            AlarmApi alarmApi = RetrofitUtil.getDirectAlarmApi(s);
                            if (alarmApi != null) {
                                return alarmApi.alarmServerLogout(AlarmRequestHelper.alarmServerLogoutReq(SpUtil.getInstance().getCurrentAlarmLoginClient(), loginAccount));
                            }
                            return Observable.error(new Throwable("alarm api is null!"));
                        }
                    })
                    .flatMap(new Function<AlarmServerLogoutResp, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(@NonNull AlarmServerLogoutResp alarmServerLogoutResp) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                                    // A zero result erases both the stored login record and the
                                    // in-memory session, so a later logout finds no account and
                                    // emits 0 at once.
                                    if (alarmServerLogoutResp.getHeader().getResult() == 0) {
                                        SpUtil.getInstance().clearCurrentAlarmLoginInfo();
                                        clear();
                                        emitter.onNext(0);
                                        emitter.onComplete();
                                    } else {
                                        // A negative region means the login was stored by address
                                        // only, so there is no region cache entry to mark failed.
                                        if(region >= 0) {
                                            QvLocationManager.getInstance().setCacheFail(region, 1);
                                        }
                                        EmitterUtils.onError(emitter, alarmServerLogoutResp.getHeader().getResult());
                                    }
                                }
                            });
                        }
                    })
                    .retry(ALARM_RETRY_COUNT, checkAlarmLogoutRetry());
        }
        return ret;
    }

    /**
     * Public logout. It blocks an io thread, polling startingLogin once per second for up to 30
     * sleeps. If a login is still in flight after about 30 s, the stream fails with code 1019
     * through EmitterUtils; otherwise the real logout runs. Example: the counter drops to 0 after
     * the fifth sleep, so the loop exits with count 5 and logout proceeds.
     */
    public Observable<Integer> alarmServerLogout() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                // 等待正在进行的登录结束
                int count = 0;
                // The counter is reread on each pass, so a login that starts during the wait
                // extends it, up to the same 30-sleep limit.
                while (startingLogin.get() > 0) {
                    if (count >= 30) {
                        LogUtil.i("wait starting login  timeout");
                        EmitterUtils.onError(emitter, 1019);
                        return;
                    }
                    SystemClock.sleep(1000);
                    count++;
                    LogUtil.i("wait starting login:" + count + " current:" + startingLogin.get());
                }
                // A placeholder value; flatMap ignores it and starts the actual logout.
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull Integer integer) throws Exception {
                return alarmServerLogout1();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Resets only the in-memory session; the SpUtil login record and cookies are left alone here.
     * Called after a successful logout and by the non-404 branches of checkAlarmRetry and
     * checkAlarmLogoutRetry.
     */
    public void clear() {
        currentConnectUrl = "";
        isLogin = false;
        RetrofitUtil.alarmTestApi = null;
    }

    /**
     * Resolves currentConnectUrl through QvLocationManager with service type 1 only when it is
     * empty. The value is then kept until something blanks it, so every call in between targets
     * the same server.
     */
    public Observable<AlarmApi> getAlarmApi(){
        if (TextUtils.isEmpty(currentConnectUrl)) {
            currentConnectUrl = QvLocationManager.getInstance().getCurrentUrl(1);
        }
        return RetrofitUtil.getAlarmApi(currentConnectUrl);
    }

    /**
     * Time of the last successful login in epoch milliseconds, set by loginAlarm and compared by
     * isInLimitedTime.
     */
    public static long savedTime = 0;
    /**
     * Session lifetime in seconds as isInLimitedTime uses it; this class only reads it, never
     * assigns it.
     */
    public static int maxAge = 0;

    /**
     * Picks the logout target from the stored login record. A region >= 0 wins over the stored
     * address. With neither, the stream fails, and alarmServerLogout1 errors out after its one
     * possible retry.
     */
    private Observable<String> getLoginAccountUrl() {
        int loginRegion = SpUtil.getInstance().getCurrentAlarmLoginRegion();
        String loginUrl = SpUtil.getInstance().getCurrentAlarmLoginAddress();
        Observable<String> ret;
        if (loginRegion >= 0) {
            ret = QvLocationManager.getInstance().queryTargetService(loginRegion, 1);
        } else if (!TextUtils.isEmpty(loginUrl)) {
            ret = Observable.just(loginUrl);
        } else {
            ret = Observable.error(new Throwable("not find account alarm info!"));
        }
        return ret;
    }


    /**
     * The session counts as expired once more than maxAge minus 10 seconds has passed since
     * savedTime, so it is renewed 10 s early. Example: maxAge 3600 gives a limit of 3 590 000 ms,
     * so 3 595 000 ms elapsed returns false. With maxAge 0 the limit is -10 000 ms and every check
     * fails, forcing a login each time. Expiry also clears the alarm cookie.
     */
    private static boolean isInLimitedTime() {
        boolean normal = true;
        long current = System.currentTimeMillis();
        if ((current - savedTime) > (maxAge - 10) * 1000L) {
            normal = false;
            LogUtil.i("alarm time out: " + (current - savedTime) + " maxAge:" + maxAge);
            CookieHelper.getInstance().clearAlarmCookie();
        }
        return normal;
    }

    /**
     * Starting from just(0).flatMap defers the session test to subscribe time on io. An Observable
     * built earlier, or resubscribed by retry, therefore checks isLogin and the expiry as they are
     * at that moment.
     */
    private Observable<AlarmApi> checkLogin() {
        return Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
                    @Override
                    public ObservableSource<AlarmApi> apply(@NonNull Integer integer) throws Exception {
                        // isLogin is tested first, so the expiry check, and the cookie clearing
                        // inside it, runs only for a live session.
                        if (isLogin && isInLimitedTime()) {
                            return getAlarmApi();
                        } else {
                            // Logs in first, then calls getAlarmApi, which returns the URL the
                            // login just resolved and cached in currentConnectUrl.
                            return loginAlarm().flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
                                @Override
                                public ObservableSource<AlarmApi> apply(@NonNull Integer integer) throws Exception {
                                    return getAlarmApi();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 设置清除告警开关
     */
    public Observable<Integer> setAlarmPushResState(final boolean enabled) {
        // Follows the pattern most operations below share: session check, request, then a zero
        // header result becomes onNext(0) and any other result an error carrying that code. This
        // one has no retry.
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmSimpleResp>>() {
            @Override
            public ObservableSource<AlarmSimpleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.setAlarmPushResState(AlarmRequestHelper.setPushResState(enabled));
            }
        }).flatMap(new Function<AlarmSimpleResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmSimpleResp alarmSimpleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmSimpleResp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, alarmSimpleResp.getHeader().getResult());
                        } else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取清除告警开关
     */
    public Observable<Boolean> getAlarmPushResState() {
        // Emits true only when pushResStatus equals 1; any other value yields false. No retry is
        // attached.
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmPushResStateResp>>() {
            @Override
            public ObservableSource<AlarmPushResStateResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.getAlarmPushResState(AlarmRequestHelper.getSimpleReq("client-query-config"));
            }
        }).flatMap(new Function<AlarmPushResStateResp, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull AlarmPushResStateResp resp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        if (resp.getHeader().getResult() == 0) {
                            emitter.onNext(resp.getContent().getPushResStatus() == 1);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置用户为使用fcm推送
     */
    public void setUserFcmPush(boolean FCM) {
        // Read by loginAlarm when it asks the compat manager for client info, so the change takes
        // effect at the next login.
        SDKVariates.PUSH_TOKEN_TYPE = FCM ? 1 : 0;
    }

    /**
     * isLogin is cleared when this method is called, not when the result is subscribed. Merely
     * building a login Observable therefore makes the next checkLogin log in. With no current
     * user, the id "0" is used.
     */
    public Observable<Integer> loginAlarm(){
        isLogin = false;
        final QvUser user = QvVariates.getUser();
        String account = "0";
        if (user != null) {
            account = user.getId();
        }
        LogUtil.i("alarm login account id: " + account);
        // Computed once here, so every retry of this login reuses the same client info.
        final QvCompatManager2.PushClientInfo pushClientInfo = SDKVariates.getCompatManager2().getClientInfo(account);
        // 登录标识
        final boolean[] markStartLogin = {false};
        final String id = account;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                // A different stored account is logged out before the counter goes up. Otherwise
                // that logout would wait on this same login and time out.
                logoutLastAccount(id)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<AlarmApi>>() {
                            @Override
                            public ObservableSource<AlarmApi> apply(@NonNull Integer integer) throws Exception {
                                if (!markStartLogin[0]) {
                                    startLoginAlarm();
                                    markStartLogin[0] = true;
                                }
                                return getAlarmApi();
                            }
                        })
                        .flatMap(new Function<AlarmApi, ObservableSource<QvCompatManager.PushClientInfo>>() {
                            @Override
                            public ObservableSource<QvCompatManager.PushClientInfo> apply(@NonNull AlarmApi alarmApi) throws Exception {
                                // The compat manager returns client info that carries its own
                                // AlarmApi, and the login request below is sent through that API.
                                return SDKVariates.getCompatManager().getClientInfo(alarmApi, SDKVariates.PUSH_TOKEN_TYPE, id);
                            }
                        })
                        .flatMap(new Function<QvCompatManager.PushClientInfo, ObservableSource<AlarmLoginResp>>() {
                            @Override
                            public ObservableSource<AlarmLoginResp> apply(@NonNull QvCompatManager.PushClientInfo pushCompatInfo) throws Exception {
                                return pushCompatInfo.getAlarmApi().loginAlarm(AlarmRequestHelper
                                        .getLoginReq(pushCompatInfo, pushClientInfo));
                            }
                        })
                        .flatMap(new Function<AlarmLoginResp, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(@NonNull final AlarmLoginResp alarmLoginResp) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                                        // A missing header fails with -1 instead of throwing on
                                        // null.
                                        if(alarmLoginResp.getHeader() == null){
                                            EmitterUtils.onError(emitter, -1);
                                            return;
                                        }
                                        if (alarmLoginResp.getHeader().getResult() == 0) {
                                            // 保存兼容性设置
                                            if(alarmLoginResp.getContent() != null && alarmLoginResp.getContent().getHs() != null) {
                                                AlarmLoginResp.Hs hs = alarmLoginResp.getContent().getHs();
                                                SDKVariates.getCompatManager().setAlarmInfo(hs.getRecord(), hs.getServiceIp(),
                                                        hs.getCustom(), hs.getType(), hs.getServicePort());
                                            }
                                            // 保存登录的配置信息
                                            SpUtil.getInstance().setCurrentAlarmLoginInfo(currentConnectUrl,
                                                    id, SDKVariates.ALARM_CLIENT_ID,
                                                    QvLocationManager.getInstance().getCurrentRegionId());
                                            // isLogin and savedTime are set together, so
                                            // checkLogin's expiry window starts from this success.
                                            isLogin = true;
                                            // 保存登录时间
                                            savedTime = System.currentTimeMillis();
                                            emitter.onNext(0);
                                            emitter.onComplete();
                                        } else {
                                            EmitterUtils.onError(emitter, alarmLoginResp.getHeader().getResult());
                                        }
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .retry(ALARM_RETRY_COUNT, checkAlarmLoginRetry())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
                                // The counter is decremented once when the inner chain finishes,
                                // on success or error, which releases any logout waiting in
                                // alarmServerLogout.
                                stopLoginAlarm();
                                emitter.onNext(0);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                stopLoginAlarm();
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * Sends the device alarm switch change built by setAlarmOpenStatus. It emits 0 only for a zero
     * header result and has no retry.
     */
    public Observable<Integer> setAlarmStatusResp(AlarmQueryDeviceContent content){
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<DeviceAlarmQueryResp>>() {
            @Override
            public ObservableSource<DeviceAlarmQueryResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.alarmDeviceOpenState(AlarmRequestHelper.setAlarmOpenStatus(content));
            }
        }).flatMap(new Function<DeviceAlarmQueryResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull DeviceAlarmQueryResp deviceAlarmQueryResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if(deviceAlarmQueryResp.getHeader().getResult() != 0){
                            EmitterUtils.onError(emitter, deviceAlarmQueryResp.getHeader().getResult());
                        }else{
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same endpoint as setAlarmStatusResp with a query body. On success it wraps the
     * device list with the result code, which is 0 at that point.
     */
    public Observable<QvAlarmQueryDeviceConfig> getAlarmQueryResp(AlarmQueryDeviceContent content){
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<DeviceAlarmQueryResp>>() {
            @Override
            public ObservableSource<DeviceAlarmQueryResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.alarmDeviceOpenState(AlarmRequestHelper.getQueryAlarmInfo(content));
            }
        }).flatMap(new Function<DeviceAlarmQueryResp, ObservableSource<QvAlarmQueryDeviceConfig>>() {
            @Override
            public ObservableSource<QvAlarmQueryDeviceConfig> apply(@NonNull DeviceAlarmQueryResp deviceAlarmQueryResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<QvAlarmQueryDeviceConfig>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<QvAlarmQueryDeviceConfig> emitter) throws Exception {
                        if(deviceAlarmQueryResp.getHeader().getResult() != 0){
                            EmitterUtils.onError(emitter, deviceAlarmQueryResp.getHeader().getResult());
                        }else{
                            List<DeviceAlarmQueryResp.AlarmDevice> devices = deviceAlarmQueryResp.getContent().getDevice();
                            emitter.onNext(new QvAlarmQueryDeviceConfig(deviceAlarmQueryResp.getHeader().getResult(), devices));
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取告警消息
     *
     * @param userId    获取哪个用户下的告警消息
     * @param page      页数
     * @param count     每页显示的条数
     * @param deviceId  设备ID
     * @param channelId 告警类型 (the event type: both callers pass it here)
     * @param queryDate 哪一天的告警消息
     */
    public Observable<QvAlarmMsg> queryAlarmInfo(String userId, int page, int count,
                                                 String deviceId, String channelId, String queryDate) {
        // Both bounds stay empty when no date is given. Otherwise they cover the whole day: a date
        // D becomes "D 00:00:00" to "D 23:59:59".
        String date[] = {"", ""};
        if (!TextUtils.isEmpty(queryDate)) {
            date[0] = queryDate + " 00:00:00";
            date[1] = queryDate + " 23:59:59";
        }
        return queryAlarmInfo(userId, page, count, deviceId, channelId, date[0], date[1]);
    }

    public Observable<QvAlarmMsg> queryAlarmInfo(String userId, int page, int count,
                                                 String deviceId, String channelId,
                                                 String beginDate, String endDate) {
        // Single ids become one-element lists; a null id is kept as a list holding null.
        List<String> deviceIds = new ArrayList<>(1);
        deviceIds.add(deviceId);
        List<String> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);
        return queryAlarmInfo(userId, page, count, deviceIds, channelIds, beginDate, endDate);
    }

    public Observable<QvAlarmMsg> queryAlarmInfo(String userId, int page, int count,
                                                 List<String> devid, List<String> chno,
                                                 String begindate, String enddate) {

        // Requests one page and copies each server item into a QvAlarmMsgItem, along with the
        // maxid, unread and total counts.
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListQueryResp>>() {
            @Override
            public ObservableSource<AlarmListQueryResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.queryAlarmList(AlarmRequestHelper.getQueryAlarmListReq(userId, page, count,
                        devid, chno, begindate, enddate));
            }
        }).flatMap(new Function<AlarmListQueryResp, ObservableSource<QvAlarmMsg>>() {
            @Override
            public ObservableSource<QvAlarmMsg> apply(@NonNull final AlarmListQueryResp alarmListQueryResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<QvAlarmMsg>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<QvAlarmMsg> emitter) throws Exception {
                        if(alarmListQueryResp.getRespHeader().getResult() == 0) {
                            QvAlarmMsg qvAlarmMsg = new QvAlarmMsg();
                            // For a zero result the content, record and list are read directly. If
                            // any of them is null, create turns the exception into onError, and
                            // the retry predicate sees it.
                            List<AlarmListQueryResp.AlarmItem> alarmItems = alarmListQueryResp.getContent().getRecord().getAlarmList();
                            List<QvAlarmMsgItem> list = new ArrayList<>();
                            for (AlarmListQueryResp.AlarmItem alarmItem : alarmItems) {
                                QvAlarmMsgItem qvAlarmMsgItem = new QvAlarmMsgItem();
                                qvAlarmMsgItem.setId(alarmItem.getId());
                                qvAlarmMsgItem.setAlarmId(alarmItem.getAlarmid());
                                qvAlarmMsgItem.setDevId(alarmItem.getDevid());
                                qvAlarmMsgItem.setChNum(alarmItem.getChno());
                                qvAlarmMsgItem.setChName(alarmItem.getChname());
                                qvAlarmMsgItem.setEvent(alarmItem.getEvent());
                                qvAlarmMsgItem.setTime(alarmItem.getTime());
                                qvAlarmMsgItem.setAlarmState(alarmItem.getAlarmstate());
                                qvAlarmMsgItem.setAlarmInfo(alarmItem.getAlarminfo());
                                qvAlarmMsgItem.setMsgState(alarmItem.getMsgstate());
                                qvAlarmMsgItem.setMsgSaveType(alarmItem.getMsgsavetype());
                                // Sensor fields are copied only when a sensor is present;
                                // otherwise they keep the item's defaults.
                                if(alarmItem.getSensor() != null){
                                    qvAlarmMsgItem.setSensorChannel(alarmItem.getSensor().getChannel());
                                    qvAlarmMsgItem.setSensorId(alarmItem.getSensor().getId());
                                    qvAlarmMsgItem.setSensorName(alarmItem.getSensor().getName());
                                }
                                qvAlarmMsgItem.setSource(alarmItem.getSource());
                                qvAlarmMsgItem.setSourceName(alarmItem.getSourceName());
                                qvAlarmMsgItem.setResUrl(alarmItem.getResUrl());
                                qvAlarmMsgItem.setSubResUrl(alarmItem.getSubResUrl());
                                list.add(qvAlarmMsgItem);
                            }
                            qvAlarmMsg.setList(list);
                            qvAlarmMsg.setMaxId(alarmListQueryResp.getContent().getMaxid());
                            qvAlarmMsg.setUnreadCnt(alarmListQueryResp.getContent().getUnreadcnt());
                            qvAlarmMsg.setTotalCnt(alarmListQueryResp.getContent().getTotoalcnt());
                            emitter.onNext(qvAlarmMsg);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, alarmListQueryResp.getRespHeader().getResult());
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Marks the given message ids as read; result handling and retry follow queryAlarmInfo.
     */
    public Observable<Integer> updateAlarmListReaded(List<String> id) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListReadedUpdateResp>>() {
            @Override
            public ObservableSource<AlarmListReadedUpdateResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.updateReadedAlarmList(AlarmRequestHelper.getUpdateAlarmListReadedReq(id));
            }
        }).flatMap(new Function<AlarmListReadedUpdateResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListReadedUpdateResp alarmListReadedUpdateResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmListReadedUpdateResp.getHeader().getResult() == 0) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, alarmListReadedUpdateResp.getHeader().getResult());
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * 删除服务端的告警消息列表
     *
     * @param id 要删除的消息列表
     */
    public Observable<Integer> deleteAlarmList(List<String> id) {
        // Deletes by explicit message ids. The overload below deletes by device, event and date
        // instead; both use the same endpoint and response type.
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
            @Override
            public ObservableSource<AlarmListDelResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(id));
            }
        }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListDelResp alarmListDelResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if(alarmListDelResp.getHeader().getResult() == 0){
                            emitter.onNext(0);
                            emitter.onComplete();
                        }else {
                            EmitterUtils.onError(emitter, alarmListDelResp.getHeader().getResult());
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     *  删除告警消息列表
     * @param devId 设备ID
     * @param event 告警类型
     * @param date 哪一天的告警消息
     * */
    public Observable<Integer> delAlarmList(String devId, String event, String date) {
        // Same delete endpoint as deleteAlarmList, but the request is built from device, event and
        // date filters.
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
            @Override
            public ObservableSource<AlarmListDelResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.deleteAlarmList(AlarmRequestHelper.getDelAlarmListReq(devId, event, date));
            }
        }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListDelResp alarmListDelResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if(alarmListDelResp.getHeader().getResult() == 0){
                            emitter.onNext(0);
                            emitter.onComplete();
                        }else {
                            EmitterUtils.onError(emitter, alarmListDelResp.getHeader().getResult());
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Skips checkLogin and passes currentConnectUrl as it stands, so it relies on an earlier
     * getAlarmApi or login having resolved it. clear() also resets RetrofitUtil.alarmTestApi. The
     * retry reruns the getAlarmTestApi call.
     */
    public Observable<Integer> alarmSendTestMessage(String devId, String message, int channel, int type) {
        return RetrofitUtil.getAlarmTestApi(currentConnectUrl).flatMap(new Function<AlarmApi, ObservableSource<AlarmSimpleResp>>() {
            @Override
            public ObservableSource<AlarmSimpleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.sendTestMessage(AlarmRequestHelper.sendTestMessage(devId, message, channel, type));
            }
        }).flatMap(new Function<AlarmSimpleResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmSimpleResp alarmSimpleResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (alarmSimpleResp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, alarmSimpleResp.getHeader().getResult());
                        } else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Sets a state on the given records. The response is parsed with the delete response type, and
     * only its header result is used.
     */
    public Observable<Integer> alarmSetRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmListDelResp>>() {
            @Override
            public ObservableSource<AlarmListDelResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.setRecordState(AlarmRequestHelper.setRecordState(state, records));
            }
        }).flatMap(new Function<AlarmListDelResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmListDelResp resp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (resp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        } else {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Query type 1 with no channel filter.
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String deviceId, boolean bShare) {
        return queryAlarmDetailSettings(deviceId, bShare, null, 1);
    }

    /**
     * 筛选设备告警
     */
    public Observable<QvAlarmStatus> queryAlarmSettings(String deviceId, boolean bShared, Integer channel){
        // As above, but narrowed to one channel; a null channel behaves like the two-argument
        // form.
        return queryAlarmDetailSettings(deviceId, bShared, channel, 1);
    }

    /**
     * 用于设备告警信息查询，兼容旧告警
     * */
    @Deprecated
    public Observable<Integer> queryAlarmSettings(String deviceId) {
        // Query type 0. Any positive detail maps to 1; zero or negative maps to 0. Example: an
        // older server with ifpush set yields detail Long.MAX_VALUE, so the result is 1.
        return queryAlarmDetailSettings(deviceId, false, null, 0).map(new Function<QvAlarmStatus, Integer>() {
            @Override
            public Integer apply(@NonNull QvAlarmStatus qvAlarmStatus) throws Exception {
                return qvAlarmStatus.getDetail() > 0? 1: 0;
            }
        });
    }

    /**
     * The shared flag is sent as 1 or 0, and chlNo may be null.
     */
    private Observable<QvAlarmStatus> queryAlarmDetailSettings(String devId, boolean shared, Integer chlNo, int queryType) {
        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>() {
            @Override
            public ObservableSource<AlarmCommonHandleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.queryAlarmSettings(AlarmRequestHelper.getAlarmSettingsQueryReq(devId, shared? 1: 0, chlNo, queryType));
            }
        }).flatMap(new Function<AlarmCommonHandleResp, ObservableSource<QvAlarmStatus>>() {
            @Override
            public ObservableSource<QvAlarmStatus> apply(@NonNull final AlarmCommonHandleResp resp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<QvAlarmStatus>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<QvAlarmStatus> emitter) throws Exception {
                        if (resp.getHeader().getResult() != 0) {
                            EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        } else {
                            // 高版本返回detail兼容低版本返回ifpush
                            AlarmCommonHandleResp.Content content = resp.getContent();
                            long detail;
                            // A detail sent by the server is used as is. Otherwise a non-zero
                            // ifpush is widened to Long.MAX_VALUE, which sets every bit except the
                            // sign bit, and a zero ifpush stays 0.
                            if (content.getDetail() != null) {
                                detail = content.getDetail();
                            } else {
                                detail = content.getIfpush() != 0 ? Long.MAX_VALUE : 0;
                            }
                            // The enable flag is taken from ifpush, independent of detail.
                            QvAlarmStatus status = new QvAlarmStatus(detail, shared,
                                    content.getIfpush() != 0);
                            // For Long.MAX_VALUE this logs 63 ones.
                            LogUtil.i("detail: " + Long.toBinaryString(status.getDetail()));
                            emitter.onNext(status);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Legacy call: no channel, not shared, no type, and no detail.
     */
    @Deprecated
    public Observable<Integer> setAlarmPush(String deviceId, int pushState) {
        return setAlarmPush(deviceId, null, pushState, 0, null, null);
    }

    /**
     * Device-wide update built from a status object. status must be non-null, because its fields
     * are read here before the Observable exists.
     */
    public Observable<Integer> setAlarmPush(String deviceId, QvAlarmStatus status) {
        return setAlarmPush(deviceId, null, status.isEnable()? 1: 0,
                status.getIfShare()? 1: 0, null, status.getDetail());
    }

    public Observable<Integer> setAlarmPush(String devId, Integer channel,
                                            Integer type, QvAlarmStatus status) {
        return setAlarmPush(devId, channel, status.isEnable()? 1: 0,
                status.getIfShare()? 1: 0, type, status.getDetail());
    }

    /**
     * Every public overload ends here. The log prints detail in binary, or nothing when it is
     * null. The request then follows the common zero-result pattern, retried through
     * checkAlarmRetry.
     */
    private Observable<Integer> setAlarmPush(String deviceId, Integer channel,
                                             int push, int shared, Integer type, Long detail) {
        LogUtil.i("setAlarmPush: " + deviceId + " " + push + " " + shared
                + " " + (detail != null? Long.toBinaryString(detail): ""));

        return checkLogin().flatMap(new Function<AlarmApi, ObservableSource<AlarmCommonHandleResp>>() {

            @Override
            public ObservableSource<AlarmCommonHandleResp> apply(@NonNull AlarmApi alarmApi) throws Exception {
                return alarmApi.setAlarmPush(AlarmRequestHelper.getAlarmSettingsReq(deviceId,
                        channel, push, shared, type, detail));
            }
        }).flatMap(new Function<AlarmCommonHandleResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull AlarmCommonHandleResp resp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        if (resp.getHeader().getResult() == 0) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, resp.getHeader().getResult());
                        }
                    }
                });
            }
        }).retry(ALARM_RETRY_COUNT, checkAlarmRetry());
    }

    /**
     * Retry rule for data operations. The error code is the HTTP status for an HttpException,
     * otherwise the message parsed as an integer. An unparsable message leaves 0 and takes the
     * non-404 path. Returning true resubscribes the whole operation, including checkLogin.
     */
    private Predicate<Throwable> checkAlarmRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable t) throws Exception {
                if(isLogoutAlarm){
                    LogUtil.i("checkAlarmRetry filter,is logout alarm");
                    return false;
                }
                int errCode = 0;
                try {
                    if (t instanceof HttpException) {
                        errCode = ((HttpException) t).response().code();
                    } else {
                        errCode = Integer.parseInt(t.getMessage());
                    }
                } catch (Exception e){
                }
                LogUtil.i("alarm retry check: " + t.toString() + "; code = " + errCode);
                // On 404, drop the cookie and the session flag but keep the URL, wait 2 s, then
                // retry, so the retried checkLogin logs in again on the same server.
                if(errCode == 404){
                    CookieHelper.getInstance().clearAlarmCookie();

                    isLogin = false;
                    try {
                        // The sleep blocks the thread delivering the error. An interrupt makes the
                        // predicate return false, so no retry happens.
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }else {
                    // On any other error, drop the cookie and all in-memory session state and ask
                    // QvLocationManager to search for the service again. After 1 s, retry, so
                    // getAlarmApi resolves a URL anew and checkLogin logs in.
                    CookieHelper.getInstance().clearAlarmCookie();
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(1000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }
            }
        };
    }

    /**
     * Login retry. Code extraction and 404 handling match checkAlarmRetry, but it is not gated by
     * isLogoutAlarm, and both branches wait 2 s.
     */
    private Predicate<Throwable> checkAlarmLoginRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable t) throws Exception {
                int errCode = 0;
                try {
                    if (t instanceof HttpException) {
                        errCode = ((HttpException) t).response().code();
                    } else {
                        errCode = Integer.parseInt(t.getMessage());
                    }
                } catch (Exception e){
                }
                LogUtil.i("alarm retry check: " + t.toString() + "; code = " + errCode);
                if(errCode == 404){
                    // The 404 path keeps currentConnectUrl, so the retried login reuses the same
                    // server without the old cookie.
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }else {
                    // Unlike the other predicates, a non-404 error here keeps the cookie. It clears
                    // currentConnectUrl, so getAlarmApi resolves the URL again and the retried
                    // login goes to the freshly resolved address.
                    currentConnectUrl = "";
                    isLogin = false;
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }
            }
        };
    }

    /**
     * Logout retry with the same branches as checkAlarmRetry but without the isLogoutAlarm gate.
     * The retried logout takes its URL from the stored login record, so the clear() here mainly
     * affects the calls that follow.
     */
    private Predicate<Throwable> checkAlarmLogoutRetry() {
        return new Predicate<Throwable>() {
            @Override
            public boolean test(Throwable t) throws Exception {
                int errCode = 0;
                try {
                    if (t instanceof HttpException) {
                        errCode = ((HttpException) t).response().code();
                    } else {
                        errCode = Integer.parseInt(t.getMessage());
                    }
                } catch (Exception e){
                }
                LogUtil.i("alarm retry check: " + t.toString() + "; code = " + errCode);
                if(errCode == 404){
                    CookieHelper.getInstance().clearAlarmCookie();
                    isLogin = false;
                    try {
                        Thread.sleep(2000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }else {
                    CookieHelper.getInstance().clearAlarmCookie();
                    clear();
                    QvLocationManager.getInstance().researchCurrentService(1);
                    try {
                        Thread.sleep(1000);
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }
            }
        };
    }

    /**
     * Only a stored account that differs from accountId is logged out; an empty record or the same
     * account emits 0 at once. A failed logout is absorbed and still emits 0, so a logout error
     * never stops the new login.
     */
    private Observable<Integer> logoutLastAccount(final String accountId) {
        Observable<Integer> ret;
        String curLogin = SpUtil.getInstance().getCurrentAlarmLoginAccountId();
        if(TextUtils.isEmpty(curLogin) || curLogin.equals(accountId)) {
            ret = Observable.just(0);
        }else{
            ret = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                    // Goes through the waiting alarmServerLogout. The calling login has not yet
                    // raised startingLogin, so that wait does not include it.
                    alarmServerLogout().subscribe(new QvSimpleObserver<Integer>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            emitter.onNext(0);
                            emitter.onComplete();
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    });
                }
            });
        }
        return ret;
    }
}
