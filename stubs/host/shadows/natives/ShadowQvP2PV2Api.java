// Host stand-in (a Robolectric shadow) for the native library qv-p2p-v2 behind
// com.taltalia.p2pv2.QvP2PV2Api, which can't load here: the P2P client connects at once, a service
// query is answered on a worker thread with this machine's stand-in servers (StandInRegistry, by
// service type), a port mapping reaches the stand-in camera, the LAN search lists the running
// stand-in cameras and online status follows them (P2PStandIn). Registered in
// src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.example.doorphone.standin.StandInRegistry;
import com.taltalia.p2pv2.QvP2PV2Api;
import com.taltalia.p2pv2.QvP2PV2ServiceInfo;
import com.taltalia.p2pv2.QvQueryServiceCallback;
import com.taltalia.publico.entity.QvLanSearchInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Forwards calls to the shared P2PStandIn state. Create, reset and reconnect hand it a callback
 * that reports CONNECT_STATUS_CONNECTED through QvP2PV2Api.getUstStatus. Both service queries
 * return 0 before any answer arrives: one delivers to QvP2PV2Api.getServerData, the other to the
 * given callback. The timeout argument goes to services as the group, which is used when positive
 * and otherwise falls back to P2PStandIn.REGION. deviceAwaken gives -1, and the config, mask and
 * log calls do nothing.
 */
@Implements(value = QvP2PV2Api.class, isInAndroidSdk = false)
public class ShadowQvP2PV2Api {

    @Implementation
    protected static void initLog() {
    }

    @Implementation
    protected static int createP2PClient(String srvUrl, String ustAddress, String natAddress, String path, String keyPath,
                                         String certPath, String oem, String sn, String authId, String authPwd, int trans) {
        P2PStandIn.create(oem, () -> QvP2PV2Api.getUstStatus(QvP2PV2Api.CONNECT_STATUS_CONNECTED));
        return 0;
    }

    @Implementation
    protected static int setConfigJson(String json) {
        return 0;
    }

    @Implementation
    protected static int deviceAwaken(String sn) {
        return -1;
    }

    @Implementation
    protected static void release() {
        P2PStandIn.release();
    }

    @Implementation
    protected static int addPortByP2P(String sn, int destPort, int localPort, int option, int timeout) {
        return P2PStandIn.addPort(sn, destPort);
    }

    @Implementation
    protected static int deletePortByP2P(int port) {
        P2PStandIn.deletePort(port);
        return 0;
    }

    @Implementation
    protected static boolean checkPort(int port) {
        return P2PStandIn.checkPort(port);
    }

    @Implementation
    protected static void setDefaultServiceMask(int mask) {
    }

    @Implementation
    protected static void reset() {
        P2PStandIn.reconnect(() -> QvP2PV2Api.getUstStatus(QvP2PV2Api.CONNECT_STATUS_CONNECTED));
    }

    @Implementation
    protected static void reconnect() {
        reset();
    }

    @Implementation
    protected static int queryServiceAddress(int type, int timeout) {
        P2PStandIn.worker.execute(() -> QvP2PV2Api.getServerData(services(type, timeout)));
        return 0;
    }

    @Implementation
    protected static int queryServiceAddressEx(int type, int timeout, QvQueryServiceCallback callback) {
        P2PStandIn.worker.execute(() -> callback.onQuery(services(type, timeout)));
        return 0;
    }

    /** One answer per set bit a stand-in serves; the second query argument is the group asked for. */
    private static QvP2PV2ServiceInfo[] services(int mask, int group) {
        Map<Integer, String> found = P2PStandIn.services(mask, StandInRegistry::serviceForNativeType);
        QvP2PV2ServiceInfo[] infos = new QvP2PV2ServiceInfo[found.size()];
        int i = 0;
        for (Map.Entry<Integer, String> service : found.entrySet()) {
            infos[i++] = new QvP2PV2ServiceInfo(service.getKey(), service.getValue(), "", group > 0 ? group : P2PStandIn.REGION,
                    P2PStandIn.REGION, 0, 0);
        }
        return infos;
    }

    @Implementation
    protected static String getMqttPassword() {
        return "";
    }

    @Implementation
    protected static int getP2PConnectStatus() {
        return P2PStandIn.status();
    }

    @Implementation
    protected static int addDeviceStatusQuery(String deviceID) {
        P2PStandIn.watch(deviceID);
        return 0;
    }

    @Implementation
    protected static int addDeviceListStatusQuery(String[] deviceList) {
        for (String uid : deviceList) {
            P2PStandIn.watch(uid);
        }
        return 0;
    }

    @Implementation
    protected static int getDeviceStatus(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId);
    }

    /** 1: reached over P2P. */
    @Implementation
    protected static int getDeviceConnectType(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId) > 0 ? 1 : -1;
    }

    @Implementation
    protected static int getDirectDeviceStatus(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId);
    }

    @Implementation
    protected static int lanSearchDeviceStart() {
        P2PStandIn.lanSearch(true);
        return 0;
    }

    @Implementation
    protected static int lanSearchDeviceStop() {
        P2PStandIn.lanSearch(false);
        return 0;
    }

    @Implementation
    protected static QvLanSearchInfo[] lanSearchDeviceGet() {
        return P2PStandIn.lanSearchGet();
    }

    @Implementation
    protected static void lanSearchDeviceClear() {
        P2PStandIn.lanSearchClear();
    }
}
