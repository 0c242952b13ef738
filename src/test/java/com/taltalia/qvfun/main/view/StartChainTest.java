/*
 * Follows the app's start under Robolectric, from the launcher screen through the permission
 * requests to the main tabs. It also covers an error log sent to the app cloud and then removed,
 * agreeing and disagreeing on the privacy policy screen, and switching tabs with the bottom
 * buttons. Screens that another screen starts are taken from shadows and built from their intents.
 * Results and permission answers are fed back by hand through answerPolicy and grantAsked. Login
 * state lives in static AppVariates fields, which the policy tests reset themselves.
 */
package com.taltalia.qvfun.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.doorphone.standin.AppCloudServer;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.my.view.MainMeFragment;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start: the launcher screen, the privacy consent and the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartChainTest {

    @Test
    public void theLauncherReachesTheMainTabsWithTheDevicesTabShowing() throws InterruptedException {
        // The App from @Config must be the running application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Answered twice: grantAsked reads the last request after idling, so the second call
        // answers whatever the loading screen asks next.
        grantAsked(loading);
        grantAsked(loading);

        Intent next = null;
        // the loading screen waits up to 10 s for the sign-in; the permission dialogs were screens too
        for (long end = System.currentTimeMillis() + 15_000; (next == null || next.getComponent() == null)
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen closes itself once it hands over to the main tabs.
        assertTrue(loading.isFinishing());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, AppVariates.fragmentTagDeviceList).isVisible());
        // The alarm list fragment has not been added yet, so finding it by its tag gives null.
        assertEquals(null, tab(main, AppVariates.fragmentTagAlarmList));
    }

    @Test
    public void anErrorTheAppLoggedIsReportedToTheAppsCloudAtTheNextStart() throws Exception {
        AppCloudServer appCloud = new AppCloudServer();
        appCloud.start();
        try {
            // Logged before the loading screen starts, so the start is what must send it.
            LogUtil.e("Door", "no answer from the door");
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            grantAsked(loading);
            grantAsked(loading);
            // The check needs the tag and the message joined with ": " within one received log.
            StandInDevice.waitFor(() -> appCloud.logs().stream().anyMatch(log -> log.contains("Door: no answer from the door")));
            // sent once: the app no longer keeps it
            File kept = new File(loading.getFilesDir(), "log/error.log");
            StandInDevice.waitFor(() -> {
                try {
                    // The check passes when the file is gone or no longer holds the message. An
                    // IOException from a file removed between the two calls counts as not yet
                    // done.
                    return !kept.exists() || !new String(Files.readAllBytes(kept.toPath())).contains("no answer from the door");
                } catch (IOException removedMeanwhile) {
                    return false;
                }
            });
        } finally {
            // Stops the server even when a wait or check throws.
            appCloud.stop();
        }
    }

    @Test
    public void agreeingToThePolicySignsInWithoutAnAccount() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Cleared after setup, so the asserts below can only pass if answering the policy signs
        // in.
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);

        answerPolicy(main, R.id.bt_agree);

        assertTrue(SpUtil.getInstance().isAppAcceptPolicy());
        assertTrue(AppVariates.isLoginSuccess);
        assertNotNull(AppVariates.getUser());
        assertFalse(main.isFinishing());
    }

    @Test
    public void disagreeingWithThePolicyLeavesTheSignInChoice() {
        // Clears earlier kills, so wasKilled below reflects only this test.
        ShadowProcess.clearKilledProcesses();
        // Cleared before the main tabs are built, unlike the agree test.
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        answerPolicy(main, R.id.bt_disagree);

        // the app offers both sign-in modes: it stays open, signed in to neither
        assertFalse(SpUtil.getInstance().isAppAcceptPolicy());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.isFinishing());
        assertFalse(AppVariates.isLoginSuccess);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
    }

    @Test
    public void theBottomButtonsSwitchTheTabs() {
        // With the policy already accepted, the main tabs don't start the policy screen first.
        SpUtil.getInstance().setAppAcceptPolicy(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        main.findViewById(R.id.main_iv_call_log).performClick();
        // Each click is followed by an idle so the tab change is carried out before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, AppVariates.fragmentTagAlarmList).isVisible());
        assertFalse(tab(main, AppVariates.fragmentTagDeviceList).isVisible());

        main.findViewById(R.id.main_iv_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, AppVariates.fragmentTagMe) instanceof MainMeFragment);
        assertTrue(tab(main, AppVariates.fragmentTagMe).isVisible());
        assertFalse(tab(main, AppVariates.fragmentTagAlarmList).isVisible());

        main.findViewById(R.id.main_iv_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, AppVariates.fragmentTagDeviceList).isVisible());
        assertFalse(tab(main, AppVariates.fragmentTagMe).isVisible());
    }

    private static Fragment tab(MainTabActivity main, String tag) {
        // Null for a tab whose fragment was never added.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The policy screen that the main tabs open, answered with one of its buttons. */
    private static void answerPolicy(MainTabActivity main, int button) {
        // The idle lets the main tabs start the policy screen for a result before the shadow is
        // asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyActivity.class.getName(), asked.intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, asked.intent).setup().get();
        policy.findViewById(button).performClick();
        assertTrue(policy.isFinishing());
        // Delivers the policy's result code and intent to the main tabs, as the system would when
        // the policy screen closes.
        shadowOf(main).receiveResult(asked.intent, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows what the permission dialog asks for. */
    private static void grantAsked(Activity activity) {
        // The idle lets the activity post its permission request first.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The permissions are granted on the application's shadow, so later permission checks see
        // them as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every requested permission is answered PERMISSION_GRANTED, in the order of the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }
}
