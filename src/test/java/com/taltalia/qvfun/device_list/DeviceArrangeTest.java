package com.taltalia.qvfun.device_list;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.publico.entity.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Arranging a multi-channel device in the Devices tab: one row a channel, or one row for all, kept
 * with the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceArrangeTest {
    private StandInDevice standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void arrangingFlipsTheRowsAndIsKept() throws Exception {
        standIn = new StandInDevice("XVRCAM000001", "auth-2468");
        // a recorder with four cameras
        for (int i = 2; i <= 4; i++) {
            standIn.camera.addChannel("Yard " + i);
        }
        standIn.add("Yard");
        standIn.mainTabs();
        RecyclerView list = standIn.deviceRows();
        // the Devices tab's list, read again, has the channels the cloud lists
        Device yard = standIn.device;
        StandInDevice.waitFor(() -> yard.getChannelList().size() == 4 && list.getAdapter().getItemCount() == (yard.isVerticalShowType() ? 4 : 1));
        boolean vertical = yard.isVerticalShowType();

        // settings, share, arrange
        standIn.tapRowMenu(2);

        assertEquals(vertical ? 1 : 4, list.getAdapter().getItemCount());
        Device kept = AppDatabase.getDeviceAllInfoList().stream().filter(d -> d.getCid().equals("XVRCAM000001")).findFirst().get();
        assertEquals(!vertical, kept.isVerticalShowType());
    }
}
