package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddStatusQueryActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceInfoInputActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;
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

/**
 * LAN search from the scanner's "LAN" entry: the stand-in camera running on this machine is
 * listed, and tapping it leads through the device's info and add status to its bind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanSearchAddTest {
    private AddFlowHost host;

    @Before
    public void setUp() throws Exception {
        // The camera's uid and code are read back later through host.camera.
        host = AddFlowHost.start("LANCAM000001", "auth-7531");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aFoundCameraIsAdded() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        scanner.findViewById(R.id.tv_lan).performClick();
        // The search screen is reached by the started intent, not by a direct call.
        Intent searchIntent = next(scanner);
        assertEquals(DeviceSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        DeviceSearchActivity search = Robolectric.buildActivity(DeviceSearchActivity.class, searchIntent).setup().get();
        RecyclerView list = search.findViewById(com.taltalia.qvfun.common.activity.R.id.rv_list);
        AddFlowHost.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The tap goes to the row's background view.
        list.getChildAt(0).findViewById(com.taltalia.qvfun.common.activity.R.id.cl_background).performClick();
        Intent inputIntent = next(search);
        assertEquals(DeviceInfoInputActivity.class.getName(), inputIntent.getComponent().getClassName());

        DeviceInfoInputActivity input = Robolectric.buildActivity(DeviceInfoInputActivity.class, inputIntent).setup().get();
        // The search fills in the uid but not the code, so the code is typed next.
        assertEquals(host.camera.uid(), ((MyCheckEditView) input.findViewById(R.id.et_uid)).getInputText());
        ((MyCheckEditView) input.findViewById(R.id.et_password)).setEditText(host.camera.authCode());
        input.findViewById(R.id.bt_next).performClick();
        Intent queryIntent = next(input);
        assertEquals(DeviceAddStatusQueryActivity.class.getName(), queryIntent.getComponent().getClassName());

        DeviceAddStatusQueryActivity query = Robolectric.buildActivity(DeviceAddStatusQueryActivity.class, queryIntent).setup().get();
        // Binds the device and checks the Devices tab, as in the plain add test.
        AddAndBindTest.add(query);
        assertNotNull(DeviceList.getDevice(host.camera.uid()));
    }

    /** The screen the activity (or, through the router, the app) opened next. */
    static Intent next(Activity activity) throws InterruptedException {
        // A one-element array, so the lambda can hand out the intent it found.
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns. Because of the short-circuiting
        // ||, the application is only polled when the activity had nothing to give.
        AddFlowHost.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
