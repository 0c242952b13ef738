package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import shadows.natives.P2PStandIn;
import shadows.natives.PlayerStandIn;

/**
 * Test helper: the SDK started as QvOpenSDK.start runs once its licence check has passed (App has
 * run the rest of the program's start; no key is given), cameras on this machine that the account's
 * device list holds, and the live view opened on one of them as the Devices tab opens it.
 */
final class LiveViewSetup {
    private LiveViewSetup() {
    }

    static void start() {
        Application app = RuntimeEnvironment.getApplication();
        P2PStandIn.reset();
        PlayerStandIn.reset();
        SDKConfig.AUTH_MANAGER_V2 = true;
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7,
                QvOpenSDK.getInstance().getAddressImg(), QvOpenSDK.getInstance().getAddressVideo(),
                QvOpenSDK.getInstance().getAddressThumbnailDir());
        QvCore.getInstance().start();
        // The screen size the loading screen measures.
        SpUtil.getInstance().setAppIsScreenSizeHigh(1920);
        SpUtil.getInstance().setAppIsScreenSizeWidth(1080);
    }

    /**
     * The account's devices, as a device list fetch leaves them in the SDK and the Devices tab in
     * the app's list: one cloud device for each camera, with the given channels (none: one).
     */
    static List<Device> devices(CameraServer... cameras) {
        return devices(new int[0], cameras);
    }

    /** The same, with more ability bits than the cameras report (fish-eye, battery ...). */
    static List<Device> devices(int[] moreAbilities, CameraServer... cameras) {
        List<QvDevice> list = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        DeviceList.mList.clear();
        for (CameraServer camera : cameras) {
            QvDevice device = new QvDevice();
            device.setUmid(camera.uid());
            device.setDevName(camera.uid());
            device.setUsername(CameraServer.USER_CLOUD);
            device.setPassword(camera.dynamicPassword());
            device.setDataEncodeKey(camera.streamKey());
            device.setPwdExpiredTime("2099-01-01 00:00:00");
            device.setCloudType(1);
            byte[] ability = Base64.getDecoder().decode(camera.abilityData());
            for (int bit : moreAbilities) {
                ability[2 + bit / 8] |= (byte) (1 << (bit % 8));
            }
            device.setTransparentBasedata(Base64.getEncoder().encodeToString(ability));
            list.add(device);
            Device appDevice = new Device(device);
            DeviceList.deviceAdd(appDevice);
            devices.add(appDevice);
        }
        QvVariates.setDeviceList(list);
        return devices;
    }

    /** The live view of a device's channel (0: all channels), as a device row opens it. */
    static ActivityController<PreviewActivity> open(String uid, int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putExtra("intent_device_uid", uid);
        if (channel != 0) {
            intent.putExtra("intent_device_channel_num", channel);
        }
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
    }

    static ActivityPreviewBinding binding(PreviewActivity activity) {
        return ReflectionHelpers.getField(activity, "binding");
    }

    static List<PlayerItem> windows(PreviewActivity activity) {
        return ReflectionHelpers.getField(activity, "mPlayerlist");
    }

    /** Lets the main thread run until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The middle pixel of what a view draws. */
    static int shownPixel(View view) {
        Bitmap shown = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
