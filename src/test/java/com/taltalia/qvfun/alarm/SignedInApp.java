package com.taltalia.qvfun.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.PushStandIn;
import com.example.doorphone.standin.StandIns;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvOpenSDK;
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

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import shadows.natives.P2PStandIn;

/**
 * Test helper: the app signed in to the stand-in cloud with one door camera bound, as a user
 * leaves it after signing in and adding the device. The SDK is started the way QvOpenSDK.start
 * goes on once its licence check has passed.
 */
final class SignedInApp {
    static final String UID = "ALARMCAM0001";
    final StandIns standIns;
    final CameraServer camera;
    final Device device;

    SignedInApp() throws Exception {
        this(1);
    }

    /** The door camera with this many channels (door stations). */
    SignedInApp(int channels) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIns = StandIns.start();
        camera = standIns.addCamera(UID, "auth-2468", channels);
        PushStandIn.deliverTo(standIns.alarm, app);
        SpUtil.getInstance().setAppAcceptPolicy(true);

        P2PStandIn.reset();
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7, app.getFilesDir() + "/img",
                app.getFilesDir() + "/video", app.getFilesDir() + "/thumb");
        QvAlarmCore.getInstance().initParams(SDKVariates.CID, 3, "alarm-test", "en");
        QvCore.getInstance().start();
        // what the P2P library reports once connected: where the cloud's services are
        waitFor(() -> SDKVariates.getP2PManager().isConnectUst());
        SDKVariates.getP2PManager().queryServiceAddress(QvLocationManager.getInstance().getTypeMask(false), 0);
        waitFor(() -> !TextUtils.isEmpty(QvLocationManager.getInstance().getCurrentUrl(0)));

        assertEquals(0, (int) await((Consumer<Integer> done) -> UserHelper.getInstance().userLogin("alice@example.com", "secret-1", done::accept)));
        QvResult<QvDevice> bound = await(done -> QvOpenSDK.getInstance().bindDevice(UID, "Front door", "auth-2468", null, done::accept));
        assertEquals(0, bound.getCode());
        QvResult<List<Device>> list = await(done -> new MainDeviceListModel(app).getAuthServerDevList(done::accept));
        assertEquals(0, list.getCode());
        assertEquals(0, (int) await((Consumer<Integer> done) -> DeviceList.setDeviceList(list.getResult(), done::accept)));
        device = DeviceList.getDevice(UID);
        assertNotNull(device);
    }

    /** Forgets the account and its devices, so the next test starts without them. */
    void stop() {
        UserHelper.getInstance().clearLocalData();
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        QvVariates.cleanAll();
        QvCore.getInstance().clearDevStateQuery();
        QvCore.getInstance().release();
        standIns.stop();
    }

    /** Runs a call whose answer comes on the main looper, and waits for it. */
    static <T> T await(Consumer<Consumer<T>> call) throws InterruptedException {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(answer::set);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Lets the main looper run until the condition holds (20 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
