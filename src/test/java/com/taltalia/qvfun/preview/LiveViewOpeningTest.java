package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_list.view.MainDeviceListFragment;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The live view as the program opens it: a device's picture tapped in the Devices tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewOpeningTest {
    private StandInDevice standIn;
    private ActivityController<MainTabActivity> mainTabs;
    private ActivityController<PreviewActivity> preview;

    @After
    public void tearDown() {
        if (preview != null) {
            preview.pause().stop().destroy();
        }
        // the Devices tab would go on refreshing the app's device list in the next test
        if (mainTabs != null) {
            mainTabs.pause().stop().destroy();
        }
        standIn.stop();
    }

    @Test
    public void tappingADeviceInTheDevicesTabOpensItsLiveView() throws Exception {
        standIn = new StandInDevice("OPENCAM00001", "auth-2468", "Porch");
        SpUtil.getInstance().setAppAcceptPolicy(true);
        // the screen size the loading screen measures
        SpUtil.getInstance().setAppIsScreenSizeHigh(1920);
        SpUtil.getInstance().setAppIsScreenSizeWidth(1080);
        mainTabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = mainTabs.get();
        MainDeviceListFragment tab = (MainDeviceListFragment) main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagDeviceList);
        RecyclerView list = tab.requireView().findViewById(com.taltalia.qvfun.device_list.R.id.rv_list);
        StandInDevice.waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(com.taltalia.qvfun.device_list.R.id.iv_cover).performClick();
        Intent opened = StandInDevice.nextStarted(main);
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OPENCAM00001", opened.getStringExtra("intent_device_uid"));

        // the screen finds the device it was opened on, and its window plays the camera
        preview = Robolectric.buildActivity(PreviewActivity.class, opened).setup();
        assertFalse(preview.get().isFinishing());
        PlayerItem window = LiveViewSetup.windows(preview.get()).get(0);
        assertEquals("OPENCAM00001", window.getDevice().getCid());
        int blank = LiveViewSetup.shownPixel(window.getSurfaceView());
        LiveViewSetup.waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
        LiveViewSetup.waitFor(() -> LiveViewSetup.shownPixel(window.getSurfaceView()) != blank);
    }
}
