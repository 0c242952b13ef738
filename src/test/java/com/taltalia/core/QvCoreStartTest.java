package com.taltalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.p2pv2.QvP2PV2Api;
import com.taltalia.p2pv2.QvP2PV2ServiceInfo;
import com.taltalia.p2pv2.RecordingP2PV2Api;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.userauth.QvLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start behind its licence check, as QvOpenSDK.start runs it once the checks pass: the
 * P2P client is made for the server with the client's identity, and the services the library
 * then reports are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class, shadows = {RecordingP2PV2Api.class, QvCoreStartTest.NoNativeJniApi.class})
public class QvCoreStartTest {

    /**
     * Test helper: lets QvJniApi load without its native library (its natives answer defaults).
     */
    @Implements(value = QvJniApi.class, isInAndroidSdk = false)
    public static class NoNativeJniApi {
    }

    /**
     * What QvOpenSDK.start does once its checks have passed.
     */
    private static void startAsQvOpenSDKDoes() {
        RecordingP2PV2Api.reset();
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        Application app = RuntimeEnvironment.getApplication();
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7, "/img", "/video", "/thumb");
        SDKConfig.AUTH_MANAGER_V2 = true;
        QvAlarmCore.getInstance().initParams(SDKVariates.CID, 3, "u1", "en");
        QvCore.getInstance().start();
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
    }

    @After
    public void tearDown() {
        QvCore.getInstance().release();
    }

    @Test
    public void startMakesTheP2PClientAndKeepsTheServicesItReports() {
        boolean[] started = {false};
        QvCore.getInstance().setInitListener(() -> started[0] = true);
        startAsQvOpenSDKDoes();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started[0]);
        assertEquals("setDefaultServiceMask " + 0xCAB21, RecordingP2PV2Api.calls.get(0));
        assertEquals("createP2PClient https://p2p.example:9443 oem=G0001 sn=003-7-u1 authId=3 authPwd=7",
                RecordingP2PV2Api.calls.get(1));

        QvP2PV2Api.getServerData(new QvP2PV2ServiceInfo[]{
                new QvP2PV2ServiceInfo(QvP2PV2Api.kServerTypeP2PApp, "mqtts://ust.example:8883", "k=1", 2, 2, 0, 0),
                new QvP2PV2ServiceInfo(QvP2PV2Api.kServerTypeAlarmApp, "https://alarm.example", "", 2, 2, 0, 0)});
        shadowOf(Looper.getMainLooper()).idle();

        // The UST address is also where MQTT connects.
        assertEquals("mqtts://ust.example:8883/?k=1", SDKVariates.getP2PManager().getAddress());
        assertEquals("https://alarm.example/", QvLocationManager.getInstance().getServiceUrl(1, 2));
    }

    @Test
    public void cloudDevicesAreWatchedThroughP2PAndAddressedOnesOnTheLanChangesOnlyReported() throws InterruptedException {
        startAsQvOpenSDKDoes();
        RecordingP2PV2Api.connectStatus = QvP2PV2Api.CONNECT_STATUS_CONNECTED;
        RecordingP2PV2Api.onlineUids.add("cam-online");
        QvLanSearchInfo found = new QvLanSearchInfo();
        found.uid = "cam-on-lan";
        found.oemId = "G0001";
        found.ipInfo = "192.168.1.30";
        RecordingP2PV2Api.lanDevices = new QvLanSearchInfo[]{found};
        Map<String, Integer> statuses = new HashMap<>();
        QvCore.getInstance().addOnlineListener(status -> statuses.put(status.getUid(), status.getStatus()));

        QvDevice byAddress = new QvDevice();
        byAddress.setUmid("192.168.1.30");
        byAddress.setAddType(5);
        QvCore.getInstance().addQueryListEx(Arrays.asList(byAddress, cloudDevice("cam-online"), cloudDevice("cam-offline")));

        Map<String, Integer> expected = new HashMap<>();
        expected.put("192.168.1.30", 1);
        expected.put("cam-online", 3);
        for (int i = 0; i < 600 && !statuses.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, statuses);
    }

    private static QvDevice cloudDevice(String uid) {
        QvDevice device = new QvDevice();
        device.setUmid(uid);
        device.setCloudType(1);
        return device;
    }
}
