/*
 * Checks the Devices tab of MainTabActivity against a StandInDevice made for uid "LISTCAM00001"
 * and named "Front door": the row's name, its online icon, the sub-device lock and the row menu.
 * Before each test the policy flag is set and the main activity is built; after each test the
 * StandInDevice is stopped. The helpers find the tab by its fragment tag, then its list, the first
 * row and the resource id behind the row's online icon. Every check waits through
 * StandInDevice.waitFor instead of asserting at once. refresh switches tabs, while tapMenuItem and
 * unlock drive the row's popup menu and the keypad.
 */
package com.taltalia.qvfun.device_list;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_list.view.MainDeviceListFragment;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.util.SpUtil;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The Devices tab: the devices the phone keeps, with their online state, and each row's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDeviceListFragmentTest {
    /**
     * Made anew for each test; the offline test stops and restarts its camera, and the lock test
     * reads the camera's unlock count.
     */
    private StandInDevice standIn;
    /**
     * Built in setUp with no intent; the helpers reach the Devices tab through its fragment
     * manager.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("LISTCAM00001", "auth-1357", "Front door");
        SpUtil.getInstance().setAppAcceptPolicy(true);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private RecyclerView list() {
        // Looked up by AppVariates.fragmentTagDeviceList; the assert fails the test here if the
        // tab is not attached.
        MainDeviceListFragment tab = (MainDeviceListFragment) main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList);
        assertNotNull(tab);
        return tab.requireView().findViewById(com.taltalia.qvfun.device_list.R.id.rv_list);
    }

    private View row() {
        // Returns null while the list has no laid-out child, which is why callers first wait for a
        // child count of 1.
        return list().getChildAt(0);
    }

    private int onlineIcon() {
        ImageView online = row().findViewById(com.taltalia.qvfun.device_list.R.id.iv_online_p2p);
        // Gives the resource id the icon's drawable was made from, so checks compare it with
        // R.drawable ids.
        return shadowOf(online.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTabListsTheKeptDeviceWithItsOnlineState() throws Exception {
        // Both the adapter and one laid-out row are awaited before the count and the name are
        // read.
        StandInDevice.waitFor(() -> list().getAdapter() != null && list().getChildCount() == 1);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Front door", ((TextView) row().findViewById(com.taltalia.qvfun.device_list.R.id.tv_device_name)).getText().toString());
        // the P2P query answers that the camera runs
        StandInDevice.waitFor(() -> onlineIcon() == com.taltalia.qvfun.device_list.R.drawable.device_status_p2p_online);
    }

    @Test
    public void aStoppedCameraShowsOfflineAfterARefreshAndOnlineOnceRestarted() throws Exception {
        // Online is awaited first, so the later offline icon is a change that follows stopping the
        // camera.
        StandInDevice.waitFor(() -> list().getChildCount() == 1 && onlineIcon() == com.taltalia.qvfun.device_list.R.drawable.device_status_p2p_online);
        standIn.camera.stop();
        // The new state is awaited only after a refresh, both once the camera is stopped and once
        // it is restarted.
        refresh();
        StandInDevice.waitFor(() -> onlineIcon() == com.taltalia.qvfun.device_list.R.drawable.device_status_offline_all);
        // still bound, as the cloud lists it: offline, not a password to enter
        assertEquals(main.getString(com.taltalia.qvfun.device_list.R.string.key_offline),
                ((TextView) row().findViewById(com.taltalia.qvfun.device_list.R.id.tv_hint)).getText().toString());
        standIn.camera.start();
        refresh();
        StandInDevice.waitFor(() -> onlineIcon() == com.taltalia.qvfun.device_list.R.drawable.device_status_p2p_online);
    }

    /** To the Messages tab and back to the Devices tab, which reads the list again. */
    private void refresh() {
        // Each click is followed by idle, so the tab switch is handled before the next click.
        main.findViewById(com.taltalia.qvfun.main.R.id.main_iv_call_log).performClick();
        StandInDevice.idle();
        main.findViewById(com.taltalia.qvfun.main.R.id.main_iv_device).performClick();
        StandInDevice.idle();
    }

    /** The row menu's item at this index (settings, share, arrange), tapped. */
    private void tapMenuItem(int index) {
        row().findViewById(com.taltalia.qvfun.device_list.R.id.iv_setting).performClick();
        StandInDevice.idle();
        // The popup opened by the row's menu icon is the latest one the application shadow
        // recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = menu.getContentView().findViewById(com.taltalia.qvfun.device_list.R.id.ll_background);
        items.getChildAt(index).performClick();
        StandInDevice.idle();
    }

    @Test
    public void aRowListsItsSubDevicesAndTheDoorsLockOpensWithItsPassword() throws Exception {
        // A one-element array lets the wait's lambda keep the list it found for use after the
        // wait.
        RecyclerView[] subDevices = {null};
        // The assignment inside the condition stores the sub-device list, which must be shown and
        // hold two rows before the first row is read.
        StandInDevice.waitFor(() -> list().getChildCount() == 1
                && (subDevices[0] = row().findViewById(com.taltalia.qvfun.device_list.R.id.rv_attachment_list)).isShown()
                && subDevices[0].getChildCount() == 2);
        View door = subDevices[0].getChildAt(0);
        assertEquals("Door", ((TextView) door.findViewById(com.taltalia.qvfun.device_list.R.id.tv_name)).getText().toString());
        // The wrong code "000000" must bring the auth-incorrect toast and leave the unlock count
        // at 0; "123456" must then raise it to 1.
        unlock(door, "000000");
        String refused = main.getString(com.taltalia.qvfun.device_list.R.string.key_ret_auth_device_auth_incorrect);
        StandInDevice.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, standIn.camera.unlockCount());
        unlock(door, "123456");
        StandInDevice.waitFor(() -> standIn.camera.unlockCount() == 1);
    }

    /** The sub-device row's lock tapped and the password typed on the keypad that opens. */
    private void unlock(View subDevice, String digits) throws InterruptedException {
        // The dialog shown before the tap is kept, so the wait below accepts only a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        subDevice.findViewById(com.taltalia.qvfun.device_list.R.id.iv_function1).performClick();
        Dialog[] keypad = {null};
        // The new dialog must be showing and must hold the unlock view before the digits are
        // entered.
        StandInDevice.waitFor(() -> (keypad[0] = ShadowDialog.getLatestDialog()) != before && keypad[0].isShowing()
                && keypad[0].findViewById(R.id.iv_unlock) != null);
        StandInDevice.enterOnKeypad(keypad[0], digits);
        StandInDevice.idle();
    }

    @Test
    public void theRowMenuOpensTheDevicesSettings() throws Exception {
        StandInDevice.waitFor(() -> list().getChildCount() == 1);
        tapMenuItem(0);
        // Menu index 0 opens DeviceConfigActivity with the row's uid under "intent_device_uid".
        Intent settings = StandInDevice.nextStarted(main);
        assertEquals(DeviceConfigActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("LISTCAM00001", settings.getStringExtra("intent_device_uid"));
    }
}
