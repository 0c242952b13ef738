/*
 * Builds the account's device list by requesting it from the auth server one page at a time,
 * attaching sub-device info to each page, and then merging in cached modified passwords and
 * locally added devices. getDeviceList joins concurrent callers onto one request: only a call made
 * while no listener is waiting starts a new chain, and later callers just register for the same
 * result. The chain runs startGetDeviceList → getSubDevice → the next page or final delivery. Each
 * chain carries its own QvObservable, kept in mObservable, so a newer request or a logout can stop
 * it and its late results are dropped.
 */
package com.taltalia.publico;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.impl.QvApi2;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.publico.utils.QvTaskRevertManager;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.QvAuthXmlParsing;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: device list manager
 *
 */
public class QvDeviceListHelper {
    public static int DEVICE_LIST_PAGE = 0;
    /**
     * Page size sent with every page request.
     */
    public static int DEVICE_LIST_PAGE_COUNT = 128;
    public static int DEVICE_SHOW_DETAIL_SIZE = 100;
    /**
     * Upper bound on pages fetched: the chain delivers once page reaches MAX_QUERY_PAGE - 1, even
     * if the server reports more pages. With 2, only pages 0 and 1 are read.
     */
    public static int MAX_QUERY_PAGE = Integer.MAX_VALUE;

    /**
     * Callers waiting on the running request; while it is non-empty, getDeviceList starts no new
     * request. Copy-on-write lets a cancel remove an entry while delivery iterates over the list.
     */
    private final List<LoadListener<List<QvDevice>>> mLoadListenerList = new CopyOnWriteArrayList<>();
    /**
     * Stop handle of the latest request; once stopped, its callbacks discard their results.
     */
    private QvObservable mObservable;
    /**
     * Extra receiver of every delivered result; unlike mLoadListenerList it is not cleared after
     * delivery.
     */
    private LoadListener<List<QvDevice>> shadowListener;

    /**
     * Rebuilds the result payload in this order: IP-added devices, then (no-login mode only)
     * stored devices, then server devices.
     */
    public static void dealWithLocalDevice(QvResult<List<QvDevice>> result) {
        List<QvDevice> deviceList = QvOpenSDK.getInstance().getIpAddDeviceList(true);
        QvVariates.addDevice(deviceList);

        if (SDKConfig.isNoLoginMode()) {
            List<QvDeviceBean> cloudQvDevices = QvDeviceBean_Table.queryList(1, 2, 3);
            // In no-login mode, stored devices turn a failure with code -10014 into success. For
            // example, code -10014 with two stored beans becomes code 0, and those two devices are
            // listed.
            if (!cloudQvDevices.isEmpty() && (result.getCode() == -10014 || result.retSuccess())) {
                result.setCode(0);
                for (QvDeviceBean deviceLocal : cloudQvDevices) {
                    deviceList.add(deviceLocal.toQvDevice());
                }
                QvVariates.addDevice(deviceList);
            }
        }

        // Server devices are appended only on success; on failure the payload still becomes the
        // local devices, and the error code is kept.
        if (result.retSuccess() && result.getResult() != null) {
            deviceList.addAll(result.getResult());
        }
        // 配置了所有子设备都走接口获取信息获则补上
        if (SDKConfig.SUB_DEVICE_ALL) {
            // Each device without attachment info gets a generated one, and any device that then
            // has attachment info has its channel list set to null.
            for (QvDevice device : deviceList) {
                if (device.getQvDeviceAttachmentInfo() == null) {
                    device.setQvDeviceAttachmentInfo(QvDeviceHelper.getInstance().generateDeviceAttachmentInfo(device));
                }
                if (device.getQvDeviceAttachmentInfo() != null) {
                    device.setChannelList(null);
                }
            }
        }
        // The payload is replaced even on failure, so listeners always receive the local devices.
        result.setResult(deviceList);
        if (result.retSuccess()) {
            QvTaskRevertManager.getInstance().checkTask();
        }
    }


    /**
     * Compares the previously stored devices with the fresh ones by umid, so it must run before
     * QvVariates.setDeviceList replaces the old list. A differing cached password is copied onto
     * the fresh device together with its key, auth code and expiry. An equal or null cached
     * password clears the cache on the old device. An empty input leaves all caches untouched.
     */
    private void dealWithModifyCachePassword(List<QvDevice> devices) {
        if (devices.isEmpty()) {
            return;
        }
        List<QvDevice> oldQvDevices = QvVariates.getDeviceList();
        for (QvDevice oldDevice : oldQvDevices) {
            ModifyDevicePasswordCache cached = oldDevice.getModifyDevicePasswordCache();
            if (cached != null) {
                for (QvDevice device : devices) {
                    if (oldDevice.getUmid().equals(device.getUmid())) {
                        // cached password differs from the server one: apply it, otherwise drop the cache
                        if (cached.getPassword() != null && !cached.getPassword().equals(device.getPassword())) {
                            LogUtil.i("replace modify password cache");
                            device.setPassword(cached.getPassword());
                            device.setDataEncodeKey(cached.getKey());
                            device.setAuthCode(cached.getAuthCode());
                            device.setPwdExpiredTime(cached.getExpired());
                            device.setIsDefaultOutAuthcode(0);
                        } else {
                            LogUtil.i("clear modify password cache");
                            oldDevice.setModifyDevicePasswordCache(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * The holder class builds the instance on first use under the JVM's class-init locking, so the
     * constructor's logout hook is registered once.
     */
    public static QvDeviceListHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvDeviceListHelper instance = new QvDeviceListHelper();
    }

    /**
     * Fetch the attachment (sub-device) info of the given devices
     */
    private void getSubDevice(final List<QvDevice> qvDevices, Set<String> uids, SimpleLoadListener listener) {
        // Below auth version 2 the attachment lookup is skipped, and 0 lets the page count as
        // success.
        if (SDKVariates.AUTH_VERSION_CODE < 2) {
            listener.onResult(0);
            return;
        }
        List<String> umids = new ArrayList<>();
        List<Integer> cloudTypes = new ArrayList<>();
        // An explicit iterator is used because duplicates are removed during traversal; a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<QvDevice> iterator = qvDevices.iterator();
        while (iterator.hasNext()) {
            QvDevice device = iterator.next();
            // drop share devices that are already in the list
            if (device.isShareDevice() && uids.contains(device.getUmid())) {
                LogUtil.i("remove duplicate device: " + device.getUmid());
                iterator.remove();
            } else {
                if (SDKConfig.ACCEPT_SUB_SHARE || device.getQvDeviceAbility().isSupportAttachmentInfo()) {
                    // Only owned devices, or shared ones with share state 1, are queried.
                    if (!device.isShareDevice() || device.getShareState() == 1) {
                        umids.add(device.getUmid());
                        // A null cloud type is sent as 0, so cloudTypes stays index-aligned with
                        // umids.
                        int type = device.getDeviceCloudTypeInfo() == null ? 0 : device.getDeviceCloudTypeInfo();
                        cloudTypes.add(type);
                    }
                }
            }
        }
        // With nothing to query, the page succeeds at once.
        if (umids.size() == 0) {
            listener.onResult(0);
            return;
        }
        // Each device takes the first attachment whose uid matches its umid; devices with no match
        // keep their current info. A failure code is passed on, and the caller fails the whole
        // list with it.
        QvApi2.getInstance().getSubDeviceList(umids, cloudTypes, result -> {
            if (result.retSuccess()) {
                for (QvDevice qvDevice : qvDevices) {
                    List<QvDeviceAttachmentInfo> deviceAttachmentInfos = result.getResult();
                    for (QvDeviceAttachmentInfo qvDeviceAttachmentInfo : deviceAttachmentInfos) {
                        if (qvDevice.getUmid().equals(qvDeviceAttachmentInfo.getUid())) {
                            qvDevice.setQvDeviceAttachmentInfo(qvDeviceAttachmentInfo);
                            break;
                        }
                    }
                }
                listener.onResult(0);
            } else {
                listener.onResult(result.getCode());
            }
        });
    }

    /**
     * Get the device list of the account
     */
    private void startGetDeviceList(final QvAuthManager qvAuthManager, final int page, final List<QvDevice> list,
                                    final QvObservable observable, final LoadListener<List<QvDevice>> listener) {
        // Calls itself once per page and accumulates every page into the shared list, which the
        // final delivery hands out.
        LogUtil.i("startGetDeviceList, count: " + DEVICE_LIST_PAGE_COUNT + " ,page: " + page);
        int direct = 0;
        int sub = 0;
        if (SDKConfig.DIRECT_SHARE_DEVICE) {
            direct = 1;
        }
        if (SDKConfig.ACCEPT_SUB_SHARE) {
            sub = 1;
        }
        qvAuthManager.sendData(UserAuthRequestHelper.getDevList(direct, sub, DEVICE_LIST_PAGE_COUNT, page), false, listener,
                result -> {
                    List<QvDevice> qvDevices = new ArrayList<>();
                    Set<String> uids = new HashSet<>();
                    // The parser fills qvDevices and uids and returns the total page count; a
                    // negative return is an error code, forwarded as the result code.
                    int totalPage = QvAuthXmlParsing.getDeviceList(result.getResult(), qvDevices, uids);
                    if (totalPage < 0) {
                        listener.onResult(new QvResult<>(totalPage));
                        return;
                    }
                    getSubDevice(qvDevices, uids, code -> {
                        // A stopped request ends silently, requesting no further pages and calling
                        // no listener.
                        if (observable.isStop()) {
                            return;
                        }
                        if (code == 0) {
                            list.addAll(qvDevices);
                            // With totalPage 3, pages 0 and 1 recurse and page 2 delivers (2 <=
                            // 2). With totalPage 0, page 0 delivers at once (-1 <= 0).
                            if (totalPage - 1 <= page || page >= MAX_QUERY_PAGE - 1) {
                                listener.onResult(new QvResult<>(list));
                            } else {
                                // next page
                                startGetDeviceList(qvAuthManager, page + 1, list, observable, listener);
                            }
                        } else {
                            // A single failed sub-device lookup discards the pages already
                            // gathered.
                            listener.onResult(new QvResult<>(code));
                        }
                    });
                });
    }

    /**
     * Get all devices under the current account
     */
    public QvObservable getDeviceList(final QvAuthManager qvAuthManager, LoadListener<List<QvDevice>> listener) {
        // Computed before adding this listener, so only a caller arriving while none wait starts a
        // request.
        boolean isRequest = !mLoadListenerList.isEmpty();
        mLoadListenerList.add(listener);
        QvObservable qvObservable = new QvObservable();
        // Stopping the returned observable removes only this caller; the shared request keeps
        // running for the others.
        qvObservable.setStopListener(() -> {
            LogUtil.i("cancel");
            // cancel
            mLoadListenerList.remove(listener);
        });
        if (isRequest) {
            return qvObservable;
        }

        // If every earlier caller cancelled, the old chain may still be running; stopping it drops
        // its late result.
        if (mObservable != null) {
            mObservable.stop();
        }
        QvObservable requestObservable = new QvObservable();
        mObservable = requestObservable;
        LogUtil.i("start get device list");
        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            // The list's LAN search starts afresh, as the add flow's status query does: a device
            // that stopped answering drops out now, not after two refreshes (a sighting lives 10
            // search ticks, a refresh searches 5).
            QvOnlineDeviceHelper.getInstance().clearLocalDevice();
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        }
        // Each request accumulates into a fresh list.
        List<QvDevice> devices = new ArrayList<>();
        startGetDeviceList(qvAuthManager, DEVICE_LIST_PAGE, devices, requestObservable, result -> {
            // Stale results are discarded; the listener list is cleared once a current result is
            // delivered, so the next call starts a fresh request.
            if (!requestObservable.isStop()) {
                if (result.retSuccess()) {
                    LogUtil.i("service device sum count: " + result.getResult().size());
                    // apply locally cached modified passwords
                    dealWithModifyCachePassword(result.getResult());
                }
                //add local devices
                dealWithLocalDevice(result);
                if (result.retSuccess()) {
                    QvVariates.setDeviceList(result.getResult());
                }
                LogUtil.i("call back size: " + mLoadListenerList.size());
                // Reaches every caller registered while the request ran, including ones that
                // joined after it started.
                for (LoadListener<List<QvDevice>> callListener : mLoadListenerList) {
                    callListener.onResult(result);
                }
                if (shadowListener != null) {
                    shadowListener.onResult(result);
                }
                mLoadListenerList.clear();
            }
        });
        return qvObservable;
    }

    /**
     * There is one slot: a new listener replaces the previous one, and null disables it.
     */
    public void setShadowListener(LoadListener<List<QvDevice>> shadowListener) {
        this.shadowListener = shadowListener;
    }

    /**
     * On logout, waiting callers are dropped without a callback, and the running request is
     * stopped so its result is discarded.
     */
    private QvDeviceListHelper() {
        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogout() {
                // clean listener
                mLoadListenerList.clear();
                if (mObservable != null) {
                    mObservable.stop();
                }
            }

            @Override
            public void onLogin(QvUser loginInfo) {
            }
        });
    }
}
