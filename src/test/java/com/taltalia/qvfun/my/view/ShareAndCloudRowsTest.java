package com.taltalia.qvfun.my.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.cloud.view.CloudStorageManageActivity;
import com.taltalia.qvfun.login_share.view.FriendAllShareManagerActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.my.StandInCloud;
import com.taltalia.qvfun.publico.entity.DeviceList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The Me tab's share and cloud storage rows for a signed-in account, against the stand-in cloud:
 * the share row lists the shares of the account's devices (none yet), the cloud row shows the
 * account's plan, and a device can't be bound without one (the stand-in sells none). (Without an
 * account the share row shares by the no-login share link: ShareDeviceTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndCloudRowsTest {
    private StandInCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new StandInCloud();
    }

    @After
    public void tearDown() throws Exception {
        // DeviceList.mList is static and would otherwise carry devices into the next test.
        DeviceList.mList.clear();
        cloud.stop();
    }

    private static Intent click(MainTabActivity main, int id) {
        // Clearing first makes the returned intent the one this click started, rather than one
        // left over from the build or an earlier click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theShareAndCloudRowsOpenTheirScreens() throws Exception {
        cloud.signIn("erin@example.com", "pass-5678");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.main_iv_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = click(main, R.id.tv_share_device);
        assertEquals(FriendAllShareManagerActivity.class.getName(), share.getComponent().getClassName());
        // Resetting toasts before the build means the null check below only catches a toast shown
        // while the share screen loads.
        ShadowToast.reset();
        FriendAllShareManagerActivity friends = Robolectric.buildActivity(FriendAllShareManagerActivity.class, share).setup().get();
        ListView list = friends.findViewById(R.id.share_lv_list);
        // The loading dialog is captured right after the build. Waiting for it to close means the
        // share query has answered.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandInCloud.waitFor(() -> !loading.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, list.getCount());

        Intent storage = click(main, R.id.main_me_tv_cloud_storage);
        assertEquals(CloudStorageManageActivity.class.getName(), storage.getComponent().getClassName());
        CloudStorageManageActivity plan = Robolectric.buildActivity(CloudStorageManageActivity.class,
                storage.putExtra("intent_target_bind_device", "CSCAM0001")).setup().get();
        TextView info = plan.findViewById(R.id.cloud_tv_package);
        // The package text starts empty and is filled once the plan query answers, so any text at
        // all marks the answer.
        StandInCloud.waitFor(() -> info.getText().length() > 0);
        assertEquals(plan.getString(R.string.key_cloudstorage_pkg_is_not_found), info.getText().toString());
        plan.findViewById(R.id.cloud_bt_bind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no plan, pressing bind leaves the screen open instead of finishing it.
        assertFalse(plan.isFinishing());
    }

}
