/*
 * Tracks which region each service type is looked up in and caches resolved HTTPS addresses in
 * SpUtil, keyed by group id and type, with IP-region services always stored under group 0. init
 * registers the default types and installs a P2P query listener that updates the IP region, cached
 * URLs and change listeners, and may pick the connected region. Lookups return a cached URL when
 * one exists and otherwise send a single-bit type query to the P2P manager. researchCurrentService
 * batches re-search requests into one delayed query, and switchToTargetGroup moves the connected
 * region and repoints DownChannelManager. serviceTypeMap decides the cache key, so types must be
 * registered before they are looked up.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.p2p.QvQueryServiceCallback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class QvLocationManager {
    /**
     * 连续重定位间隔时间不能低于一个值
     */
    private long reSearchLastTime;
    /**
     * 连续重定位间隔时间
     */
    private long reSearchMaxTime = 10000;
    private long reSearchMinTime = 5000;
    /**
     * Holds the pending re-search timer; while it is set and not disposed, further re-search calls
     * only add to the mask and return.
     */
    private Disposable reDisposable;
    /**
     * Bits of the types requested since the last re-search query fired; cleared after each query.
     */
    private int reSearchTypeMask;
    /**
     * Set when any requested type is not an IP-region service, which makes the re-search use the
     * connected region instead of the IP region.
     */
    private boolean researchServiceHaveAuthRegion;
    /**
     * Loaded from SpUtil in init and replaced by the query listener; a value at or below 0 means
     * no usable IP region.
     */
    private int currentIpRegionId;
    /**
     * 0 means no region is connected yet, which lets the next listener callback or switch choose
     * one.
     */
    private int currentConnectRegionId = 0;
    private final List<OnServiceInfoChangeListener> onServiceInfoChangeListenerList = new ArrayList<>();
    private int currentIpTypeMask;
    private int currentRegionTypeMask;
    /**
     * true:服务类型是ip区域服务，false:服务类型是权限服务区域
     */
    private final Map<Integer, Boolean> serviceTypeMap = new HashMap<>();

    public interface OnServiceInfoChangeListener {
        void onChange(int type, int regionId, String address);
    }

    private static class SingletonHolder {
        private static final QvLocationManager instance = new QvLocationManager();
    }

    public static QvLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvLocationManager() {
    }

    /**
     * Scales Math.random into [start, end) and clamps the result as a guard against rounding; for
     * (0, 30000) a draw of 0.5 gives 15000.
     */
    private long getRandomValue(long start, long end) {
        long v = (long) (Math.random() * (end - start) + start);
        v = Math.max(start, v);
        v = Math.min(end, v);
        return v;
    }

    public void addOnServiceInfoChangeListener(OnServiceInfoChangeListener listener) {
        onServiceInfoChangeListenerList.add(listener);
    }

    /**
     * A later call for the same type overwrites the map entry but never clears that type's bit in
     * the other mask.
     */
    public void addQueryServiceType(int type, boolean asIpRegionService) {
        serviceTypeMap.put(type, asIpRegionService);
        if (asIpRegionService) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, type, true);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, type, true);
        }
    }

    public void clearCache() {
        SpUtil.getInstance().setAddressGroupId(0);
    }

    public int getCurrentIpRegionId() {
        return currentIpRegionId;
    }

    public int getCurrentRegionId() {
        return currentConnectRegionId;
    }

    public void getCurrentService(int type, LoadListener<String> listener) {
        queryTargetService(getServiceRegionId(type), type, listener);
    }

    public String getCurrentUrl(int type) {
        int groupId = currentConnectRegionId;
        return getServiceUrl(type, groupId);
    }

    public int getLastRegionId() {
        return SpUtil.getInstance().getLastConnectRegionId();
    }

    public int getServiceRegionId(int type) {
        return isServiceIpRegion(type) ? currentIpRegionId : currentConnectRegionId;
    }

    /**
     * IP-region services ignore groupId and share one cached address under group 0, whichever
     * region is asked for.
     */
    public String getServiceUrl(int type, int groupId) {
        if (isServiceIpRegion(type)) {
            return SpUtil.getInstance().getServiceUrl(0, type);
        } else {
            return SpUtil.getInstance().getServiceUrl(groupId, type);
        }
    }

    /**
     * Outside P2P v2 the fixed mask 7 is returned, whatever types were registered or which kind is
     * asked for.
     */
    public int getTypeMask(boolean asIpService) {
        if (!SDKConfig.isP2PV2()) {
            return 7;
        }

        return asIpService ? currentIpTypeMask : currentRegionTypeMask;
    }

    public void init() {
        currentIpRegionId = SpUtil.getInstance().getAddressGroupId();
        // Types 0 and 1 are registered both ways, so both masks get their bits, but the second
        // call leaves their map entries false, and they are then cached and looked up as region
        // services; only type 2 stays an IP-region service.
        addQueryServiceType(0, true);
        addQueryServiceType(0, false);
        addQueryServiceType(1, true);
        addQueryServiceType(1, false);
        if (SDKConfig.SUPPORT_DEVICE_SHADOW) {
            addQueryServiceType(2, true);
        }

        SDKVariates.getP2PManager().setOnServiceQueryListener(serviceQueryInfo -> {
            if (serviceQueryInfo == null) {
                return;
            }
            // A positive incoming id always wins, but a non-positive one is taken only if no
            // positive id is known; with 5 stored, an incoming 0 keeps 5, while with 0 stored an
            // incoming -1 becomes -1.
            if (serviceQueryInfo.getCurrentIpGroupId() > 0 || currentIpRegionId <= 0) {
                if (currentIpRegionId != serviceQueryInfo.getCurrentIpGroupId()) {
                    currentIpRegionId = serviceQueryInfo.getCurrentIpGroupId();
                    SpUtil.getInstance().setAddressGroupId(serviceQueryInfo.getCurrentIpGroupId());
                }
            }

            // Reported bounds are only accepted at or above the 10000 and 5000 ms floors; smaller
            // values leave the previous bound in place.
            if (serviceQueryInfo.getReSearchMaxTime() >= 10000) {
                reSearchMaxTime = serviceQueryInfo.getReSearchMaxTime();
            }
            if (serviceQueryInfo.getReSearchMinTime() >= 5000) {
                reSearchMinTime = serviceQueryInfo.getReSearchMinTime();
            }

            // The URL, cache and region updates run on the main thread, where the re-search timer
            // also delivers, so this shared state is changed from one thread.
            RxJavaUtils.RunOnMainThread(() -> {
                LogUtil.i("ADDRESS_CURRENT_IP_GROUP_ID=======> " + serviceQueryInfo.getCurrentIpGroupId());
                String url = "";
                if (!TextUtils.isEmpty(serviceQueryInfo.getHttpsAddress())) {
                    url = serviceQueryInfo.getHttpsAddress();
                } else {
                    url = "https://" + serviceQueryInfo.getHttpsUrl() + ":" + serviceQueryInfo.getHttpsPort() + "/";
                }

                // A type 0 address for the connected group is pushed to the down channel even when
                // it equals the cached one.
                if (serviceQueryInfo.getType() == 0) {
                    if (serviceQueryInfo.getGroupId() == currentConnectRegionId) {
                        DownChannelManager.getInstance().changeService(url, serviceQueryInfo.getGroupId());
                    }
                }

                String oldUrl = isServiceIpRegion(serviceQueryInfo.getType()) ?
                        SpUtil.getInstance().getServiceUrl(0, serviceQueryInfo.getType()) :
                        SpUtil.getInstance().getServiceUrl(serviceQueryInfo.getGroupId(), serviceQueryInfo.getType());

                // Listeners hear only real changes; they receive the reported group id even when
                // the URL was stored under group 0.
                if (!Objects.equals(url, oldUrl)) {
                    if (isServiceIpRegion(serviceQueryInfo.getType())) {
                        SpUtil.getInstance().setServiceUrl(0, serviceQueryInfo.getType(), url);
                    } else {
                        SpUtil.getInstance().setServiceUrl(serviceQueryInfo.getGroupId(), serviceQueryInfo.getType(), url);
                    }

                    for (OnServiceInfoChangeListener listener : onServiceInfoChangeListenerList) {
                        listener.onChange(serviceQueryInfo.getType(), serviceQueryInfo.getGroupId(), url);
                    }
                }
                // With no connected region yet, the first reported group becomes the connected
                // one.
                if (currentConnectRegionId <= 0) {
                    switchToTargetGroup(serviceQueryInfo.getGroupId());
                }
            });
        });
    }

    /**
     * Types never registered count as region services.
     */
    public boolean isServiceIpRegion(int type) {
        Boolean b = serviceTypeMap.get(type);
        return b != null ? b : false;
    }

    /**
     * Cache first; on a miss it queries only the requested type and stores the answer under the
     * same key getServiceUrl reads, so the next call for that group and type is served from the
     * cache.
     */
    public void queryTargetService(int groupId, int type, LoadListener<String> listener) {
        String url = getServiceUrl(type, groupId);

        if (!TextUtils.isEmpty(url)) {
            listener.onResult(new QvResult<>(url));
        } else {
            // 缓存服务器地址
            int typeMask = DataUtil.setIntState(0, type, true);
            startQueryTargetService(groupId, typeMask, infos -> {
                // Only the first returned entry is checked; it must match the requested type and
                // carry an address, or the listener gets FAIL_REGION_NOT_FOUND.
                if (infos == null || infos.length < 1 || infos[0].getType() != type || !infos[0].haveAddress()) {
                    listener.onResult(new QvResult<>(SDKStatus.FAIL_REGION_NOT_FOUND));
                } else {
                    String serviceHttpsAddress = infos[0].getHttpsAddress();
                    if (isServiceIpRegion(type)) {
                        SpUtil.getInstance().setServiceUrl(0, type, serviceHttpsAddress);
                    } else {
                        SpUtil.getInstance().setServiceUrl(groupId, type, serviceHttpsAddress);
                    }

                    listener.onResult(new QvResult<>(serviceHttpsAddress));
                }
            });
        }
    }

    public void removeOnServiceInfoChangeListener(OnServiceInfoChangeListener listener) {
        onServiceInfoChangeListenerList.remove(listener);
    }

    /**
     * 取消当前某个服务类型
     */
    public void removeQueryServiceType(int type) {
        if (isServiceIpRegion(type)) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, type, false);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, type, false);
        }
    }

    /**
     * Requests are merged into reSearchTypeMask before any early return, so types asked for while
     * waiting for UST or during a pending timer are included in the next query that fires.
     */
    public void researchCurrentService(int... type) {
        LogUtil.i("researchCurrentService type: " + Arrays.toString(type));
        for (int i : type) {
            reSearchTypeMask = DataUtil.setIntState(reSearchTypeMask, i, true);

            if (!isServiceIpRegion(i)) {
                researchServiceHaveAuthRegion = true;
            }
        }
        // 如果没有连接ust，暂时不重定位
        if (!SDKVariates.getP2PManager().isConnectUst()) {
            LogUtil.i("wait connect ust...");
            return;
        }

        if (reDisposable != null && !reDisposable.isDisposed()) {
            LogUtil.i("已经在等待重新寻址中");
            return;
        }

        // Captured before the timestamp is updated: on the very first re-search the full mask of
        // the chosen kind is queried, while later ones query only the requested bits.
        boolean isReSearched = reSearchLastTime > 0;
        // A random wait up to 30 s, dropped to 0 when more than that wait has passed since the
        // last call; last call 40 s ago with 12 s drawn gives 0, last call 3 s ago waits 12 s, and
        // the first call always waits 0.
        long delay = getRandomValue(0, 30 * 1000);
        if (System.currentTimeMillis() - reSearchLastTime > delay) {
            delay = 0;
        }
        // Recorded when the timer is scheduled, not when the query fires.
        reSearchLastTime = System.currentTimeMillis();
        LogUtil.i("reSearch wait time: " + delay);
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        reDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Cleared first so a request arriving after this point schedules a new
                        // timer instead of being dropped as pending.
                        reDisposable = null;
                        final int regionId;

                        // 有权限区域服务需要重新寻址时使用当前连接区域，否则使用ip区域
                        if (researchServiceHaveAuthRegion) {
                            regionId = currentConnectRegionId;
                        } else {
                            regionId = currentIpRegionId;
                        }
                        LogUtil.i("authRegion:" + researchServiceHaveAuthRegion + " research region id: " + regionId + " is research:" + isReSearched);
                        if (isReSearched) {
                            startQueryTargetService(regionId, reSearchTypeMask);
                        } else {
                            startQueryTargetService(regionId, getTypeMask(!researchServiceHaveAuthRegion));
                        }
                        // Reset only after the query so the next batch starts empty.
                        reSearchTypeMask = 0;
                        researchServiceHaveAuthRegion = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        reDisposable = null;
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * After a reset, the next query listener callback makes its reported group the connected one.
     */
    public void resetCurrentConnectRegionId() {
        currentConnectRegionId = 0;
    }

    /**
     * The group id is used as given, so for an IP-region type the caller must pass 0 to clear the
     * entry that getServiceUrl reads.
     */
    public void setCacheFail(int groupId, int type) {
        LogUtil.i("setCacheFail, group id: " + groupId + " ,type: " + type);
        SpUtil.getInstance().clearServiceUrl(groupId, type);
    }

    public void switchToCurrent() {
        LogUtil.i("switchToCurrent: " + currentConnectRegionId + " " + currentIpRegionId);
        if (currentConnectRegionId != currentIpRegionId) {
            switchToTargetGroup(currentIpRegionId);
        }
    }

    /**
     * groupId 0 means follow the IP region: a positive IP region is used, an IP region of 0 keeps
     * the current region (a no-op below), and a negative one starts a region-mask query on group 0
     * instead of switching.
     */
    public void switchToTargetGroup(int groupId) {
        LogUtil.i("switchToTargetGroup: " + groupId, " ,current: " + currentConnectRegionId);
        if (groupId == 0) {
            LogUtil.i("currentIpRegionId: " + currentIpRegionId);
            groupId = currentIpRegionId;
            if (groupId > 0) {
                LogUtil.i("target group change: " + groupId);

            } else if (groupId == 0) {
                groupId = currentConnectRegionId;
                LogUtil.i("target group change current: " + groupId);

            } else {
                // ip区域无效，重新查询服务地址
                startQueryTargetService(0, getTypeMask(false));
                return;
            }

        }

        if (currentConnectRegionId == groupId) {
            return;
        }

        currentConnectRegionId = groupId;

        // The chosen region is persisted so getLastRegionId can return it later.
        SpUtil.getInstance().setLastConnectRegionId(groupId);

        // 获取缓存的服务地址
        String httpsAddress = getServiceUrl(0, currentConnectRegionId);
        if (!TextUtils.isEmpty(httpsAddress)) {
            DownChannelManager.getInstance().changeService(httpsAddress, currentConnectRegionId);

        } else {
            DownChannelManager.getInstance().clearService();
            DownChannelManager.getInstance().stop();

            int ret;
            if (SDKConfig.isP2PV2()) {
                ret = startQueryTargetService(groupId, getTypeMask(false));
            } else {
                ret = SDKVariates.getP2PManager().queryAccountServiceAddress(groupId);
            }

            LogUtil.i("query ret: " + ret);
        }
    }

    public Observable<String> getCurrentService(int type) {
        return queryTargetService(getServiceRegionId(type), type);
    }

    /**
     * Returns the P2P manager's result code, which callers only log.
     */
    private int startQueryTargetService(int groupId, int typeMask) {
        int ret =SDKVariates.getP2PManager().queryServiceAddress(typeMask, groupId);
        LogUtil.i("startQueryTargetService group id: " + groupId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    private int startQueryTargetService(int groupId, int typeMask, QvQueryServiceCallback callback) {
        int ret = SDKVariates.getP2PManager().queryServiceAddress(typeMask, groupId, callback);
        LogUtil.i("startQueryTargetService group id: " + groupId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    /**
     * Each subscription runs the lookup again on the io scheduler and emits the URL once then
     * completes, or signals an error carrying the status code.
     */
    public Observable<String> queryTargetService(int groupId, int type) {
        return Observable.<String>create(emitter -> {
            queryTargetService(groupId, type, it -> {
                if (it.retSuccess()) {
                    emitter.onNext(it.getResult());
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, it.getCode());
                }
            });
        }).subscribeOn(Schedulers.io());
    }
}
