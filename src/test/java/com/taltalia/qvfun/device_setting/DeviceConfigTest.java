package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAdvanceConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVideoProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * The settings page's jobs that the camera keeps: its recording schedule and its clock's time zone,
 * each read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceConfigTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("CFGCAM000001", "auth-2468", "Garden");
        standIn.listed();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The screen's loading dialog is gone: its answer has come. */
    private static void settled() throws InterruptedException {
        StandInDevice.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRecordingScheduleIsSaved() throws Exception {
        DeviceVideoProgramActivity screen = standIn.open(DeviceVideoProgramActivity.class);
        settled();
        int before = standIn.allInfo().getVideoProgram();
        int type = before == 1 ? 0 : 1;
        screen.findViewById(type == 1 ? R.id.rb_alarm : R.id.rb_manual).performClick();
        screen.findViewById(R.id.bt_save).performClick();
        StandInDevice.waitFor(screen::isFinishing);
        assertEquals(type, standIn.allInfo().getVideoProgram());
        assertEquals(type, standIn.device.getVideoProgram());
    }

    @Test
    public void theClockTakesThePhonesTimeZone() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            DeviceAdvanceConfigActivity screen = standIn.open(DeviceAdvanceConfigActivity.class);
            screen.findViewById(R.id.bt_time_sync).performClick();
            settled();
            String after = standIn.allInfo().getTimeZone();
            assertEquals("Asia/Tokyo", after);
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
