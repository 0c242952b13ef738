package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltalia.qvfun.device_add.add.view.DeviceAddStatusQueryActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.device_add.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Adding a camera that is on the network: its add status, then its bind to the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAndBindTest {
    private AddFlowHost host;

    @Before
    public void setUp() throws Exception {
        host = AddFlowHost.start("ADDCAM000001", "auth-5120");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void anOnlineCameraIsAddedFromItsAddStatus() throws Exception {
        DeviceAddInfo info = new DeviceAddInfo(host.camera.uid(), host.camera.authCode(), null);
        add(Robolectric.buildActivity(DeviceAddStatusQueryActivity.class,
                new Intent().putExtra("device_add_info", info)).setup().get());
    }

    @Test
    public void aWrongCodeIsAskedForAgainAndTheRightOneBinds() throws Exception {
        DeviceAddInfo info = new DeviceAddInfo(host.camera.uid(), "not-the-code", null);
        DeviceAddStatusQueryActivity query = Robolectric.buildActivity(DeviceAddStatusQueryActivity.class,
                new Intent().putExtra("device_add_info", info)).setup().get();
        // The bottom button only shows once the add status has answered, so the test waits for it
        // to be visible before pressing it.
        View add = query.findViewById(R.id.bt_bottom);
        AddFlowHost.await(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // the cloud refuses the code: the screen asks for it again
        android.app.Dialog[] ask = {null};
        // The test waits for a dialog that is both showing and holds the input field, so another
        // dialog does not match.
        AddFlowHost.await(() -> (ask[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && ask[0].isShowing()
                && ask[0].findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_input) != null);
        ((TextView) ask[0].findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_input)).setText(host.camera.authCode());
        // The positive button submits the typed code again.
        ask[0].findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_positive).performClick();
        AddFlowHost.await(() -> DeviceList.getDevice(host.camera.uid()) != null);
    }

    /** The add status screen offers the online camera's add; pressed, it binds it and goes back to the Devices tab, which lists it. */
    static void add(DeviceAddStatusQueryActivity query) throws InterruptedException {
        View add = query.findViewById(R.id.bt_bottom);
        AddFlowHost.await(() -> add.getVisibility() == View.VISIBLE);
        // The button must read the "add" string, not some other state's label.
        assertEquals(query.getString(R.string.key_add), ((TextView) add).getText().toString());
        add.performClick();
        // next() looks at both the activity and the application, so the Devices tab is found
        // whether it was opened directly or through the router.
        Intent main = LanSearchAddTest.next(query);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // the Devices tab lists it from the account's devices
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        String uid = query.getDeviceAddInfo().getUid();
        AddFlowHost.await(() -> DeviceList.getDevice(uid) != null);
    }
}
