package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        Intent list = StandInDevice.nextStarted(main);
        Activity devices = Robolectric.buildActivity(Class.forName(list.getComponent().getClassName()).asSubclass(Activity.class), list).setup().get();
        ((ListView) devices.findViewById(com.taltalia.qvfun.core.R.id.share_lv_list)).performItemClick(null, 0, 0);
        // as the Devices tab's Share: the camera gets a password of the user's own first
        Dialog[] asked = {null};
        StandInDevice.waitFor(() -> (asked[0] = ShadowDialog.getLatestDialog()) instanceof MyDialog2 && asked[0].isShowing());
        asked[0].findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_positive).performClick();
        DeviceVerificationCodeModifyActivity password = next(devices, DeviceVerificationCodeModifyActivity.class);
        ((MyCheckEditView) password.findViewById(com.taltalia.qvfun.device_setting.R.id.cev_old)).setEditText("auth-8642");
        for (int field : new int[]{com.taltalia.qvfun.device_setting.R.id.cev_new, com.taltalia.qvfun.device_setting.R.id.cev_confirm}) {
            ((MyCheckEditView) password.findViewById(field)).setEditText(StandInDevice.PASSWORD);
        }
        assertTrue(password.findViewById(com.taltalia.qvfun.device_setting.R.id.bt_confirm).isEnabled());
        password.findViewById(com.taltalia.qvfun.device_setting.R.id.bt_confirm).performClick();
        // then on to sharing it
        Intent again = StandInDevice.nextStarted(password);
        Activity shareList = Robolectric.buildActivity(Class.forName(again.getComponent().getClassName()).asSubclass(Activity.class), again).setup().get();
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
