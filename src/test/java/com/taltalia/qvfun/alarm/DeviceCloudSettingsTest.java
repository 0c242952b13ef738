/*
 * Opens two device-setting screens for the SignedInApp's device and checks each change on the
 * servers rather than on the screen. Every screen is built with the device uid in its intent, then
 * waited on until its loading dialog is gone. The name change is confirmed through the title bar's
 * right text and read back from the account's device list. The motion push switch is flipped,
 * reset on the phone, and read again from the alarm server by opening the screen a second time.
 */
package com.taltalia.qvfun.alarm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltalia.common.base.App;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.view.DeviceNameModifyActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSinglePushConfigActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The device settings kept by the cloud for a signed-in user: the device's name on the account,
 * and its alarm push switches on the alarm server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceCloudSettingsTest {
    /**
     * Made anew for each test; its device and UID are what the screens are opened for, and
     * tearDown stops it.
     */
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Runs the screen through its full lifecycle with the uid extra and then waits for it to
     * settle, so callers get a screen whose first server answer has come.
     */
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("intent_device_uid", SignedInApp.UID)).setup().get();
        settled();
        return activity;
    }

    /** The screen's loading dialog is gone: its answer has come. */
    private static void settled() throws InterruptedException {
        // True when no dialog has been shown or the latest one is dismissed; only the most recent
        // dialog counts.
        SignedInApp.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNameIsChangedOnTheAccount() throws Exception {
        DeviceNameModifyActivity screen = open(DeviceNameModifyActivity.class);
        ((EditText) screen.findViewById(R.id.et_device_name)).setText("Back door");
        ((CommonTitleBar) screen.findViewById(com.taltalia.qvfun.core.R.id.publico_titlebar)).getRightTextView().performClick();
        // The screen finishes once the rename is done, so the device list is fetched only after
        // that.
        SignedInApp.waitFor(screen::isFinishing);
        // Asks the auth server for the account's devices through MainDeviceListModel, so the name
        // is read from the server and not from the edited field.
        QvResult<List<Device>> list = SignedInApp.await(done -> new MainDeviceListModel(RuntimeEnvironment.getApplication()).getAuthServerDevList(done::accept));
        Device listed = null;
        // Picks the entry whose cid equals the uid; with several matches the last one wins.
        for (Device device : list.getResult()) {
            if (SignedInApp.UID.equals(device.getCid())) {
                listed = device;
            }
        }
        assertEquals("Back door", listed.getDeviceName());
    }

    @Test
    public void aPushSwitchIsFlippedOnTheAlarmServer() throws Exception {
        DeviceSinglePushConfigActivity screen = open(DeviceSinglePushConfigActivity.class);
        // Recorded so the test holds whichever way the switch starts.
        boolean before = app.device.getDeviceAlarmState().isEnableMotion();
        screen.findViewById(R.id.ov_motion_detection).findViewById(R.id.cl_background).performClick();
        // The device object changes only when the server's answer is applied, so the test polls
        // for the flip.
        SignedInApp.waitFor(() -> app.device.getDeviceAlarmState().isEnableMotion() != before);
        settled();
        // forgotten on the phone, the state comes back from the server
        app.device.getDeviceAlarmState().setEnableMotion(before);
        // Opening the screen again reloads the state, and open returns only after the loading
        // dialog has closed.
        open(DeviceSinglePushConfigActivity.class);
        assertEquals(!before, app.device.getDeviceAlarmState().isEnableMotion());
    }
}
