package com.taltalia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import shadows.natives.PlayerStandIn;

/**
 * Live view of a cloud device over its P2P media port: the player gets to playing, the pictures
 * show in the play view, device orders go over the video channel, the talk channel opens, and a
 * snapshot and a recording are written, the recording playing back on the phone. On the LAN the
 * camera is played from its own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePlayTest {
    private CameraServer camera;
    private QvDevice device;
    private final List<QvPlayerCore> cores = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        camera = new CameraServer("LIVECAM00001", "auth-9310");
        camera.start();
        DeviceOverP2PTest.startAsQvOpenSDKDoes();
        PlayerStandIn.reset();
        device = new QvDevice();
        device.setUmid(camera.uid());
        device.setUsername(CameraServer.USER_CLOUD);
        device.setPassword(camera.dynamicPassword());
        device.setDataEncodeKey(camera.streamKey());
        device.setPwdExpiredTime("2099-01-01 00:00:00");
        device.setCloudType(1);
        QvVariates.setDeviceList(new ArrayList<>(Collections.singletonList(device)));
    }

    @After
    public void tearDown() {
        SDKConfig.SUPPORT_AUTO_LAN_CONNECT = false;
        cores.forEach(QvPlayerCore::stop);
        QvCore.getInstance().release();
        camera.stop();
    }

    private QvPlayerCore core(QvPlayerCore core, MyGLSurfaceView view) {
        view.layout(0, 0, 160, 96);
        core.setPlayView(view);
        cores.add(core);
        return core;
    }

    private static void waitFor(IntSupplier state, int expected) throws InterruptedException {
        for (int i = 0; i < 1500 && state.getAsInt() != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, state.getAsInt());
    }

    /** The middle pixel of what the view draws. */
    private static int shownPixel(MyGLSurfaceView view) {
        Bitmap shown = Bitmap.createBitmap(160, 96, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(80, 48);
    }

    @Test
    public void aCameraPlaysIntoTheViewTakesOrdersAndIsSnappedAndRecorded() throws Exception {
        MyGLSurfaceView view = new MyGLSurfaceView(RuntimeEnvironment.getApplication());
        QvPlayerCore core = core(QvOpenSDK.getInstance().createPlayCore(camera.uid()), view);
        int[] heard = {-1, -1};
        core.setIsWatchPlayState(true);
        core.setDeviceCallBack(new QvPlayerCore.DeviceCallBackImp() {
            @Override
            public void onGetVersion(int version) {
                heard[0] = version;
            }

            @Override
            public void onUnlockRet(int ret) {
                heard[1] = ret;
            }
        });
        int blank = shownPixel(view);

        assertEquals(0, core.startPreviewPlay());
        waitFor(core::getPlayerState, 4);
        waitFor(() -> heard[0], 2);
        assertNotEquals(blank, shownPixel(view));

        waitFor(core::getTalkState, 4);
        int[] talk = {1};
        core.startSendTalkData(result -> talk[0] = result);
        waitFor(() -> talk[0], 0);
        core.stopSendTalkData();

        core.unlock(1, 1, "123456");
        waitFor(() -> heard[1], 0);
        assertEquals(1, camera.unlockCount());

        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        assertEquals(0, core.snapShot(dir.getPath(), "shot.jpg"));
        byte[] jpeg = Files.readAllBytes(new File(dir, "shot.jpg").toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(160, shot.getWidth());
        assertEquals(96, shot.getHeight());

        assertEquals(0, core.startRecordVideo(dir.getPath(), "clip.mp4"));
        Thread.sleep(1500);
        assertEquals(0, core.stopRecordVideo());
        File clip = new File(dir, "clip.mp4");
        assertTrue(clip.length() > 1024);

        MyGLSurfaceView localView = new MyGLSurfaceView(RuntimeEnvironment.getApplication());
        QvPlayerCore local = core(new QvPlayerCore(), localView);
        local.startPlayLocalVideo(clip.getPath());
        waitFor(local::getPlayerState, 4);
        assertTrue(local.getLocalVideoTotalTime() >= 1);
        waitFor(local::getPlayerState, 5);
        assertNotEquals(blank, shownPixel(localView));
    }

    @Test
    public void aCameraOnTheLanPlaysFromItsOwnAddressBeforeTheP2PWay() throws Exception {
        SDKConfig.SUPPORT_AUTO_LAN_CONNECT = true;
        device.setAuthCode("auth-9310");
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        QvCore.getInstance().addQuery(camera.uid(), 1);
        waitFor(() -> QvOnlineDeviceHelper.getInstance().getOnlineStatus(camera.uid()).getStatus(), 4);
        // The LAN way reads the stream key from the camera's own address, the P2P way starts 2 s
        // later. The first web call of a run loads the web stack, which can take longer than that
        // on a busy machine: the key is read once the same way before the race.
        QvDeviceOnlineStatus lan = QvOnlineDeviceHelper.getInstance().getOnlineStatus(camera.uid());
        QvDevice direct = new QvDevice();
        direct.setIp(lan.getLocalIp());
        direct.setUsername(CameraServer.USER_LOCAL);
        direct.setPassword(QvEncrypt.EncodeDevicePassword("auth-9310"));
        direct.setCgiPort(lan.getLocalPort());
        assertEquals(camera.streamKey(), QvDeviceCore.getInstance().getDeviceSecret(direct).blockingFirst().getDataEncodeKey());

        QvPlayerCore core = core(QvOpenSDK.getInstance().createPlayCore(camera.uid()), new MyGLSurfaceView(RuntimeEnvironment.getApplication()));
        int[] connectType = {-1};
        core.setDeviceConnectTypeListener(type -> {
            connectType[0] = type;
            return null;
        });
        assertEquals(0, core.startPreviewPlay());
        waitFor(core::getPlayerState, 4);
        assertEquals(QvPlayerCore.CONNECT_TYPE_DIRECT, connectType[0]);
    }
}
