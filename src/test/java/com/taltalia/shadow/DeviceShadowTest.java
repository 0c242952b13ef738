package com.taltalia.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandIns;
import com.taltalia.common.base.App;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.shadow.mqtt.QvMqttManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.eclipse.paho.android.service.MqttService;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import shadows.natives.P2PStandIn;

/**
 * Device shadows in the app: with the shadow setting on, a signed-in account's cloud devices are
 * subscribed when the list is fetched, and a state change of the device comes over MQTT (Debian's
 * mosquitto, port in mqtt.port) into the device in DeviceList.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceShadowTest {
    private static final String UID = "SHADOWCAM001";
    private StandIns standIns;
    private CameraServer camera;
    private ServiceController<MqttService> mqttService;

    @Before
    public void setUp() throws Exception {
        assumeTrue("needs the MQTT broker (-Dmqtt.port)", Integer.getInteger("mqtt.port", 0) > 0);
        // the light stays on long enough to be seen on a busy machine
        System.setProperty("standin.camera.f1Millis", "20000");
        Application app = RuntimeEnvironment.getApplication();
        standIns = StandIns.start();
        camera = standIns.addCamera(UID, "auth-5150");
        // the user's shadow setting, read as CoreApplication reads it at the start
        SpUtil.getInstance().setIsOpenDeviceShadow(true);
        SDKConfig.SUPPORT_DEVICE_SHADOW = SpUtil.getInstance().getIsOpenDeviceShadow();

        // QvOpenSDK.start once its licence check has passed
        P2PStandIn.reset();
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7, app.getFilesDir() + "/img",
                app.getFilesDir() + "/video", app.getFilesDir() + "/thumb");
        SDKConfig.AUTH_MANAGER_V2 = true;
        QvAlarmCore.getInstance().initParams(SDKVariates.CID, 3, "shadow-test", "en");
        QvCore.getInstance().start();
        QvShadowHelper.INSTANCE.init();
        waitFor(() -> SDKVariates.getP2PManager().isConnectUst());
        SDKVariates.getP2PManager().queryServiceAddress(QvLocationManager.getInstance().getTypeMask(false), 0);
        waitFor(() -> !TextUtils.isEmpty(QvLocationManager.getInstance().getCurrentUrl(0))
                && SDKVariates.getP2PManager().getAddress() != null);
        // the system binds the MQTT client's service, as on a device (Robolectric binds none itself)
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        mqttService = Robolectric.buildService(MqttService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqttService.get().onBind(bind));
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.camera.f1Millis");
        if (standIns == null) {
            return;
        }
        QvMqttManager.INSTANCE.unInitMqtt();
        // The SDK lives as long as the sandbox, which later tests of the app share: the shadow
        // setting goes off again, and so does the sign-in hook that starts MQTT (it has no remove).
        SpUtil.getInstance().setIsOpenDeviceShadow(false);
        SDKConfig.SUPPORT_DEVICE_SHADOW = false;
        try {
            Field hooks = QvUserHelper.class.getDeclaredField("mLoginListeners");
            hooks.setAccessible(true);
            ((List<?>) hooks.get(QvUserHelper.getInstance())).removeIf(l -> l.getClass().getName().startsWith(QvShadowHelper.class.getName()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (mqttService != null) {
            mqttService.destroy();
        }
        UserHelper.getInstance().clearLocalData();
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        QvVariates.cleanAll();
        QvCore.getInstance().release();
        standIns.stop();
    }

    @Test
    public void theLightTurnedOnComesOverMqttIntoTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, (int) await((Consumer<Integer> done) -> UserHelper.getInstance().userLogin("bob@example.com", "secret-2", done::accept)));
        assertEquals(0, await((Consumer<QvResult<QvDevice>> done) -> QvOpenSDK.getInstance().bindDevice(UID, "Gate", "auth-5150", null, done::accept)).getCode());
        QvResult<List<Device>> list = await(done -> new MainDeviceListModel(app).getAuthServerDevList(done::accept));
        assertEquals(0, (int) await((Consumer<Integer> done) -> DeviceList.setDeviceList(list.getResult(), done::accept)));
        // fetched again, as the Devices tab refreshes its list: the first fetch's shadow answer can
        // come before the app lists the device, and the app then has no device to give it to
        assertEquals(0, await((Consumer<QvResult<List<Device>>> done) -> new MainDeviceListModel(app).getAuthServerDevList(done::accept)).getCode());
        // subscribed: the shadow's state so far
        waitFor(() -> Integer.valueOf(1).equals(DeviceList.getDevice(UID).getF1State()) && QvMqttManager.INSTANCE.getMClient().isConnect());

        assertEquals(0, (int) await((Consumer<Integer> done) -> QvDeviceSDK.getInstance().setF1State(UID, "123456", done::accept)));
        assertEquals(2, camera.f1State());
        waitFor(() -> Integer.valueOf(2).equals(DeviceList.getDevice(UID).getF1State()));
    }

    private static <T> T await(Consumer<Consumer<T>> call) throws InterruptedException {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(answer::set);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Lets the main looper run until the condition holds (60 s at most: the MQTT client may first
     * look its broker up again, and retries with growing pauses).
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
