/*
 * Drives device-setting screens under Robolectric against a camera run by StandInDevice, then
 * checks what the camera itself stores, not only what the screen shows. Each test gets a new
 * camera: setUp adds it and lists it, and tearDown stops it, so DeviceList already holds the
 * device before any screen opens. The tests click setting rows and wait with StandInDevice.waitFor
 * while the main looper delivers the camera's answers. Results are read back through allInfo,
 * through the app's Device object, or through the alarm config that DeviceManageVariates shares
 * between screens.
 */
package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.RegionSelectView;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity;
import com.taltalia.qvfun.publico.widget.MyUnlockDialog;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The control page's switches, the motion zone of an alarm, and the unlock that a launcher
 * shortcut starts, each on the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceControlTest {
    /**
     * Rebuilt for every test; holds the running camera and the app's Device for it.
     */
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        // This constructor starts the camera and signs the app in without an account, then adds
        // the camera under the name "Yard". listed() reloads the account's device list and sets
        // standIn.device from it.
        standIn = new StandInDevice("CTLCAM000001", "auth-9753", "Yard");
        standIn.listed();
    }

    @After
    public void tearDown() {
        // Destroys any screens it opened and forgets the account and stored devices, then releases
        // the core and stops the servers, so the next test starts with no device kept.
        standIn.stop();
    }

    /**
     * Taps the row's cl_background child rather than the row view itself; a row without that child
     * makes this throw a NullPointerException.
     */
    private static void click(View row) {
        row.findViewById(R.id.cl_background).performClick();
    }

    @Test
    public void thePictureIsFlippedAndTheVideoTurnedOff() throws Exception {
        DeviceControlActivity screen = standIn.open(DeviceControlActivity.class);
        View flip = screen.findViewById(R.id.ov_flip);
        View video = screen.findViewById(R.id.ov_video);
        // Both rows show only after the screen has the camera's answer, so clicking earlier could
        // find hidden rows.
        StandInDevice.waitFor(() -> flip.getVisibility() == View.VISIBLE && video.getVisibility() == View.VISIBLE);
        // Read from the camera before the click. The assertions treat it as 0 or 1: if it is 0,
        // the flip must end on and the stored state must be 1.
        int flipped = standIn.allInfo().getScreenFilpState();
        click(flip);
        // Waits on the app's Device, which changes once the camera has taken the command; flipped
        // == 0 means the flip must now be on.
        StandInDevice.waitFor(() -> standIn.device.isScreenFlip() == (flipped == 0));
        click(video);
        StandInDevice.waitFor(() -> !standIn.device.isVideoSwitch());
        // A fresh query through the SDK, so the asserts below check the camera's stored values and
        // not the Device object the screen updated.
        QvDeviceAllInfo info = standIn.allInfo();
        assertEquals(1 - flipped, info.getScreenFilpState());
        assertEquals(0, info.getVideoSwitchState());
    }

    @Test
    public void theMotionZoneIsSavedFromTheAlarmDetail() throws Exception {
        // Opened for alarm type 0, the same type the screen opened at the end reads back.
        DeviceAlarmDetailActivity detail = Robolectric.buildActivity(DeviceAlarmDetailActivity.class,
                standIn.intent(DeviceAlarmDetailActivity.class).putExtra("intent_alarm_type", 0)).setup().get();
        // the alarm's settings have come from the camera
        StandInDevice.waitFor(() -> detail.findViewById(R.id.sv_main).getVisibility() == View.VISIBLE);
        View zone = detail.findViewById(R.id.mov_zone);
        assertEquals(View.VISIBLE, zone.getVisibility());
        // screens that earlier tests in this sandbox started go first
        while (shadowOf(detail).getNextStartedActivity() != null) {
        }
        // The click only queues an intent; nextStarted waits for it, and the region screen is
        // built from it by hand because Robolectric does not start activities itself.
        click(zone);
        DeviceAlarmRegionActivity region = Robolectric.buildActivity(DeviceAlarmRegionActivity.class,
                StandInDevice.nextStarted(detail)).setup().get();
        RegionSelectView cells = region.findViewById(R.id.rsv_main);
        // The grid is an int[rows][columns] of cells, filled once the camera's region arrives.
        StandInDevice.waitFor(() -> cells.getData() != null && cells.getData().length > 0);
        // the grid lies over the video: a tap on its second row's third cell
        assertTrue(cells.isShown() && cells.getHeight() > 0);
        View screen = region.getWindow().getDecorView();
        // the screen drawn, as a display draws it before a user taps (the host draws nothing itself)
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The value the cell should take after one tap: a cell at 0 must become 1, and a cell at 1
        // must become 0.
        int wanted = 1 - cells.getData()[1][2];
        // The centre of the third column and second row. With a width of 600 and 12 columns, x =
        // 600 × 2.5 / 12 = 125, in the middle of column 2, which spans 100 to 150. y works the
        // same way over the rows.
        float x = cells.getWidth() * 2.5f / cells.getData()[0].length;
        float y = cells.getHeight() * 1.5f / cells.getData().length;
        long now = SystemClock.uptimeMillis();
        // The events go straight to the grid, so x and y are relative to the grid. DOWN and UP
        // share a down time, with UP 100 ms later, making one tap.
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cells.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(wanted, cells.getData()[1][2]);
        region.findViewById(R.id.bt_save).performClick();
        // The screen finishes only after saving, so waiting here keeps the reopen below from
        // racing the save.
        StandInDevice.waitFor(region::isFinishing);

        // read again from the camera
        DeviceManageVariates.INSTANCE.setAlarmConfig(null);
        // The screen is opened only to fill the shared config again; clearing it first means the
        // wait below passes only once the camera's copy has arrived.
        Robolectric.buildActivity(DeviceAlarmDetailActivity.class,
                standIn.intent(DeviceAlarmDetailActivity.class).putExtra("intent_alarm_type", 0)).setup();
        StandInDevice.waitFor(() -> DeviceManageVariates.INSTANCE.getAlarmConfig() != null);
        assertEquals(wanted, DeviceManageVariates.INSTANCE.getAlarmConfig().getRegion().getData()[1][2]);
    }

    private DeviceUnlockActivity shortcut() {
        // Shortcut payload as JSON: "u" carries the camera's uid; "c" and "i" are passed as "1".
        String info = "{\"u\":\"" + standIn.camera.uid() + "\",\"c\":\"1\",\"i\":\"1\"}";
        return Robolectric.buildActivity(DeviceUnlockActivity.class,
                standIn.intent(DeviceUnlockActivity.class).putExtra("intent_unlock_shortcut_info", info)).setup().get();
    }

    /** Quick unlock off: the shortcut is refused; on: it asks for the password once, then opens. */
    @Test
    public void aShortcutUnlocksTheDoorOnceQuickUnlockIsOn() throws Exception {
        // Quick unlock is turned off on the app's Device directly, so the first shortcut has to be
        // refused.
        standIn.device.setDeviceSwitchStateNoPasswordUnlock(false);
        DeviceUnlockActivity refused = shortcut();
        StandInDevice.waitFor(refused::isFinishing);
        assertEquals(refused.getString(com.taltalia.qvfun.core.R.string.key_open_quickly_unlock), ShadowToast.getTextOfLatestToast());

        // Tapping the quick-unlock row on the config screen turns the setting back on, since it
        // was off.
        click(standIn.open(DeviceUnlockConfigActivity.class).findViewById(R.id.ov_quick_unlock));
        // Taken before unlocking so the assert can require exactly one more unlock on the camera.
        int unlocks = standIn.camera.unlockCount();
        DeviceUnlockActivity unlock = shortcut();
        StandInDevice.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyUnlockDialog);
        Dialog password = ShadowDialog.getLatestDialog();
        // Keys 1 to 6 in order type "123456", the password that the last assert expects the device
        // to have saved.
        for (int key : new int[]{R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4, R.id.tv_key5, R.id.tv_key6}) {
            password.findViewById(key).performClick();
        }
        password.findViewById(R.id.iv_unlock).performClick();
        StandInDevice.waitFor(unlock::isFinishing);
        assertEquals(unlock.getString(com.taltalia.qvfun.core.R.string.key_unlock_success), ShadowToast.getTextOfLatestToast());
        assertEquals(unlocks + 1, standIn.camera.unlockCount());
        assertEquals("123456", standIn.device.getUnlockPassword());
    }
}
