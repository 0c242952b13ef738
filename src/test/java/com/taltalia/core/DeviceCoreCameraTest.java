/*
 * Runs QvDeviceCore and HttpDeviceJsonManager against a CameraServer started for each test,
 * checking that settings round-trip and that door unlock checks the password and auth code. setUp
 * points a QvDevice at the server's ip and port in direct mode. tearDown stops the server, so each
 * test starts from a fresh camera.
 */
package com.taltalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.HttpDeviceJsonManager;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device settings as the SDK's device core sends them (XML over HTTPS, and JSON) to a camera on this
 * machine, reached on the LAN with its auth code.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCoreCameraTest {
    private CameraServer camera;
    private QvDevice device;

    @Before
    public void setUp() throws Exception {
        // This auth code must equal the one set on the device below, or requests are refused with
        // 401, as the unlock test shows.
        camera = new CameraServer("TESTCAM000001", "auth-5821");
        camera.start();
        device = new QvDevice();
        device.setUmid(camera.uid());
        device.setAuthCode("auth-5821");
        // Direct mode with ip and CGI port sends requests straight to the local server.
        device.setDerectMode(true);
        device.setIp(camera.ip());
        device.setCgiPort(camera.port());
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    private static int errorOf(Observable<?> call) {
        // Waits up to ten seconds, requires that no value was emitted and takes the first error;
        // the test fails if none arrived. The error is then mapped to the SDK's numeric code.
        Throwable error = call.test().awaitDone(10, TimeUnit.SECONDS).assertNoValues().errors().get(0);
        return QvOpenComHelper.getErrorCode(error);
    }

    @Test
    public void settingsAreWrittenAndReadBack() {
        QvDeviceCore core = QvDeviceCore.getInstance();
        // Reading back enabled false and sensitivity 5 confirms that the third and fourth
        // arguments reached the camera.
        assertEquals(0, (int) core.setMotionDetectionSensitivity(device, 1, false, 5).blockingFirst());
        QvDeviceMotionDetectionInfo motion = core.getMotionDetectionState(device).blockingFirst();
        assertFalse(motion.isEnabled());
        assertEquals(5, motion.getSensitivity());
        assertEquals(0, (int) core.setHumanDetection(device, true).blockingFirst());
        assertTrue(core.getHumanDetection(device).blockingFirst());

        assertEquals(0, (int) core.setTimeZone(device, "GMT-05:00", "on").blockingFirst());
        assertEquals("GMT-05:00", core.getTimeZone(device).blockingFirst());
        // The time zone is read twice, alone and within the full info, to check both read paths.
        assertEquals("GMT-05:00", core.getDeviceAllInfo(device).blockingFirst().getTimeZone());

        QvDeviceCreateUnlockQrCodeInfo qr = new QvDeviceCreateUnlockQrCodeInfo("guest", "2030-01-01 08:00:00", 60,
                Collections.singletonList(new QvDeviceCreateUnlockQrCodeInfo.Channel(1, Collections.singletonList(1))));
        String code = HttpDeviceJsonManager.getInstance().createUnlockQrCodeInfo(device, qr).blockingFirst().getQrCodeInfo();
        QvDeviceUnlockQrCodeInfo codes = HttpDeviceJsonManager.getInstance().getUnlockQrCodeInfo(device).blockingFirst();
        // Exactly one code, since the camera starts with none and this test creates one.
        assertEquals(1, codes.getQrCodeList().size());
        assertEquals(code, codes.getQrCodeList().get(0).getQrCodeInfo());
        assertEquals("guest", codes.getQrCodeList().get(0).getQrCodeName());
    }

    @Test
    public void doorUnlockChecksThePasswordAndTheAuthCode() {
        QvDeviceCore core = QvDeviceCore.getInstance();
        // The camera accepts 123456 at start; after the password change it rejects 123456 with -3
        // and accepts 246810.
        assertEquals(-3, errorOf(core.deviceUnlock(device, 1, 1, "000000")));
        assertEquals(0, (int) core.deviceUnlock(device, 1, 1, "123456").blockingFirst());
        assertEquals(0, (int) core.setUnlockPassword(device, "123456", "246810").blockingFirst());
        assertEquals(-3, errorOf(core.deviceUnlock(device, 1, 1, "123456")));
        assertEquals(0, (int) core.deviceUnlock(device, 1, 1, "246810").blockingFirst());
        // Only the two accepted unlocks count; rejected attempts leave the counter unchanged.
        assertEquals(2, camera.unlockCount());

        device.setAuthCode("auth-0000");
        // A wrong auth code fails with 401 before any unlock, so the count stays at 2.
        assertEquals(401, errorOf(core.deviceUnlock(device, 1, 1, "246810")));
        assertTrue(camera.unlockCount() == 2);
    }
}
