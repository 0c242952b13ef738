/*
 * Wraps a cloud storage API as a singleton SDK whose public methods each pass their work as a
 * callback to checkUser or checkUserAndDevice, inherited from QvBaseSDK, before delegating to the
 * API. init wires login and logout events into QvCloudStorageManager, so it has to run before the
 * manager holds a user. The listing calls convert QvCFileInfo or QvCLineInfo results into
 * QvMediaFile objects, deriving each end time and a file name from the start time. Two per-thread
 * SimpleDateFormat instances hold the day and name patterns, because one formatter must not be
 * shared across threads.
 */
package com.taltalia.cloud.openapi;

import android.text.TextUtils;

import com.taltalia.cloud.openapi.api.QvCloudStorageInterface;
import com.taltalia.cloud.openapi.impl.QvCloudStorageApi;
import com.taltalia.cloud.storage.QvCloudStorageManager;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QvCloudStorageSDK extends QvBaseSDK {
    /**
     * Media type codes; both converters below tag every cloud result with FILE_TYPE_PICTURE.
     */
    public static final int FILE_TYPE_VIDEO = 0;
    public static final int FILE_TYPE_PICTURE = 1;

    //订单列表返回的 orderType
    public static final int ORDER_TYPE_NEW = 0;
    public static final int ORDER_TYPE_RENEW = 1;
    public static final int ORDER_TYPE_REFUND = 2;

    //下单方式
    public static final int ORDER_METHOD_BUY_OR_MODIFY = 1;
    public static final int ORDER_METHOD_REFUND = 2;

    //下单分类 orderBuyType
    public static final int ORDER_BUY_TYPE_BUY = 1;
    public static final int ORDER_BUY_TYPE_MODIFY = 2;

    private final ThreadLocal<SimpleDateFormat> threadLocalTimeFormatter = new ThreadLocal<>();
    private final ThreadLocal<SimpleDateFormat> threadLocalTimeNameFormatter = new ThreadLocal<>();
    private final QvCloudStorageInterface api;

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees that exactly one instance is built.
     */
    private static class SingletonHolder {
        private static final QvCloudStorageSDK instance = new QvCloudStorageSDK();
    }

    private QvCloudStorageSDK() {
        this.api = QvCloudStorageApi.getInstance();
    }

    public static QvCloudStorageSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates the file-name formatter for the current thread on first use and reuses it
     * afterwards. Its pattern joins year, month, day, hour, minute and second with hyphens, and
     * callers prefix the result with "c_".
     */
    private SimpleDateFormat getTimeFormat() {
        SimpleDateFormat dateFormat = threadLocalTimeNameFormatter.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
            threadLocalTimeNameFormatter.set(dateFormat);
        }
        return dateFormat;
    }

    /**
     * Registers three query service types with the location manager, the last with a true flag,
     * then keeps the cloud storage manager's user in step with login and logout.
     */
    public void init() {
        QvOAuthManager.getInstance().init();
        QvLocationManager.getInstance().addQueryServiceType(5, false);
        QvLocationManager.getInstance().addQueryServiceType(6, false);
        QvLocationManager.getInstance().addQueryServiceType(8, true);

        QvUserHelper.getInstance().addUserLoginInterface(new QvUserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(QvUser user) {
                QvCloudStorageManager.getInstance().setUser(user);
            }

            @Override
            public void onLogout() {
                QvCloudStorageManager.getInstance().clear();
            }
        });
    }

    /* 绑定设备 */
    public void bindDevice(String productKey, List<String> deviceIds, SimpleLoadListener l) {
        checkUser(l, qvUser -> api.bindDevice(productKey, deviceIds, l));
    }

    /* 查询设备绑定状态 */
    public void getDeviceBindStatus(String id, LoadListener<Boolean> l) {
        checkUser(l, qvUser -> api.getDeviceBindStatus(id, l));
    }

    /* 获取套餐信息 */
    public void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> l) {
        checkUser(l, qvUser -> api.getAccountPackageInfo(l));
    }

    /* 解绑设备 */
    public void unbindDevice(String id, String uid, SimpleLoadListener l) {
        checkUserAndDevice(uid, l, (qvDevice, qvUser) -> api.unbindDevice(id, qvDevice, l));
    }

    /* 设置设备云存套餐开关 */
    public void setDeviceCloudEnable(String id, String uid, boolean isEnable, SimpleLoadListener l) {
        checkUserAndDevice(uid, l, (qvDevice, qvUser) -> api.setDeviceCloudEnable(id, qvDevice, isEnable, l));
    }

    /* 删除文件 */
    public void deleteFileRes(List<QvMediaFile> fileList, SimpleLoadListener l) {
        // Collects the cloud id of every file, in list order and without filtering, and sends them
        // in one delete request.
        checkUser(l, qvUser -> {
            List<String> cloudIds = new ArrayList<>(fileList.size());
            for (QvMediaFile file : fileList) {
                cloudIds.add(file.getCloudResId());
            }
            api.deleteFileRes(cloudIds, l);
        });
    }

    /* 获取文件的链接地址 */
    public void getFileRes(String uid, List<QvMediaFile> files, SimpleLoadListener l) {
        // Files with an empty cloud id are logged by start time and left out of the request. With
        // duplicate ids the map keeps only the last file, so only that file receives the URL.
        checkUserAndDevice(uid, l, (qvDevice, qvUser) -> {
            Map<String, QvMediaFile> fileMap = new HashMap<>();
            List<String> cloudIds = new ArrayList<>(files.size());
            for (QvMediaFile file : files) {
                if (TextUtils.isEmpty(file.getCloudResId())) {
                    LogUtil.e("cloud id is null: " + file.getStartTime());
                    continue;
                }
                fileMap.put(file.getCloudResId(), file);
                cloudIds.add(file.getCloudResId());
            }
            // On success the matching QvMediaFile objects are updated in place with the URL and
            // sub path; returned ids with no entry in the map are ignored, and 0 reports success.
            api.getFileRes(qvDevice, cloudIds, get -> {
                if (!get.retSuccess()) {
                    l.onResult(get.getCode());
                    return;
                }
                for (QvCFileInfo info : get.getResult()) {
                    QvMediaFile file = fileMap.get(info.getId());
                    if (file != null) {
                        file.setUrl(info.getResUrl());
                        file.setCloudSubPath(info.getSubResUrl());
                    }
                }
                l.onResult(0);
            });
        });
    }

    /**
     * Unlike getFileRes, this builds new QvMediaFile objects from the returned info instead of
     * filling in objects the caller passed.
     */
    public void getFileResFormId(String uid, List<String> cloudIds, LoadListener<List<QvMediaFile>> l) {
        checkUserAndDevice(uid, l, (qvDevice, qvUser) -> api.getFileResFromId(qvDevice, cloudIds, get -> {
            if (!get.retSuccess()) {
                l.onResult(new QvResult<>(get.getCode()));
                return;
            }
            // One Date is reused for every name in the loop, and the formatter belongs to the
            // thread that runs the callback.
            SimpleDateFormat format = getTimeFormat();
            Date date = new Date();
            List<QvMediaFile> list = new ArrayList<>(get.getResult().size());
            for (QvCFileInfo info : get.getResult()) {
                QvMediaFile file = new QvMediaFile();
                file.setCloudResId(info.getId());
                file.setStartTime(new QvDateTime(info.getStartTime()));
                // Duration is in seconds, so 30 gives an end time 30 * 1000 = 30000 ms after the
                // start.
                file.setEndTime(new QvDateTime(file.getStartTime().parseTime() + info.getDuration() * 1000L));
                file.setMediaType((short) FILE_TYPE_PICTURE);
                date.setTime(file.getStartTime().parseTime());
                file.setFileName("c_" + format.format(date));
                file.setRecordType(2);
                file.setUrl(info.getResUrl());
                file.setCloudSubPath(info.getSubResUrl());
                list.add(file);
            }
            l.onResult(new QvResult<>(list));
        }));
    }

    /* 获取指定日期的列表文件 */
    public void getLineRes(String uid, QvSearchParam searchParam, LoadListener<QvSearchMedia> l) {
        // Rejects the call before the formatter reads searchParam's start time, which would fail
        // on a null searchParam.
        if (TextUtils.isEmpty(uid) || searchParam == null) {
            l.onResult(new QvResult<>(SDKStatus.FAIL_ILLEGAL_INPUT));
            return;
        }
        // Only the calendar day of the start time is sent, formatted in the formatter's default
        // time zone, so the request covers that whole day.
        SimpleDateFormat format = threadLocalTimeFormatter.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            threadLocalTimeFormatter.set(format);
        }
        String date = format.format(new Date(searchParam.getStartTime().parseTime()));
        LogUtil.i("getLineRes: " + date);

        // The day string is computed before the user and device check and is captured by the
        // callback.
        checkUserAndDevice(uid, l, (qvDevice, qvUser) -> api.getLineRes(qvDevice, date, null, get -> {
            if (!get.retSuccess()) {
                l.onResult(new QvResult<>(get.getCode()));
                return;
            }
            SimpleDateFormat format1 = getTimeFormat();
            Date date1 = new Date();
            List<QvCLineInfo> infoList = get.getResult();
            QvSearchMedia media = new QvSearchMedia();
            media.setUid(uid);
            List<QvMediaFile> fileList = new ArrayList<>(infoList.size());
            for (QvCLineInfo info : infoList) {
                QvMediaFile file = new QvMediaFile();
                file.setCloudResId(info.getId());
                file.setStartTime(new QvDateTime(info.getStartTime()));
                file.setEndTime(new QvDateTime(file.getStartTime().parseTime() + info.getDuration() * 1000L));
                file.setMediaType((short) FILE_TYPE_PICTURE);
                date1.setTime(file.getStartTime().parseTime());
                file.setFileName("c_" + format1.format(date1));
                file.setRecordType(2);
                fileList.add(file);
            }
            // Sorts ascending by start time: starts of 1000 and 4000 ms give -3000, so the first
            // stays ahead. The millisecond difference is narrowed to int for the comparison.
            Collections.sort(fileList, (o1, o2) -> (int) (o1.getStartTime().parseTime() - o2.getStartTime().parseTime()));
            // The count always equals the number of converted entries.
            media.setCount(fileList.size());
            media.setFileList(fileList);
            l.onResult(new QvResult<>(media));
        }));
    }

    public void getSupportBindDevices(List<String> deviceIds, LoadListener<List<QvCSupportBindDevicesInfo>> l) {
        checkUser(l, qvUser -> api.getSupportBindDevices(deviceIds, l));
    }

    @Deprecated
    public void getOrderUrl(String userId, int months, LoadListener<String> l) {
        checkUser(l, qvUser -> api.getOrderUrl(userId, months, l));
    }

    /**
     * Same as getOrderUrl, plus an orderType that may be null and is passed through unchanged.
     */
    public void getOrderUrlEx(String userId, int months, Integer orderType, LoadListener<String> l) {
        checkUser(l, qvUser -> api.getOrderUrlEx(userId, months, orderType, l));
    }
}
