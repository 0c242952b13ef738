package com.taltalia.qvfun.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltalia.common.base.App;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.view.MyCheckEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in from the app as a user finds it: in no-login mode the Me tab's account row leads to
 * the sign-in choice, the sign-in screen checks its fields and the stand-in cloud's answer, the Me
 * tab then shows the account, and signing out leads back to the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private StandInDevice standIn;
    private ActivityController<MainTabActivity> mainTabs;

    @Before
    public void setUp() throws Exception {
        // the app signed in without an account, as agreeing to the privacy policy leaves it
        standIn = new StandInDevice("LOGINCAM0001", "auth-1357");
    }

    @After
    public void tearDown() {
        if (mainTabs != null) {
            mainTabs.pause().stop().destroy();
        }
        standIn.stop();
    }

    private MainTabActivity main() {
        return mainTabs.get();
    }

    private void tap(int id) {
        View view = StandInDevice.shown(main().getWindow().getDecorView(), id);
        assertTrue(view != null);
        view.performClick();
        StandInDevice.idle();
    }

    /** The sign-in screen, from the Devices tab's sign-in choice. */
    private LoginActivity signInScreen() throws InterruptedException {
        StandInDevice.waitFor(() -> StandInDevice.shown(main().getWindow().getDecorView(), R.id.tv_login) != null);
        tap(R.id.tv_login);
        Intent route = StandInDevice.nextStarted(main());
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, route).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((MyCheckEditView) screen.findViewById(id)).setEditText(text);
    }

    /** Signs in; on success the main tabs come back, told that the user changed. */
    private void signIn(LoginActivity screen, String password) throws InterruptedException {
        type(screen, R.id.account_et_user, "carol@example.com");
        type(screen, R.id.account_et_password, password);
        screen.findViewById(R.id.account_bt_login).performClick();
        StandInDevice.waitFor(screen::isFinishing);
        mainTabs.newIntent(StandInDevice.nextStarted(screen));
    }

    private String meTabUser() {
        tap(R.id.main_iv_me);
        return ((TextView) main().findViewById(R.id.tv_username)).getText().toString();
    }

    @Test
    public void aNoLoginUserSignsInChecksTheFieldsAndSignsOutAgain() throws Exception {
        mainTabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        assertEquals(main().getString(R.string.key_no_login), meTabUser());
        tap(R.id.cl_account);
        // the main tabs come back with the sign-in choice
        mainTabs.newIntent(StandInDevice.nextStarted(main()));
        LoginActivity screen = signInScreen();
        type(screen, R.id.account_et_user, "");
        screen.findViewById(R.id.account_bt_login).performClick();
        TextView userHint = ((MyCheckEditView) screen.findViewById(R.id.account_et_user)).findViewById(R.id.tv_hint);
        assertEquals(screen.getString(R.string.key_username_cannot_empty), userHint.getText().toString());
        // the stand-in cloud makes the account at its first sign-in
        signIn(screen, "right-pass-1");
        assertTrue(AppVariates.isLoginSuccess);
        // kept on the phone as a salted hash, not as the SHA-256 credential that the cloud takes
        String kept = AppInfo.getInstance().getPassword();
        assertFalse(kept.isEmpty() || kept.equals(QvEncrypt.sha256("right-pass-1")));
        StandInDevice.waitFor(() -> "carol@example.com".equals(meTabUser()));

        // the account's settings: sign out
        tap(R.id.cl_account);
        Activity settings = Robolectric.buildActivity(MeSettingActivity.class, StandInDevice.nextStarted(main())).setup().get();
        settings.findViewById(R.id.account_bt_logout).performClick();
        StandInDevice.waitFor(settings::isFinishing);
        mainTabs.newIntent(StandInDevice.nextStarted(settings));
        assertFalse(AppVariates.isLoginSuccess);

        tap(R.id.main_iv_device);
        screen = signInScreen();
        ShadowToast.reset();
        signInRefused(screen, "wrong-pass-1");
        signIn(screen, "right-pass-1");
        assertEquals("carol@example.com", AppVariates.getUser().getAccount());
    }

    private static void signInRefused(LoginActivity screen, String password) throws InterruptedException {
        type(screen, R.id.account_et_user, "carol@example.com");
        type(screen, R.id.account_et_password, password);
        screen.findViewById(R.id.account_bt_login).performClick();
        StandInDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.key_sdk_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AppVariates.isLoginSuccess);
        assertFalse(screen.isFinishing());
    }
}
