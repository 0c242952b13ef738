/*
 * Declares the native entry points of the qv-p2p-v1 library, which is loaded when the class
 * initializes, and passes service query answers from native code to a single Java listener. A
 * caller in this package sets the listener with setOnServiceQueryListener and then calls
 * queryServiceAddress. Native code then calls getServerData with each answer. The listener is a
 * plain static field, so each set replaces the one before.
 */
package com.taltalia.p2pv1;

import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

/**
 * JNI bridge of the first P2P library, the counterpart of QvP2PV2Api. Service query answers come
 * back through getServerData, one per service.
 */
public class QvP2PV1Api {
    static {
        System.loadLibrary("qv-p2p-v1");
    }

    /**
     * Holds the one listener that getServerData reports to; setting null stops delivery.
     */
    private static QvP2PManager.OnServiceQueryListener onServiceQueryListener;

    static native int createP2PClient(String serviceUrl, int servicePort, String ustUrl, int ustPort,
                                      String ustTestUrl, int ustTestPort, String caPath, String keyPath,
                                      String certPath, String oem, String clientId, String authId,
                                      String authPwd, int p2pTestTimeout);

    static native int queryServiceAddress(int serverMask, int timeout);

    static native int lanSearchDeviceStart();

    static native int lanSearchDeviceStop();

    static native QvLanSearchInfo[] lanSearchDeviceGet();

    static native void lanSearchDeviceClear();

    static native void clearDeviceStatusQuery();

    static native int addDeviceStatusQuery(String deviceId);

    static native int addDeviceListStatusQuery(String[] deviceList);

    static native int getDeviceConnectType(String deviceId);

    static native int getDirectDeviceStatus(String deviceId);

    static native int getDeviceStatus(String deviceId);

    static native int addPort(String deviceId, int devicePort, int protocol);

    static native int deletePort(int localPort);

    static native int setForceTrans(boolean forceTrans);

    static native int getConnectStatus();

    static native void reconnect();

    static native void release();

    static native String getMqttPassword();

    static void setOnServiceQueryListener(QvP2PManager.OnServiceQueryListener listener) {
        onServiceQueryListener = listener;
    }

    /**
     * 查询回调
     */
    public static void getServerData(QvServerInfo serverInfo) {
        // An answer that arrives while no listener is set is dropped, not queued.
        if (onServiceQueryListener != null) {
            onServiceQueryListener.onQuery(serverInfo);
        }
    }
}
