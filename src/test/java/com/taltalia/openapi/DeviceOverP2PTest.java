package com.taltalia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandInRegistry;
import com.example.doorphone.standin.StandIns;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.userauth.QvLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import shadows.natives.P2PStandIn;

/**
 * A camera on this machine reached the ways the SDK reaches one: found by the LAN search, and a
 * cloud device's CGI through the port the P2P client maps for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class DeviceOverP2PTest {
    private CameraServer camera;

    /** What QvOpenSDK.start does once its licence check has passed. */
    static void startAsQvOpenSDKDoes() {
        P2PStandIn.reset();
        SDKConfig.AUTH_MANAGER_V2 = true;
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(RuntimeEnvironment.getApplication(), "p2p.example", 9443, "G0001", 7,
                RuntimeEnvironment.getApplication().getFilesDir() + "/img", RuntimeEnvironment.getApplication().getFilesDir() + "/video",
                RuntimeEnvironment.getApplication().getFilesDir() + "/thumb");
        QvCore.getInstance().start();
    }

    /** Runs a call and waits for its answer, letting the main thread deliver it. */
    static <T> QvResult<T> await(Consumer<LoadListener<T>> call) throws InterruptedException {
        AtomicReference<QvResult<T>> answer = new AtomicReference<>();
        call.accept(answer::set);
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    @Before
    public void setUp() throws Exception {
        camera = new CameraServer("P2PCAM000001", "auth-4411");
        camera.start();
        startAsQvOpenSDKDoes();
    }

    @After
    public void tearDown() {
        QvCore.getInstance().release();
        camera.stop();
    }

    @Test
    public void theCloudServicesAreFoundWhereTheyRunThroughTheServiceQuery() throws Exception {
        StandIns cloud = StandIns.start();
        try {
            for (int type : new int[]{StandInRegistry.ALARM, StandInRegistry.CLOUD_STORAGE, StandInRegistry.OPEN_API}) {
                QvResult<String> url = await((LoadListener<String> l) -> QvLocationManager.getInstance().queryTargetService(3, type, l));
                assertEquals(StandInRegistry.service(type) + "/", url.getResult());
            }
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void theLanSearchFindsTheRunningCamera() {
        List<QvDevice> found = QvDeviceCore.getInstance().getLanSearchDevices();

        QvDevice device = found.stream().filter(d -> d.getUmid().equals(camera.uid())).findFirst().orElse(null);
        assertNotNull(device);
        assertEquals(camera.ip(), device.getIp());
        assertEquals(camera.port(), device.getCgiPort());
        assertTrue(device.isLanConnect());
    }

    @Test
    public void aCloudDeviceIsReadAndSetThroughItsP2PPortUntilTheCameraStops() throws Exception {
        QvDevice device = new QvDevice();
        device.setUmid(camera.uid());
        device.setUsername(CameraServer.USER_CLOUD);
        device.setPassword(camera.dynamicPassword());
        device.setCloudType(1);
        QvVariates.setDeviceList(new ArrayList<>(Collections.singletonList(device)));
        // the stand-in servers at another address of this machine: the mapping is still where the app dials it
        System.setProperty("standin.host", "127.0.0.5");

        QvResult<QvDeviceAllInfo> info;
        try {
            info = await(l -> QvDeviceSDK.getInstance().getDeviceAllInfo(camera.uid(), l));
        } finally {
            System.clearProperty("standin.host");
        }
        assertEquals(0, info.getCode());
        assertEquals(camera.model(), info.getResult().getModel());
        assertEquals(camera.version(), info.getResult().getVersion());

        assertEquals(0, await((LoadListener<String> l) -> QvDeviceSDK.getInstance().addPTZPresetEx(camera.uid(), "Gate", l)).getCode());
        QvResult<List<QvPTZPresetInfo>> presets = await(l -> QvDeviceSDK.getInstance().getPTZPreset(camera.uid(), l));
        assertEquals("Gate", presets.getResult().get(0).getName());

        camera.stop();
        assertEquals(-10007, await((LoadListener<QvDeviceAllInfo> l) -> QvDeviceSDK.getInstance().getDeviceAllInfo(camera.uid(), l)).getCode());
    }
}
