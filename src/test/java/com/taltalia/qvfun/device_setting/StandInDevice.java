package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import shadows.natives.P2PStandIn;

/**
 * A stand-in camera that the app keeps as a device added by its address, in no-login mode, with
 * the SDK's cores set up the way QvOpenSDK.start does once its licence check has passed.
 */
public class StandInDevice {
    public final CameraServer camera;
    public Device device;

    public StandInDevice(String uid, String authCode, String name) throws Exception {
        this(uid, authCode, name, 1);
    }

    public StandInDevice(String uid, String authCode, String name, int channels) throws Exception {
        camera = new CameraServer(uid, authCode);
        camera.start();
        P2PStandIn.reset();
        SDKConfig.AUTH_MANAGER_V2 = true;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        QvCore.getInstance().initParams(RuntimeEnvironment.getApplication(), "p2p.example", 9443, "G0001", 7,
                dir + "/img", dir + "/video", dir + "/thumb");
        QvCore.getInstance().start();
        // The app's database outlives a test: devices of an earlier one go first.
        for (Device kept : AppDatabase.getDeviceAllInfoList()) {
            kept.delete();
        }
        DeviceList.mList.clear();
        int[] code = {Integer.MIN_VALUE};
        UserHelper.getInstance().noLoginInit(c -> code[0] = c);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        // kept on the phone as the device adding does in no-login mode, reached over P2P, with the
        // stream key its bind (an anonymous account's) hands the app
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_qv_device`");
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUmid(uid);
        qvDevice.setDevName(name);
        qvDevice.setUsername(CameraServer.USER_CLOUD);
        qvDevice.setPassword(camera.dynamicPassword());
        qvDevice.setDataEncodeKey(camera.streamKey());
        qvDevice.setAuthCode(authCode);
        qvDevice.setCloudType(1);
        qvDevice.setChannelNum(channels);
        qvDevice.setTransparentBasedata(camera.abilityData());
        QvDeviceBean bean = new QvDeviceBean(qvDevice);
        bean.setAddType(1);
        bean.save();
    }

    /** The device as the Devices tab's model lists it, in the app's device list. */
    public Device listed() throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        new MainDeviceListModel(RuntimeEnvironment.getApplication()).getAuthServerDevList(result ->
                DeviceList.setDeviceList(result.getResult(), c -> code[0] = c));
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        device = DeviceList.getDevice(camera.uid());
        assertNotNull(device);
        return device;
    }

    public void stop() {
        QvCore.getInstance().release();
        camera.stop();
        DeviceList.mList.clear();
    }

    /** The intent that opens a device screen on this device. */
    public Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("intent_device_uid", camera.uid());
    }

    public <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent(screen)).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the camera answers now, through the SDK. */
    public QvDeviceAllInfo allInfo() throws InterruptedException {
        Object[] info = {null};
        QvDeviceSDK.getInstance().getDeviceAllInfo(camera.uid(), (LoadListener<QvDeviceAllInfo>) r -> info[0] = r.getResult());
        waitFor(() -> info[0] != null);
        return (QvDeviceAllInfo) info[0];
    }

    /** Lets the main thread deliver answers until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity (or, from the app's context, the app) opened, once it has. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
