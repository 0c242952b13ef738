package com.taltalia.p2pv2;

import com.taltalia.publico.entity.QvLanSearchInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: records what the SDK asks the native P2P library and answers service queries with
 * the given services. The other natives return their defaults.
 */
@Implements(value = QvP2PV2Api.class, isInAndroidSdk = false)
public class RecordingP2PV2Api {
    public static final List<String> calls = new ArrayList<>();
    public static QvP2PV2ServiceInfo[] services = new QvP2PV2ServiceInfo[0];
    /** Devices the LAN search finds, each round; the P2P-online ones and whether the client is connected. */
    public static QvLanSearchInfo[] lanDevices = new QvLanSearchInfo[0];
    public static final List<String> onlineUids = new ArrayList<>();
    public static int connectStatus;
    private static boolean lanRoundDrained;

    public static void reset() {
        calls.clear();
        services = new QvP2PV2ServiceInfo[0];
        lanDevices = new QvLanSearchInfo[0];
        onlineUids.clear();
        connectStatus = 0;
    }

    @Implementation
    protected static void initLog() {
    }

    @Implementation
    protected static void setDefaultServiceMask(int mask) {
        calls.add("setDefaultServiceMask " + mask);
    }

    @Implementation
    protected static int createP2PClient(String srvUrl, String ust, String nat, String caPath, String keyPath, String certPath,
                                         String oem, String sn, String authId, String authPwd, int trans) {
        calls.add("createP2PClient " + srvUrl + " oem=" + oem + " sn=" + sn + " authId=" + authId + " authPwd=" + authPwd);
        return 0;
    }

    @Implementation
    protected static int queryServiceAddress(int mask, int group) {
        calls.add("queryServiceAddress " + mask + " " + group);
        QvP2PV2Api.getServerData(services);
        return 0;
    }

    @Implementation
    protected static int getP2PConnectStatus() {
        return connectStatus;
    }

    @Implementation
    protected static int getDeviceStatus(String uid) {
        return onlineUids.contains(uid) ? 1 : -1;
    }

    /**
     * The found devices, then an empty batch (the SDK drains the search until one comes).
     */
    @Implementation
    protected static synchronized QvLanSearchInfo[] lanSearchDeviceGet() {
        lanRoundDrained = !lanRoundDrained;
        return lanRoundDrained ? lanDevices : new QvLanSearchInfo[0];
    }

    @Implementation
    protected static int queryServiceAddressEx(int mask, int group, QvQueryServiceCallback callback) {
        calls.add("queryServiceAddress " + mask + " " + group);
        callback.onQuery(services);
        return 0;
    }
}
