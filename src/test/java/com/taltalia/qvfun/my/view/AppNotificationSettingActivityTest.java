/*
 * Checks that the three notification switches flip their stored values, and that a newly built
 * screen draws the sound switch from what was stored. The stored values are read first. Then every
 * row is clicked once and the screen is finished. Finally the store is compared with the negated
 * starting values, and a second screen is built to read the switch image back.
 */
package com.taltalia.qvfun.my.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The notification settings: each switch is stored, and shows as stored when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppNotificationSettingActivityTest {

    /**
     * Reads the drawable resource that the row's switch image was created from, using
     * Robolectric's drawable shadow. The lookup goes through the row id first because each row
     * holds its own iv_switch.
     */
    private static int switchImage(AppNotificationSettingActivity screen, int row) {
        ImageView view = screen.findViewById(row).findViewById(R.id.iv_switch);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSwitchesPersist() {
        boolean notDisturb = AppVariates.isPushNotDisturb();
        boolean sound = SpUtil.getInstance().getNotificationSound();
        boolean vibration = SpUtil.getInstance().getVibration();
        AppNotificationSettingActivity screen = Robolectric.buildActivity(AppNotificationSettingActivity.class).setup().get();
        int soundImage = switchImage(screen, R.id.ov_sound);
        for (int row : new int[]{R.id.ov_not_disturb, R.id.ov_sound, R.id.ov_vibration}) {
            screen.findViewById(row).performClick();
        }
        screen.finish();

        assertEquals(!notDisturb, AppVariates.isPushNotDisturb());
        assertEquals(!sound, SpUtil.getInstance().getNotificationSound());
        assertEquals(!vibration, SpUtil.getInstance().getVibration());
        AppNotificationSettingActivity again = Robolectric.buildActivity(AppNotificationSettingActivity.class).setup().get();
        // Comparing against the first screen's image shows that the image really changed. The next
        // check then ties it to the stored value: for example, sound off at the start must now
        // give btn_switch_on.
        assertNotEquals(soundImage, switchImage(again, R.id.ov_sound));
        assertEquals(!sound ? R.drawable.btn_switch_on : R.drawable.btn_switch_off, switchImage(again, R.id.ov_sound));
    }
}
