package com.taltalia.qvfun.login_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.example.doorphone.standin.CloudState;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.login_share.view.FriendAllShareManagerActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a device with a friend's account, signed in: from the Devices tab's row menu, the
 * device's shares, one made with the account typed in and listed, the friend watching it on a
 * phone of their own; the Me tab's share entry lists
 * it among the account's shares and ends it with a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendShareTest {
    private static final String FRIEND = "frank@example.com";
    private StandInDevice standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The uids of the devices the stand-in cloud lists for this account (its state, read for the assertion). */
    private static List<String> devicesOf(String account) throws Exception {
        CloudState cloud = CloudState.get();
        Method byName = CloudState.class.getDeclaredMethod("account", String.class);
        Method devices = CloudState.class.getDeclaredMethod("devicesOf", byName.getReturnType());
        byName.setAccessible(true);
        devices.setAccessible(true);
        List<String> uids = new ArrayList<>();
        for (Object binding : (List<?>) devices.invoke(cloud, byName.invoke(cloud, account))) {
            Field uid = binding.getClass().getDeclaredField("uid");
            uid.setAccessible(true);
            uids.add((String) uid.get(binding));
        }
        return uids;
    }

    private static FriendAllShareManagerActivity open(Intent intent) throws InterruptedException {
        assertEquals(FriendAllShareManagerActivity.class.getName(), intent.getComponent().getClassName());
        FriendAllShareManagerActivity screen = Robolectric.buildActivity(FriendAllShareManagerActivity.class, intent).setup().get();
        StandInDevice.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** A finger held on the row until it counts as a long press. */
    private static void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        View list = (View) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x + row.getLeft(), y + row.getTop(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + row.getLeft(), y + row.getTop(), 0));
        StandInDevice.idle();
    }

    @Test
    public void aDeviceIsSharedWithAFriendsAccountListedAndCancelled() throws Exception {
        standIn = new StandInDevice("FRIENDCAM001", "auth-3579");
        // the friend has signed in once, so the cloud knows the account
        standIn.signIn(FRIEND, "pass-frank");
        standIn.signIn("olga@example.com", "pass-olga");
        standIn.add("Porch");
        MainTabActivity main = standIn.mainTabs();

        // settings, share, arrange: the camera got its own password when it was added, so Share
        // asks for no new one
        standIn.tapRowMenu(1);
        FriendAllShareManagerActivity screen = open(StandInDevice.nextStarted(main));
        ListView list = screen.findViewById(R.id.share_lv_list);
        assertEquals(0, list.getCount());
        ((EditText) screen.findViewById(R.id.share_et_account)).setText(FRIEND);
        screen.findViewById(R.id.share_bt_share).performClick();
        StandInDevice.waitFor(() -> list.getCount() == 1);
        assertEquals(FRIEND, list.getItemAtPosition(0));
        assertTrue(devicesOf(FRIEND).contains("FRIENDCAM001"));
        screen.onBackPressed();

        // the friend, signed in on a phone of their own, watches it
        standIn.anotherPhone();
        standIn.signIn(FRIEND, "pass-frank");
        standIn.mainTabs();
        standIn.device = DeviceList.getDevice("FRIENDCAM001");
        standIn.watch();
        // and the owner again
        standIn.anotherPhone();
        standIn.signIn("olga@example.com", "pass-olga");
        main = standIn.mainTabs();

        // the Me tab's share entry: every share of the account's devices
        main.findViewById(com.taltalia.qvfun.my.R.id.main_iv_me).performClick();
        StandInDevice.idle();
        main.findViewById(com.taltalia.qvfun.my.R.id.tv_share_device).performClick();
        Activity all = open(StandInDevice.nextStarted(main));
        ListView shares = all.findViewById(R.id.share_lv_list);
        StandInDevice.waitFor(() -> shares.getCount() == 1 && shares.getChildCount() == 1);
        assertEquals("Porch: " + FRIEND, shares.getItemAtPosition(0));

        longPress(shares.getChildAt(0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInDevice.waitFor(() -> shares.getCount() == 0);
        assertFalse(devicesOf(FRIEND).contains("FRIENDCAM001"));
    }
}
