package com.taltalia.qvfun.device_setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltalia.common.base.App;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The control page's switches, each read back from the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceControlTest {
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("CTLCAM000001", "auth-9753", "Yard");
        standIn.listed();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private QvDeviceAllInfo allInfo() throws InterruptedException {
        Object[] info = {null};
        QvDeviceSDK.getInstance().getDeviceAllInfo(standIn.camera.uid(), (LoadListener<QvDeviceAllInfo>) r -> info[0] = r.getResult());
        StandInDevice.waitFor(() -> info[0] != null);
        return (QvDeviceAllInfo) info[0];
    }

    private static void click(View row) {
        row.findViewById(R.id.cl_background).performClick();
    }

    @Test
    public void thePictureIsFlippedAndTheVideoTurnedOff() throws Exception {
        DeviceControlActivity screen = standIn.open(DeviceControlActivity.class);
        View flip = screen.findViewById(R.id.ov_flip);
        View video = screen.findViewById(R.id.ov_video);
        StandInDevice.waitFor(() -> flip.getVisibility() == View.VISIBLE && video.getVisibility() == View.VISIBLE);
        int flipped = allInfo().getScreenFilpState();
        click(flip);
        StandInDevice.waitFor(() -> standIn.device.isScreenFlip() == (flipped == 0));
        click(video);
        StandInDevice.waitFor(() -> !standIn.device.isVideoSwitch());
        QvDeviceAllInfo info = allInfo();
        assertEquals(1 - flipped, info.getScreenFilpState());
        assertEquals(0, info.getVideoSwitchState());
    }
}
