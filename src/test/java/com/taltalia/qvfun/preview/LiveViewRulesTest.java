/*
 * Opens the preview screen for a device uid that no added device has and checks that the activity
 * finishes itself straight away. A StandInDevice is created before the test and stopped after it.
 */
package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.preview.view.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the live view's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewRulesTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        // Created fresh before each test and stopped in tearDown. This test never calls add on it.
        standIn = new StandInDevice("RULECAM00001", "auth-1357");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aDeviceThatIsNotInTheListClosesTheLiveView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        // No device is added in this test, so this uid matches nothing the screen can show.
        intent.putExtra("intent_device_uid", "NOSUCHCAM0001");
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        // setup() has already run create, start and resume, so the activity must be finishing by
        // the time it returns.
        assertTrue(controller.get().isFinishing());
        // The lifecycle is run to the end so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
