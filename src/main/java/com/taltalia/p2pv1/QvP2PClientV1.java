/*
 * Implements the P2P manager contract for the first-generation native client, reached through one
 * lazily created singleton, by forwarding most calls to the static QvP2PV1Api methods. Its own
 * state lives only in shared preferences: the UST and test-UST URLs and ports. The wrapped
 * service-query listener saves them when a type 2 server info arrives, and initSDK reads them back
 * and hands them to the native client when it is created.
 */
package com.taltalia.p2pv1;

import android.content.SharedPreferences;

import com.taltalia.p2p.QvP2PManager;
import com.taltalia.p2p.QvQueryServiceCallback;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.SpUtil;

public class QvP2PClientV1 extends QvP2PManager {

    private static final String SP_KEY_UST_URL = "p2p_v1_ust";
    private static final String SP_KEY_UST_PORT = "p2p_v1_ust_port";
    private static final String SP_KEY_UST_TEST_URL = "p2p_v1_test_ust";
    private static final String SP_KEY_UST_TEST_PORT = "p2p_v1_test_ust_port";

    /**
     * The constructor is private, so getInstance is the only way to obtain the client.
     */
    private QvP2PClientV1() {}

    /**
     * The JVM initializes SingletonHolder, and so builds the instance, only on the first
     * getInstance call, and class-initialization locking makes this thread-safe without
     * synchronized.
     */
    private static class SingletonHolder {
        private static final QvP2PClientV1 instance = new QvP2PClientV1();
    }

    public static QvP2PClientV1 getInstance() {
        return QvP2PClientV1.SingletonHolder.instance;
    }

    @Override
    protected void initSDK() {
        // The stored UST and test-UST values are read at this moment, so whatever the listener or
        // the setters saved earlier is what the native client receives; ports are never below 0
        // because of the clamping getters.
        QvP2PV1Api.createP2PClient(getServiceUrl(), getServicePort(), getUstUrl(), getUstPort(), getUstUrlTest(), getUstTestPort(),
                getCaPath(), getKeyPath(), getCertPath(), getOem(), getClientId(), getAuthId(), getAuthPwd(), getP2pTestTimeout());
    }

    @Override
    public int getVersion() {
        // Version 0 identifies this client; QvP2PClientV2 reports 1.
        return 0;
    }

    @Override
    public String getMqttPassword() {
        return QvP2PV1Api.getMqttPassword();
    }

    @Override
    public int queryAccountServiceAddress(int timeout) {
        // The fixed first argument is passed to the native query in place of a caller-supplied
        // mask.
        return QvP2PV1Api.queryServiceAddress(3, timeout);
    }

    @Override
    public int lanSearchDeviceStart() {
        return QvP2PV1Api.lanSearchDeviceStart();
    }

    @Override
    public int lanSearchDeviceStop() {
        return QvP2PV1Api.lanSearchDeviceStop();
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return QvP2PV1Api.lanSearchDeviceGet();
    }

    @Override
    public void lanSearchDeviceClear() {
        QvP2PV1Api.lanSearchDeviceClear();
    }

    @Override
    public void clearDeviceStatusQuery() {
        QvP2PV1Api.clearDeviceStatusQuery();
    }

    @Override
    public void setDeviceConnectListener(OnDeviceConnectListener deviceConnectListener) {

    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {
        QvP2PV1Api.addDeviceStatusQuery(deviceId);
    }

    @Override
    public void addDeviceListStatusQuery(String[] deviceList) {
        QvP2PV1Api.addDeviceListStatusQuery(deviceList);
    }

    @Override
    public int getDeviceConnectType(String deviceId) {
        return QvP2PV1Api.getDeviceConnectType(deviceId);
    }

    @Override
    public int getDirectDeviceStatus(String deviceId) {
        return QvP2PV1Api.getDirectDeviceStatus(deviceId);
    }

    @Override
    public int getDeviceStatus(String deviceId) {
        return QvP2PV1Api.getDeviceStatus(deviceId);
    }

    @Override
    public boolean isConnectUst() {
        // Only native connect status 2 counts as connected; any other value reads as not
        // connected.
        return getConnectStatus() == 2;
    }

    @Override
    public void setOnUstConnectListener(OnUstConnectListener ustConnectListener) {

    }

    @Override
    public boolean checkPort(int port) {
        return true;
    }

    @Override
    public int addPort(String forwardDeviceIp, int devicePort, int localPort, int protocol) {
        // Both addPort overloads make the same native call; the localPort argument is not passed
        // on.
        return QvP2PV1Api.addPort(forwardDeviceIp, devicePort, protocol);
    }

    @Override
    public int addPort(String forwardDeviceIp, int devicePort, int protocol) {
        return QvP2PV1Api.addPort(forwardDeviceIp, devicePort, protocol);
    }

    @Override
    public void deletePort(int localAddress) {
        QvP2PV1Api.deletePort(localAddress);
    }

    @Override
    public int queryServiceAddress(int serverMask, int timeout) {
        return QvP2PV1Api.queryServiceAddress(serverMask, timeout);
    }

    @Override
    public int queryServiceAddress(int serverMask, int timeout, QvQueryServiceCallback serviceQueryCallback) {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public void setOnServiceQueryListener(OnServiceQueryListener serviceQueryListener) {
        // The native API receives a wrapper, not the caller's listener: each result goes to the
        // caller first and, for type 2, is then saved. The caller's listener must be non-null
        // because it is called unconditionally.
        QvP2PV1Api.setOnServiceQueryListener(new OnServiceQueryListener() {
            @Override
            public void onQuery(QvServerInfo serverInfo) {
                serviceQueryListener.onQuery(serverInfo);
                if (serverInfo.getType() == 2) {
                    SharedPreferences.Editor editor = SpUtil.getInstance().getEditor();
                    // The HTTPS URL and port become the UST address, and the UDP URL and port
                    // become the test-UST address, which are the values initSDK later passes to
                    // createP2PClient.
                    editor.putString(SP_KEY_UST_URL, serverInfo.getHttpsUrl());
                    editor.putInt(SP_KEY_UST_PORT, serverInfo.getHttpsPort());
                    editor.putString(SP_KEY_UST_TEST_URL, serverInfo.getUdpUrl());
                    editor.putInt(SP_KEY_UST_TEST_PORT, serverInfo.getUdpPort());
                    // commit writes the four keys as one synchronous batch, so they are persisted
                    // before onQuery returns.
                    editor.commit();
                }
            }
        });
    }

    @Override
    public int setDeviceForceTrans(boolean forceTrans) {
        return QvP2PV1Api.setForceTrans(forceTrans);
    }

    @Override
    public int getConnectStatus() {
        return QvP2PV1Api.getConnectStatus();
    }

    @Override
    public void reconnect() {
        QvP2PV1Api.reconnect();
    }

    @Override
    public void release() {
        QvP2PV1Api.release();
    }

    @Override
    public String getAddress() {
        // The reported address is the stored UST URL alone, without its port.
        return getUstUrl();
    }

    public int getUstPort() {
        // A stored negative value, such as -1, comes back as 0 through Math.max; positive values
        // pass unchanged.
        int port = SpUtil.getInstance().getIntValue(SP_KEY_UST_PORT);
        return Math.max(port, 0);
    }

    public String getUstUrl() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_URL);
    }

    public int getUstTestPort() {
        int port = SpUtil.getInstance().getIntValue(SP_KEY_UST_TEST_PORT);
        return Math.max(port, 0);
    }

    public String getUstUrlTest() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_TEST_URL);
    }

    /**
     * Each setter writes one key directly and can overwrite what the listener saved; the new value
     * is used the next time initSDK reads it.
     */
    public void setUstPort(int ustPort) {
        SpUtil.getInstance().setIntValue(SP_KEY_UST_PORT, ustPort);
    }

    public void setUstUrl(String ustUrl) {
        SpUtil.getInstance().setValue(SP_KEY_UST_URL, ustUrl);
    }

    public void setUstTestPort(int ustTestPort) {
        SpUtil.getInstance().setIntValue(SP_KEY_UST_TEST_PORT, ustTestPort);
    }

    public void setUstUrlTest(String ustUrlTest) {
        SpUtil.getInstance().setValue(SP_KEY_UST_TEST_URL, ustUrlTest);
    }

}
