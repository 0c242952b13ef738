/*
 * Implements the P2P manager contract for the second-generation native client, reached through a
 * lazily created singleton, and mostly forwards calls to QvP2PV2Api. Its own logic turns service
 * selections into native server-type bitmasks. getAllMask builds the default set from the login
 * mode or a configured type mask, getQueryMask translates a caller's type bits into server-type
 * bits, and getQvServiceInfo maps returned server types back to the caller's numbering.
 * Service-query results are split: the P2P and NAT-check addresses are stored in preferences and
 * read back by initSDK when the native client is next created, while other services are forwarded
 * to the caller.
 */
package com.taltalia.p2pv2;

import android.text.TextUtils;

import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.SpUtil;

public class QvP2PClientV2 extends QvP2PManager{

    private static final String SP_KEY_UST_ADDRESS = "p2p_v2_ust";
    private static final String SP_KEY_UST_TEST_ADDRESS = "p2p_v2_test_ust";

    private QvP2PClientV2() {}

    /**
     * The holder class defers building the instance until the first getInstance call, and
     * class-initialization locking makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final QvP2PClientV2 instance = new QvP2PClientV2();
    }

    public static QvP2PClientV2 getInstance() {
        return QvP2PClientV2.SingletonHolder.instance;
    }

    @Override
    public String getMqttPassword() {
        return QvP2PV2Api.getMqttPassword();
    }

    @Override
    protected void initSDK() {
        LogUtil.i("p2p version: v3.2");
        // The default mask is handed over before createP2PClient and is computed from the login
        // mode and type mask in effect at this moment.
        QvP2PV2Api.setDefaultServiceMask(getAllMask());
        LogUtil.i("p2p client id:" + getClientId());
        // The UST and NAT-check addresses stored by an earlier service query are passed here, and
        // force-transfer is sent as 1 or 0.
        QvP2PV2Api.createP2PClient(createServiceUrl(), getUstAddress(), getUstTestAddress(), getCaPath(), getKeyPath(), getCertPath(), getOem(),
                getClientId(), getAppType(), getAppId(), isForceTrans() ? 1 : 0);
    }

    /**
     * With a configured type mask, returns its translation plus bits 8, 9 and 11, the positions of
     * kServerTypeP2PApp, kServerTypeNatCheck and kServerTypeAppInfo, so those types are included
     * whatever the configured mask selects. Without one, it picks exactly one user-service bit
     * from the login mode and adds seven fixed service bits. For login mode 0 that sets bits 0, 5,
     * 8, 9, 11, 13, 15, 18 and 19, giving 830241 (0xCAB21).
     */
    private int getAllMask() {
        int mask = 0;
        if (getQueryServiceTypeMask() != 0) {
            mask = getQueryMask(getQueryServiceTypeMask());
            mask = QvP2PV2Api.setIntState(mask, 8, true);
            mask = QvP2PV2Api.setIntState(mask, 9, true);
            mask = QvP2PV2Api.setIntState(mask, 11, true);
            return mask;
        }
        // Login mode 1 selects kServerTypeUserNoLogin and 3 selects kServerTypeUserDel; 0 or any
        // other value falls to kServerTypeUserApp.
        int loginMode = SDKConfig.getLoginMode();
        switch (loginMode) {
            case 1:
                mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserNoLogin, true);
                break;
            case 3:
                mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserDel, true);
                break;
            case 0:
            default:
                mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserApp, true);
                break;
        }
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeAlarmApp, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeP2PApp, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeNatCheck, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeAppInfo, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeOAuth2, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeCsmsUser, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeCspm, true);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeLOG, true);
        return mask;
    }

    /**
     * Translates a mask whose bit positions follow the caller's service numbering into native
     * server-type bits. Bit 0 becomes the one user-service bit chosen by login mode, bit 2 sets
     * both P2P and NAT-check, and bits 1 and 3 to 10 each map to one server type through
     * checkMask; higher bits are ignored. For example, type 5 (bits 0 and 2) in login mode 0 gives
     * 1 + 256 + 512 = 769.
     */
    private int getQueryMask(int type) {
        int mask = 0;
        if (QvP2PV2Api.getIntState(type, 0)) {
            int loginMode = SDKConfig.getLoginMode();
            switch (loginMode) {
                case 1:
                    mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserNoLogin, true);
                    break;
                case 3:
                    mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserDel, true);
                    break;
                case 0:
                default:
                    mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeUserApp, true);
                    break;
            }
        }
        if (QvP2PV2Api.getIntState(type, 2)) {
            mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeP2PApp, true);
            mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeNatCheck, true);
        }

        mask = checkMask(mask, type, 1, QvP2PV2Api.kServerTypeAlarmApp);
        mask = checkMask(mask, type, 3, QvP2PV2Api.kServerTypeAppInfo);
        mask = checkMask(mask, type, 4, QvP2PV2Api.kServerTypeOAuth2);
        mask = checkMask(mask, type, 5, QvP2PV2Api.kServerTypeCsmsUser);
        mask = checkMask(mask, type, 6, QvP2PV2Api.kServerTypeCspm);
        mask = checkMask(mask, type, 7, QvP2PV2Api.kServerTypeLOG);
        mask = checkMask(mask, type, 8, QvP2PV2Api.kServerTypeOpenApi);
        mask = checkMask(mask, type, 9, QvP2PV2Api.kServerTypePushServer);
        mask = checkMask(mask, type, 10, QvP2PV2Api.kServerTypeSSO);
        LogUtil.i("query mask: " + mask);
        return mask;
    }

    /**
     * Copies one flag: if bit index is set in type, bit result is set in mask; otherwise mask is
     * returned unchanged, so bits are only ever added.
     */
    private int checkMask(int mask, int type, int index, int result) {
        if (QvP2PV2Api.getIntState(type, index)) {
            mask = QvP2PV2Api.setIntState(mask, result, true);
        }
        return mask;
    }

    /**
     * A null service URL yields an empty string; otherwise the port is always appended after a
     * colon.
     */
    private String createServiceUrl() {
        if (getServiceUrl() == null) {
            return "";
        }
        if (getServiceUrl().indexOf("http") != 0) {
            return "https://" + getServiceUrl() + ":" + getServicePort();
        } else {
            return getServiceUrl() + ":" + getServicePort();
        }
    }

    @Override
    public int getVersion() {
        // Version 1 identifies this client; QvP2PClientV1 reports 0.
        return 1;
    }

    @Override
    public int queryAccountServiceAddress(int timeout) {
        // Starts from the full default mask and clears the P2P, NAT-check and app-info bits. In
        // login mode 0 without a type mask, 830241 minus 256, 512 and 2048 leaves 827425.
        int mask = getAllMask();
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeP2PApp, false);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeNatCheck, false);
        mask = QvP2PV2Api.setIntState(mask, QvP2PV2Api.kServerTypeAppInfo, false);
        return QvP2PV2Api.queryServiceAddress(mask, timeout);
    }

    @Override
    public int lanSearchDeviceStart() {
        return QvP2PV2Api.lanSearchDeviceStart();
    }

    @Override
    public int lanSearchDeviceStop() {
        return QvP2PV2Api.lanSearchDeviceStop();
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return QvP2PV2Api.lanSearchDeviceGet();
    }

    @Override
    public void lanSearchDeviceClear() {
        QvP2PV2Api.lanSearchDeviceClear();
    }

    @Override
    public void clearDeviceStatusQuery() {

    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {
        QvP2PV2Api.addDeviceStatusQuery(deviceId);
    }

    @Override
    public void addDeviceListStatusQuery(String[] deviceList) {
        QvP2PV2Api.addDeviceListStatusQuery(deviceList);
    }

    @Override
    public int getDeviceConnectType(String deviceId) {
        return QvP2PV2Api.getDeviceConnectType(deviceId);
    }

    @Override
    public int getDirectDeviceStatus(String deviceId) {
        return QvP2PV2Api.getDirectDeviceStatus(deviceId);
    }

    @Override
    public int getDeviceStatus(String deviceId) {
        return QvP2PV2Api.getDeviceStatus(deviceId);
    }

    @Override
    public boolean isConnectUst() {
        // Only CONNECT_STATUS_CONNECTED (3) counts; the uninitialized, initialized and connecting
        // states all report false.
        return getConnectStatus() == QvP2PV2Api.CONNECT_STATUS_CONNECTED;
    }

    @Override
    public boolean checkPort(int port) {
        return QvP2PV2Api.checkPort(port);
    }

    @Override
    public int addPort(String forwardDeviceIp, int devicePort, int localPort, int protocol) {
        // The native call also receives the manager's timeout from getTimeout.
        return QvP2PV2Api.addPortByP2P(forwardDeviceIp, devicePort, localPort, protocol, getTimeout());
    }

    @Override
    public int addPort(String forwardDeviceIp, int devicePort, int protocol) {
        // -1 goes in the local-port slot, where the four-argument overload passes the caller's
        // local port.
        return QvP2PV2Api.addPortByP2P(forwardDeviceIp, devicePort, -1, protocol, getTimeout());
    }

    @Override
    public void deletePort(int localAddress) {
        QvP2PV2Api.deletePortByP2P(localAddress);
    }

    @Override
    public int queryServiceAddress(int serverMask, int timeout) {
        // The caller's mask uses the caller's numbering and is translated by getQueryMask before
        // it reaches native code.
        return QvP2PV2Api.queryServiceAddress(getQueryMask(serverMask), timeout);
    }

    @Override
    public int queryServiceAddress(int serverMask, int timeout, final com.taltalia.p2p.QvQueryServiceCallback serviceQueryCallback) {
        // The anonymous callback is this package's QvQueryServiceCallback, which receives native
        // service records; the caller's callback, the fully qualified com.taltalia.p2p type,
        // receives them converted.
        return QvP2PV2Api.queryServiceAddressEx(getQueryMask(serverMask), timeout, new QvQueryServiceCallback() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] p2pV2ServiceInfos) {
                // A null result is passed on as null, not as an empty array; otherwise the
                // converted array keeps the same length and order.
                if (p2pV2ServiceInfos == null) {
                    serviceQueryCallback.onQuery(null);
                } else {
                    QvServerInfo[] qvServerInfos = new QvServerInfo[p2pV2ServiceInfos.length];
                    for (int i = 0; i < p2pV2ServiceInfos.length; i++) {
                        qvServerInfos[i] = getQvServiceInfo(p2pV2ServiceInfos[i]);
                    }
                    serviceQueryCallback.onQuery(qvServerInfos);
                }
            }
        });
    }

    @Override
    public void setOnServiceQueryListener(final OnServiceQueryListener serviceQueryListener) {
        QvP2PV2Api.setOnServiceQueryListener(new QvP2PV2Api.OnServiceQueryListener() {
            @Override
            public void onQuery(QvP2PV2ServiceInfo[] infos) {
                // Entries with an empty address are dropped. The P2P address is stored with its
                // parameters appended after /?, so address A with param B becomes A/?B, and the
                // NAT-check address is stored as is. Neither reaches the caller; every other type
                // is converted and forwarded one entry at a time.
                for (QvP2PV2ServiceInfo info : infos) {
                    if (!TextUtils.isEmpty(info.getAddress())) {
                        if (info.getType() == QvP2PV2Api.kServerTypeP2PApp) {
                            setUstAddress(info.getAddress() + "/?" + info.getParam());
                        } else if (info.getType() == QvP2PV2Api.kServerTypeNatCheck) {
                            setUstTestAddress(info.getAddress());
                        } else {
                            serviceQueryListener.onQuery(getQvServiceInfo(info));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int setDeviceForceTrans(boolean forceTrans) {
        // Clears all local port mappings and resets the native client before sending the new
        // setting as JSON; true produces {"p2p":{"forceTrans":1}}.
        NetworkPortUtil.clearAllPort();
        QvP2PV2Api.reset();
        return setConfigJson("{\"p2p\":{\"forceTrans\":" + (forceTrans ? 1 : 0) + "}}");
    }

    @Override
    public int getConnectStatus() {
        return QvP2PV2Api.getP2PConnectStatus();
    }

    @Override
    public void reconnect() {
        // Reconnecting is done by resetting the native client, not through the native reconnect
        // method.
        QvP2PV2Api.reset();
    }

    @Override
    public void release() {
        QvP2PV2Api.release();
    }

    @Override
    public String getAddress() {
        return getUstAddress();
    }

    public String getUstAddress() {
        // The UST address is written and read through the encrypting accessors, while the
        // NAT-check address uses the plain ones; each key must keep using its own pair.
        return SpUtil.getInstance().getEncryptValue(SP_KEY_UST_ADDRESS);
    }

    public String getUstTestAddress() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_TEST_ADDRESS);
    }

    public void setUstAddress(String ustAddress) {
        SpUtil.getInstance().setEncryptValue(SP_KEY_UST_ADDRESS, ustAddress);
    }

    public void setUstTestAddress(String ustTestAddress) {
        SpUtil.getInstance().setValue(SP_KEY_UST_TEST_ADDRESS, ustTestAddress);
    }

    public int setConfigJson(String json) {
        return QvP2PV2Api.setConfigJson(json);
    }

    @Override
    public void setOnUstConnectListener(final OnUstConnectListener ustConnectListener) {
        QvP2PV2Api.setUstConnectStatusListener(new QvP2PV2Api.UstConnectStatusListener() {
            @Override
            public void onChange(int status) {
                // Collapses the native status to a boolean that is true only for
                // CONNECT_STATUS_CONNECTED.
                ustConnectListener.onStatusChange(status == QvP2PV2Api.CONNECT_STATUS_CONNECTED);
            }
        });
    }

    @Override
    public void setDeviceConnectListener(final OnDeviceConnectListener deviceConnectListener) {
        // Only disconnects are reported, and the device id is passed through unchanged.
        QvP2PV2Api.setDeviceConnectListener(new QvP2PV2Api.DeviceConnectListener() {
            @Override
            public void onDisconnect(String deviceId) {
                deviceConnectListener.onDisConnect(deviceId);
            }
        });
    }

    /**
     * Builds a player-side server record. Group ids and re-search times are copied, a non-empty
     * address gains a trailing slash (host becomes host/), and an empty or null one becomes an
     * empty string. The type numbers chosen below are the same bit positions that getQueryMask
     * reads, so a type requested as bit 1 comes back as type 1.
     */
    private QvServerInfo getQvServiceInfo(QvP2PV2ServiceInfo p2PV2ServiceInfo) {
        int type;
        QvServerInfo qvServerInfo = new QvServerInfo();
        qvServerInfo.setCurrentIpGroupId(p2PV2ServiceInfo.getCurrentGroup());
        qvServerInfo.setGroupId(p2PV2ServiceInfo.getGroup());
        qvServerInfo.setHttpsAddress(TextUtils.isEmpty(p2PV2ServiceInfo.getAddress()) ? "" : p2PV2ServiceInfo.getAddress() + "/");
        qvServerInfo.setReSearchMinTime(p2PV2ServiceInfo.getReSearchMinTime());
        qvServerInfo.setReSearchMaxTime(p2PV2ServiceInfo.getReSearchMaxTime());
        // Maps the P2P service type to the player's server type; unknown types pass through unchanged
        switch (p2PV2ServiceInfo.getType()) {
            case QvP2PV2Api.kServerTypeUserApp:
            case QvP2PV2Api.kServerTypeUserNoLogin:
            case QvP2PV2Api.kServerTypeUserDel:
                type = 0;
                break;
            case QvP2PV2Api.kServerTypeAlarmApp:
                type = 1;
                break;
            case QvP2PV2Api.kServerTypeAppInfo:
                type = 3;
                break;
            case QvP2PV2Api.kServerTypeOAuth2:
                type = 4;
                break;
            case QvP2PV2Api.kServerTypeCsmsUser:
                type = 5;
                break;
            case QvP2PV2Api.kServerTypeCspm:
                type = 6;
                break;
            case QvP2PV2Api.kServerTypeLOG:
                type = 7;
                break;
            case QvP2PV2Api.kServerTypeOpenApi:
                type = 8;
                break;
            case QvP2PV2Api.kServerTypePushServer:
                type = 9;
                break;
            case QvP2PV2Api.kServerTypeSSO:
                type = 10;
                break;
            case QvP2PV2Api.kServerTypeP2PApp:
            case QvP2PV2Api.kServerTypeNatCheck:
                // P2P and NAT-check both map to 2, matching the single caller bit 2 that requests
                // both.
                type = 2;
                break;
            default:
                type = p2PV2ServiceInfo.getType();
                break;
        }
        qvServerInfo.setType(type);
        return qvServerInfo;
    }

}
