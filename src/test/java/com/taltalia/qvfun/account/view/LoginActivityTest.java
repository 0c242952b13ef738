package com.taltalia.qvfun.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltalia.common.base.App;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.StandInCloud;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The sign-in screen against the stand-in cloud: the route the app opens reaches it, a wrong
 * password is refused, the right one signs in and brings the main tabs back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private StandInCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new StandInCloud();
        // an account the cloud knows, signed out again
        cloud.signIn("carol@example.com", "right-pass-1");
        StandInCloud.await((Consumer<Integer> done) -> UserHelper.getInstance().logout(done::accept));
        AppVariates.isLoginSuccess = false;
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    private static void type(LoginActivity screen, int id, String text) {
        ((MyCheckEditView) screen.findViewById(id)).setEditText(text);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        RouterCenter.INSTANCE.navigationActivity(RuntimeEnvironment.getApplication(), "/account/LoginActivity");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, route).setup().get();

        ShadowToast.reset();
        type(screen, R.id.account_et_user, "carol@example.com");
        type(screen, R.id.account_et_password, "wrong-pass-1");
        screen.findViewById(R.id.account_bt_login).performClick();
        StandInCloud.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(AppVariates.isLoginSuccess);
        assertFalse(screen.isFinishing());

        type(screen, R.id.account_et_password, "right-pass-1");
        screen.findViewById(R.id.account_bt_login).performClick();
        StandInCloud.waitFor(screen::isFinishing);
        assertTrue(AppVariates.isLoginSuccess);
        assertEquals("carol@example.com", AppVariates.getUser().getAccount());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("intent_login_status_change", false));
    }
}
