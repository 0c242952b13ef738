package com.taltalia.qvfun.device_setting;

import com.taltalia.common.base.App;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the device password on the camera: a wrong old one is refused, the right one takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicePasswordTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("PWDCAM000001", "auth-1111", "Gate");
        standIn.listed();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private DeviceVerificationCodeModifyActivity open() {
        DeviceVerificationCodeModifyActivity screen = Robolectric.buildActivity(DeviceVerificationCodeModifyActivity.class,
                standIn.intent(DeviceVerificationCodeModifyActivity.class).putExtra("intent_modify_type", 0)).setup().get();
        StandInDevice.idle();
        return screen;
    }

    /** The camera refuses the old password: the screen says so and stays. */
    private static void refused(DeviceVerificationCodeModifyActivity screen, String oldCode, String newCode) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        StandInDevice.typePassword(screen, oldCode, newCode);
        StandInDevice.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(DeviceHelper.getInstance().getSdkResult(-3), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        // the password the camera got when it was added
        DeviceVerificationCodeModifyActivity screen = open();
        refused(screen, "20230101", "20250815");
        StandInDevice.typePassword(screen, StandInDevice.PASSWORD, "20250815");
        // done once the cloud tells the app that the device has its new password
        StandInDevice.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("20250815", standIn.device.getAuthCode());

        // the camera now takes the new one as the old password, and refuses the one before
        DeviceVerificationCodeModifyActivity again = open();
        refused(again, StandInDevice.PASSWORD, "20260917");
        StandInDevice.typePassword(again, "20250815", "20260917");
        StandInDevice.waitFor(again::isFinishing);
        assertEquals("20260917", standIn.device.getAuthCode());
    }
}
