/*
 * Tests the custom alarm schedule, a room's smart lights, the search for a new smart switch, and
 * the LED and infrared light, each on a camera added and listed in setUp and stopped in tearDown.
 * Screens that another screen starts are built by hand from the intent nextStarted returns, which
 * openNext does. The alarm config is a single object in DeviceManageVariates, shared by the
 * detail, list and config screens. The schedule test therefore clears that object and opens the
 * detail again to read what the camera stored. The light test puts RxJava's computation scheduler
 * on a TestScheduler so its polls run only when the test moves the clock, and restores it in a
 * finally block.
 */
package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates;
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list.DeviceAlarmScheduleListActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceAddSmartSwitchQueryActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceModifySmartSwitchNameActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceSmartSwitchActivity;
import com.taltalia.qvfun.device_setting.manage.view.SmartLightManagerActivity;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The custom arming schedule, the smart lights of a room, the search for a new smart switch, and
 * the LED and infrared light, each on the stand-in camera and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceScheduleAndLightsTest {
    /**
     * Rebuilt for every test; holds the camera and the app's Device for it.
     */
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        // Starts the camera, signs in without an account, adds it as "Porch", then reloads the
        // device list so screens can find it by uid.
        standIn = new StandInDevice("SCHCAM000001", "auth-4321", "Porch");
        standIn.listed();
    }

    @After
    public void tearDown() {
        // Ends open screens, the account, stored devices and the servers, so no state reaches the
        // next test.
        standIn.stop();
    }

    /**
     * Waits for the intent that from (or the app) started, builds and sets up that screen, then
     * idles the main looper so its first answers are delivered.
     */
    private static <T extends Activity> T openNext(Activity from, Class<T> screen) throws InterruptedException {
        T next = Robolectric.buildActivity(screen, StandInDevice.nextStarted(from)).setup().get();
        StandInDevice.idle();
        return next;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so this empties the queue. A later
     * nextStarted then gets the intent from the next click, not one queued while the screen set
     * itself up.
     */
    private static void dropStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /**
     * Searches the shared config's day list for the entry whose week matches. It throws an
     * AssertionError if no day matches, and a NullPointerException if no config is loaded.
     */
    private AlarmConfigInfo.Day day(int week) {
        for (AlarmConfigInfo.Day day : DeviceManageVariates.INSTANCE.getAlarmConfig().getDayList()) {
            if (day.getWeek() == week) {
                return day;
            }
        }
        throw new AssertionError("no day " + week);
    }

    @Test
    public void aWeeklyScheduleIsSavedFromTheAlarmDetail() throws Exception {
        // The controller is kept so the detail can later be driven through pause, stop and resume.
        ActivityController<DeviceAlarmDetailActivity> detailController = Robolectric.buildActivity(DeviceAlarmDetailActivity.class,
                standIn.intent(DeviceAlarmDetailActivity.class).putExtra("intent_alarm_type", 0)).setup();
        DeviceAlarmDetailActivity detail = detailController.get();
        StandInDevice.waitFor(() -> detail.findViewById(R.id.sv_main).getVisibility() == View.VISIBLE);
        dropStarted(detail);
        detail.findViewById(R.id.cl_date).performClick();
        // The date row switches the shared config to the custom mode; the list screen is opened
        // only after that is seen.
        StandInDevice.waitFor(() -> DeviceManageVariates.INSTANCE.getAlarmConfig().getScheduleMode() == AlarmConfigInfo.SCHEDULE_MODE_CUSTOM);
        DeviceAlarmScheduleListActivity list = openNext(detail, DeviceAlarmScheduleListActivity.class);
        assertFalse(list.isFinishing());

        // Monday's times, 08:30 to the end of the day, for Monday and Tuesday
        list.findViewById(R.id.ruler1).performClick();
        // The config screen opened from ruler1. Tapping Tuesday adds it to the day being edited,
        // so the saved times apply to both days.
        DeviceAlarmScheduleConfigActivity config = openNext(list, DeviceAlarmScheduleConfigActivity.class);
        config.findViewById(R.id.tv_tuesday).performClick();
        config.findViewById(R.id.tv_time_start).performClick();
        // The latest dialog is the picker that tv_time_start opened; the cast fails if any other
        // dialog was shown last.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        // updateTime changes only the picker; the positive button is what hands 08:30 to the
        // screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        config.findViewById(R.id.bt_save).performClick();
        StandInDevice.waitFor(config::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());

        // back on the alarm detail, the change goes to the camera
        AlarmConfigInfo edited = DeviceManageVariates.INSTANCE.getAlarmConfig();
        // The wait below compares by reference: the detail replaces the shared config object once
        // the camera answers the resumed screen, so a new object means the save round trip is
        // done.
        detailController.pause().stop().restart().start().resume();
        StandInDevice.waitFor(() -> DeviceManageVariates.INSTANCE.getAlarmConfig() != edited);

        // Cleared so the wait below passes only when a freshly opened detail has loaded the
        // camera's config.
        DeviceManageVariates.INSTANCE.setAlarmConfig(null);
        Robolectric.buildActivity(DeviceAlarmDetailActivity.class,
                standIn.intent(DeviceAlarmDetailActivity.class).putExtra("intent_alarm_type", 0)).setup();
        StandInDevice.waitFor(() -> DeviceManageVariates.INSTANCE.getAlarmConfig() != null);
        assertEquals(AlarmConfigInfo.SCHEDULE_MODE_CUSTOM, DeviceManageVariates.INSTANCE.getAlarmConfig().getScheduleMode());
        // Weeks 0 and 1 are the days edited, so their first period starts at 08:30:00. Week 2 was
        // not edited and keeps 00:00:00.
        assertEquals("08:30:00", day(0).getSchedule().get(0).getStart());
        assertEquals("08:30:00", day(1).getSchedule().get(0).getStart());
        assertEquals("00:00:00", day(2).getSchedule().get(0).getStart());
    }

    /** A light controller is searched for (the 3 s polls on a driven clock), then switched on. */
    @Test
    public void aSmartLightIsAddedAndSwitchedOn() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here on, any computation-scheduler timer in the app fires only when
        // clock.advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            SmartLightManagerActivity screen = Robolectric.buildActivity(SmartLightManagerActivity.class,
                    standIn.intent(SmartLightManagerActivity.class).putExtra("intent_info_area", 1)
                            .putExtra("intent_info_title", "Living room")).setup().get();
            GridView grid = screen.findViewById(R.id.gv_main);
            // The room starts with one controller listed.
            StandInDevice.waitFor(() -> grid.getAdapter().getCount() == 1);

            screen.findViewById(R.id.fab_add).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
            // Each wait round moves the clock 3 s, firing one poll, until a second controller
            // appears. The 500 rounds of waitFor bound this to 1500 s of virtual time.
            StandInDevice.waitFor(() -> {
                clock.advanceTimeBy(3, TimeUnit.SECONDS);
                return grid.getAdapter().getCount() == 2;
            });
            // The found controller is item 1 and starts switched off; clicking position 1 asks for
            // it to be switched on.
            SmartController added = (SmartController) grid.getAdapter().getItem(1);
            assertFalse(added.isEnable());
            grid.performItemClick(null, 1, 1);
            StandInDevice.waitFor(added::isEnable);
        } finally {
            // Restored even when an assert fails, so later tests run on the real scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }

        // A new screen reads the lights from the camera again, so item 1 being on proves the
        // camera kept the switch-on.
        SmartLightManagerActivity again = Robolectric.buildActivity(SmartLightManagerActivity.class,
                standIn.intent(SmartLightManagerActivity.class).putExtra("intent_info_area", 1)).setup().get();
        GridView grid = again.findViewById(R.id.gv_main);
        StandInDevice.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(((SmartController) grid.getAdapter().getItem(1)).isEnable());
    }

    @Test
    public void aNewSmartSwitchIsFoundAndNamed() throws Exception {
        DeviceSmartSwitchActivity switches = Robolectric.buildActivity(DeviceSmartSwitchActivity.class,
                standIn.intent(DeviceSmartSwitchActivity.class).putExtra("intent_room_info", 1)).setup().get();
        RecyclerView rows = switches.findViewById(R.id.rv_switch_list);
        // The room starts with one switch.
        StandInDevice.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        dropStarted(switches);
        switches.findViewById(R.id.btn_add).performClick();
        DeviceAddSmartSwitchQueryActivity query = openNext(switches, DeviceAddSmartSwitchQueryActivity.class);
        // The query screen finishes by itself once the search ends, and starts the naming screen.
        StandInDevice.waitFor(query::isFinishing);
        android.content.Intent naming = StandInDevice.nextStarted(query);
        assertEquals(DeviceModifySmartSwitchNameActivity.class.getName(), naming.getComponent().getClassName());
        // The -1 default makes the check fail if the extra is missing; the naming screen must get
        // 2.
        assertEquals(2, naming.getIntExtra("intent_room_switch_info", -1));
    }

    @Test
    public void theLedIsTurnedOffAndTheInfraredLightOn() throws Exception {
        DeviceControlActivity screen = standIn.open(DeviceControlActivity.class);
        View led = screen.findViewById(R.id.ov_led);
        View infrared = screen.findViewById(R.id.ov_infrared);
        StandInDevice.waitFor(() -> led.getVisibility() == View.VISIBLE && infrared.getVisibility() == View.VISIBLE);
        // The LED has to start on for the click below to turn it off.
        assertTrue(standIn.device.isLedLightEnable());
        led.findViewById(R.id.cl_background).performClick();
        StandInDevice.waitFor(() -> !standIn.device.isLedLightEnable());

        infrared.findViewById(R.id.cl_background).performClick();
        // Tapping the infrared row opens a dialog listing its modes; item 1 is chosen, and the
        // camera's mode must become 1.
        Dialog modes = ShadowDialog.getLatestDialog();
        ListView options = modes.findViewById(R.id.lv_adddev);
        options.performItemClick(null, 1, 1);
        StandInDevice.waitFor(() -> standIn.device.getInfraredLightMode() == 1);

        // Queried afresh from the camera, so both asserts check stored values rather than the
        // app's Device.
        QvDeviceAllInfo info = standIn.allInfo();
        assertFalse(info.isLedStatus());
        assertEquals(1, info.getInfraredLightMode());
    }
}
