// Host stand-in (a Robolectric shadow) for the first native P2P library behind
// com.taltalia.p2pv1.QvP2PV1Api, which can't load here. It shares P2PStandIn with the qv-p2p-v2
// shadow; its service query answers one QvServerInfo per SDK service type that a stand-in server on
// this machine serves. Registered in src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.example.doorphone.standin.StandInRegistry;
import com.taltalia.p2pv1.QvP2PV1Api;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Forwards client, port, LAN search and device status calls to the shared P2PStandIn state. The
 * service query returns 0 at once, then P2PStandIn's worker hands each found service to
 * QvP2PV1Api.getServerData, with a trailing slash on its address and P2PStandIn.REGION as both
 * groups. getConnectStatus turns P2PStandIn status 3 into 2, and any other status into 0.
 */
@Implements(value = QvP2PV1Api.class, isInAndroidSdk = false)
public class ShadowQvP2PV1Api {

    @Implementation
    protected static int createP2PClient(String serviceUrl, int servicePort, String ustUrl, int ustPort, String ustTestUrl,
                                         int ustTestPort, String caPath, String keyPath, String certPath, String oem,
                                         String clientId, String authId, String authPwd, int p2pTestTimeout) {
        P2PStandIn.create(oem, null);
        return 0;
    }

    @Implementation
    protected static int queryServiceAddress(int serverMask, int timeout) {
        P2PStandIn.worker.execute(() -> {
            for (Map.Entry<Integer, String> service : P2PStandIn.services(serverMask, StandInRegistry::service).entrySet()) {
                QvServerInfo info = new QvServerInfo();
                info.setType(service.getKey());
                info.setHttpsAddress(service.getValue() + "/");
                info.setGroupId(P2PStandIn.REGION);
                info.setCurrentIpGroupId(P2PStandIn.REGION);
                QvP2PV1Api.getServerData(info);
            }
        });
        return 0;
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

    @Implementation
    protected static void clearDeviceStatusQuery() {
    }

    @Implementation
    protected static int addDeviceStatusQuery(String deviceId) {
        P2PStandIn.watch(deviceId);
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
    protected static int getDeviceConnectType(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId) > 0 ? 1 : -1;
    }

    @Implementation
    protected static int getDirectDeviceStatus(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId);
    }

    @Implementation
    protected static int getDeviceStatus(String deviceId) {
        return P2PStandIn.deviceStatus(deviceId);
    }

    @Implementation
    protected static int addPort(String deviceId, int devicePort, int protocol) {
        return P2PStandIn.addPort(deviceId, devicePort);
    }

    @Implementation
    protected static int deletePort(int localPort) {
        P2PStandIn.deletePort(localPort);
        return 0;
    }

    @Implementation
    protected static int setForceTrans(boolean forceTrans) {
        return 0;
    }

    /** QvP2PManager's numbering: 2 connected. */
    @Implementation
    protected static int getConnectStatus() {
        return P2PStandIn.status() == 3 ? 2 : 0;
    }

    @Implementation
    protected static void reconnect() {
        P2PStandIn.reconnect(null);
    }

    @Implementation
    protected static void release() {
        P2PStandIn.release();
    }

    @Implementation
    protected static String getMqttPassword() {
        return "";
    }
}
