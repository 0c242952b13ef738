/*
 * Drives a signed-in account through the Me tab and the account screen against a StandInCloud that
 * setUp signs in and seeds with one listed device. The first test sets the push-result switch
 * through the SDK, shows that the local user flag is still false, then opens the Me tab and waits
 * for the flag and the switch drawable to follow the server. Signing out must then clear the login
 * flag, the user, the device list and the kept password, and must start a screen that carries the
 * login-status-change extra. The second test deletes the account on the server and lets the next
 * SDK request find the session gone, which must sign the app out to LoginActivity.
 */
package com.taltalia.qvfun.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.taltalia.common.base.App;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.StandInCloud;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Consumer;

/**
 * A signed-in account in a build that offers both sign-in modes: the Me tab shows the push-result
 * switch as the alarm server keeps it, and signing out from the account screen clears what the
 * app kept of the account; an account deleted on the server is signed out to the login screen
 * (CoreApplication's account-deleted listener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeSettingActivityTest {
    /**
     * One cloud per test, created and signed in by setUp and stopped by tearDown, so each test
     * starts from a new signed-in session.
     */
    private StandInCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new StandInCloud();
        // Signed in before any screen is built, so the main tabs open with a logged-in user.
        cloud.signIn("dave@example.com", "pass-1234");
        Device device = new Device();
        device.setCid("LOGOUTCAM001");
        // A device in the static list gives sign-out something to clear; both tests later check
        // that the list is empty.
        DeviceList.mList.add(device);
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void theMeTabShowsTheServersPushStateAndSigningOutClearsTheLocalData() throws Exception {
        // StandInCloud.await turns the callback into a return value, and 0 is the result code
        // taken as success. The change reaches only the server at this point, as the next
        // assertion shows by the local user still reading false.
        assertEquals(0, (int) StandInCloud.await((Consumer<Integer> done) -> QvOpenSDK.getInstance().setAlarmPushResState(true, done::accept)));
        assertFalse(AppVariates.getUser().isPushResState());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.main_iv_me).performClick();
        // Runs the queued main-looper work so the tab switch and its fragment settle before any
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView pushSwitch = main.findViewById(R.id.ov_push_res_switch).findViewById(R.id.iv_switch);
        // The Me tab fetches the state from the server asynchronously, so the test polls for the
        // local flag before it checks the drawable.
        StandInCloud.waitFor(() -> AppVariates.getUser().isPushResState());
        assertEquals(R.drawable.btn_switch_on, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        assertFalse(AppInfo.getInstance().getPassword().isEmpty());

        // Drops activities started earlier, so the next one read is the account screen that this
        // tap opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cl_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals(MeSettingActivity.class.getName(), account.getComponent().getClassName());
        MeSettingActivity screen = Robolectric.buildActivity(MeSettingActivity.class, account).setup().get();
        screen.findViewById(R.id.account_bt_logout).performClick();
        // Sign-out finishes the screen when its work is done; waiting on isFinishing keeps the
        // checks below after it.
        StandInCloud.waitFor(screen::isFinishing);

        assertFalse(AppVariates.isLoginSuccess);
        assertNull(AppVariates.getUser());
        assertTrue(DeviceList.mList.isEmpty());
        assertTrue(AppInfo.getInstance().getPassword().isEmpty());
        // The intent started by the finishing screen must carry this extra set to true, telling
        // the next screen that the login status changed.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("intent_login_status_change", false));
    }

    @Test
    public void aDeletedAccountIsSignedOutToTheLoginScreen() throws Exception {
        // Deletes the account on the server only; the app still counts itself signed in until a
        // request finds out.
        assertEquals(0, (int) StandInCloud.await((Consumer<Integer> done) ->
                QvOpenSDK.getInstance().accountUnregister("dave@example.com", done::accept)));
        // Cleared so the LoginActivity start read below can only come from the sign-out that this
        // test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the next request finds the session gone, and signing in again finds no account
        QvShareSDK.getInstance().getFriendsList(result -> { });
        // The result of the request is ignored; the sign-out comes through the app's
        // account-deleted handling, so the test polls the global flag.
        StandInCloud.waitFor(() -> !AppVariates.isLoginSuccess);
        assertNull(AppVariates.getUser());
        assertTrue(DeviceList.mList.isEmpty());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
