/*
 * Polls device reachability once a second and passes status changes to registered listeners on the
 * Android main thread. Devices are registered by uid into a P2P list or a cloudType 2 list, or by
 * IP into a separate list. cloudType 3 devices are handed to getCompatManager2 and tracked there.
 * Each tick may run a LAN search and ages out LAN entries. It then queries each remote service,
 * writes the results into the shared QvDeviceOnlineStatus objects in onlineBeanMap, and emits an
 * object only when its status or its LAN details changed. Polling begins with start and is
 * disposed by stop.
 */
package com.taltalia.qvnet.device;

import com.taltalia.publico.QvDeviceListHelper;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class QvOnlineDeviceHelper {
    /**
     * The LAN-result clear period is QUERY_COUNT - 2 ticks, so with 5 the native and compat LAN
     * search results are cleared every third tick.
     */
    private static final int QUERY_COUNT = 5;
    /**
     * Uids polled through QvJniApi.devStateQuery; every cloudType other than 2 and 3 lands here.
     */
    private final List<String> queryList = new CopyOnWriteArrayList<>();
    /**
     * Uids of cloudType 2, polled through getCompatManager while its service is connected.
     */
    private final List<String> queryHsList = new CopyOnWriteArrayList<>();
    /**
     * IP-keyed devices, created on first use by addIpQueryList; their status comes only from the
     * LAN search cache.
     */
    private List<String> queryIpList;
    /**
     * CopyOnWriteArrayList lets the main-thread loops iterate while other threads add or remove
     * listeners; this list is also passed to getCompatManager2's setOnlineListener.
     */
    private final List<DeviceOnlineStatusListener> deviceOnlineStatusListenerList = new CopyOnWriteArrayList<>();
    //用于轮询数据
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Connection state of the cloudType 2 service as seen on the previous tick; the uid list is
     * re-registered only on a false-to-true edge.
     */
    private boolean isConnectHs = false;
    /**
     * UST connection state as seen on the previous tick; the full queryList is pushed to QvJniApi
     * only when a tick sees it go from false to true, and the UST connect callback resets it to
     * false so a reconnect repeats that push.
     */
    private boolean isConnectP2p = false;
    /**
     * One mutable status object per uid or IP; listeners receive these same references, and a -1
     * placeholder is stored on registration so the first poll has something to compare against.
     */
    private final Map<String, QvDeviceOnlineStatus> onlineBeanMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * LAN search results by uid, each carrying a countdown that the tick decrements, so entries
     * disappear after repeated misses.
     */
    private final Map<String, QvLanSearchInfo> localDevicesMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * The same LAN results keyed by IP, used for the IP device lookup.
     */
    private final Map<String, QvLanSearchInfo> localDevicesByIp = new HashMap<>();
    /**
     * Ticks since the last LAN result clear; reset to 0 when it reaches QUERY_COUNT - 2.
     */
    private int queryCount = 0;
    /**
     * Set by clearLocalDevice and consumed by the next tick, which empties both LAN maps.
     */
    private boolean needClearLocalRecord = false;
    /**
     * Remaining ticks in which a LAN search runs. Each tick decrements it while it is positive, so
     * setLanSearchTime(3) gives three searching ticks before the tick switches to lanSearchStop.
     */
    private int lanSearchTime = 0;
    /**
     * Static lock that serialises the native lanSearch start, stop and get calls made by this
     * class.
     */
    private static final Object LOCK_LAN_SEARCH = new Object();

    /**
     * Uids or IPs whose LAN record changed during this tick; it forces an emission even when the
     * numeric status is unchanged, and it is cleared at the end of the tick.
     */
    private final Set<String> needCallbackList = new HashSet<>();

    /**
     * Ensures the UST connect callback is installed only once, even across stop and start.
     */
    private boolean isSetUstConnectCallback = false;

    /**
     * Holder idiom: the instance is created on the first call, and class initialisation makes that
     * thread-safe.
     */
    public static QvOnlineDeviceHelper getInstance(){
        return SingletonHolder.instance;
    }
    private static class SingletonHolder {
        private static final QvOnlineDeviceHelper instance = new QvOnlineDeviceHelper();
    }
    private QvOnlineDeviceHelper(){
    }

    /**
     * Opens a three-tick LAN search window.
     */
    public void setLanSearchTime() {
        setLanSearchTime(3);
    }

    /**
     * 设置局域网搜索时间
     * @param lanSearchTime 局域网搜索时间
     */
    public void setLanSearchTime(int lanSearchTime) {
        LogUtil.i("setLanSearchTime: " + lanSearchTime);
        // Overwrites any remaining count rather than adding to it; a value of 0 or less makes the
        // next tick stop the LAN search.
        this.lanSearchTime = lanSearchTime;
    }

    /**
     * 添加设备监听
     * @param deviceOnlineStatusListener 设备监听
     */
    public void addOnlineListener(DeviceOnlineStatusListener deviceOnlineStatusListener) {
        // Duplicates are not rejected, so a listener added twice is called twice per change.
        deviceOnlineStatusListenerList.add(deviceOnlineStatusListener);
    }

    public void clearOnlineListener() {
        deviceOnlineStatusListenerList.clear();
    }

    /**
     * 移除设备监听
     * @param deviceOnlineStatusListener 需要移除的设备监听
     */
    public void removeOnlineListener(DeviceOnlineStatusListener deviceOnlineStatusListener) {
        deviceOnlineStatusListenerList.remove(deviceOnlineStatusListener);
    }

    /**
     * 添加ip设备监听列表
     * @param list ip列表
     */
    public void addIpQueryList(List<String> list) {
        // Created on first use; later calls append to the same list.
        if (queryIpList == null){
            queryIpList = new CopyOnWriteArrayList<>();
        }
        for (String ip : list){
            // Duplicate IPs are skipped, so repeated registration does not poll an IP twice.
            if (!queryIpList.contains(ip)){
                queryIpList.add(ip);
            }
            QvDeviceOnlineStatus qvDeviceOnlineStatus = onlineBeanMap.get(ip);
            // A known IP replays its cached status to every listener right away, scheduled through
            // RxJavaUtils.Wait with a zero delay, instead of waiting for a change on a later tick.
            if (qvDeviceOnlineStatus != null){
                RxJavaUtils.Wait(0,() -> {
                    for (DeviceOnlineStatusListener listener : deviceOnlineStatusListenerList) {
                        listener.onChange(qvDeviceOnlineStatus);
                    }
                });
            }
            // New IPs start at -1. IP devices only ever take -1 or 1, so an IP never found on the
            // LAN stays at -1 and never triggers a callback.
            if (onlineBeanMap.get(ip) == null) {
                QvDeviceOnlineStatus onlineStatus = new QvDeviceOnlineStatus(ip, -1);
                onlineBeanMap.put(ip, onlineStatus);
            }
        }
    }


    public void clearLocalDevice(){
        // Only raises a flag; the clear itself happens on the polling thread at its next tick, and
        // getLocalDevices waits for that.
        needClearLocalRecord = true;
    }


    /**
     * 获取局域网在线设备缓存
     * @return 局域网在线设备
     */
    public Map<String, QvLanSearchInfo> getLocalDevices() {
        // Waits up to 20 × 200 ms = 4 s for a tick to consume the clear flag, so a caller right
        // after clearLocalDevice does not get the old records. If no poll is running the wait just
        // times out, and an interrupt ends it early.
        if (needClearLocalRecord) {
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    break;
                }
                if (!needClearLocalRecord) {
                    break;
                }
            }
        }
        // Returns a copy taken under the map's own lock, so callers can iterate it while the tick
        // keeps changing the original.
        synchronized (localDevicesMap) {
            return new HashMap<>(localDevicesMap);
        }
    }

    /**
     * 获取设备状态
     * @param uid 设备的uid
     * @return 返回包含状态的设备对象引用
     */
    @Nullable
    public QvDeviceOnlineStatus getOnlineStatus(String uid) {
        QvDeviceOnlineStatus status = onlineBeanMap.get(uid);
        // Uids registered with cloudType 3 never get an entry here, so their status comes from
        // getCompatManager2; the result can still be null.
        if (status == null) {
            status = SDKVariates.getCompatManager2().getDeviceStatus(uid);
        }
        return status;
    }


    /**
     * 启动检测
     */
    public void start(){
        LogUtil.i("start");
        if (!isSetUstConnectCallback) {
            isSetUstConnectCallback = true;
            // The listener resets isConnectP2p only on a successful connect; the next tick then
            // sees a false-to-true edge and re-sends the whole queryList.
            SDKVariates.getP2PManager().setOnUstConnectListener(ret -> {
                if (ret) {
                    LogUtil.i("ust connected");
                    isConnectP2p = false;
                } else {
                    LogUtil.i("ust disconnect");
                }
            });
        }
        // Every second the tick lambda below runs on a new thread, emits zero or more changed
        // status objects and completes; results move to the main thread before listeners see them.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .flatMap(
                        (Function<Long, Observable<QvDeviceOnlineStatus>>) aLong ->
                        Observable.create(
                                emitter -> {
                                    queryCount++;
                                    // The LAN search is started on every tick while the window is
                                    // open and stopped on every tick after it closes.
                                    boolean needLanSearch = lanSearchTime > 0;
                                    if (needLanSearch) {
                                        lanSearchStart();
                                    } else {
                                        lanSearchStop();
                                    }
                                    // The clear requested by clearLocalDevice runs here on the
                                    // polling thread; getLocalDevices watches this flag drop.
                                    if (needClearLocalRecord) {
                                        needClearLocalRecord = false;
                                        localDevicesMap.clear();
                                        localDevicesByIp.clear();
                                        LogUtil.i("clear local cache");
                                    }
                                    if (needLanSearch) {
                                        // Drains the native results batch by batch under the LAN
                                        // lock until an empty array comes back, then merges the
                                        // compat manager's results once.
                                        while (true) {
                                            QvLanSearchInfo[] qvLanSearchInfoArr = null;
                                            synchronized (LOCK_LAN_SEARCH) {
                                                qvLanSearchInfoArr = QvJniApi.lanSearchGet();
                                            }
                                            dealWithLocalDevice(qvLanSearchInfoArr);
                                            if (qvLanSearchInfoArr.length <= 0) {
                                                break;
                                            }
                                        }
                                        dealWithLocalDevice(SDKVariates.getCompatManager().lanSearchDeviceGet());
                                    }
                                    // Ages every LAN entry by one. dealWithLocalDevice set the
                                    // count to 10 and this step runs on the same tick, so a device
                                    // that is not reported again drops out on the ninth later
                                    // searching tick. Keys are collected first and removed after
                                    // the loop, so the map is not changed while its key set is
                                    // being iterated.
                                    if (needLanSearch) {
                                        List<String> cacheKey = null;
                                        for (String key : localDevicesMap.keySet()) {
                                            QvLanSearchInfo localDevices = localDevicesMap.get(key);
                                            if (localDevices == null) {
                                                continue;
                                            }
                                            localDevices.setCount(localDevices.getCount() - 1);
                                            if (localDevices.getCount() <= 0) {
                                                if (cacheKey == null) {
                                                    cacheKey = new ArrayList<>();
                                                }
                                                cacheKey.add(key);
                                                // localDevicesByIp is keyed by IP, so the expired
                                                // entry is removed by its own IP. A newer device
                                                // that reused that IP loses its entry too.
                                                if (localDevicesByIp.size() > 0) {
                                                    localDevicesByIp.remove(localDevices.getIpInfo());
                                                }
                                            }
                                        }
                                        if (cacheKey != null) {
                                            for (String key : cacheKey) {
                                                localDevicesMap.remove(key);
                                            }
                                        }
                                    }
                                    // Edge detection: registration happens only when UST is
                                    // connected now but was not on the previous tick. For example,
                                    // false then true sends all of queryList once, and true then
                                    // true sends nothing.
                                    boolean isConnect = SDKVariates.getP2PManager().isConnectUst();
                                    if (isConnect && !isConnectP2p && queryList.size() > 0) {
                                        LogUtil.i("add query");
                                        QvJniApi.addDevStateQuery(queryList);
                                    }
                                    isConnectP2p = isConnect;

                                    //ip设备轮询
                                    if (queryIpList != null && queryIpList.size() > 0){
                                        for (String ip : queryIpList) {
                                            if (onlineBeanMap.get(ip) == null) {
                                                QvDeviceOnlineStatus tmpInfo = new QvDeviceOnlineStatus(ip, -1);
                                                onlineBeanMap.put(ip, tmpInfo);
                                            }
                                            QvLanSearchInfo localDevices = null;
                                            // When duplicate IPs are supported, the registered key
                                            // carries a suffix after an underscore and only the
                                            // part before it is looked up; a key of the form A_B
                                            // is looked up as A.
                                            if (SDKConfig.SUPPORT_IP_DEVICE_DUPLICATE_IP) {
                                                try {
                                                    localDevices = localDevicesByIp.get(ip.split("_")[0]);
                                                } catch (Exception e) {
                                                    LogUtil.e(e.toString() + " ,ip: " + ip);
                                                }
                                            } else {
                                                localDevices = localDevicesByIp.get(ip);
                                            }
                                            boolean isLan = localDevices != null;
                                            int status = isLan ? 1 : -1;
                                            QvDeviceOnlineStatus tmpInfo = onlineBeanMap.get(ip);
                                            if (tmpInfo != null) {
                                                // Emits on a status change, or when the LAN record
                                                // for this IP was replaced by a different one this
                                                // tick. The LAN fields are copied from the record,
                                                // or reset to empty, 0 and -1 defaults.
                                                if (tmpInfo.getStatus() != status || (isLan && needCallbackList.contains(localDevices.getIpInfo()))) {
                                                    tmpInfo.setStatus(status);
                                                    tmpInfo.setLocalIp(isLan ? localDevices.getIpInfo() : "");
                                                    tmpInfo.setLocalPort(isLan ? localDevices.getCgiPort() : 0);
                                                    tmpInfo.setAdminPasswordSHA256(isLan ? localDevices.getAdminPasswordSHA256() : -1);
                                                    tmpInfo.setDirectMode(isLan ? localDevices.getDirectMode() : -1);
                                                    tmpInfo.setType(isLan ? localDevices.getType() : "");
                                                    emitter.onNext(tmpInfo);
                                                }

                                            }

                                        }
                                    }


                                    // cloudType 2 devices are re-registered with getCompatManager
                                    // only when its service goes from disconnected to connected,
                                    // in the same way as the UST handling above.
                                    if (queryHsList.size() > 0) {
                                        boolean isConnectHs = SDKVariates.getCompatManager().isConnectService();
                                        if (isConnectHs && !QvOnlineDeviceHelper.this.isConnectHs) {
                                            LogUtil.i("add query hs");
                                            for (String uid : queryHsList) {
                                                SDKVariates.getCompatManager().addDeviceStatusQuery(uid);
                                            }
                                            SDKVariates.getCompatManager().startDeviceStatusQuery();
                                        }
                                        QvOnlineDeviceHelper.this.isConnectHs = isConnectHs;
                                        for (String uid : queryHsList) {
                                            int queryResult;
                                            // The compat result reduces to three statuses: 0 stays
                                            // 0, any positive value becomes 3, and a negative
                                            // value or a disconnected service gives -1. LAN
                                            // presence is not considered here.
                                            if (QvOnlineDeviceHelper.this.isConnectHs) {
                                                int qvDeviceOnlineStatus = SDKVariates.getCompatManager().getDeviceStatus(uid);
                                                if (qvDeviceOnlineStatus == 0) {
                                                    queryResult = 0;
                                                } else if (qvDeviceOnlineStatus > 0){
                                                    queryResult = 3;
                                                } else {
                                                    queryResult = -1;
                                                }
                                            } else {
                                                queryResult = -1;
                                            }
                                            if (onlineBeanMap.get(uid) == null) {
                                                QvDeviceOnlineStatus tmpInfo = new QvDeviceOnlineStatus(uid, -1);
                                                onlineBeanMap.put(uid, tmpInfo);
                                            }
                                            QvDeviceOnlineStatus tmpInfo = onlineBeanMap.get(uid);
                                            if (tmpInfo != null) {
                                                // needCallbackList forces an emission here only when
                                                // a LAN record under this uid changed, because its
                                                // entries are uids or IPs.
                                                if (tmpInfo.getStatus() != queryResult || needCallbackList.contains(uid)) {
                                                    tmpInfo.setStatus(queryResult);
                                                    emitter.onNext(tmpInfo);
                                                }
                                            }
                                        }
                                    }

                                    // P2P results are combined with LAN presence. A negative
                                    // result gives 1 on the LAN or -1 otherwise, a positive one
                                    // gives 4 or 3, and zero gives 2 or 0. For example,
                                    // devStateQuery returning 5 for a uid found on the LAN yields
                                    // 4.
                                    for (String uid : queryList) {
                                        int queryResult;
                                        if (isConnectP2p) {
                                            queryResult = QvJniApi.devStateQuery(uid);
                                        } else {
                                            queryResult = -1;
                                        }
                                        // Checked after each native query, so a stop() during a
                                        // tick abandons the rest of the loop; the early return
                                        // also skips the end-of-tick bookkeeping below.
                                        if (emitter.isDisposed()) {
                                            LogUtil.i("end");
                                            return;
                                        }
                                        QvLanSearchInfo localDevices = localDevicesMap.get(uid);
                                        boolean isLan = localDevices != null;
                                        int status;
                                        if (queryResult < 0) {
                                            status = isLan ? 1 : -1;
                                        } else if (queryResult > 0) {
                                            status = isLan ? 4 : 3;
                                        } else {
                                            status = isLan ? 2 : 0;
                                        }
                                        if (onlineBeanMap.get(uid) == null) {
                                            QvDeviceOnlineStatus tmpInfo = new QvDeviceOnlineStatus(uid, -1);
                                            onlineBeanMap.put(uid, tmpInfo);
                                        }
                                        QvDeviceOnlineStatus tmpInfo = onlineBeanMap.get(uid);
                                        if (tmpInfo != null) {
                                            if (tmpInfo.getStatus() != status || needCallbackList.contains(uid)) {
                                                tmpInfo.setStatus(status);
                                                tmpInfo.setLocalIp(isLan ? localDevices.getIpInfo() : "");
                                                tmpInfo.setLocalPort(isLan ? localDevices.getCgiPort() : 0);
                                                tmpInfo.setAdminPasswordSHA256(isLan ? localDevices.getAdminPasswordSHA256() : -1);
                                                tmpInfo.setDirectMode(isLan ? localDevices.getDirectMode() : -1);
                                                tmpInfo.setType(isLan ? localDevices.getType() : "");
                                                emitter.onNext(tmpInfo);
                                            }
                                        }
                                    }
                                    // Forced callbacks are one-shot: the set only lives for the
                                    // tick that detected the LAN change.
                                    needCallbackList.clear();
                                    // With QUERY_COUNT 5, queryCount reaches 3 on every third
                                    // tick, which clears both LAN search result stores and
                                    // restarts the count.
                                    if (queryCount >= QUERY_COUNT - 2) {
                                        queryCount = 0;
                                        QvJniApi.lanSearchClear();
                                        SDKVariates.getCompatManager().lanSearchDeviceClear();
                                    }
                                    // Counts down the LAN search window; once it reaches 0, the
                                    // next tick stops searching.
                                    if (lanSearchTime > 0) {
                                        lanSearchTime--;
                                    }
                                    // Completing the inner Observable lets flatMap release it,
                                    // while the outer interval keeps driving new ticks.
                                    emitter.onComplete();
                                }
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .retry(throwable -> {
                    // Every error from a tick is logged and the whole chain is resubscribed, which
                    // restarts the interval. Because the predicate always returns true, tick
                    // errors do not reach onError.
                    LogUtil.printStackTrace(throwable);
                    LogUtil.i("retry");
                    return true;
                })
                .subscribe(new Observer<QvDeviceOnlineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscription, including those created by retry, is tracked so that
                        // stop can dispose it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull QvDeviceOnlineStatus qvDeviceOnlineStatus) {
                        // showInfo runs only when the P2P list has at most DEVICE_SHOW_DETAIL_SIZE
                        // devices.
                        if (queryList.size() <= QvDeviceListHelper.DEVICE_SHOW_DETAIL_SIZE) {
                            qvDeviceOnlineStatus.showInfo();
                        }
                        for (DeviceOnlineStatusListener deviceOnlineStatusListener : deviceOnlineStatusListenerList) {
                            deviceOnlineStatusListener.onChange(qvDeviceOnlineStatus);
                        }
                        // When an emitted status reports LAN online, the LAN preview listener for
                        // that uid is also notified.
                        if (qvDeviceOnlineStatus.isLanOnline()){
                            DeviceLanInfoChangeListener lanInfoChangeListener = lanPreviewListenerMap.get(qvDeviceOnlineStatus.getUid());
                            if (lanInfoChangeListener != null) {
                                lanInfoChangeListener.onChange();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止检测
     */
    public void stop() {
        // Stops the LAN search and disposes every polling subscription; clear keeps the
        // CompositeDisposable usable, so start can be called again later.
        lanSearchStop();
        compositeDisposable.clear();
    }

    /**
     * 清除设备状态查询缓存
     */
    public void clearDevStateQuery() {
        // Empties the polled uid lists and the status and LAN caches, then drops both services'
        // query registrations; queryIpList and the listeners are kept.
        queryList.clear();
        queryHsList.clear();
        onlineBeanMap.clear();
        localDevicesMap.clear();
        localDevicesByIp.clear();
        SDKVariates.getCompatManager2().clearDevStateQuery();
        QvJniApi.clearDevStateQuery();
    }

    /**
     * 添加设备查询集合
     * @param qvDeviceList 待轮询在线设备的集合
     */
    public void addQueryList(List<QvDevice> qvDeviceList) {
        // A null list is ignored. The rest runs on a background thread through
        // RxJavaUtils.RunOnSubThread, so callers return before the lists change.
        if (qvDeviceList == null) {
            return;
        }
        RxJavaUtils.RunOnSubThread( () -> {
            List<String> addP2pQuery = new ArrayList<>();
            List<String> addHsQueryList = new ArrayList<>();
            String uid;
            for (QvDevice qvDevice : qvDeviceList) {
                uid = qvDevice.getUmid();
                int cloudType = qvDevice.getCloudType();
                // A new cloudType 2 uid is queued for immediate registration only when the service
                // is already connected; otherwise the next tick's connect edge registers the whole
                // list.
                if (cloudType == 2){ //高视通
                    if (!queryHsList.contains(uid)) {
                        queryHsList.add(uid);
                        if (isConnectHs) {
                            addHsQueryList.add(uid);
                        }
                    }
                }else if (cloudType == 3){ //JFHK
                    // cloudType 3 is delegated to getCompatManager2, which receives the listener
                    // list itself; continue skips the replay and placeholder below.
                    SDKVariates.getCompatManager2().setOnlineListener(deviceOnlineStatusListenerList);
                    SDKVariates.getCompatManager2().addDeviceStatusQuery(uid);
                    continue;
                }else {
                    // Only uids new to queryList are collected, so a repeated call does not
                    // re-register existing devices with QvJniApi.
                    if (!queryList.contains(uid)) {
                        queryList.add(uid);
                        addP2pQuery.add(uid);
                    }
                }

                // A known uid gets its cached status replayed to listeners right away, and a new
                // one gets a -1 placeholder.
                QvDeviceOnlineStatus statusBackUp = onlineBeanMap.get(uid);
                if (statusBackUp != null) {
                    RxJavaUtils.Wait(0,() -> {
                        for (DeviceOnlineStatusListener listener : deviceOnlineStatusListenerList) {
                            listener.onChange(statusBackUp);
                        }
                    });
                }
                if (onlineBeanMap.get(uid) == null) {
                    QvDeviceOnlineStatus uidInfo = new QvDeviceOnlineStatus(uid, -1);
                    onlineBeanMap.put(uid, uidInfo);
                }
            }
            // New P2P uids are sent in one batch, and only while UST is connected; otherwise the
            // connect edge in the tick sends the whole queryList later.
            int addP2pSize = addP2pQuery.size();
            if (isConnectP2p && addP2pSize > 0) {
                QvJniApi.addDevStateQuery(addP2pQuery);
            }
            int addHsSize = addHsQueryList.size();
            if (isConnectHs && addHsSize > 0) {
                for (String uidStr : addHsQueryList) {
                    SDKVariates.getCompatManager().addDeviceStatusQuery(uidStr);
                }
                SDKVariates.getCompatManager().startDeviceStatusQuery();
            }
        });
    }

    /**
     * 添加设备查询
     * @param uid 设备的uid
     * @param flag true-高视通 false--p2p
     */
    public void addQuery(String uid, boolean flag) {
        // true maps to cloudType 2, and false to 1, which falls into the default P2P branch.
        addQuery(uid, flag ? 2 : 1);
    }

    /**
     *添加设备需要轮询的缓存
     * @param uid 设备的uid
     * @param cloudType 云平台类型
     */
    public void addQuery(String uid, int cloudType) {
        // Unlike addQueryList, this calls startDeviceStatusQuery for every new cloudType 2 uid,
        // even when the service is not connected yet.
        if(cloudType == 2){ //高视通
            if (!queryHsList.contains(uid)) {
                queryHsList.add(uid);
                if (isConnectHs) {
                    LogUtil.i("add query hs: " + uid);
                    SDKVariates.getCompatManager().addDeviceStatusQuery(uid);
                }
                SDKVariates.getCompatManager().startDeviceStatusQuery();
            }
        }else if(cloudType == 3){ //JFHK
            SDKVariates.getCompatManager2().setOnlineListener(deviceOnlineStatusListenerList);
            SDKVariates.getCompatManager2().addDeviceStatusQuery(uid);
            // Returns early, so cloudType 3 uids get no cached status or placeholder here;
            // getOnlineStatus reads them from getCompatManager2.
            return;
        }else{
            if (!queryList.contains(uid)) {
                queryList.add(uid);
                // Registered with QvJniApi at once only while UST is connected; otherwise the next
                // connect edge in the tick sends it with the rest of queryList.
                if (isConnectP2p) {
                    LogUtil.i("add query: " + uid);
                    QvJniApi.addDevStateQuery(uid);
                }
            }
        }

        QvDeviceOnlineStatus statusBackUp = onlineBeanMap.get(uid);
        if (statusBackUp != null) {
            RxJavaUtils.Wait(0,() -> {
                for (DeviceOnlineStatusListener listener : deviceOnlineStatusListenerList) {
                    listener.onChange(statusBackUp);
                }
            });
        }
        if (onlineBeanMap.get(uid) == null) {
            QvDeviceOnlineStatus uidInfo = new QvDeviceOnlineStatus(uid, -1);
            onlineBeanMap.put(uid, uidInfo);
        }
    }

    /**
     * Drops the uid from the list the tick polls; its last status stays in onlineBeanMap, so
     * getOnlineStatus keeps returning it.
     */
    public void removeQuery(String uid, int cloudType) {
        if (cloudType == 2) {
            queryHsList.remove(uid);
        } else if (cloudType == 3) {
            SDKVariates.getCompatManager2().removeDeviceStatusQuery(uid);
        } else {
            queryList.remove(uid);
        }
    }

    public boolean isP2pOnline(String uid) {
        QvDeviceOnlineStatus status = getOnlineStatus(uid);
        if (status == null) {
            return false;
        }
        // The tick assigns 3 and 4 when the remote query result is positive, with 4 marking a
        // device that is also found on the LAN.
        return status.getStatus() == 4 || status.getStatus() == 3;
    }

    private void dealWithLocalDevice(QvLanSearchInfo[] qvLanSearchInfoArr) {
        // Null arrays and null entries are skipped.
        if (qvLanSearchInfoArr == null) {
            return;
        }
        for (QvLanSearchInfo qvLanSearchInfo : qvLanSearchInfoArr) {
            if (qvLanSearchInfo == null) {
                LogUtil.i("null");
                continue;
            }
            if (SDKConfig.DEV_MODE) {
                LogUtil.i("find local device", "uid: " + qvLanSearchInfo.getUid() + " ,id: " + qvLanSearchInfo.getOemId() + " ,ct: " + qvLanSearchInfo.getCloudType() + " ,dc: " + qvLanSearchInfo.getDirectMode()+ " ,ip: " + qvLanSearchInfo.getIpInfo());
            }
            // Devices whose oemId QvDeviceHelper filters out are neither cached nor counted.
            if (QvDeviceHelper.getInstance().isFilterDevice(qvLanSearchInfo.oemId)) {
                continue;
            }
            // Each sighting resets the countdown to 10, which the tick then decrements once per
            // searching tick.
            qvLanSearchInfo.setCount(10);
            String uid = qvLanSearchInfo.getUid();
            QvLanSearchInfo cacheInfo = localDevicesMap.get(uid);
            // When the uid, or below the IP, already maps to a different record, that key goes
            // into needCallbackList, so the tick emits the new LAN details even if the status
            // number stays the same.
            if (cacheInfo != null && !cacheInfo.equals(qvLanSearchInfo)) {
                needCallbackList.add(uid);
            }
            localDevicesMap.put(uid, qvLanSearchInfo);
            QvLanSearchInfo cacheIpInfo = localDevicesByIp.get(qvLanSearchInfo.getIpInfo());
            if (cacheIpInfo != null && !cacheIpInfo.equals(qvLanSearchInfo)) {
                needCallbackList.add(qvLanSearchInfo.getIpInfo());
            }
            localDevicesByIp.put(qvLanSearchInfo.getIpInfo(), qvLanSearchInfo);
        }
    }

    public void lanSearchStart() {
        // Starts both the native and the compat LAN search under the shared lock, so the start
        // never interleaves with a lanSearchGet drain in the tick.
        synchronized (LOCK_LAN_SEARCH) {
            QvJniApi.lanSearchStart();
            SDKVariates.getCompatManager().lanSearchDeviceStart();
        }
    }

    public void lanSearchStop() {
        synchronized (LOCK_LAN_SEARCH) {
            QvJniApi.lanSearchStop();
            SDKVariates.getCompatManager().lanSearchDeviceStop();
        }

    }
    public void lanSearchReset() {
        LogUtil.i("lanSearchReset");
        synchronized (LOCK_LAN_SEARCH) {
            // Restarts the search only while a LAN window is open; the lock is reentrant, so the
            // nested synchronized blocks in lanSearchStop and lanSearchStart run on the same
            // thread without blocking.
            if (lanSearchTime > 0) {
                lanSearchStop();
                lanSearchStart();
            }
        }
    }

    /**
     * One LAN preview listener per uid, so a second add for the same uid replaces the first;
     * ConcurrentHashMap allows main-thread lookups while other threads add or remove entries.
     */
    private final Map<String, DeviceLanInfoChangeListener> lanPreviewListenerMap = new ConcurrentHashMap<>();

    public void addLanPreviewListener(String uid, DeviceLanInfoChangeListener lanInfoChangeListener) {
        lanPreviewListenerMap.put(uid,lanInfoChangeListener);
    }
    public void removeLanPreviewListener(String uid) {
        lanPreviewListenerMap.remove(uid);
    }

    /**
     * Receives the shared status object from onlineBeanMap, on the main thread when the call comes
     * from the polling tick.
     */
    public interface DeviceOnlineStatusListener{
        void onChange(QvDeviceOnlineStatus qvDeviceOnlineStatus);
    }

    public interface DeviceLanInfoChangeListener{
        void onChange();
    }
}
