/*
 * Coordinates device operations around one shared singleton. It probes whether a device is
 * reachable over P2P or the LAN, and binds and unbinds devices with the cloud, including a
 * retrying background bind for devices added on the LAN. It refreshes stored device info, battery
 * state and sub-device visibility, and maps devices and SDK codes to drawables and strings. Most
 * work wraps asynchronous SDK callbacks, exposed either as RxJava Observables or through
 * LoadListener and SimpleLoadListener. Per-key sets of in-flight requests stop duplicate queries
 * and are cleared when each request ends. It also parses QR content in three formats, builds and
 * parses share links, and encodes OSD data into media file names.
 */
package com.taltalia.qvfun.publico.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.BuildConfig;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceQrCodeInfo;
import com.taltalia.qvfun.publico.entity.DeviceQrCodeV2;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubSmartLight;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.util.QvBiometricUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DeviceHelper {
    /**
     * Codes that getDeviceStatus emits. queryDeviceState turns each one back into P2P and LAN
     * flags, and every value other than these three counts as offline.
     */
    private static final int DEVICE_STATUS_OFFLINE = 0;
    private static final int DEVICE_STATUS_ONLINE_P2P = 1;
    private static final int DEVICE_STATUS_ONLINE_LAN = 2;
    private static final int DEVICE_STATUS_UNKNOWN_P2P = 3;
    public static final int FUNCTION_CLOSE_QUICK_UNLOCK = 1;

    /**
     * Keys of devices whose background bind loop is running. Removing a key stops the loop at its
     * next step; this happens on cancel, on success and on timeout. The set is created lazily in
     * bindDeviceBackground.
     */
    private volatile Set<String> backgroundBindSet;
    /**
     * Keys of devices deleted while a background bind may still be pending. When such a bind later
     * succeeds, the loop unbinds the device again. bindDeviceOnLan removes the key when the device
     * is added again.
     */
    private Set<String> backgroundBindDeleteSet;
    /**
     * Cids whose battery query was started by checkBatterInfo. getBatterInfo removes the cid when
     * the SDK answers, whether the query succeeded or failed.
     */
    private Set<String> batterQuerySet;
    /**
     * Cids with an updateDeviceAllInfo query in flight, so that a second refresh for the same
     * device is skipped until the first one answers.
     */
    private final Set<String> deviceInfoQuerySet = new HashSet<>();
    /**
     * LAN IPs with a connectability check in flight. A second request for the same IP while one is
     * pending returns at once and never calls its listener.
     */
    private Set<String> lanConnectCheckSet;

    private CompositeDisposable disposableBackgroundBind;

    /**
     * Result payload that bindDevice passes on success. The shown code always builds it with
     * needConfig set to true.
     */
    public static class BindRet{
        private boolean needConfig;

        public BindRet(boolean needConfig){
            this.needConfig = needConfig;
        }

        public boolean isNeedConfig(){
            return needConfig;
        }
    }

    private DeviceHelper() {
    }

    /**
     * Every caller shares this one instance, so the in-flight sets below are global to the app
     * process.
     */
    public static DeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the class is initialized only once, on the first getInstance call, which
     * creates the single instance.
     */
    private static class SingletonHolder {
        private static final DeviceHelper instance = new DeviceHelper();
    }

    /**
     * Emits exactly one DEVICE_STATUS_* value and then completes. Non-LT devices first get their
     * cached local device cleared and a LAN search time of 6 set. After a one-second timer on the
     * io scheduler, queryDeviceOnline starts with count 5, giving up to six status reads (counts 5
     * down to 0).
     */
    public Observable<Integer> getDeviceStatus(String uid, int cloudType, String authCode) {
        if (cloudType != Device.CLOUD_TYPE_LT) {
            QvOnlineDeviceHelper.getInstance().clearLocalDevice();
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(6);
        }
        return Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).flatMap(
                aLong -> Observable.<Integer>create(emitter -> queryDeviceOnline(uid, cloudType, authCode, emitter, 5)));
    }

    /**
     * One polling round, re-run through RxJavaUtils.Wait until some path emits. It reads the
     * cached status with again=false, so it never sleeps itself. P2P online ends the stream at
     * once. LAN online starts an async connect check but does not stop polling, so whichever path
     * emits first wins. When count reaches 0, the final status decides the result.
     */
    private void queryDeviceOnline(String uid, int cloudType, String authCode, ObservableEmitter<Integer> emitter, int count) {
        LogUtil.i("queryDeviceOnline uid:" + uid + " ,cloud: " + cloudType + " ,count: " + count);
        if (emitter.isDisposed()) {
            return;
        }
        // again=false skips the 500 ms retry sleep, since this method already runs on a timer
        // loop.
        QvDeviceOnlineStatus statusAll = getDirectDeviceStatus(uid, cloudType, false);
        if (checkP2POnline(statusAll.getStatus())) {
            // The LAN callback may emit from another thread. Locking the emitter and checking
            // isDisposed lets only the first emission through, because onComplete disposes the
            // emitter.
            synchronized (emitter) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(DEVICE_STATUS_ONLINE_P2P);
                    emitter.onComplete();
                }
            }
            return;
        }
        // For LT devices a LAN-online status starts no check, so they can only finish through the
        // P2P branch or the final round.
        if (checkLanOnline(statusAll, cloudType)) {
            if (cloudType != Device.CLOUD_TYPE_LT) {
                checkLanConnectAble(statusAll.getLocalIp(), authCode, ret -> {
                    synchronized (emitter) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // 401 counts as reachable, the same as 0. getSdkResult maps 401 to the
                        // incorrect-auth message, so the device answered over the LAN even though
                        // it rejected the auth code.
                        if (ret == 0 || ret == 401) {
                            emitter.onNext(DEVICE_STATUS_ONLINE_LAN);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }
        // Rounds continue even after the LAN check has started; a later round first sees
        // isDisposed and stops if the LAN callback already emitted.
        if (count > 0) {
            RxJavaUtils.Wait(1, () -> queryDeviceOnline(uid, cloudType, authCode, emitter, count - 1));
        } else {
            int status = statusAll.getStatus();
            synchronized (emitter) {
                if (emitter.isDisposed()) {
                    return;
                }
                // Final-round mapping, for example: status -1 (the placeholder for no cached info)
                // or 1 gives UNKNOWN_P2P, 3 or 4 gives ONLINE_P2P, and 0, 2 or any other value
                // gives OFFLINE.
                if (status == -1 || status == 1) {
                    emitter.onNext(DEVICE_STATUS_UNKNOWN_P2P);
                } else if (status == 3 || status == 4) {
                    emitter.onNext(DEVICE_STATUS_ONLINE_P2P);
                } else {
                    emitter.onNext(DEVICE_STATUS_OFFLINE);
                }
                emitter.onComplete();
            }
        }
    }

    /**
     * Statuses 3 and 4 are the P2P-online values; queryDeviceOnline's final round and its first
     * check both use this same pair.
     */
    public boolean checkP2POnline(int status) {
        return status == 3 || status == 4;
    }

    /**
     * Asks the SDK whether the device at lanIp answers on port 443 with authCode, and passes the
     * SDK return code to the listener. Checks are deduplicated per IP through lanConnectCheckSet.
     */
    public void checkLanConnectAble(String lanIp, String authCode, SimpleLoadListener listener) {
        LogUtil.i("checkLanConnectAble: " + lanIp);
        if (lanConnectCheckSet == null) {
            lanConnectCheckSet = new HashSet<>();
        }
        if (lanConnectCheckSet.contains(lanIp)) {
            LogUtil.i("query...");
            return;
        }
        lanConnectCheckSet.add(lanIp);
        QvDeviceSDK.getInstance().checkDeviceConnectable(lanIp, 443, authCode, ret -> {
            LogUtil.i("ret = " + ret);
            // The IP is removed before the listener runs, so a listener that starts a new check
            // for the same IP is not dropped.
            lanConnectCheckSet.remove(lanIp);
            listener.onResult(ret);
        });
    }

    /**
     * Uses the public getDirectDeviceStatus, which may block the calling thread for 500 ms when no
     * cached status exists.
     */
    public boolean checkLanOnline(String uid, int cloudType) {
        return checkLanOnline(getInstance().getDirectDeviceStatus(uid, cloudType), cloudType);
    }

    public boolean checkLanOnline(QvDeviceOnlineStatus status, int cloudType) {
        if (status == null) {
            return false;
        }
        if (cloudType != Device.CLOUD_TYPE_LT) {
            if (status.getDirectMode() <= 0) {
                return false;
            } else {
                if (TextUtils.isEmpty(status.getLocalIp()) || status.getLocalIp().equals("0.0.0.0")) {
                    return false;
                }
            }
        }
        return status.getStatus() == 1 || status.getStatus() == 2 || status.getStatus() == 4;
    }

    /**
     * Expects the exception message to be a decimal SDK code. Example: message "-10008" returns
     * the device-offline string. A null exception, a null message or a non-numeric message returns
     * null.
     */
    public String getSdkResult(Throwable e) {
        String error = null;
        if (e != null && e.getMessage() != null) {
            Integer code = null;
            try {
                // A failed parse leaves code null, so the method returns null instead of the
                // generic failure text.
                code = Integer.parseInt(e.getMessage());
            } catch (Exception ignored) {
            }
            if (code != null) {
                error = getSdkResult(code.intValue());
            }
        }
        return error;
    }

    /**
     * With success true, code 0 returns the success string instead of the generic failure text.
     */
    public String getSdkResult(int code) {
        return getSdkResult(code, true);
    }

    /**
     * 返回错误信息
     * @param code 错误码
     * @param success 是否显示成功信息
     * @return 错误信息
     */
    public String getSdkResult(int code, boolean success) {
        // res stays null for codes with no mapping, and also for 0 when success is false. Both
        // fall through to "<fail text> : code". For example, 12345 gives "<fail text> : 12345",
        // and 0 with success false gives "<fail text> : 0".
        Integer res;
        switch (code) {
            case -10037:
                res = R.string.key_set_zone_alarm_failed_hint;
                break;
            case -10036:
                res = R.string.key_record_file_generating;
                break;
            case -10032:
                res = R.string.key_pay_fail_wx;
                break;
            case -10031:
                res = R.string.key_payment_cancelled;
                break;
            case -10030:
                res = R.string.key_no_sd_card;
                break;
            case -10029:
                res = R.string.key_device_busy_hint;
                break;
            // Several SDK, HTTP and server codes share the incorrect-auth message; 401 here
            // matches the value the LAN check accepts as reachable.
            case -10028:
            case -10010:
            case 401:
            case 100100003:
            case 100152003:
                res = R.string.key_ret_auth_device_auth_incorrect;
                break;
            case -10024:
            case -10008:
                res = R.string.key_ret_device_offline;
                break;
            case -10012:
            case -10011:
                res = R.string.key_connect_timeout;
                break;
            case -10009:
            case 100100002:
                res = R.string.key_ret_account_not_exist;
                break;
            case -10007:
                res = R.string.key_ret_connect_device_fail;
                break;
            case -10006:
                res = R.string.key_ret_no_device;
                break;
            case -10005:
                res = R.string.key_ret_no_login;
                break;
            case -10004:
                res = R.string.key_ret_illegal_input;
                break;
            case -999:
                res = R.string.key_ret_connect_service_fail;
                break;
            case -1:
                res = R.string.key_ret_fail;
                break;
            case 0:
                if (success) {
                    res = R.string.key_ret_success;
                } else {
                    res = null;
                }
                break;
            case 100000000:
                res = R.string.key_ret_auth_invalid_username;
                break;
            case 100000001:
                res = R.string.key_ret_auth_invalid_email;
                break;
            case 100000002:
                res = R.string.key_ret_auth_invalid_mobile;
                break;
            case 100000003:
                res = R.string.key_ret_auth_invalid_password;
                break;
            case 100000004:
                res = R.string.key_ret_auth_invalid_nickname;
                break;
            case 100000005:
                res = R.string.key_ret_auth_invalid_address;
                break;
            case 100101001:
                res = R.string.key_ret_auth_account_not_active;
                break;
            case 100101002:
                res = R.string.key_sdk_account_locking;
                break;
            case 100101100:
                res = R.string.key_ret_auth_conflict_username;
                break;
            case 100101101:
                res = R.string.key_sdk_email_be_used;
                break;
            case 100101102:
                res = R.string.key_ret_auth_conflict_mobile;
                break;
            case 100101112:
            case 100101116:
                res = R.string.key_ret_auth_verify_code_incorrect;
                break;
            case 100101113:
                res = R.string.key_sdk_auth_code_unlikeness_phone_number_error;
                break;
            case 100101119:
                res = R.string.key_ret_auth_unauthorized;
                break;
            case 100101120:
                res = R.string.key_sdk_auth_send_sms_frequently;
                break;
            case 100108000:
                res = R.string.key_sdk_third_error;
                break;
            case 100151007:
                res = R.string.key_share_accept_fail_hint;
                break;
            case 100152002:
                res = R.string.key_ret_auth_device_already_bind;
                break;
            case 100152004:
                res = R.string.key_sdk_device_no_exist;
                break;
            case 100152005:
                res = R.string.key_ret_auth_device_never_online;
                break;
            case 100152007:
                res = R.string.key_share_accept_used_hint;
                break;
            case 310101001:
                res = R.string.key_cloudstorage_data_is_exist;
                break;
            case 310101002:
                res = R.string.key_server_common_error;
                break;
            case 310101003:
                res = R.string.key_cloudstorage_order_check_fail;
                break;
            case 310101005:
                res = R.string.key_cloudstorage_dev_reached_maxinum;
                break;
            case 310101006:
                res = R.string.key_cloudstorage_pkg_end_of_try;
                break;
            case 310101007:
                res = R.string.key_cloudstorage_pkg_end_of_use;
                break;
            case 310101008:
                res = R.string.key_cloudstorage_dev_is_bound_other_pkg;
                break;
            case 310101009:
                res = R.string.key_cloudstorage_dev_is_not_found;
                break;
            case 310101010:
                res = R.string.key_cloudstorage_pkg_is_not_found;
                break;
            case 310101011:
                res = R.string.key_cloudstorage_dev_had_binding;
                break;
            case 310101012:
                res = R.string.key_cloudstorage_dev_invalid;
                break;
            case 310101013:
                res = R.string.key_cloudstorage_pkg_has_modified;
                break;
            case 310101014:
                res = R.string.key_cloudstorage_res_not_found;
                break;
            default:
                res = null;
                break;
        }
        // Resolves the resource id through the application context, so the text follows the app's
        // current locale.
        if (res != null) {
            return QvBaseApp.getInstance().getString(res);
        }
        return QvBaseApp.getInstance().getString(R.string.key_ret_fail) + " : " + code;
    }

    /**
     * Polls the LAN search results every 3 seconds on an io thread until a device whose umid
     * equals uid appears. It then emits 0 and completes. It never emits an error and never stops
     * by itself; only disposing the subscription ends the loop.
     */
    public Observable<Integer> getDeviceStateWithLocal(String uid) {
        return Observable.<Integer>create(emitter -> {
            // An interrupt during the sleep, for example from disposal, is caught and logged. The
            // loop condition then ends the loop once the emitter is disposed.
            while (!emitter.isDisposed()) {
                List<QvDevice> searchRet = QvDeviceCore.getInstance().getLanSearchDevices();
                if (emitter.isDisposed()) {
                    return;
                }
                if (searchRet == null) {
                    LogUtil.i("search ret : null");
                } else {
                    LogUtil.i("search... size = " + searchRet.size());
                    for (QvDevice device : searchRet) {
                        LogUtil.i("uid: " + device.getUmid());
                        if (device.getUmid().equals(uid)) {
                            emitter.onNext(0);
                            emitter.onComplete();
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                    LogUtil.e("time out");
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Wraps the SDK's async bind-status query. Success emits the bind info once and completes;
     * failure becomes an Observable error carrying the SDK code.
     */
    public Observable<QvDeviceBindInfo> queryDeviceBindState(DeviceAddInfo addInfo) {
        return Observable.<QvDeviceBindInfo>create(emitter ->
                QvOpenSDK.getInstance().getDeviceBindStatusEx(addInfo.getUid(), addInfo.getCloudType(), result -> {
                    if (result.retSuccess()) {
                        emitter.onNext(result.getResult());
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, result.getCode());
                    }
                })).subscribeOn(Schedulers.io());
    }

    /**
     * zip waits for both the bind query and the online probe; an error from either one ends the
     * combined stream. The combiner reads the direct status again to fill in the LAN IP and the
     * P2P flag.
     */
    public Observable<DeviceQueryInfo> queryDeviceState(DeviceAddInfo addInfo) {
        return Observable.zip(queryDeviceBindState(addInfo),
                getDeviceStatus(addInfo.getUid(), addInfo.getCloudType(), addInfo.getAuthCode()),
                (bindInfo, onlineState) -> {
                    LogUtil.i("query online status: " + onlineState);
                    DeviceQueryInfo queryInfo = new DeviceQueryInfo();
                    // The bind flag is taken from isUpperLimit on the bind info, not from a
                    // separate bound flag.
                    queryInfo.setBind(bindInfo.isUpperLimit());
                    queryInfo.setSupportWeakBind(bindInfo.getSupportWeakBind());
                    // Runs inside the zip combiner and can block it for 500 ms when no cached
                    // status exists.
                    QvDeviceOnlineStatus status = getInstance().getDirectDeviceStatus(addInfo.getUid(), addInfo.getCloudType());
                    Boolean p2pOnline = null;
                    if (status != null) {
                        queryInfo.setLanIp(status.getLocalIp());
                        p2pOnline = status.isP2pOnline();
                    }
                    // In the LAN case the P2P flag comes from the cached status and may be null.
                    // In the UNKNOWN case it is set to null on purpose, so callers can tell
                    // "undetermined" apart from FALSE.
                    switch (onlineState) {
                        case DEVICE_STATUS_ONLINE_P2P:
                            queryInfo.setP2pOnline(Boolean.TRUE);
                            queryInfo.setLanOnline(false);
                            break;
                        case DEVICE_STATUS_ONLINE_LAN:
                            queryInfo.setP2pOnline(p2pOnline);
                            queryInfo.setLanOnline(true);
                            break;
                        case DEVICE_STATUS_UNKNOWN_P2P:
                            queryInfo.setP2pOnline(null);
                            queryInfo.setLanOnline(false);
                            break;
                        default:
                            queryInfo.setP2pOnline(Boolean.FALSE);
                            queryInfo.setLanOnline(false);
                            break;
                    }
                    return queryInfo;
                });
    }

    public void addOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvCore.getInstance().addOnlineListener(listener);
    }

    public void removeOnlineListener(QvOnlineDeviceHelper.DeviceOnlineStatusListener listener) {
        QvCore.getInstance().removeOnlineListener(listener);
    }

    /**
     * Registers the uid with the core online-status query, the same call getDirectDeviceStatus
     * makes when it finds no cached status.
     */
    public void addQuery(DeviceAddInfo addInfo) {
        QvCore.getInstance().addQuery(addInfo.getUid(), addInfo.getCloudType());
    }

    public void removeQuery(String uid) {
        QvCore.getInstance().removeQuery(uid);
    }

    /**
     * Adds a device found on the LAN. It saves a local Device row at once so it appears in
     * DeviceList, then starts the background cloud bind and an all-info refresh. It also stores
     * the reset code and the weak-bind flag in SpUtil, for the background loop to read later.
     */
    public void bindDeviceOnLan(DeviceAddInfo addInfo) {
        Device device = new Device();
        device.setAddType(Device.DEVICE_ADD_TYPE_LAN_ADD);
        device.setAuthCode(addInfo.getAuthCode());
        device.setUserId(AppInfo.getInstance().getAccountId());
        device.setCid(addInfo.getUid());
        device.setType(addInfo.getType());
        device.setCloudType(addInfo.getCloudType());
        // Only non-negative categories are copied, so a negative category such as -100 leaves the
        // device category unset.
        if(addInfo.getDeviceConfigInfo().getCategory() >= 0) {
            device.setDeviceCategory(addInfo.getDeviceConfigInfo().getCategory());
        }
        SpUtil.getInstance().setResetCode(addInfo.getUid(),addInfo.getResetCode());
        // SpUtil encoding read by bindDeviceBackground: 0 means unknown and is queried again, 1
        // means weak bind is supported, and 2 means it is not.
        if (addInfo.getSupportWeakBind() == null) {
            SpUtil.getInstance().setWeakBindSupport(addInfo.getUid(), 0);
        } else {
            SpUtil.getInstance().setWeakBindSupport(addInfo.getUid(), addInfo.isSupportWeakBind() ? 1 : 2);
        }
        // Name choice: QR model type first, then the config alias, then the uid. For example, an
        // empty type with alias "Cam" gives "Cam".
        if (!TextUtils.isEmpty(addInfo.getType())) {
            device.setDeviceName(addInfo.getType());
        } else if (!TextUtils.isEmpty(addInfo.getDeviceConfigInfo().getAlias())){
            device.setDeviceName(addInfo.getDeviceConfigInfo().getAlias());
        } else {
            device.setDeviceName(addInfo.getUid());
        }
        // 已调用过配网，需要标记后续使用默认密码
        if (addInfo.isConfigDevice()) {
            device.setDefaultOutAuthCode(addInfo.getAuthCode());
        }
        // Saved before the background bind starts, so the loop can find the device through
        // DeviceList.getDevice by cid.
        device.save();
        // If this device had been deleted earlier, its key would still sit in the delete set, and
        // the new background bind would unbind it right after binding. Removing the key prevents
        // that.
        if (backgroundBindDeleteSet != null) {
            backgroundBindDeleteSet.remove(device.getKey());
        }
        DeviceList.deviceAdd(device);
        // 3 * 6 = 18 loop steps. Each failed step reschedules itself through QvRxJavaUtils.Wait(5,
        // ...).
        bindDeviceBackground(device, 3 * 6);
        getDeviceAllInfo(device, (SimpleLoadListener) ret -> LogUtil.i("get all info ret = " + ret));
    }

    /**
     * First registers the device's LAN IP and auth code with the SDK. The status lookup may sleep
     * 500 ms on the calling thread. The loop then starts only if no loop is already running for
     * the same key.
     */
    public void bindDeviceBackground(final Device device, int time) {
        LogUtil.i("bindDeviceBackground: "  + device.getKey() + " " +time);
        setLanConnectDevice(device, getDirectDeviceStatus(device.getCid(), device.getCloudType(), true));
        if (backgroundBindSet == null) {
            backgroundBindSet = new HashSet<>();
        }
        final String key = device.getKey();
        if (backgroundBindSet.contains(key)) {
            return;
        }
        backgroundBindSet.add(key);
        bindDeviceBackground(key, device, time);
    }

    /**
     * One step of the background bind, and each step uses one unit of time. In order, it learns
     * weak-bind support, then fetches a reset code when needed, and only then binds. Every retry
     * reads the device again from DeviceList so later edits are used. Example with time 18,
     * unknown support and no reset code: the support query uses 18, the reset-code fetch uses 17,
     * and bind attempts run from 16 down.
     */
    private void bindDeviceBackground(String key, Device device, int time) {
        if (!backgroundBindSet.contains(key)) {
            LogUtil.i("cancel");
            return;
        }
        // Timeout path: removing the key lets a later bindDeviceBackground call for the same
        // device start a new loop.
        if (time <= 0) {
            LogUtil.i("time out");
            backgroundBindSet.remove(key);
            return;
        }
        // While support stays 0 (the query failed or returned null), every step repeats this query
        // and uses up time without binding.
        if (SpUtil.getInstance().getWeakBindSupport(device.getCid()) == 0) {
            QvOpenSDK.getInstance().getDeviceBindStatusEx(device.getCid(), false, ret -> {
                if (ret.retSuccess()) {
                    if (ret.getResult().getSupportWeakBind() == null) {
                        SpUtil.getInstance().setWeakBindSupport(device.getCid(), 0);
                    } else {
                        SpUtil.getInstance().setWeakBindSupport(device.getCid(), ret.getResult().getSupportWeakBind() ? 1 : 2);
                    }
                }
                // Retries whether or not the query succeeded; the next step reads the stored value
                // again.
                QvRxJavaUtils.Wait(5, () -> {
                    Device newDevice = DeviceList.getDevice(device.getCid());
                    bindDeviceBackground(key, newDevice != null ? newDevice : device, time - 1);
                });
            });
            return;
        }
        // Any stored value other than 1, including 2, binds without a reset code.
        boolean supportWeakBind = SpUtil.getInstance().getWeakBindSupport(device.getCid()) == 1;
        String resetCode = SpUtil.getInstance().getResetCode(device.getCid());
        // Weak bind needs the reset code. If SpUtil has none, it is fetched from the device first,
        // and a failed fetch just retries on the next step.
        if (supportWeakBind && TextUtils.isEmpty(resetCode)) {
            QvDeviceSDK.getInstance().getResetInfo(device.getCid(), result -> {
                if (result.retSuccess()) {
                    SpUtil.getInstance().setResetCode(device.getCid(), result.getResult().getCode());
                }
                QvRxJavaUtils.Wait(5, () -> {
                    Device newDevice = DeviceList.getDevice(device.getCid());
                    bindDeviceBackground(key, newDevice != null ? newDevice : device, time - 1);
                });
            });
            return;
        }
        // Builds a fresh add request from the saved Device, so the name and auth code reflect any
        // change made since the LAN add.
        DeviceAddInfo addInfo = new DeviceAddInfo();
        addInfo.setUid(device.getCid());
        addInfo.setAuthCode(device.getAuthCode());
        addInfo.setType(device.getType());
        addInfo.setName(device.getDeviceName());
        if (supportWeakBind) {
            addInfo.setSupportWeakBind(true);
            addInfo.setResetCode(resetCode);
        }

        // isManual false gives bindDevice a time of 0, so bindDevice makes no inner retries and
        // this loop is the only retry mechanism.
        bindDevice(addInfo, false, ret -> {
            if (ret.retSuccess()) {
                // The device was deleted locally while the bind was pending. Binding succeeded
                // anyway, so the loop ends and the cloud binding is removed again.
                if (backgroundBindDeleteSet != null && backgroundBindDeleteSet.contains(key)) {
                    LogUtil.i("device unbind");
                    backgroundBindSet.remove(key);
                    Device newDevice = DeviceList.getDevice(device.getCid());
                    unbindDevice(newDevice != null ? newDevice : device, unbind -> LogUtil.i("delete ret = " + unbind));
                    return;
                }
                backgroundBindSet.remove(key);
                LogUtil.i("background bind success");
            } else {
                // Any failure, including a code that will never succeed, retries until time runs
                // out or the key is cancelled.
                QvRxJavaUtils.Wait(5, () -> {
                    Device newDevice = DeviceList.getDevice(device.getCid());
                    bindDeviceBackground(key, newDevice != null ? newDevice : device, time - 1);
                });
            }
        });
    }

    /**
     * Manual binds get 4 extra retries on the retryable codes; automatic binds get none.
     */
    public void bindDevice(DeviceAddInfo addInfo, boolean isManual, LoadListener<BindRet> listener) {
        bindDevice(addInfo, isManual ? 4 : 0, listener);
    }

    /**
     * Defaults an empty name to the type, then to the uid. On success it saves the device,
     * initializes sub-device visibility, and reports BindRet(true) whatever the attachment result
     * was. Codes 100152003 (incorrect auth) and 100152005 (never online) retry after Wait(5) while
     * time is above 0. Example: time 4 allows up to 5 attempts.
     */
    public void bindDevice(DeviceAddInfo addInfo, int time, LoadListener<BindRet> listener) {
        LogUtil.i("bindDevice: " + addInfo.toString());
        if (TextUtils.isEmpty(addInfo.getName())) {
            if (!TextUtils.isEmpty(addInfo.getType())) {
                addInfo.setName(addInfo.getType());
            } else {
                addInfo.setName(addInfo.getUid());
            }
            LogUtil.i("set device name: " + addInfo.getName());
        }
        // Shared result handler for both the LT add path and the standard bind path.
        LoadListener<QvDevice> l = result -> {
            if (result.getCode() == 0) {
                // Read before saveDevice, because saveDevice always adds the device to DeviceList.
                // The flag tells initDeviceAttachmentInfo whether the device already existed.
                boolean update = DeviceList.getDevice(addInfo.getUid()) != null;
                initDeviceAttachmentInfo(saveDevice(result.getResult(), addInfo), update, ret -> {
                    LogUtil.i("initDeviceAttachmentInfo ret: " + ret);
                    BindRet ret1 = new BindRet(true);
                    listener.onResult(new QvResult<>(ret1));
                });
            } else {
                // Other failure codes, or running out of retries, go straight to the listener with
                // the last code.
                if (time > 0 && (result.getCode() == 100152003 || result.getCode() == 100152005)) {
                    QvRxJavaUtils.Wait(5, () -> {
                        bindDevice(addInfo, time - 1, listener);
                    });
                } else {
                    listener.onResult(new QvResult<>(result.getCode()));
                }
            }
        };
        // LT devices go through addDevice with a CloudLt param and an empty final argument. The
        // others bind with the reset code only when weak bind is supported.
        if (addInfo.isLtDevice()) {
            QvOpenSDK.getInstance().addDevice(new QvDeviceAddParam.CloudLt(addInfo.getUid(), addInfo.getName(), addInfo.getAuthCode(), ""), l);
        } else {
            QvOpenSDK.getInstance().bindDevice(addInfo.getUid(), addInfo.getName(), addInfo.getAuthCode(),
                    addInfo.isSupportWeakBind() ? addInfo.getResetCode() : "", l);
        }
    }

    private Device saveDevice(QvDevice qvDevice, DeviceAddInfo addInfo) {
        return saveDevice(qvDevice, addInfo.getName(), addInfo.getAuthCode(), addInfo.getType());
    }

    /**
     * Creates or refreshes the local Device from the SDK result and returns it, after saving it
     * and adding it to DeviceList. An existing device gets its ability and permission info reset
     * before its fields are overwritten.
     */
    public Device saveDevice(QvDevice qvDevice, String name, String authCode, String type) {
        // In no-login mode the SDK user id becomes the account id when none is stored yet, so the
        // device is saved under an account.
        if (AppVariates.isNoLoginMode() && TextUtils.isEmpty(AppInfo.getInstance().getAccountId())
                && QvVariates.getUser() != null) {
            AppInfo.getInstance().setAccountId(QvVariates.getUser().getId());
            AppInfo.getInstance().update();
        }
        Device device = DeviceList.getDevice(qvDevice.getUmid());
        boolean isNew = false;
        if (device == null) {
            device = new Device();
            isNew = true;
        } else {
            // Clears the derived info so it is rebuilt from the new transparent base data set
            // below.
            device.resetAbilityInfo();
            device.resetDevicePermissionInfo();
            // 局域网添加的设备重新保存
            if (device.getAddType() == 4) {
                device.delete();
                // The locally chosen name wins over the requested one. The parameter is replaced,
                // and the cloud device is renamed without waiting for the rename result.
                if (!Objects.equals(name, device.getDeviceName())) {
                    LogUtil.i("update device name: " + device.getDeviceName());
                    name = device.getDeviceName();
                    QvOpenSDK.getInstance().deviceModifyName(qvDevice.getUmid(), device.getDeviceName(),
                            ret -> LogUtil.i("update name ret: " + ret));
                }
                isNew = true;
            }
        }
        device.setCloudType(qvDevice.getCloudType());
        device.setCid(qvDevice.getUmid());
        device.setDeviceName(name);
        device.setAuthCode(authCode);
        device.setType(type);
        device.setPermission("init");
        // The add type is overwritten with the current auth mode, so a device added as type 4
        // loses that marker once it is bound.
        device.setAddType(AppVariates.getAuthMode());
        device.setBingToSever(true);
        device.setTransparentBasedata(qvDevice.getTransparentBasedata());
        device.resetAbilityInfo();
        device.setIsDefaultOutAuthCode(qvDevice.getIsDefaultOutAuthcode());
        device.setDefaultOutAuthCode(qvDevice.getDefaultOutAuthcode());
        // A model of 0 does not overwrite the known model.
        if (qvDevice.getDeviceModel() != 0) {
            device.setDeviceModel(qvDevice.getDeviceModel());
        }
        // A device deleted in the type-4 branch counts as new, so it is inserted again instead of
        // updated.
        if (isNew) {
            device.save();
        } else {
            device.update();
        }
        DeviceList.deviceAdd(device);
        return device;
    }

    /**
     * Only marks the key. The background loop keeps running, and if its bind succeeds it unbinds
     * the device.
     */
    public void deleteBindDeviceBackground(Device device) {
        if (backgroundBindDeleteSet == null) {
            backgroundBindDeleteSet = new HashSet<>();
        }
        backgroundBindDeleteSet.add(device.getKey());
    }

    /**
     * Takes effect at the next loop step; a bind request already in flight still completes.
     */
    public void cancelBindDeviceBackground(Device device) {
        if (backgroundBindSet != null) {
            backgroundBindSet.remove(device.getKey());
        }
    }

    /**
     * A device bound to the server is deleted in the cloud first, and its local data is removed
     * only when the SDK returns 0. The listener receives the SDK code. A local-only device is
     * removed at once and reports 0.
     */
    public void unbindDevice(Device device, SimpleLoadListener listener) {
        if (device.isBingToSever()) {
            QvOpenSDK.getInstance().deleteDevice(device.getCid(), i -> {
                if (i == 0) {
                    deleteDeviceInfo(device);
                }
                listener.onResult(i);
            });
        } else {
            deleteDeviceInfo(device);
            listener.onResult(0);
        }
    }

    /**
     * Removes the device from the in-memory list and from storage.
     */
    private void deleteDeviceInfo(Device device) {
        LogUtil.e("delete device = " + device.getKey());
        DeviceList.deviceRemove(device);
        // LAN-added devices may still have a background bind running, so they are flagged for
        // unbinding if that bind succeeds later.
        if (device.isLanAddType()) {
            getInstance().deleteBindDeviceBackground(device);
        }
        device.delete();
    }

    /**
     * 获取设备信息
     * @param device 设备信息
     * @param listener 回调
     */
    public void getDeviceAllInfo(Device device, SimpleLoadListener listener) {
        getDeviceAllInfo(device, (LoadListener<QvDeviceAllInfo>) result -> listener.onResult(result.getCode()));
    }

    /**
     * Queries the full device info, saves it with updateDeviceAllInfo and reports the result. The
     * listener may be null. Battery devices also refresh battery info before reporting.
     */
    public void getDeviceAllInfo(Device device, LoadListener<QvDeviceAllInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getCid(), result -> {
            if (result.getCode() != 0) {
                if (listener != null) {
                    listener.onResult(new QvResult<>(result.getCode()));
                }
                return;
            }
            // Saved before the battery query, so a battery failure still leaves the new info
            // stored.
            updateDeviceAllInfo(device, result.getResult());
            // For battery devices the listener gets the battery error code if that query fails,
            // even though the all-info query succeeded.
            if (device.isBatterDevice()) {
                getBatterInfo(device, ret -> {
                    if (listener == null) {
                        return;
                    }
                    if (ret != 0) {
                        listener.onResult(new QvResult<>(ret));
                    } else {
                        listener.onResult(result);
                    }
                });
            } else {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Fire-and-forget refresh, deduplicated by cid. A second call while a query is in flight is
     * ignored, and the cid is freed on any result.
     */
    public void updateDeviceAllInfo(Device device) {
        if (deviceInfoQuerySet.contains(device.getCid())) {
            return;
        }
        String cid = device.getCid();
        deviceInfoQuerySet.add(cid);
        getDeviceAllInfo(device, (SimpleLoadListener) result -> {
            LogUtil.i("on query all info result: " + result);
            deviceInfoQuerySet.remove(cid);
        });
    }

    /**
     * Copies the SDK snapshot into the Device and saves it with update(). Integer switches count
     * as on only when equal to 1. Each capability flag is on when its value is 0 or higher, so a
     * negative value means unsupported. Example: a screen flip state of -1 gives flip off and the
     * flip ability off; 0 gives flip off with the ability on.
     */
    public void updateDeviceAllInfo(Device device, QvDeviceAllInfo qvDeviceInfo) {
        device.setMotionAlarmConfig(qvDeviceInfo.getMotionAlarmConfig());
        device.setHumanDetectionAlarmConfig(qvDeviceInfo.getHumanDetectionAlarmConfig());
        device.setScreenFlip(qvDeviceInfo.getScreenFilpState() == 1);
        device.setVideoSwitch(qvDeviceInfo.getVideoSwitchState() == 1);
        device.setMotionDetection(qvDeviceInfo.isMotionDetectionEnabled());
        device.setMotionDetectionSensitivity(qvDeviceInfo.getMotionDetectionSensitivity());
        device.setMotionDetectionRange(qvDeviceInfo.getMotionDetectionRange());
        device.setMoveDetection(qvDeviceInfo.isMoveDetection());
        device.setCryDetection(qvDeviceInfo.isCryingDetection());
        device.setCrySensitivity(qvDeviceInfo.getCryDetectionSensitivity());
        device.setHumanDetection(qvDeviceInfo.isHumanDetection());
        device.setHumanTrace(qvDeviceInfo.isHumanTraceInfo());
        device.setLedLightEnable(qvDeviceInfo.isLedStatus());
        device.setMac(qvDeviceInfo.getMac());
        device.setCurrentVersion(qvDeviceInfo.getVersion());
        device.setCurrentVersionReleaseTime(qvDeviceInfo.getReleaseDate());
        device.setCCTVOnlineStatus(qvDeviceInfo.isCCTVOnline());
        if (!TextUtils.isEmpty(qvDeviceInfo.getModel())) {
            device.setDeviceType(qvDeviceInfo.getModel());
        }
        device.setTimeZone(qvDeviceInfo.getTimeZone());
        // The upgrade status arrives as a string. A null or non-numeric value throws, is logged,
        // and leaves the previous status in place.
        try {
            device.setUpgradeStatus(Integer.valueOf(qvDeviceInfo.getUpgradeStatus()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        device.setLatestVersion(qvDeviceInfo.getLatestVersion());
        // New ability data replaces the transparent base data and is followed by resetAbilityInfo,
        // the same order saveDevice uses.
        if (!TextUtils.isEmpty(qvDeviceInfo.getDevAbility())) {
            device.setTransparentBasedata(qvDeviceInfo.getDevAbility());
            device.resetAbilityInfo();
        }
        int videoProgram = qvDeviceInfo.getVideoProgram();
        device.setVideoProgram(videoProgram);
        // Per-program info is stored only for program 2; other values keep whatever info was there
        // before.
        if (videoProgram == 2) {
            device.setVideoProgramInfo(qvDeviceInfo.getVideoProgramInfos());
        }
        String summerTime = qvDeviceInfo.getSummerTime();
        device.setSummerTime("on".equals(summerTime));

        // A format in progress takes precedence over the card list.
        if (qvDeviceInfo.isFormatting()) {
            device.setSdCardState(QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_formatting));
        } else {
            device.setSdCardState(getSdState(qvDeviceInfo.getTfCardInfoList(), device));
        }
        device.setNetworkConfigInfo(qvDeviceInfo.getNetworkConfigInfo());
        device.setSsid(qvDeviceInfo.getSsid());
        device.setRssi(qvDeviceInfo.getRssi());
        device.setCurrentNetworkWired(qvDeviceInfo.isCurrentNetworkWired());
        device.setInfraredLightMode(qvDeviceInfo.getInfraredLightMode());
        device.setConfigState(Device.CONFIG_ABILITY_QUERY, true);
        // getTotalSum of 0 or more marks SD card support, even when no card is inserted.
        device.setConfigState(Device.CONFIG_ABILITY_SD_CARD, qvDeviceInfo.getTotalSum() >= 0);
        device.setConfigState(Device.CONFIG_ABILITY_VIDEO_SWITCH, qvDeviceInfo.getVideoSwitchState() >= 0);
        device.setConfigState(Device.CONFIG_ABILITY_VIDEO_FLIP, qvDeviceInfo.getScreenFilpState() >= 0);
        device.setConfigState(Device.CONFIG_ABILITY_VOLUME, qvDeviceInfo.isSupportVolumeConfig());
        device.setConfigState(Device.CONFIG_ABILITY_CALL, qvDeviceInfo.isSupportCallConfig());
        device.setConfigState(Device.CONFIG_ABILITY_LOCK_TIME, qvDeviceInfo.isSupportLockTime());
        device.setConfigState(Device.CONFIG_ABILITY_RECORD_TIME, qvDeviceInfo.getVideoProgram() >= 0);
        device.update();
    }

    /**
     * Returns the SD card status text and sets the device's local storage flag.
     */
    private String getSdState(List<QvDeviceAllInfo.Info> infos, Device device) {
        // Reset first, so the flag ends true only when the first card reports status 4.
        device.setLocalStorageEnable(false);
        if (infos == null) {
            return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
        }
        // Only the first card is checked. A null list, an empty list or a card that is not present
        // gives the no-card text.
        if (infos.size() > 0) {
            QvDeviceAllInfo.Info info = infos.get(0);
            if (!info.isExist()) {
                return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
            }
            device.setTfCardId(info.getId());
            if (info.getStatus() == 1) {
                return QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_not_format);
            } else if (info.getStatus() == 4) {
                device.setLocalStorageEnable(true);
                // Used space is total minus free. For example, total 32000 and free 8000 pass
                // 24000 and 32000 to getSpaceUseInfo.
                return SystemUtil.getSpaceUseInfo(info.getTotal() - info.getFree(), info.getTotal());
            }
            return QvBaseApp.getInstance().getString(R.string.key_device_manager_format_sd_card_error);
        } else {
            return QvBaseApp.getInstance().getString(R.string.key_no_sd_card);
        }
    }

    /**
     * Matches on the last four characters, case-sensitive. Both strings must be longer than four
     * characters. Example: uid "ABCD1234" and s "XY1234" compare "1234" with "1234" and return
     * true, while a four-character s gives false.
     */
    public boolean isMyDevice(@NonNull String uid, String s) {
        boolean ret = false;
        if (s != null && s.length() > 4 && uid.length() > 4) {
            String current = s.substring(s.length() - 4, s.length());
            String target = uid.substring(uid.length() - 4, uid.length());
            LogUtil.i("current = " + current + "  target: " + target);
            ret = current.equals(target);
        }
        return ret;
    }

    /**
     * Compares the encoded forms, using the encoder from the publico utils package rather than the
     * qvlib one used elsewhere in this class. Either value being empty gives false.
     */
    public boolean compareDevicePassword(String password1, String password2) {
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            LogUtil.i("input is null");
            return false;
        }
        return com.taltalia.publico.utils.QvEncrypt.EncodeDevicePassword(password1)
                .equals(com.taltalia.publico.utils.QvEncrypt.EncodeDevicePassword(password2));
    }

    /**
     * Channel ids 1 through the camera count are cameras; the next cctv-count ids are CCTV.
     * Example with 2 cameras and 4 CCTV: ids 3 to 6 return true, while 1, 2, 7 and 0 return false.
     */
    public static boolean isCctv(int channelId, Device device) {
        if (channelId > 0 && channelId <= device.getDeviceCameraNum() + device.getDeviceCctvNum()) {
            return channelId > device.getDeviceCameraNum() &&
                    channelId <= device.getDeviceCameraNum() + device.getDeviceCctvNum();
        }
        return false;
    }

    /**
     * Starts sharing a device looked up by uid. An unknown uid does nothing. Devices that support
     * unlocking must first pass the default-unlock-password check. If the password is still the
     * default, the change-password dialog opens instead and sharing does not continue.
     */
    public void shareDevice(BaseActivity activity, String uid) {
        Device device = DeviceList.getDevice(uid);
        if (device == null) {
            return;
        }
        // The activity is held weakly, so the async check does not keep a finished screen alive.
        if (device.getDeviceAbility().isSupportUnlock()) {
            WeakReference<BaseActivity> reference = new WeakReference<>(activity);
            checkUnlockPasswordDefault(reference, device, true, ret -> {
                // The activity may be gone by the time the check answers; navigation is skipped
                // then.
                if (reference.get() == null || !reference.get().isViewAttached()) {
                    return;
                }
                startShareDevice(reference.get(), uid);
            });
        } else {
            startShareDevice(activity, uid);
        }

    }

    /**
     * Routes to a different share screen by login mode; both receive the uid under
     * "intent_device_uid".
     */
    public void startShareDevice(BaseActivity activity, String uid) {
        if (AppVariates.isNoLoginMode()) {
            RouterService.INSTANCE.mNoLoginShare(service -> {
                service.startShareManageActivity(activity, intent ->{
                    intent.putExtra("intent_device_uid", uid);
                    return null;
                });
            });
        } else {
            RouterService.INSTANCE.mLoginShare(service -> {
                service.startFriendsDeviceShareActivity(activity, intent -> {
                    intent.putExtra("intent_device_uid", uid);
                    return null;
                });
            });
        }
    }

    /**
     * Shows loading while a share link is fetched. On success the share-more screen opens with the
     * uid and the URL; on failure the code is shown. Nothing happens if the activity is gone by
     * then.
     */
    public void noLoginDirectShare(WeakReference<BaseActivity> reference, String uid) {
        reference.get().showLoading();
        QvShareSDK.getInstance().noLoginShareGetLink(result -> {
            if (reference.get() == null || !reference.get().isViewAttached()) {
                return;
            }
            reference.get().hideLoading();
            if (result.retSuccess()) {
                RouterService.INSTANCE.mCommonActivity(service -> {
                    service.startShareMoreActivity(reference.get(), intent -> {
                        intent.putExtra("intent_device_uid", uid);
                        intent.putExtra("intent_url", result.getResult());
                        return null;
                    });
                });
            } else {
                reference.get().showResult(result.getCode());
            }
        });
    }

    public interface OnDeviceShareCallBack {
        void onShareToFirends(String uid);
        void onNoLoginShareManage(String uid);
        void onMoreShare(String uid);
    }

    public void showDeviceSign(int rssi, ImageView view) {
        showDeviceSign(rssi, view, null);
    }

    /**
     * Chooses a Wi-Fi icon and, when textView is not null, writes a label showing the signed dB
     * value.
     */
    public void showDeviceSign(int RSSI, ImageView view, TextView textView) {
        String signalDesc = "";
        // The absolute value is used, so -55 and 55 fall in the same bucket.
        int rssi = Math.abs(RSSI);
        // Buckets: 50 or less gives wifi_4 and good; 51 to 60 gives wifi_3 and medium; 61 to 70
        // gives wifi_2 and medium; above 70 gives wifi_1 and poor. Example: -65 shows wifi_2 and
        // "-65dB(<medium>)".
        if (rssi <= 50) {
            view.setImageResource(R.drawable.wifi_4);
            if (textView != null) {
                signalDesc = RSSI + "dB(" + textView.getContext().getString(R.string.key_wifi_state_good) + ")";
            }
        } else if (rssi <= 60) {
            view.setImageResource(R.drawable.wifi_3);
            if (textView != null) {
                signalDesc = RSSI + "dB(" + textView.getContext().getString(R.string.key_wifi_state_medium) + ")";
            }
        } else if (rssi <= 70) {
            view.setImageResource(R.drawable.wifi_2);
            if (textView != null) {
                signalDesc = RSSI + "dB(" + textView.getContext().getString(R.string.key_wifi_state_medium) + ")";
            }
        } else {
            view.setImageResource(R.drawable.wifi_1);
            if (textView != null) {
                signalDesc = RSSI + "dB(" + textView.getContext().getString(R.string.key_wifi_state_poor) + ")";
            }
        }
        if (textView != null) {
            textView.setText(signalDesc);
        }
    }

    public void timeSync(Device device) {
        timeSync(device, null);
    }

    /**
     * 时间同步
     *
     * @param device 设备
     */
    public void timeSync(Device device, @Nullable SimpleLoadListener listener) {
        // A null device reports -10004, which getSdkResult maps to the illegal-input message.
        if (device == null) {
            if (listener != null) {
                listener.onResult(-10004);
            }
            return;
        }
        LogUtil.i("timeSync: " + device.getCid());
        // Local-mode devices and devices with add type 4 sync time directly rather than through
        // the cloud.
        boolean fromCloud = !device.isLocalMode() && device.getAddType() != 4;
        QvDeviceSDK.getInstance().timeSync(device.getCid(), fromCloud, ret -> {
            // The pending-sync flag is cleared and saved only after a successful sync; a failed
            // sync leaves it set.
            if (ret == 0 && device.isNeedTimeSync()) {
                device.setNeedTimeSync(false);
                device.update();
            }
            if (listener != null) {
                listener.onResult(ret);
            }
        });
    }

    /**
     * Marks the device for a later time sync. Unknown uids are ignored.
     */
    public void initTimeSync(String uid) {
        LogUtil.i("init time sync: " + uid);
        Device device = DeviceList.getDevice(uid);
        if (device == null) {
            return;
        }
        // Set in memory only, with no update() here; timeSync saves the device when it clears the
        // flag.
        device.setNeedTimeSync(true);
    }

    /**
     * Fetches a device's sub-device list, saves it, and sets which sub-devices are visible. It
     * reports 0 at once, without any query, in three cases: the build's AUTH_CODE is below 2; the
     * known abilities exclude attachment info; or the device was already present in no-login mode.
     * Otherwise the listener gets the SDK code, or -1 for an empty result.
     */
    public void initDeviceAttachmentInfo(Device device, boolean update, SimpleLoadListener listener) {
        if (BuildConfig.AUTH_CODE.intValue() < 2) {
            listener.onResult(0);
            return;
        }
        // Empty transparent data means the abilities are unknown, so the query still runs.
        if (!TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getDeviceAbility().isSupportAttachmentInfo()) {
            LogUtil.i("not support attachment");
            listener.onResult(0);
            return;
        }
        if (AppVariates.isNoLoginMode() && update) {
            LogUtil.i("device added");
            listener.onResult(0);
            return;
        }
        List<String> cidList = new ArrayList<>(1);
        cidList.add(device.getCid());
        // Queries a list that holds only this cid, so only the first result entry is used.
        QvOpenSDK.getInstance().getSubDeviceList(cidList, ret -> {
            if (!ret.retSuccess()) {
                listener.onResult(ret.getCode());
                return;
            }
            if (ret.getResult().size() == 0) {
                LogUtil.e("not found info");
                listener.onResult(-1);
                return;
            }
            // Saved before visibility is set, so the sub-device rows exist for the update() calls
            // that follow.
            DeviceAttachmentInfo attachmentInfo = new DeviceAttachmentInfo(ret.getResult().get(0));
            attachmentInfo.save();
            Set<String> codeSet = new HashSet<>();
            // alreadyOpen records, through QvDataUtil at position subType+1, which subtypes
            // already have a visible entry.
            int alreadyOpen = 0;
            List<SubDevice> subDevices = attachmentInfo.getAllSubDeviceList();
            for (SubDevice subDevice : subDevices) {
                if (subDevice.getType() == 0) {
                    // 每种子设备类型默认只显示第一个可用的
                    if (subDevice.isEnable() && !QvDataUtil.getIntState(alreadyOpen, subDevice.getSubType() + 1)) {
                        // Example: two enabled type-0 sub-devices with subType 2. The first one
                        // marks position 3 and becomes visible; the second finds the position
                        // taken and stays hidden. Sub-devices of any other type are always
                        // visible.
                        alreadyOpen = QvDataUtil.setIntState(alreadyOpen, subDevice.getSubType() + 1, true);
                        codeSet.add(subDevice.getCode());
                    }
                } else {
                    codeSet.add(subDevice.getCode());
                }
            }
            // Any sub-device whose code is not in codeSet is set to hidden.
            setSubDeviceVisibility(device, subDevices, codeSet, listener);
        });
    }

    /**
     * An empty list reports 0 and changes nothing.
     */
    public void setSubDeviceVisibility(Device device, List<SubDevice> subDevices, Set<String> codeSet, SimpleLoadListener listener) {
        if (subDevices.size() < 1) {
            LogUtil.i("no sub device");
            listener.onResult(0);
            return;
        }
        // No-login mode applies visibility only to the local rows.
        if (AppVariates.isNoLoginMode()) {
            for (SubDevice subDevice : subDevices) {
                subDevice.setVisibility(codeSet.contains(subDevice.getCode()));
                subDevice.update();
            }
            listener.onResult(0);
            return;
        }
        List<QvDeviceAttachmentInfo.SubDevice> list = new ArrayList<>(subDevices.size());
        for (SubDevice subDevice : subDevices) {
            QvDeviceAttachmentInfo.SubDevice s = subDevice.toQvSubDevice();
            s.setVisibility(codeSet.contains(subDevice.getCode()));
            list.add(s);
        }
        // When logged in, the cloud is updated first and the local rows change only when it
        // returns 0, so local and cloud state match. The listener gets the cloud code.
        QvOpenSDK.getInstance().setSubDeviceVisibility(device.getCid(), list, ret -> {
            if (ret == 0) {
                for (SubDevice subDevice : subDevices) {
                    subDevice.setVisibility(codeSet.contains(subDevice.getCode()));
                    subDevice.update();
                }
            }
            listener.onResult(ret);
        });
    }

    /**
     * Picks the device-list icon. The category is tried first and has shared variants; an
     * unmatched or null category falls back to the device model, which has no shared variants, and
     * then to the iot icon. Example: category 7 on a shared device gives ipc_share, and category
     * 99 with model VSU gives xvr. A null device gets the select-button drawable.
     */
    public int getCategoryImageRes(Device device) {
        if (device == null) {
            return R.drawable.main_btn_device_select;
        }
        if (device.getDeviceCategory() != null) {
            switch (device.getDeviceCategory()) {
                case 0:
                case 1:
                case 3:
                case 4:
                    return device.isFromShare() ? R.drawable.device_icon_iot_share : R.drawable.device_icon_iot;
                case 13:
                    return device.isFromShare() ? R.drawable.device_icon_ods_share : R.drawable.device_icon_ods;
                case 12:
                    return device.isFromShare() ? R.drawable.device_icon_box_share : R.drawable.device_icon_box;
                case 2:
                    return device.isFromShare() ? R.drawable.device_icon_ids_share : R.drawable.device_icon_ids;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    return device.isFromShare() ? R.drawable.device_icon_ipc_share : R.drawable.device_icon_ipc;
                case 5:
                case 11:
                    return device.isFromShare() ? R.drawable.device_icon_xvr_share : R.drawable.device_icon_xvr;
            }
        } else {
            LogUtil.i("device category is null");
        }
        // The model fallback runs only when the category did not match.
        switch (device.getDeviceModel()) {
            case Device.DEVICE_MODEL_VDP:
                return R.drawable.device_icon_ids;
            case Device.DEVICE_MODEL_IOT:
                return R.drawable.device_icon_iot;
            case Device.DEVICE_MODEL_VSU:
                return R.drawable.device_icon_xvr;
        }
        return R.drawable.device_icon_iot;
    }

    /**
     * Model fallback for the type icons; it returns null when the model is unmatched, so callers
     * can apply their own default.
     */
    private Integer getDeviceIcon2(Device device) {
        switch (device.getDeviceModel()) {
            case Device.DEVICE_MODEL_VDP:
                return R.drawable.device_icon_type_ids;
            case Device.DEVICE_MODEL_IOT:
                return R.drawable.device_icon_type_iot;
            case Device.DEVICE_MODEL_VSU:
                return R.drawable.device_icon_type_xvr;
        }
        return null;
    }

    /**
     * Order: category, then model, then the iot type icon as default, which is also used for a
     * null device.
     */
    public int getCategoryImageRes2(Device device) {
        if (device == null) {
            return R.drawable.device_icon_type_iot;
        }
        Integer iconRes = getDeviceIcon(device);
        if (iconRes != null) {
            return iconRes;
        }
        iconRes = getDeviceIcon2(device);
        if (iconRes != null) {
            return iconRes;
        }
        return R.drawable.device_icon_type_iot;
    }

    /**
     * Same order as getCategoryImageRes2, but the default and the null-device icon are the ids
     * type icon.
     */
    public int getCategoryImageRes3(Device device) {
        if (device == null) {
            return R.drawable.device_icon_type_ids;
        }
        Integer iconRes = getDeviceIcon(device);
        if (iconRes != null) {
            return iconRes;
        }
        iconRes = getDeviceIcon2(device);
        if (iconRes != null) {
            return iconRes;
        }
        return R.drawable.device_icon_type_ids;
    }

    /**
     * Category-only lookup; it returns null when the category is null or unmatched.
     */
    private Integer getDeviceIcon(Device device) {
        if (device.getDeviceCategory() != null) {
            switch (device.getDeviceCategory()) {
                case 0:
                case 1:
                case 3:
                case 4:
                    return R.drawable.device_icon_type_iot;
                // Here -100 shares the ods icon with category 13.
                case -100:
                case 13:
                    return R.drawable.device_icon_type_ods;
                case 12:
                    return R.drawable.device_icon_type_box;
                case 2:
                    return R.drawable.device_icon_type_ids;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    return R.drawable.device_icon_type_ipc;
                case 5:
                case 11:
                    return R.drawable.device_icon_type_xvr;
            }
        } else {
            LogUtil.i("device category is null");
        }
        return null;
    }

    /**
     * Icon shown while a device is being added, chosen from its config category.
     */
    public static int getDeviceAddTypeIcon(DeviceConfigInfo deviceConfigInfo) {
        if (deviceConfigInfo != null) {
            int category = deviceConfigInfo.getCategory();
            // In this method -100 gives the ids add icon. Unmatched categories and a null config
            // fall back to the online-status icon.
            if (category == -100) {
                return R.drawable.device_add_status_type_ids;
            }
            switch (category) {
                case 0:
                case 1:
                case 3:
                case 4:
                    return R.drawable.device_add_status_type_iot;
                case 13:
                    return R.drawable.device_add_status_type_ods;
                case 12:
                    return R.drawable.device_add_status_type_box;
                case 2:
                    return R.drawable.device_add_status_type_ids;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    return R.drawable.device_add_status_type_ipc;
                case 5:
                case 11:
                    return R.drawable.device_add_status_type_xvr;
            }
        } else {
            LogUtil.i("device category is null");
        }
        return R.drawable.device_add_status_online;
    }

    /**
     * A null or unrecognized state shows the plain button.
     */
    public static int getF1StateIcon(Integer state) {
        if (state == null) {
            return R.drawable.btn_main_f1;
        }
        switch (state) {
            case Device.F1_STATE_ON:
                return R.drawable.btn_main_f1_active;
            case Device.F1_STATE_DISABLE:
                return R.drawable.btn_main_f1_disable;
            default:
                return R.drawable.btn_main_f1;
        }
    }

    /**
     * Runs the F1 action through one of three paths, depending on the device's stored switch
     * state. The biometric path uses the stored unlock password on success, and opens the password
     * dialog on lockout or when the text option is chosen. The no-password path uses the stored
     * password directly. Every other state asks for the password.
     */
    public void setF1State(BaseActivity activity, Device device, QvBiometricUtil biometricUtil) {
        WeakReference<BaseActivity> reference = new WeakReference<>(activity);
        // Stored passwords are passed with savePassword false, since they are already saved.
        if (device.isDeviceSwitchStateBiologicalUnlock()) {
            SystemUtil.requestBiologicalVerify(biometricUtil,true, new SystemUtil.BiometricVerifyCallBack() {
                @Override
                public void onSuccess() {
                    setF1State(reference, device, device.getUnlockPassword(), false);
                }

                @Override
                public void onTextClick() {
                    showEnterF1Password(reference, device);
                }

                @Override
                public void onFail(String tip) {
                    if (weakReferenceCheck(reference)) {
                        return;
                    }
                    reference.get().showMessage(tip);
                }

                @Override
                public void onLockout(int state) {
                    showEnterF1Password(reference, device);
                }
            });
        } else if (device.isDeviceSwitchStateNoPasswordUnlock()){
            setF1State(reference, device, device.getUnlockPassword(), false);
        } else {
            showEnterF1Password(reference, device);
        }
    }

    /**
     * Sends the F1 command once the activity is still attached, shows loading, and handles the
     * result.
     */
    private void setF1State(WeakReference<BaseActivity> reference, Device device, String password, boolean savePassword) {
        if (weakReferenceCheck(reference)) {
            return;
        }
        reference.get().showLoading();
        QvDeviceSDK.getInstance().setF1State(device.getCid(), password, ret -> {
            LogUtil.i("f1 state ret: " + ret);
            if (weakReferenceCheck(reference)) {
                return;
            }
            BaseActivity activity = reference.get();
            activity.hideLoading();
            // Result handling: 0 shows success, -10029 shows the busy message, and -10028
            // (incorrect auth in getSdkResult) reopens the password dialog so the user can retry.
            // Any other code is shown generically.
            switch (ret) {
                case 0:
                    // Only a typed password is saved, and only after the device accepted it.
                    if (savePassword) {
                        device.setUnlockPassword(password);
                        device.update();
                    }
                    activity.showMessage(R.string.key_ret_success);
                    break;
                case -10029:
                    activity.showMessage(R.string.key_device_busy_hint);
                    break;
                case -10028:
                    showEnterF1Password(reference, device);
                    break;
                default:
                    activity.showResult(ret);
                    break;
            }
        });
    }

    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, SimpleLoadListener listener) {
        checkUnlockPasswordDefault(activity, device, false, listener);
    }

    /**
     * Wraps the activity weakly so the async check does not keep it alive.
     */
    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, boolean isSharePage, SimpleLoadListener listener) {
        checkUnlockPasswordDefault(new WeakReference<>(activity), device, isSharePage, listener);
    }

    /**
     * 检查设备解锁码是否是默认
     * @param reference 弱引用
     * @param device 设备
     * @param isSharePage 是否是设备分享页面
     * @param listener 回调
     */
    public void checkUnlockPasswordDefault(WeakReference<BaseActivity> reference, Device device, boolean isSharePage, SimpleLoadListener listener) {
        // Shows the change-password dialog when the password is still the default, and calls the
        // listener with 0 only when it is not. If the check fails, neither happens and the
        // listener is never called.
        checkUnlockPasswordDefault(reference, device, result -> {
            if (!result.retSuccess()) {
                return;
            }
            if (result.getResult()) {
                showChangeUnlockPassword(reference, device, isSharePage);
            } else {
                listener.onResult(0);
            }
        });
    }

    public void checkUnlockPasswordDefault(BaseActivity activity, Device device, LoadListener<Boolean> listener) {
        checkUnlockPasswordDefault(new WeakReference<>(activity), device, listener);
    }

    /**
     * Decides whether the device still uses its default password and reports a Boolean. A null
     * device returns with no callback.
     */
    public void checkUnlockPasswordDefault(WeakReference<BaseActivity> reference, Device device, LoadListener<Boolean> listener) {
        if (device == null) {
            return;
        }
        // Devices that support no-login sharing compare the unlock password; all others compare
        // the auth code.
        boolean isNoLoginMode = device.getDeviceAbility().isSupportNoLoginShare();
        String current = QvEncrypt.EncodeDevicePassword(isNoLoginMode ? device.getUnlockPassword() : device.getAuthCode());
        String defaultCode = QvEncrypt.EncodeDevicePassword(device.getDefaultOutAuthCode());
        LogUtil.i("check default unlock password");
        boolean same;
        // If the default out-auth code is known, the encoded values are compared. Otherwise the
        // current value counts as default when its encoded form is non-empty and not all numeric,
        // as judged by QvTextUtil.checkNumber.
        if (!TextUtils.isEmpty(defaultCode)) {
            same = defaultCode.equals(current);
        } else {
            same = !(TextUtils.isEmpty(current) || QvTextUtil.checkNumber(current));
        }
        if (same) {
            // Devices compared by auth code report true at once. Devices compared by unlock
            // password confirm with the device first.
            if (!isNoLoginMode) {
                listener.onResult(new QvResult<>(true));
            } else {
                reference.get().showLoading();
                // The device decides. If it says the password is no longer the default, the stored
                // unlock password is cleared and false is reported.
                QvDeviceSDK.getInstance().checkUnlockPassword(device.getCid(), current, result -> {
                    if (reference.get() == null || !reference.get().isViewAttached()) {
                        return;
                    }
                    reference.get().hideLoading();
                    if (!result.retSuccess()) {
                        reference.get().showResult(result.getCode());
                        return;
                    }
                    if (result.getResult()) {
                        listener.onResult(new QvResult<>(true));
                    } else {
                        // 设备端已不是默认解锁码，清除本地保存的解锁码
                        device.setUnlockPassword("");
                        device.update();
                        listener.onResult(new QvResult<>(false));
                    }
                });
            }
        } else {
            listener.onResult(new QvResult<>(false));
        }
    }

    /**
     * Asks the user for the F1 password; nothing happens if the activity is gone.
     */
    private void showEnterF1Password(WeakReference<BaseActivity> reference, Device device) {
        if (weakReferenceCheck(reference)) {
            return;
        }
        MyUnlockDialog dialog = new MyUnlockDialog(reference.get());
        // A typed password is sent with savePassword true, so it is stored only if the device
        // accepts it.
        dialog.setOnUnlockListener(s -> setF1State(reference, device, s, true));
        dialog.show();
    }

    public interface OnAuthBindCallBack {
        void onDeviceBind();
    }

    /**
     * Calls back at once for a device that is already bound. Shared devices return with no
     * callback. Otherwise the user is asked for the password and a bind is attempted.
     */
    public void checkBindState(BaseActivity activity, Device device, OnAuthBindCallBack back) {
        if (device.isBindDevice()) {
            back.onDeviceBind();
            return;
        }
        // A shared device gets no prompt and no callback.
        if (device.isShareDevice()) {
            LogUtil.i("is share device");
            return;
        }
        WeakReference<BaseActivity> reference = new WeakReference<>(activity);
        MyDialog2 dialog = new MyDialog2(reference.get());
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String authCode = dialog.getEditText();
            // Empty input leaves the dialog open, because this return comes before dismiss().
            if (TextUtils.isEmpty(authCode)) {
                return;
            }
            DeviceAddInfo addInfo = new DeviceAddInfo(device.getCid(), authCode, device.getDeviceName());
            if (reference.get() == null) {
                return;
            }
            dialog.dismiss();
            reference.get().showLoading();
            // Manual is false, so a wrong code or an offline device fails at once without retries.
            bindDevice(addInfo, false, result -> {
                if (reference.get() == null || !reference.get().isViewAttached()) {
                    return;
                }
                reference.get().hideLoading();
                if (result.retSuccess()) {
                    back.onDeviceBind();
                } else {
                    reference.get().showResult(result.getCode());
                }
            });
        });
        dialog.show();
    }

    public void checkConnectRet(QvBasePresenter<?, ?> presenter, Device device, int ret, SimpleLoadListener listener) {
        checkConnectRet(presenter, device, ret, listener, false);
    }

    /**
     * Reacts to a connect result. Only 401 opens a password prompt.
     */
    public void checkConnectRet(QvBasePresenter<?, ?> presenter, Device device, int ret, SimpleLoadListener listener, boolean hasResult) {
        // When hasResult is true, any non-zero code is shown before the other checks, including
        // for shared devices that stop right after.
        if (ret != 0 && hasResult) {
            presenter.getV().showResult(ret);
        }
        // Shared non-LT devices stop here and are never prompted.
        if (!device.isLtDevice() && device.isShareDevice()) {
            return;
        }
        switch (ret) {
            case 401:
                MyDialog2 dialog = new MyDialog2(presenter.getContext());
                dialog.setTitle(R.string.key_enter_password);
                dialog.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
                dialog.setShowOrHideEdit(true);
                dialog.setEditHintText(R.string.key_password_length_hint);
                dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                    String authCode = dialog.getEditText();
                    if (TextUtils.isEmpty(authCode)) {
                        return;
                    }
                    if (!presenter.isViewAttached()) {
                        return;
                    }
                    dialog.dismiss();
                    presenter.getV().showLoading();
                    // The typed code is checked through the LT compat service before anything is
                    // saved.
                    RouterService.INSTANCE.mCompatLt(result -> result.checkConnectAble(device.getCid(), authCode, i -> {
                        if (!presenter.isViewAttached()) {
                            return;
                        }
                        presenter.getV().hideLoading();
                        if (i == 0) {
                            // The SDK copy is preferred; if it is missing, one is built from the
                            // stored Device. A new instance carries the new password so the
                            // original is not changed.
                            QvDevice qvDevice = QvVariates.getDirectDevice(device.getCid());
                            if (qvDevice == null) {
                                LogUtil.i("updateHsDevice qv device is null");
                                qvDevice = device.parseQvDevice();
                            }
                            QvDevice newDevice = qvDevice.getNewInstance();
                            newDevice.setPassword(authCode);
                            // The auth code is set on the Device only after the SDK accepts the
                            // update; the listener receives the update code.
                            QvOpenSDK.getInstance().updateHsDevice(newDevice, new SimpleLoadListener() {
                                @Override
                                public void onResult(int ret) {
                                    if (ret == 0) {
                                        device.setAuthCode(authCode);
                                    }
                                    listener.onResult(ret);
                                }
                            });
                        } else {
                            // Calls checkConnectRet again with hasResult true and the same ret, so
                            // an error is shown and the 401 prompt opens again.
                            checkConnectRet(presenter, device, ret, listener, true);
                        }
                    }));
                });
                dialog.show();
                break;
        }
    }

    /**
     * True when the activity is gone or detached; callers return early when it is true.
     */
    private boolean weakReferenceCheck(WeakReference<BaseActivity> reference) {
        return reference.get() == null || !reference.get().isViewAttached();
    }

    /**
     * 显示修改设备解锁码对话框
     * @param isSharePage 是否是分享页面
     */
    private void showChangeUnlockPassword(WeakReference<BaseActivity> reference, Device device, boolean isSharePage) {
        // Opens a dialog that leads to the verification-code screen; a missing or detached
        // activity opens nothing.
        if (reference.get() == null || !reference.get().isViewAttached()) {
            return;
        }
        MyDialog2.Builder.GenerateCommonDialog(reference.get(), R.string.key_init_pwd_hint, () -> {
            RouterService.INSTANCE.mDeviceSetting(service -> {
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                // Modify type 1 matches the unlock-password comparison made for no-login-share
                // devices; 0 matches the auth-code comparison. The cancel action does nothing.
                intent.putExtra("intent_modify_type", device.getDeviceAbility().isSupportNoLoginShare() ? 1 : 0);
                intent.putExtra("intent_is_share_device", isSharePage);
                service.startDeviceVerificationCodeModifyActivityForResult(reference.get(), intent);
            });

        }, () -> {
        }).show();
    }

    /**
     * Builds "<url>?" followed by each non-empty value as "Key=value&" in a fixed order:
     * InviteCode, OwnerId, OemId and DeviceId. After these come From when present and then AppId.
     * Values are appended as they are. Example: url "<url>", code "AB", uid "U1", from "app" gives
     * "<url>?InviteCode=AB&DeviceId=U1&From=app&AppId=" plus the constant.
     */
    public String generateShareUrl(DeviceShareInfo shareInfo, String from) {
        LogUtil.i("generateShareUrl: " + shareInfo.toString());
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(shareInfo.getUrl()).append("?");
        if (!TextUtils.isEmpty(shareInfo.getShareCode())) {
            urlBuilder.append("InviteCode=").append(shareInfo.getShareCode()).append("&");
        }
        if (!TextUtils.isEmpty(shareInfo.getOwnerId())) {
            urlBuilder.append("OwnerId=").append(shareInfo.getOwnerId()).append("&");
        }
        if (!TextUtils.isEmpty(shareInfo.getOemId())) {
            urlBuilder.append("OemId=").append(shareInfo.getOemId()).append("&");
        }
        if (!TextUtils.isEmpty(shareInfo.getUid())) {
            urlBuilder.append("DeviceId=").append(shareInfo.getUid()).append("&");
        }
        if (!TextUtils.isEmpty(from)) {
            urlBuilder.append("From=").append(from);
        }
        // AppId is always added, whatever the other fields are.
        urlBuilder.append("&AppId=").append(0x1001);
        LogUtil.i("url = " + urlBuilder.toString());
        return urlBuilder.toString();
    }

    /**
     * Reverses generateShareUrl. Both "DeviceId" and "OemId" must appear somewhere in the text,
     * and any other input gives null.
     */
    public static DeviceShareInfo getShareInfo(String code) {
        LogUtil.i("getShareInfo: " + code);
        if (code != null && code.contains("DeviceId") && code.contains("OemId")) {
            // Type 1 marks a no-login invitation; dealWithQrInfo compares this type with the
            // current login mode.
            int type = code.contains("invite_nologin") ? 1 : 0;
            // Keeps the text after the first "?". Without a "?", indexOf gives -1, so the whole
            // string is kept.
            code = code.substring(code.indexOf("?") + 1);
            String[] list = code.split("&");
            // At least two "&"-separated parts are needed, otherwise null is returned.
            if (list.length < 2) {
                return null;
            }
            DeviceShareInfo shareInfo = new DeviceShareInfo();
            shareInfo.setType(type);
            try {
                // Keys are matched with contains rather than equality, and the value is the text
                // after the first "=". Example: "…?InviteCode=AB&DeviceId=U1&OemId=7" gives
                // shareCode AB, uid U1 and oemId 7.
                for (String subStr : list) {
                    if (subStr.contains("InviteCode")) {
                        shareInfo.setShareCode(subStr.substring(subStr.indexOf("=") + 1));
                    }
                    if (subStr.contains("OwnerId")) {
                        shareInfo.setOwnerId(subStr.substring(subStr.indexOf("=") + 1));
                    }
                    if (subStr.contains("OemId")) {
                        shareInfo.setOemId(subStr.substring(subStr.indexOf("=") + 1));
                    }
                    if (subStr.contains("AppVersion")) {
                        shareInfo.setAppVersion(subStr.substring(subStr.indexOf("=") + 1));
                    }
                    if (subStr.contains("DeviceId")) {
                        shareInfo.setUid(subStr.substring(subStr.indexOf("=") + 1));
                    }
                    if (subStr.contains("From")) {
                        shareInfo.setFrom(subStr.substring(subStr.indexOf("=") + 1));
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                return null;
            }
            // Links whose OEM id QvDeviceHelper filters out are rejected.
            if (QvDeviceHelper.getInstance().isFilterDevice(shareInfo.getOemId())) {
                LogUtil.i("oem id error");
                return null;
            }
            return shareInfo;
        }
        return null;
    }

    /**
     * Builds the config for an LT device from its model name. supportCard sets both the last
     * constructor argument (2 or 1) and support flag 2; support flag 1 is always on.
     */
    public DeviceConfigInfo initAddLtDeviceInfo(String name) {
        boolean supportCard = !"WelcomeEye Connect".endsWith(name);
        DeviceConfigInfo configInfo = new DeviceConfigInfo(1, 2, name, name, "", supportCard ? 2 : 1);
        configInfo.setSupport(2, supportCard);
        configInfo.setSupport(1, true);
        return configInfo;
    }

    /**
     * Tries the QR formats in order: V2 JSON, then space-separated fields, then a share link.
     * noFind(true) means empty or unrecognized content. noFind(false) means a recognized share
     * link that was rejected after a toast.
     */
    public void dealWithQrInfo(String qrInfo, QrInfoCallBack back) {
        if (TextUtils.isEmpty(qrInfo)) {
            back.noFind(true);
            return;
        }
        // V2 content takes precedence; its result is passed on unchanged.
        DeviceAddInfo addInfo = getDeviceQrCodeInfoV2(qrInfo);
        if (addInfo != null) {
            back.findDeviceAddInfo(addInfo);
            return;
        }
        DeviceQrCodeInfo info = getDeviceQrCodeInfo(qrInfo);
        if (info != null) {
            DeviceAddInfo qrCodeAddInfo = new DeviceAddInfo();
            qrCodeAddInfo.setApName(info.getApName());
            // The AP password is the uid, the same as in the V2 format.
            qrCodeAddInfo.setApPassword(info.getUid());
            qrCodeAddInfo.setUid(info.getUid());
            qrCodeAddInfo.setAuthCode(info.getAuthCode());
            qrCodeAddInfo.setType(info.getModel());
            qrCodeAddInfo.setCloudType(info.getCloudType());
            DeviceConfigInfo configInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(info.getModel());
            // An unknown or invalid model config on an LT device gets the LT defaults. Any other
            // device with no config gets a generic default whose name comes from a string
            // resource.
            if ((configInfo == null || configInfo.getModel() < 0) && qrCodeAddInfo.isLtDevice()) {
                configInfo = initAddLtDeviceInfo(info.getModel());
            }
            if (configInfo == null) {
                LogUtil.i("not found config info, set default info");
                configInfo = new DeviceConfigInfo(
                        2,
                        0,
                        QvBaseApp.getInstance().getString(R.string.key_device_type_pt),
                        QvBaseApp.getInstance().getString(R.string.key_device_type_pt),
                        "",
                        2);
            }
            qrCodeAddInfo.setDeviceConfigInfo(configInfo);
            back.findDeviceAddInfo(qrCodeAddInfo);
            return;
        }
        DeviceShareInfo shareInfo = getShareInfo(qrInfo);
        if (shareInfo != null) {
            // A link shared from the other login mode is refused.
            if(SDKConfig.getLoginMode() != shareInfo.getType() ) {
                QvToastUtil.showL(R.string.key_share_device_failed_hint);
                LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + shareInfo.getType());
                back.noFind(false);
                return;
            }
            // A device already stored in the database cannot be added again from a share.
            if (AppDatabase.getDevice(shareInfo.getUid()) != null) {
                QvToastUtil.showL(R.string.key_device_exist);
                back.noFind(false);
                return;
            }
            back.findDeviceShareInfo(shareInfo);
            return;
        }
        back.noFind(true);
    }


    public interface QrInfoCallBack {
        void findDeviceAddInfo(DeviceAddInfo addInfo);

        void findDeviceShareInfo(DeviceShareInfo shareInfo);

        void noFind(boolean badCode);
    }

    /**
     * Returns the next enabled channel after the current one, wrapping to the start. It returns
     * null when the current id is not found or no other channel is enabled. The current channel
     * itself is never returned. Example: ids [1,2,3] with enabled [true,false,true] and current 3
     * gives channel 1.
     */
    public static SubChannel getNextChannel(Device device, int currentChannelId) {
        if (device.getUseDeviceAttachmentInfo() != null && device.getUseDeviceAttachmentInfo().getChannelList() != null) {
            List<SubChannel> channels = device.getUseDeviceAttachmentInfo().getChannelList();
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getId() == currentChannelId) {
                    int index = i + 1;
                    if (index >= channels.size()) {
                        index = 0;
                    }
                    // Stops when the index comes back round to the current position, so the search
                    // visits every other channel once.
                    while (index != i) {
                        if (channels.get(index).isEnable()) {
                            return channels.get(index);
                        }
                        index++;
                        if (index >= channels.size()) {
                            index = 0;
                        }
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Builds "<millis>_<compressed MD5 of uid>[_OSD<base64>].jpg". A null channel gives an empty
     * string. The OSD marker lets GetDeviceOsdInfoFromFileName read the data back.
     */
    public static String GetSaveChannelThumbnailFileName(QvDeviceOsdInfo osdInfo, Channel channel) {
        String osdString;
        if (channel == null) {
            return "";
        }
        if (osdInfo != null) {
            osdString = System.currentTimeMillis() + "_" + QvEncrypt.getCompressMD5(channel.getUid()) + "_OSD" + QvBase64x.encode(osdInfo.getData()) + ".jpg";
        } else {
            osdString = System.currentTimeMillis() + "_" + QvEncrypt.getCompressMD5(channel.getUid()) + ".jpg";
        }
        return osdString;
    }

    /**
     * The name is derived only from the cid and channel number, so each channel always maps to the
     * same file name.
     */
    public String getSnapThumbnailName(Channel channel) {
        return QvEncrypt.sha256(channel.getDevice().getCid() + "_" + channel.getChannelNum()) + ".jpg";
    }

    /**
     * Updates smart-light status in memory for sub-devices whose code matches. The listener gets
     * the SDK code whether the query succeeded or failed.
     */
    public void getSmartLightInfo(Device device, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().getSmartLightInfo(device.getCid(), result -> {
            if (result.retSuccess()) {
                if (device.getDeviceServiceAttachmentInfo() != null) {
                    for (QvSmartLightInfo qvSmartLightInfo : result.getResult()) {
                        SubDevice subDevice = device.getDeviceServiceAttachmentInfo().getSubDevice(qvSmartLightInfo.getCode());
                        // Codes that do not match a smart light, or match no sub-device, are
                        // skipped.
                        if (subDevice instanceof SubSmartLight) {
                            ((SubSmartLight) subDevice).setStatus(qvSmartLightInfo);
                        }
                    }
                }
            }
            listener.onResult(result.getCode());
        });
    }

    /**
     * May block 500 ms when no cached status exists.
     */
    public QvDeviceOnlineStatus getDirectDeviceStatus(DeviceAddInfo addInfo) {
        return getDirectDeviceStatus(addInfo.getUid(), addInfo.getCloudType());
    }

    /**
     * Gives the SDK the device's LAN IP and auth code; a null status only logs.
     */
    public void setLanConnectDevice(Device device, QvDeviceOnlineStatus status) {
        if (status == null) {
            LogUtil.e("status is null!");
            return;
        }
        LogUtil.i("setLanConnectDevice: " + device.getKey() + " " + status.getLocalIp());
        QvOpenSDK.getInstance().setLocalDevice(device.getCid(), status.getLocalIp(), device.getAuthCode());
    }

    /**
     * Applies cached statuses to each Device at once. Devices with no cached status are batched
     * into one core query, and nothing is sent when every device is cached.
     */
    public void getDirectDeviceStatus(List<Device> devices) {
        List<QvDevice> list = new ArrayList<>();
        for (Device device : devices) {
            QvDeviceOnlineStatus info = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getCid());
            if (info == null) {
                list.add(device.parseQvDevice());
            } else {
                device.setStatus(info);
            }
        }
        if (list.size() < 1) {
            return;
        }
        QvCore.getInstance().addQueryListEx(list);
    }

    public QvDeviceOnlineStatus getDirectDeviceStatus(String cid, int cloudType) {
        return getDirectDeviceStatus(cid, cloudType, true);
    }

    /**
     * A cache miss registers a query. With again set, it sleeps 500 ms on the calling thread and
     * looks once more, and that second look does not sleep. It never returns null: a still-missing
     * status becomes a placeholder with status -1.
     */
    private QvDeviceOnlineStatus getDirectDeviceStatus(String cid, int cloudType, boolean again) {
        QvDeviceOnlineStatus info = QvOnlineDeviceHelper.getInstance().getOnlineStatus(cid);
        if (info != null) {
            LogUtil.i("getDirectDeviceStatus: " + cid + " = " + info.getStatus());
        } else {
            LogUtil.i("getDirectDeviceStatus: no find uid");
            QvCore.getInstance().addQuery(cid, cloudType);
            // The second lookup passes false, so this recursion is at most one level deep.
            if (again) {
                try {
                    // 延时查询第二次
                    Thread.sleep(500);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                return getDirectDeviceStatus(cid, cloudType, false);
            }
        }
        // The -1 placeholder is what queryDeviceOnline's final round maps to UNKNOWN_P2P.
        if (info == null) {
            info = new QvDeviceOnlineStatus(cid, -1);
        }
        return info;
    }

    /**
     * Queries the hardware info and reports 0 on success or the SDK code on failure. The stored
     * battery info is rewritten, and an EventBus change message is posted, only when availability,
     * charge status, charge source or power changed.
     */
    public void getBatterInfo(Device device, SimpleLoadListener listener) {
        LogUtil.i("getBatterInfo: " + device.getCid());
        QvDeviceSDK.getInstance().getHardwareInfo(device.getCid(), ret -> {
            // Frees the cid for checkBatterInfo on any result, before the success check.
            if (batterQuerySet != null) {
                batterQuerySet.remove(device.getCid());
            }
            if (!ret.retSuccess()) {
                listener.onResult(ret.getCode());
                return;
            }
            DeviceBatterInfo info = device.getBatterInfo();
            QvDeviceHardwareInfo batter = ret.getResult();
            // Voltmeter temperature is copied but not compared, so a temperature-only change
            // neither saves nor posts.
            if (!info.isAvailable() || info.getChargeStatus() != batter.getChargeStatus() || info.getChargeSource() != batter.getChargeSource() || info.getPower() != batter.getBatQuality()) {
                info.setPower(batter.getBatQuality());
                info.setChargeSource(batter.getChargeSource());
                info.setChargeStatus(batter.getChargeStatus());
                info.setVoltmeterTemp(batter.getVoltmeterTemp());
                // First data for the device is inserted, and the device's cached battery info is
                // reset so the next read picks up the new row; later changes are updated in place.
                if (!info.isAvailable()) {
                    info.save();
                    device.resetBatterInfo();
                } else {
                    info.update();
                }
                EventBus.getDefault().post(new MessageDeviceBatterChange(device.getCid()));
            }
            listener.onResult(0);
        });
    }

    /**
     * Starts a battery refresh for battery devices only, skipping cids that already have a query
     * pending.
     */
    public void checkBatterInfo(Device device) {
        if (device != null && device.isBatterDevice()) {
            if (batterQuerySet == null) {
                batterQuerySet = new HashSet<>();
            }
            if (batterQuerySet.contains(device.getCid())) {
                LogUtil.i("batter info querying... " + device.getCid());
                return;
            }
            batterQuerySet.add(device.getCid());
            getBatterInfo(device, ret -> LogUtil.i("update batter info ret: " + ret));
        }
    }

    /**
     * Returns null when no battery info is stored yet. Charging (status 1) uses the solar set for
     * source 3 and the charge set for other sources; not charging uses the plain set. Levels:
     * above 94 is 7, above 81 is 6, above 61 is 5, above 41 is 4, above 21 is 3, above 10 is 2,
     * else 1. Example: 82 gives 6, 81 gives 5, 10 gives 1.
     */
    public Integer getBatterIconRes(Device device) {
        DeviceBatterInfo batterInfo = device.getBatterInfo();
        if (!batterInfo.isAvailable()) {
            return null;
        }
        int power = batterInfo.getPower();
        int iconRes;
        // Only the value 1 counts as charging; any other status picks the plain icons.
        if (batterInfo.getChargeStatus() == 1) {
            if (batterInfo.getChargeSource() != 3) {
                if (power > 94) {
                    iconRes = R.drawable.icon_device_batter_charge_7;
                } else if (power > 81) {
                    iconRes = R.drawable.icon_device_batter_charge_6;
                } else if (power > 61) {
                    iconRes = R.drawable.icon_device_batter_charge_5;
                } else if (power > 41) {
                    iconRes = R.drawable.icon_device_batter_charge_4;
                } else if (power > 21) {
                    iconRes = R.drawable.icon_device_batter_charge_3;
                } else if (power > 10) {
                    iconRes = R.drawable.icon_device_batter_charge_2;
                } else {
                    iconRes = R.drawable.icon_device_batter_charge_1;
                }
            } else {
                if (power > 94) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_7;
                } else if (power > 81) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_6;
                } else if (power > 61) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_5;
                } else if (power > 41) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_4;
                } else if (power > 21) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_3;
                } else if (power > 10) {
                    iconRes = R.drawable.icon_device_batter_solar_panel_2;
                } else {
                    iconRes = R.drawable.icon_device_batter_solar_panel_1;
                }
            }
        } else {
            if (power > 94) {
                iconRes = R.drawable.icon_device_batter_7;
            } else if (power > 81) {
                iconRes = R.drawable.icon_device_batter_6;
            } else if (power > 61) {
                iconRes = R.drawable.icon_device_batter_5;
            } else if (power > 41) {
                iconRes = R.drawable.icon_device_batter_4;
            } else if (power > 21) {
                iconRes = R.drawable.icon_device_batter_3;
            } else if (power > 10) {
                iconRes = R.drawable.icon_device_batter_2;
            } else {
                iconRes = R.drawable.icon_device_batter_1;
            }
        }
        return iconRes;
    }

    /**
     * Parses JSON QR content with Gson. Invalid JSON, or an empty U field, gives null so
     * dealWithQrInfo moves on to the next format. The U value fills both the uid and the AP
     * password.
     */
    public DeviceAddInfo getDeviceQrCodeInfoV2(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Gson gson = new Gson();
        DeviceQrCodeV2 deviceQrCodeInfo = null;
        try {
            deviceQrCodeInfo = gson.fromJson(s, DeviceQrCodeV2.class);
            LogUtil.i("v2 info: " + deviceQrCodeInfo.toString());
            // JSON that parses but has no U value is treated as another format.
            if (TextUtils.isEmpty(deviceQrCodeInfo.getU())) {
                deviceQrCodeInfo = null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            deviceQrCodeInfo = null;
        }
        if (deviceQrCodeInfo == null) {
            return null;
        }
        DeviceAddInfo addInfo = null;
        try {
            DeviceAddInfo info = new DeviceAddInfo();
            info.setApName(deviceQrCodeInfo.getA());
            info.setApPassword(deviceQrCodeInfo.getU());
            info.setUid(deviceQrCodeInfo.getU());
            info.setAuthCode(deviceQrCodeInfo.getC());
            info.setType(deviceQrCodeInfo.getM());

            // A config known for the model string takes precedence. Otherwise one is built from
            // single characters of the D string, read by position.
            DeviceConfigInfo configInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(deviceQrCodeInfo.getM());
            if (configInfo == null) {
                configInfo = new DeviceConfigInfo();
                switch (findTargetString(deviceQrCodeInfo.getD(), 0)) {
                    case "b":
                        configInfo.setModel(1);
                        configInfo.setCategory(2);
                        break;
                    case "c":
                        configInfo.setModel(1);
                        configInfo.setCategory(13);
                        break;
                    case "d":
                        configInfo.setModel(3);
                        configInfo.setCategory(6);
                        break;
                    case "e":
                        configInfo.setModel(3);
                        configInfo.setCategory(5);
                        break;
                    case "f":
                        configInfo.setModel(1);
                        configInfo.setCategory(12);
                        break;
                    default:
                        configInfo.setModel(2);
                        configInfo.setCategory(0);
                        break;
                }
                configInfo.setType(deviceQrCodeInfo.getM());
                configInfo.setAlias(deviceQrCodeInfo.getM());

                String config = deviceQrCodeInfo.getD();
                // Character 0 of D picks the model and category: b gives (1,2), c gives (1,13), d
                // gives (3,6), e gives (3,5), f gives (1,12), anything else gives (2,0). If
                // character 1 is "0", the config default is 20 and no support flags are set.
                if (findTargetString(config, 1).equals("0")) {
                    configInfo.setConfigDefault(20);
                } else {
                    // Character 2 maps 0 to 2, 1 to 1, 2 to 3, 3 to 4, and anything else to 0.
                    // Example: D "b1100" gives model 1, category 2 and default 1, with support
                    // flags 2 and 1 on; the missing characters 5 and 6 leave flags 3 and 4 off.
                    switch (findTargetString(config, 2)) {
                        case "0":
                            configInfo.setConfigDefault(2);
                            break;
                        case "1":
                            configInfo.setConfigDefault(1);
                            break;
                        case "2":
                            configInfo.setConfigDefault(3);
                            break;
                        case "3":
                            configInfo.setConfigDefault(4);
                            break;
                        default:
                            configInfo.setConfigDefault(0);
                            break;
                    }
                    // A flag is on only when its character is "0"; a missing character compares as
                    // "" and leaves the flag off.
                    configInfo.setSupport(2, findTargetString(config, 3).equals("0"));
                    configInfo.setSupport(1, findTargetString(config, 4).equals("0"));
                    configInfo.setSupport(3, findTargetString(config, 5).equals("0"));
                    configInfo.setSupport(4, findTargetString(config, 6).equals("0"));
                }
            }
            info.setDeviceConfigInfo(configInfo);
            // getDeviceCloudType ignores the uid, so every V2 device gets the QV cloud type.
            info.setCloudType(getDeviceCloudType(info.getUid()));
            addInfo = info;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        LogUtil.i("device add info: " + (addInfo != null ? addInfo.toString() : "null"));
        return addInfo;
    }

    /**
     * Returns the single character at index, or "" when text is null or too short, so missing
     * characters fall into the default branches.
     */
    private static String findTargetString(String text, int index) {
        if (text == null || index >= text.length()) {
            return "";
        }
        return text.substring(index, index + 1);
    }

    /**
     * Splits on single spaces and drops empty tokens, so runs of spaces count as one separator. At
     * least four tokens are needed; only the first four are used.
     */
    private DeviceQrCodeInfo getDeviceQrCodeInfo(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String[] ss = s.split(" ");
        List<String> list = new ArrayList<>();
        for (String ex : ss) {
            if (!TextUtils.isEmpty(ex)) {
                list.add(ex);
            }
        }
        // Fewer than four tokens means this format does not apply and null is returned.
        if (list.size() < 4) {
            return null;
        }
        return new DeviceQrCodeInfo(list.get(0), list.get(1), list.get(2), list.get(3), getDeviceCloudType(list.get(1)));
    }

    /**
     * The uid is not used; the result is always the QV cloud type.
     */
    public int getDeviceCloudType(String uid) {
        return Device.CLOUD_TYPE_QV;
    }

    /**
     * Reads the second "_"-separated token as a yyyy-MM-dd-HH-mm-ss timestamp in English locale. A
     * missing or unparseable token falls back to the current time.
     */
    public static long GetRemoteFileDate(String fileName) {
        Date date = null;
        String[] strings = fileName.split("_");
        if (strings.length >= 2) {
            // SimpleDateFormat.parse reads from the start of the token and ignores trailing text
            // after a full match.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
            try {
                date = sdf.parse(strings[1]);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        return date != null ? date.getTime() : System.currentTimeMillis();
    }

    /**
     * 保存图片名 timestamp_cid_osd_name
     */
    public static String GetSavePictureFileName(long timeStamp, QvDeviceOsdInfo osdInfo, Device device) {
        // Adds ".jpg" to the shared name layout built by getFileName.
        String fileName = getFileName(timeStamp, osdInfo, device);
        fileName += ".jpg";
        LogUtil.i("file name: " + fileName);
        return fileName;
    }

    /**
     * Video counterpart of GetSavePictureFileName; it adds ".mp4" to the same name layout.
     */
    public static String GetSaveVideoFileName(long timeStamp, QvDeviceOsdInfo osdInfo, Device device) {
        String fileName = getFileName(timeStamp, osdInfo, device);
        fileName += ".mp4";
        LogUtil.i("file name: " + fileName);
        return fileName;
    }

    /**
     * Builds "<timeStamp>_cid<compressed MD5 of cid>", then the OSD part when present, then
     * "_name" with the device name encoded by the keystore AES helper.
     */
    private static String getFileName(long timeStamp, QvDeviceOsdInfo osdInfo, Device device) {
        String fileName = timeStamp + "_cid" + QvEncrypt.getCompressMD5(device.getCid());
        if (osdInfo != null) {
            // OSD device type 1 is marked FOSD and other types OSD. Both markers contain "OSD", so
            // the readers below detect either one.
            if (osdInfo.getDeviceType() == 1) {
                fileName += "_FOSD" + QvBase64x.encode(osdInfo.getData());
            } else {
                fileName += "_OSD" + QvBase64x.encode(osdInfo.getData());
            }
        }
        fileName += "_name" + QvEncryptKeyStoreUtil.encodeWithAes(device.getDeviceName());
        return fileName;
    }

    /**
     * Recovers the OSD data from a name made by getFileName or GetSaveChannelThumbnailFileName. It
     * strips the extension at the last dot and uses only the last path segment. It returns null
     * when no decodable OSD token exists or the parsed info has no data.
     */
    public static QvDeviceOsdInfo GetDeviceOsdInfoFromFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (fileName.contains(".")) {
            // The last dot is used, so only the final extension is removed.
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        String str[] = null;
        // Only the file name itself is split on "_", so underscores in directory names cannot
        // shift the tokens.
        String[] path = fileName.split(File.separator);
        if (path.length > 1) {
            str = path[path.length - 1].split("_");
        } else {
            str = fileName.split("_");
        }
        int length = str.length;
        byte[] data = null;
        // The first token containing "OSD" whose suffix decodes is used. A FOSD token decodes the
        // same way, because the text after "OSD" is taken. Example: "1700_cidX_FOSDAbc_nameY.jpg"
        // decodes "Abc".
        for (int i = 0; i < length; i++) {
            String s = str[i];
            if (!s.contains("OSD")) {
                continue;
            }
            try {
                data = QvBase64x.decode(s.substring(s.indexOf("OSD") + 3));
            } catch (Exception e) {
                continue;
            }
            break;
        }
        if (data == null) {
            return null;
        }
        QvDeviceOsdInfo osdInfo = new QvDeviceOsdInfo(data);
        if (osdInfo.getData() == null) {
            return null;
        }
        // Token 0 is the timestamp. A non-numeric value is logged and leaves the time unset.
        try {
            LogUtil.i("Time=" + str[0]);
            osdInfo.setTime(Long.parseLong(str[0]));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return osdInfo;
    }

    /**
     * Quick check for an OSD marker in any "_"-separated token, without decoding it. Example:
     * "1700_cidX_OSDAbc.jpg" returns true.
     */
    public static boolean CheckDeviceOsdInfoFromFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (fileName.contains(".")) {
            // Unlike GetDeviceOsdInfoFromFileName, this cuts at the first dot, so any text after
            // it is ignored.
            fileName = fileName.substring(0, fileName.indexOf("."));
        }
        String[] strings = fileName.split("_");
        for (String str : strings) {
            if (str.contains("OSD")) {
                return true;
            }
        }
        return false;
    }

}
