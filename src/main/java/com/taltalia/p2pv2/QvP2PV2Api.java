/*
 * Binds Java to the native qv-p2p-v2 library. It loads the library once when the class is first
 * used, declares the native entry points, provides the bitmask helpers and the server-type bit
 * positions the client uses to build query masks, and keeps one static slot for each kind of
 * listener. The public static forwarders getServerData, getUstStatus, getDeviceDisConnect and
 * setDeviceOnlineStatus pass their arguments to whichever listener is registered, and do nothing
 * when the slot is empty.
 */
package com.taltalia.p2pv2;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;

public class QvP2PV2Api {
    static {
        // The library must be loaded before initLog, itself a native method, can run. A failed
        // load throws UnsatisfiedLinkError, and later uses of the class then fail with
        // NoClassDefFoundError.
        System.loadLibrary("qv-p2p-v2");
        initLog();
    }

    /**
     * Each field holds at most one listener: registering another replaces it, and registering null
     * turns off the matching forwarder.
     */
    private static OnServiceQueryListener onServiceQueryListener;
    private static DeviceOnlineStatusListener deviceOnlineStatusListener;
    private static DeviceConnectListener deviceConnectListener;
    private static UstConnectStatusListener ustConnectStatusListener;

    /**
     * Server-type values double as bit positions in the masks built with setIntState, so each must
     * stay within 0 to 30 to read back through getIntState.
     */
    public static final int kServerTypeUserApp = 0;
    public static final int kServerTypeUserDev = 1;
    public static final int kServerTypeUserNoLogin = 2;
    public static final int kServerTypeUserDel = 3;//注销账号
    public static final int kServerTypeAlarmDev = 4;
    public static final int kServerTypeAlarmApp = 5;
    public static final int kServerTypeP2PUst = 6;
    public static final int kServerTypeP2PDev = 7;
    public static final int kServerTypeP2PApp = 8;
    public static final int kServerTypeNatCheck = 9;//P2P NAT检测服务
    public static final int kServerTypeUpgrade = 10;
    public static final int kServerTypeAppInfo = 11;
    public static final int kServerTypeAwaken = 12;//唤醒
    public static final int kServerTypeOAuth2 = 13;//第三方登录
    public static final int kServerTypeCsmsDev = 14;
    public static final int kServerTypeCsmsUser = 15;
    public static final int kServerTypeOpsm = 16;
    public static final int kServerTypeDevShadow = 17;//设备影子
    public static final int kServerTypeCspm = 18;
    public static final int kServerTypeLOG = 19; //P2P 日志服务器
    public static final int kServerTypeOpenApi = 20;//openApi
    public static final int kServerTypePushServer = 21;//推送服务器
    public static final int kServerTypeSSO = 22;

    public static final int ONLINE_MASK_P2P = 0x00;
    public static final int ONLINE_MASK_SLEEP = 0x01;

    /**
     * These are the connection states that the client's isConnectUst and UST listener compare
     * against; only CONNECT_STATUS_CONNECTED counts as connected there.
     */
    public static final int CONNECT_STATUS_UN_INIT = 0;
    public static final int CONNECT_STATUS_INIT = 1;
    public static final int CONNECT_STATUS_CONNECTING = 2;
    public static final int CONNECT_STATUS_CONNECTED = 3;

    static native void initLog();

    public static native int createP2PClient(
            String srvUrl, String ustAddress, String natAddress,
            String path, String keyPath, String certPath, String oem,
            String sn, String authId, String authPwd, int trans);

    static native int setConfigJson(String json);

    static native int deviceAwaken(String sn);

    static native void release();

    /**
     * localPort receives either the caller's port or -1 from the client's three-argument addPort.
     */
    static native int addPortByP2P(String sn, int destPort, int localPort, int option, int timeout);

    static native int deletePortByP2P(int port);

    static native boolean checkPort(int port);

    static native void setDefaultServiceMask(int mask);

    static native void reset();

    /**
     * type is a bitmask of server types rather than a single type; the client passes masks built
     * with setIntState.
     */
    static native int queryServiceAddress(int type, int timeout);
    static native int queryServiceAddressEx(int type, int timeout, QvQueryServiceCallback queryServiceCallback);

    static native String getMqttPassword();

    static native int getP2PConnectStatus();

    static native int addDeviceStatusQuery(String deviceID);

    static native int addDeviceListStatusQuery(String[] deviceList);

    static native int getDeviceStatus(String deviceId);

    static native int getDeviceConnectType(String deviceId);

    static native int getDirectDeviceStatus(String deviceId);

    static native int lanSearchDeviceStart();

    static native int lanSearchDeviceStop();

    static native QvLanSearchInfo[] lanSearchDeviceGet();

    static native void lanSearchDeviceClear();

    static native void reconnect();

    /**
     * Sets or clears one bit: setIntState(0, 8, true) is 256 and setIntState(768, 8, false) is
     * 512. Java uses only the low five bits of the shift distance, so index 32 acts like 0.
     */
    public static int setIntState(int value, int index, boolean flage) {
        return flage ? value | (1 << index) : value & ~(1 << index);
    }

    public static boolean getIntState(int value, int index) {
        // Shift binds tighter than &, so this tests bit index of value. Because the test is > 0, a
        // set bit 31 gives a negative result and reads as clear, so only positions 0 to 30 read
        // back correctly.
        return (value & 1 << index) > 0;
    }

    /**
     * ORs in one bit per argument: generateMask(8, 9) is 768, a repeated index changes nothing,
     * and no arguments gives 0.
     */
    public static int generateMask(int... args) {
        int mask = 0;
        for (int i: args) {
            mask = setIntState(mask, i, true);
        }
        return mask;
    }

    /**
     * 设置查询服务监听
     *
     * @param queryServiceListener onQuery
     */
    public static void setOnServiceQueryListener(OnServiceQueryListener queryServiceListener) {
        onServiceQueryListener = queryServiceListener;
    }

    /**
     * 设置设备状态监听
     *
     * @param statusListener 状态
     */
    public static void setDeviceOnlineStatusListener(DeviceOnlineStatusListener statusListener) {
        deviceOnlineStatusListener = statusListener;
    }

    public static void setDeviceConnectListener(DeviceConnectListener listener) {
        deviceConnectListener = listener;
    }

    public static void setUstConnectStatusListener(UstConnectStatusListener listener) {
        ustConnectStatusListener = listener;
    }

    public interface LogCallBack {
        void showLog(String msg);
    }

    public interface OnServiceQueryListener {
        void onQuery(QvP2PV2ServiceInfo[] serviceInfos);
    }

    public interface DeviceOnlineStatusListener {
        void onStatusChange(String deviceId, int Status);
    }

    public interface DeviceConnectListener {
        /**
         * 设备已断开连接
         *
         * @param deviceId 设备id
         */
        void onDisconnect(String deviceId);
    }

    public interface UstConnectStatusListener {
        void onChange(int status);
    }

    /**
     * 查询回调
     * @param deviceInfo
     */
    public static void getServerData(QvP2PV2ServiceInfo[] deviceInfo) {
        // The array is forwarded as received, without a null check on its contents.
        if (onServiceQueryListener != null) {
            onServiceQueryListener.onQuery(deviceInfo);
        }
    }

    /**
     * The raw status integer is passed on for listeners to compare against the CONNECT_STATUS
     * constants.
     */
    public static void getUstStatus(int status) {
        if (ustConnectStatusListener != null) {
            ustConnectStatusListener.onChange(status);
        }
    }

    /**
     * 设备是否结束
     * @param deviceId
     */
    public static void getDeviceDisConnect(String deviceId) {
        if (deviceConnectListener != null) {
            deviceConnectListener.onDisconnect(deviceId);
        }
    }

    /**
     * 获取设备的在线状态
     *
     * @param deviceId 设备Id
     * @param status   状态
     */
    public static void setDeviceOnlineStatus(String deviceId, int status) {
        // Forwards the raw status, which can be compared against the ONLINE_MASK constants.
        if (deviceOnlineStatusListener != null) {
            deviceOnlineStatusListener.onStatusChange(deviceId, status);
        }
    }

    public static void jniLog(String msg) {
        // Messages passed in go to LogUtil.jniLog under the QvP2P_V2 tag.
        LogUtil.jniLog("QvP2P_V2", msg);
    }
}
