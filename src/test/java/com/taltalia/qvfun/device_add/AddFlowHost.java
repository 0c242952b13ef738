package com.taltalia.qvfun.device_add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandIns;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import shadows.natives.P2PStandIn;

/**
 * The add flows' host: the stand-in cloud and one camera on this machine, the SDK set up as
 * QvOpenSDK.start does once its licence check has passed, and an account signed in through the
 * app's own sign-in.
 */
final class AddFlowHost {
    final StandIns standIns;
    final CameraServer camera;

    private AddFlowHost(StandIns standIns, CameraServer camera) {
        this.standIns = standIns;
        this.camera = camera;
    }

    static AddFlowHost start(String uid, String authCode) throws Exception {
        StandIns standIns = StandIns.start();
        CameraServer camera = standIns.addCamera(uid, authCode);
        SpUtil.getInstance().setAppAcceptPolicy(true);
        P2PStandIn.reset();
        SDKConfig.AUTH_MANAGER_V2 = true;
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        String files = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        QvCore.getInstance().initParams(RuntimeEnvironment.getApplication(), "p2p.example", 9443, "G0097", 7,
                files + "/img", files + "/video", files + "/thumb");
        QvCore.getInstance().start();
        // what the P2P library reports once connected: where the cloud's services are
        await(() -> SDKVariates.getP2PManager().isConnectUst());
        SDKVariates.getP2PManager().queryServiceAddress(QvLocationManager.getInstance().getTypeMask(false), 0);
        await(() -> !TextUtils.isEmpty(QvLocationManager.getInstance().getCurrentUrl(0)));
        AddFlowHost host = new AddFlowHost(standIns, camera);
        host.signIn("owner@example.com");
        return host;
    }

    /** Signs the account in through the app's own sign-in, the one signed in before forgotten. */
    void signIn(String account) throws InterruptedException {
        forgetAccount();
        AtomicInteger signIn = new AtomicInteger(1);
        UserHelper.getInstance().userLogin(account, "secret-1", signIn::set);
        await(() -> signIn.get() != 1);
        assertEquals(0, signIn.get());
    }

    /** Signs in as the app does in its no-login mode, the one signed in before forgotten. */
    void signInWithoutAccount() throws InterruptedException {
        forgetAccount();
        SDKConfig.loginMode = 1;
        SDKConfig.isAccountLogin = false;
        AtomicInteger signIn = new AtomicInteger(1);
        UserHelper.getInstance().noLoginInit(signIn::set);
        await(() -> signIn.get() != 1);
        assertEquals(0, signIn.get());
    }

    private static void forgetAccount() {
        StandInDevice.forget();
    }

    /** Forgets the account and its devices, so the next test starts without them. */
    void stop() {
        forgetAccount();
        QvCore.getInstance().clearDevStateQuery();
        QvCore.getInstance().release();
        standIns.stop();
    }

    /** Lets the main thread run, its clock keeping up with the real one, until the condition holds (20 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The text of the QR code a screen shows. */
    static String readQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
