/*
 * Walks the camera settings pages for a StandInDevice with uid "CFGCAM000001" named "Garden",
 * opening them as the Devices tab's row menu does or directly through StandInDevice.open. opened
 * builds whatever screen the last one started, using the class name in its intent, so tap and
 * settingsPage chain from page to page. shows waits for rows to be on screen, and settled waits
 * for the loading dialog to close. Two tests change a value kept on the camera, the recording
 * schedule and the time zone, and read it back from allInfo.
 */
package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVideoProgramActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * The settings pages as the Devices tab's row menu opens them, with the rows the camera's
 * abilities offer; the jobs the camera keeps (its recording schedule, its clock's time zone), each
 * read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceConfigTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("CFGCAM000001", "auth-2468", "Garden");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The screen's loading dialog is gone: its answer has come. */
    private static void settled() throws InterruptedException {
        // This is true at once when no dialog was ever shown, as getLatestDialog then gives null.
        StandInDevice.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's settings page, as the Devices tab's row menu opens it. */
    private Activity settingsPage() throws Exception {
        MainTabActivity main = standIn.mainTabs();
        // Menu index 0 is the settings item.
        standIn.tapRowMenu(0);
        return opened(main);
    }

    /** The screen the given one opened. */
    private static Activity opened(Activity from) throws Exception {
        android.content.Intent next = StandInDevice.nextStarted(from);
        // The class name in the started intent is loaded by reflection and must be an Activity
        // subclass; the new screen is set up and the looper idled before it is returned.
        Activity screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StandInDevice.idle();
        return screen;
    }

    /** Taps the row, on screen, that opens another screen. */
    private static Activity tap(Activity page, int row) throws Exception {
        // StandInDevice.shown is given the whole window and the row id; a null result fails the
        // test before the click.
        View shown = StandInDevice.shown(page.getWindow().getDecorView(), row);
        assertNotNull(shown);
        shown.performClick();
        return opened(page);
    }

    private static void shows(Activity page, int... rows) throws InterruptedException {
        for (int row : rows) {
            // Each id is awaited in turn, so a later id is checked only once the earlier ones are
            // shown.
            StandInDevice.waitFor(() -> StandInDevice.shown(page.getWindow().getDecorView(), row) != null);
        }
    }

    @Test
    public void theSettingsPagesOfferWhatTheCameraCanDo() throws Exception {
        Activity settings = settingsPage();
        shows(settings, R.id.tv_alarm_settings, R.id.tv_record_schedule, R.id.tv_push_settings);
        // Each tap opens a new page from the same settings page.
        shows(tap(settings, R.id.tv_advance_settings), R.id.ov_wifi_config, R.id.ov_unlock_settings, R.id.ov_select_shortcut);
        Activity control = tap(settings, R.id.tv_control);
        shows(control, R.id.ov_led, R.id.ov_sound_message);
        // a healthy card: its space, used and in all
        StandInDevice.waitFor(() -> ((android.widget.TextView) control.findViewById(R.id.ov_sd_card).findViewById(R.id.tv_name_end))
                .getText().toString().matches(".*GB/.*GB"));
        shows(tap(settings, R.id.tv_push_settings), R.id.ov_call, R.id.ov_motion_detection);
    }

    @Test
    public void theRecordingScheduleIsSaved() throws Exception {
        Activity screen = tap(settingsPage(), R.id.tv_record_schedule);
        assertEquals(DeviceVideoProgramActivity.class, screen.getClass());
        settled();
        int before = standIn.allInfo().getVideoProgram();
        // The choice flips what the camera holds: 1 gives 0 (manual) and any other value gives 1
        // (alarm), so the save always changes the value.
        int type = before == 1 ? 0 : 1;
        screen.findViewById(type == 1 ? R.id.rb_alarm : R.id.rb_manual).performClick();
        screen.findViewById(R.id.bt_save).performClick();
        StandInDevice.waitFor(screen::isFinishing);
        // The schedule is read back both from the camera's info and from the device.
        assertEquals(type, standIn.allInfo().getVideoProgram());
        assertEquals(type, standIn.device.getVideoProgram());
    }

    @Test
    public void theClockTakesThePhonesTimeZone() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // The default zone is swapped for Asia/Tokyo and restored in finally, so later tests in
        // the same JVM keep the phone's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            DeviceAdvanceConfigActivity screen = standIn.open(DeviceAdvanceConfigActivity.class);
            screen.findViewById(R.id.bt_time_sync).performClick();
            // Once the loading dialog closes, the camera's time zone must equal the zone id set
            // above.
            settled();
            String after = standIn.allInfo().getTimeZone();
            assertEquals("Asia/Tokyo", after);
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
