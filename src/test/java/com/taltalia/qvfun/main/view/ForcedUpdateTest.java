package com.taltalia.qvfun.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.example.doorphone.standin.AppCloudServer;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.my.StandInCloud;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The version check against the stand-in app cloud: a release older than the oldest the cloud
 * still serves gets the update dialog that can't be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedUpdateTest {
    private final AppCloudServer appCloud = new AppCloudServer();

    @Before
    public void setUp() throws Exception {
        // the app's cloud host leads here through the JVM's hosts file (stubs/host/hosts)
        appCloud.start();
        // Marks the privacy policy as accepted beforehand, as the tab-switching test in
        // StartChainTest does, which lets the main tabs start without the policy screen.
        SpUtil.getInstance().setAppAcceptPolicy(true);
    }

    @After
    public void tearDown() {
        appCloud.stop();
    }

    /**
     * Returns the first shown dialog that is a MyDialog2 and still showing, or null if there is
     * none.
     */
    private static MyDialog2 updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyDialog2 && dialog.isShowing()) {
                return (MyDialog2) dialog;
            }
        }
        return null;
    }

    @Test
    public void anOlderReleaseMustUpdate() throws Exception {
        // Both the listed release and the lowest served number are 10 here; the update check in
        // the main tabs reads this state.
        appCloud.release(10, "V3.0");
        appCloud.serveFrom(10);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        StandInCloud.waitFor(() -> updateDialog() != null);

        MyDialog2 dialog = updateDialog();
        assertNotNull(dialog);
        // A non-cancelable dialog can't be closed by the back key or a tap outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main.getString(R.string.key_update_remind_title),
                ((TextView) dialog.findViewById(R.id.widget_dialog_title)).getText().toString());
    }
}
