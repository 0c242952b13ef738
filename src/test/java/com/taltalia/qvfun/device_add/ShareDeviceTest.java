package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.no_login_share.view.ShareDeviceListActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sharing a camera without an account: the owner's Me tab shares it by the no-login share link,
 * shown as a QR code; the app on another phone scans the code, accepts the share, lists the
 * camera under the name given and watches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDeviceTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("SHARECAM0001", "auth-8642");
        // bound as the app's start binds its cameras: not named, on the code it was made with
        StandInDevice.bind(standIn.camera);
        standIn.listed();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The screen the given one opened, made. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent next = StandInDevice.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aShareMadeOnOnePhoneIsAcceptedOnAnother() throws Exception {
        String uid = standIn.camera.uid();
        MainTabActivity main = standIn.mainTabs();
        main.findViewById(com.taltalia.qvfun.main.R.id.main_iv_me).performClick();
        StandInDevice.idle();
        main.findViewById(com.taltalia.qvfun.my.R.id.tv_share_device).performClick();
        ShareDeviceListActivity devices = next(main, ShareDeviceListActivity.class);
        ((ListView) devices.findViewById(com.taltalia.qvfun.core.R.id.share_lv_list)).performItemClick(null, 0, 0);
        // as the Devices tab's Share: the camera gets a password of the user's own first
        StandInDevice.confirmAsked();
        DeviceVerificationCodeModifyActivity password = next(devices, DeviceVerificationCodeModifyActivity.class);
        StandInDevice.typePassword(password, "auth-8642", StandInDevice.PASSWORD);
        // then on to sharing it
        ShareDeviceListActivity shareList = next(password, ShareDeviceListActivity.class);
        ((ListView) shareList.findViewById(com.taltalia.qvfun.core.R.id.share_lv_list)).performItemClick(null, 0, 0);
        ShareMoreActivity more = next(shareList, ShareMoreActivity.class);
        String link = AddFlowHost.readQr(((BitmapDrawable) ((ImageView) more.findViewById(com.taltalia.qvfun.common.activity.R.id.iv_qr_code)).getDrawable()).getBitmap());

        // a phone with no device yet, so with no anonymous account
        standIn.anotherPhone();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        scanner.onPreviewFrame(ScannerTest.frame(link, size.width, size.height), camera);
        ShareAcceptActivity accept = next(scanner, ShareAcceptActivity.class);
        assertEquals(uid, ((TextView) accept.findViewById(com.taltalia.qvfun.common.activity.R.id.tv_uid)).getText().toString());
        ((EditText) accept.findViewById(com.taltalia.qvfun.common.activity.R.id.et_name)).setText("Friend's gate");
        accept.findViewById(com.taltalia.qvfun.common.activity.R.id.bt_accept).performClick();
        assertEquals(MainTabActivity.class.getName(), StandInDevice.nextStarted(accept).getComponent().getClassName());
        standIn.mainTabs();
        StandInDevice.waitFor(() -> DeviceList.getDevice(uid) != null && DeviceList.getDevice(uid).isShareDevice());
        // listed under the name given, and the second phone watches it
        standIn.device = DeviceList.getDevice(uid);
        assertEquals("Friend's gate", standIn.device.getDeviceName());
        standIn.watch();
    }
}
