/*
 * Caches P2P ports from QvJniApi for each device uid, in one map for stream ports and one for CGI
 * ports, and also caches domain-to-IPv4 lookups. getDevicePort, getDevCgiPort and
 * queryDomainParsedIp follow one flow: reuse a still-valid cached value, optionally return early
 * on a failure recorded less than 800 ms ago, and mark the uid as in progress under a lock so that
 * a concurrent caller gets null. They then make the native or network call, store the result and
 * clear the mark. The delete methods release ports natively and drop them, while clearAllPort only
 * empties the maps.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.QvRegexUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkPortUtil {
    /**
     * Port value that parseGetPortRet maps to a busy-device failure that must not be retried.
     */
    public static final int RET_BUSY = -2;
    //保存端口
    private static final ConcurrentHashMap<String, Integer> streamPort = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Integer> cgiPort = new ConcurrentHashMap<>();
    private static final Set<String> devicePortSet = new HashSet<>();
    private static final Set<String> deviceCgiPortSet = new HashSet<>();
    private static final Object lockDevicePort = new Object();
    private static final Object lockDeviceCgiPort = new Object();
    private static final ConcurrentHashMap<String, Long> devicePortFailTimeMap = new ConcurrentHashMap<>();
    //解析域名
    private static final ConcurrentHashMap<String, String> parsedIpMap = new ConcurrentHashMap<>();
    /**
     * Domains being resolved right now, guarded by lockParseDomain; a second caller for the same
     * domain gets null instead of waiting.
     */
    private static final Set<String> parsingDomainSet = new HashSet<>();
    private static final Object lockParseDomain = new Object();
    private static final ConcurrentHashMap<String, Long> parseDomainFailTimeMap = new ConcurrentHashMap<>();


    public static void asyncQueryDomainParsedIp(
        String deviceUid,
        boolean retry,
        boolean useFailCache,
        boolean forceQuery
    ) {
        // Runs the lookup on the shared pool and discards the return value, which still lands in
        // parsedIpMap for later synchronous calls.
        ThreadPoolExecutorUtil.getInstance().referThread(()
            -> queryDomainParsedIp(deviceUid, retry, useFailCache,
            forceQuery));
    }

    public static void clearAllPort() {
        // Only empties the maps; the native ports are not released, unlike in deleteAllPort.
        streamPort.clear();
        cgiPort.clear();
    }

    /**
     * 删除所有的p2p端口
     */
    public static void deleteAllPort() {
        LogUtil.i("delete all port");
        // Keys are copied first because deletePort and deleteCgiPort remove entries from these
        // maps while the loops run.
        List<String> streamPortList = new ArrayList<>(streamPort.keySet());
        List<String> cgiPortList = new ArrayList<>(cgiPort.keySet());

        for (String deviceId : streamPortList) {
            deletePort(deviceId);
        }

        for (String deviceId : cgiPortList) {
            deleteCgiPort(deviceId);
        }
    }

    /**
     * 删除cgi p2p端口
     */
    public static boolean deleteCgiPort(String deviceUid) {
        Integer p2pPort = cgiPort.get(deviceUid);
        boolean found = false;
        if (p2pPort != null && p2pPort > 0) {
            found = true;
            LogUtil.i("deleteCgiPort: " + deviceUid + " , " + p2pPort);
            QvJniApi.deletePortByP2P(deviceUid, p2pPort);
            cgiPort.remove(deviceUid);
        }
        return found;
    }

    /**
     * 删除音视频p2p端口
     */
    public static boolean deletePort(String deviceUid) {
        Integer p2pPort = streamPort.get(deviceUid);
        boolean found = false;
        if (p2pPort != null && p2pPort > 0) {
            found = true;
            streamPort.remove(deviceUid);
            LogUtil.i("deletePort: " + deviceUid + " , " + p2pPort);
            QvJniApi.deletePortByP2P(deviceUid, p2pPort);
        }
        return found;
    }

    /**
     * 得到设备cgi的通讯端口（同步接口）
     */
    @Deprecated
    public static int devCgiPort(String deviceUid) {
        // Locks on the interned string uid+"1", so calls for one uid run one at a time;
        // devStreamPort uses a "0" suffix.
        synchronized ((deviceUid + "1").intern()) {
            Integer p2pPort = cgiPort.get(deviceUid);
            if (p2pPort == null || p2pPort <= 0) {
                // The result, even a failure, goes into the same cgiPort map that getDevCgiPort
                // reads.
                p2pPort = QvJniApi.addPortByP2P(deviceUid, 1, 0);
                cgiPort.put(deviceUid, p2pPort);
            }
            return p2pPort;
        }
    }

    /**
     * 得到设备音视频的通讯端口（同步接口）
     */
    @Deprecated
    public static int devStreamPort(String deviceUid) {
        synchronized ((deviceUid + "0").intern()) {
            Integer p2pPort = streamPort.get(deviceUid);
            if (p2pPort == null || p2pPort <= 0) {
                p2pPort = QvJniApi.addPortByP2P(deviceUid, 0, 0);
                streamPort.put(deviceUid, p2pPort);
            }

            return p2pPort;
        }
    }

    /**
     * 得到cgi p2p通讯端口（同步接口），正在获取时返回null
     */
    public static Integer getDevCgiPort(String deviceUid, boolean isNeedRetry) {
        Integer p2pPort = cgiPort.get(deviceUid);
        if (p2pPort != null && p2pPort > 0) {
            // A cached port is reused only while the native side still reports it valid; otherwise
            // it is released and a new one is requested.
            if (QvJniApi.checkPort(deviceUid, p2pPort)) {
                return p2pPort;
            } else {
                LogUtil.i("cgi port unavailable, delete");
                QvJniApi.deletePortByP2P(deviceUid, p2pPort);
                cgiPort.remove(deviceUid);
            }
        }
        synchronized (lockDeviceCgiPort) {
            // If another thread is already opening this uid's CGI port, null is returned at once
            // rather than opening a second port.
            if (deviceCgiPortSet.contains(deviceUid)) {
                return null;
            } else {
                deviceCgiPortSet.add(deviceUid);
            }
        }
        int protocolNo = 1;
        QvDevice device = QvVariates.getDirectDevice(deviceUid);
        // Protocol 2 needs all of these: not local mode, cloud type 1, model 3, non-empty
        // transparent base data and HTTPS not enabled; in every other case it stays 1.
        if (device != null && !device.isLocalMode() && device.getCloudType() == 1 && device.getDeviceModel() == 3) {
            if (!TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
                protocolNo = 2;
            }
        }
        p2pPort = QvJniApi.addPortByP2P(deviceUid, protocolNo, 0);
        // One retry is made only for a -1 result and only while the device is reported P2P online;
        // other negative values, such as RET_BUSY, are returned as they are.
        if (isNeedRetry && p2pPort == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(deviceUid)) {
            LogUtil.i("retry get port");
            p2pPort = QvJniApi.addPortByP2P(deviceUid, protocolNo, 0);
        }

        LogUtil.i(deviceUid + " final cgiPort = " + p2pPort + ", protocolNo = " + protocolNo);
        // Failures are stored too; the next call sees a value <= 0 and requests a port again.
        cgiPort.put(deviceUid, p2pPort);
        synchronized (lockDeviceCgiPort) {
            // Clearing the in-progress mark lets the next caller for this uid request a port
            // again.
            deviceCgiPortSet.remove(deviceUid);
        }
        return p2pPort;
    }

    /**
     * 得到真实通讯端口（同步接口）
     *
     * @return 设备的P2P通讯端口号，若返回结果小于0,表示获取端口错误
     */
    public static Integer getDevicePort(String deviceUid, boolean isNeedRetry) {
        return getDevicePort(deviceUid, -1, isNeedRetry, false);
    }

    /**
     * 解析设备返回的端口号
     */
    public static PortInfo parseGetPortRet(Integer ret) {
        PortInfo portInfo = null;
        if (ret != null) {
            portInfo = new PortInfo();
            portInfo.setPort(ret);
            // Example: -2 gives code FAIL_DEVICE_BUSY with canRetry false; -1 or 0 give code -1
            // with canRetry left true; 8000 gives code 0.
            if (ret <= 0) {
                if (ret == RET_BUSY) {
                    portInfo.setCode(SDKStatus.FAIL_DEVICE_BUSY);
                    portInfo.setCanRetry(false);
                } else {
                    portInfo.setCode(-1);
                }
            } else {//成功
                portInfo.setCode(0);
            }
        }
        return portInfo;
    }

    /**
     * Result of parseGetPortRet: the raw port, a status code where 0 means success, and whether
     * the caller may retry, which is true unless set otherwise.
     */
    public static class PortInfo {
        private boolean canRetry = true;
        private int code;
        private int port;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public boolean isSuccess() {
            return code == 0;
        }

        public boolean isCanRetry() {
            return canRetry;
        }

        public void setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
        }
    }


    public static String queryDomainParsedIp(String deviceUid, boolean retry, boolean useFailCache) {
        return queryDomainParsedIp(deviceUid, retry, useFailCache, false);
    }

    public static boolean resetPort(String deviceUid) {
        boolean b1 = deletePort(deviceUid);
        boolean b2 = deleteCgiPort(deviceUid);
        return b1 || b2;
    }

    public static Integer getDevicePort(String deviceUid, boolean isNeedRetry, boolean isUseFailCache) {
        return getDevicePort(deviceUid, -1, isNeedRetry, isUseFailCache);
    }


    public static String queryDomainParsedIp(String deviceUid, boolean retry, boolean useFailCache, boolean forceQuery) {
        String parsedIp;
        if (QvRegexUtil.isIPv4(deviceUid)) {
            return deviceUid;
        }
        parsedIp = parsedIpMap.get(deviceUid);
        // An empty cached result is ignored, so a failed lookup is tried again on the next call;
        // forceQuery skips the cache even when it holds an address.
        if (!forceQuery && !TextUtils.isEmpty(parsedIp)) {
            return parsedIp;
        }
        if (useFailCache) {
            Long lastFailTime = parseDomainFailTimeMap.get(deviceUid);
            if (lastFailTime != null) {
                long curTime = System.currentTimeMillis() - lastFailTime;
                // Example: after a failure at time T, a call at T+500 ms returns "" with no
                // lookup; at T+800 ms or later, or when the difference is not positive, the lookup
                // goes ahead.
                if (curTime > 0 && curTime < 800L) {
                    LogUtil.d("return queryDomainParsedIp cache fail, uid: " + deviceUid +
                        " ,fail time: " + curTime);
                    return "";
                }
            }
        }
        synchronized (lockParseDomain) {
            if (parsingDomainSet.contains(deviceUid)) {
                // Null, unlike "", means another thread is resolving the same domain right now.
                return null;
            } else {
                parsingDomainSet.add(deviceUid);
            }
        }
        if (QvRegexUtil.isIPv4(deviceUid)) {
            parsedIp = deviceUid;
        } else {
            parsedIp = QvNetUtil.queryIpv4FromDomain(deviceUid);
        }
        // A single retry is made, only when retry is set and the first lookup gave no address.
        if (retry && TextUtils.isEmpty(parsedIp)) {
            LogUtil.i("retry parse domain");
            parsedIp = QvNetUtil.queryIpv4FromDomain(deviceUid);
        }

        LogUtil.i("domain = " + deviceUid + " final parsed ip = " + parsedIp);
        if (useFailCache && TextUtils.isEmpty(parsedIp)) {
            parseDomainFailTimeMap.put(deviceUid,
                System.currentTimeMillis());
        }
        parsedIpMap.put(deviceUid, parsedIp);
        synchronized (lockParseDomain) {
            parsingDomainSet.remove(deviceUid);
        }
        return parsedIp;
    }

    public static Integer getDevicePort(
        String deviceUid, int channel, boolean isNeedRetry,
        boolean isUseFailCache) {
        // Same flow as getDevCgiPort, but with 0 in place of protocolNo, a channel argument, and
        // the optional 800 ms fail cache.
        Integer p2pPort = streamPort.get(deviceUid);
        if (p2pPort != null && p2pPort > 0) {
            if (QvJniApi.checkPort(deviceUid, p2pPort)) {
                return p2pPort;
            } else {
                LogUtil.i("port unavailable, delete");
                QvJniApi.deletePortByP2P(deviceUid, p2pPort);
                streamPort.remove(deviceUid);
            }
        }
        if (isUseFailCache) {
            Long lastFailTime = devicePortFailTimeMap.get(deviceUid);
            if (lastFailTime != null) {
                long curTime = System.currentTimeMillis() - lastFailTime;
                if (curTime > 0 && curTime < 800L) {
                    LogUtil.d("return cache fail, uid: " + deviceUid + " ,fail time: " + curTime);
                    // Returns -1 for a recent failure, which parseGetPortRet turns into code -1
                    // with retry allowed.
                    return -1;
                }
            }
        }
        synchronized (lockDevicePort) {
            if (devicePortSet.contains(deviceUid)) {
                return null;
            } else {
                devicePortSet.add(deviceUid);
            }
        }
        p2pPort = QvJniApi.addPortByP2P(deviceUid, 0, channel, 0);
        if (isNeedRetry && p2pPort == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(deviceUid)) {
            LogUtil.i("retry get port");
            p2pPort = QvJniApi.addPortByP2P(deviceUid, 0, channel, 0);
        }

        LogUtil.i(deviceUid + " final port = " + p2pPort);
        // Only negative results refresh the fail time; a later success is served by the port cache
        // check, which runs before the fail cache check.
        if (isUseFailCache && p2pPort < 0) {
            devicePortFailTimeMap.put(deviceUid, System.currentTimeMillis());
        }
        streamPort.put(deviceUid, p2pPort);
        synchronized (lockDevicePort) {
            devicePortSet.remove(deviceUid);
        }
        return p2pPort;
    }
}
