package com.taltalia.qvfun.device_list;

import com.taltalia.common.base.App;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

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
        standIn = new StandInDevice("XVRCAM000001", "auth-2468", "Yard", 4);
        // its four channels, as the app keeps them for a multi-channel device
        Device yard = standIn.listed();
        List<Channel> channels = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Channel channel = new Channel();
            channel.setUid(yard.getCid());
            channel.setName("Yard " + i);
            channel.setChannelNum(i);
            channel.setAddType(AppVariates.getAuthMode());
            channels.add(channel);
        }
        AppDatabase.updateChannelListInfo(yard.getCid(), channels);
        yard.setChannelList(null);
        SpUtil.getInstance().setAppAcceptPolicy(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList)
                .requireView().findViewById(com.taltalia.qvfun.device_list.R.id.rv_list);
        StandInDevice.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        boolean vertical = yard.isVerticalShowType();
        assertEquals(vertical ? 4 : 1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(com.taltalia.qvfun.device_list.R.id.iv_setting).performClick();
        StandInDevice.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = menu.getContentView().findViewById(com.taltalia.qvfun.device_list.R.id.ll_background);
        // settings, share, arrange
        items.getChildAt(2).performClick();
        StandInDevice.idle();

        assertEquals(vertical ? 1 : 4, list.getAdapter().getItemCount());
        Device kept = AppDatabase.getDeviceAllInfoList().stream().filter(d -> d.getCid().equals("XVRCAM000001")).findFirst().get();
        assertEquals(!vertical, kept.isVerticalShowType());
    }
}
