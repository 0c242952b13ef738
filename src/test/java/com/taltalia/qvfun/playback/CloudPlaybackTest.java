package com.taltalia.qvfun.playback;

import static com.taltalia.qvfun.playback.PlaybackTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.PaidPlan;
import com.example.doorphone.standin.StandInRegistry;
import com.example.doorphone.standin.StandIns;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_list.model.MainDeviceListModel;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvweb.userauth.QvLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import shadows.natives.P2PStandIn;

/**
 * Cloud playback: an account with a cloud-storage plan, its camera recording to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudPlaybackTest {
    private StandIns standIns;
    private CameraServer camera;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        StandIns.useJvmTls();
        standIns = StandIns.start();
        camera = standIns.addCamera("CLOUDPLAY001", "auth-6612");
        File root = app.getExternalFilesDir(null);
        P2PStandIn.reset();
        // a device list request an earlier test left waiting on its stopped cloud ends, as a sign-out ends it
        QvUserHelper.getInstance().setLogoutRet();
        SDKConfig.isAccountLogin = true;
        SDKConfig.loginMode = null;
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7, new File(root, "picture") + "/",
                new File(root, "video") + "/", new File(root, "thumbnail") + "/");
        QvCore.getInstance().start();
        QvCloudStorageSDK.getInstance().init();
        // what the P2P library reports once connected: where the cloud's services are
        await("the P2P link", () -> SDKVariates.getP2PManager().isConnectUst());
        SDKVariates.getP2PManager().queryServiceAddress(QvLocationManager.getInstance().getTypeMask(false), 0);
        await("the service addresses", () -> !TextUtils.isEmpty(QvLocationManager.getInstance().getCurrentUrl(0)));

        AtomicReference<Object> answer = new AtomicReference<>();
        UserHelper.getInstance().userLogin("carol@example.com", "secret-9", answer::set);
        await("the sign-in", () -> answer.get() != null);
        assertEquals(0, answer.get());
        answer.set(null);
        QvOpenSDK.getInstance().bindDevice(camera.uid(), "Garden", camera.authCode(), null, answer::set);
        await("the bind", () -> answer.get() != null);
        assertEquals(0, ((QvResult<?>) answer.getAndSet(null)).getCode());
        new MainDeviceListModel(app).getAuthServerDevList(answer::set);
        await("the device list", () -> answer.get() != null);
        List<Device> devices = ((QvResult<List<Device>>) answer.getAndSet(null)).getResult();
        DeviceList.setDeviceList(devices, answer::set);
        await("the devices", () -> answer.get() != null);
        Device device = DeviceList.getDevice(camera.uid());
        await("the device's status", () -> {
            DeviceHelper.getInstance().getDirectDeviceStatus(DeviceList.mList);
            return device.getStatus() != null;
        });
        PaidPlan.give("carol@example.com", camera.uid());
    }

    @After
    public void tearDown() {
        UserHelper.getInstance().clearLocalData();
        AppVariates.isLoginSuccess = false;
        AppVariates.setUser(null);
        PlaybackTest.removeDevices();
        standIns.stop();
    }

    /** The host's MediaPlayer learns each cloud file's length, as the camera recorded it. */
    private void cloudFilesHaveTheirLengths() throws ParseException {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (String record : camera.records()) {
            String[] r = record.split(" ");
            long millis = time.parse(r[3] + " " + r[4]).getTime() - time.parse(r[1] + " " + r[2]).getTime();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandInRegistry.service(StandInRegistry.CLOUD_STORAGE)
                    + "/files/" + camera.uid() + "-" + r[0]), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        }
    }

    /** Waits with the host's clock running along, so that MediaPlayer's position moves. */
    private static void awaitInTime(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String day(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** The camera's clips and pictures on a day, as the cloud holds them. */
    private long filesOn(long fromNow) {
        return camera.records().stream().filter(r -> r.split(" ")[1].equals(day(fromNow))).count();
    }

    @Test
    public void aCloudRecordIsListedPlayedAndDeleted() throws Exception {
        cloudFilesHaveTheirLengths();
        PlaybackActivity activity = PlaybackTest.open(camera.uid());
        ActivityPlaybackBinding b = PlaybackTest.binding(activity);
        // the card's search answered first: the two lists must not cross
        await("the source switch and today's card records", () -> b.clBottom.getVisibility() == View.VISIBLE
                && (b.clRecordList.getVisibility() == View.VISIBLE || b.clNoRecord.getVisibility() == View.VISIBLE));
        b.ivSourceMode.performClick();
        awaitInTime("today's cloud records", () -> b.rvRecord.getAdapter().getItemCount() == filesOn(0) && b.pbLoad.getVisibility() == View.GONE);
        b.ivDateAbove.performClick();
        String yesterday = day(-PlaybackTest.DAY);
        long files = filesOn(-PlaybackTest.DAY);
        awaitInTime("yesterday's cloud records", () -> b.tvDate.getText().toString().equals(yesterday)
                && b.rvRecord.getAdapter().getItemCount() == files);
        awaitInTime("playing", () -> b.pbLoad.getVisibility() == View.GONE && b.sbTime.getProgress() > 0);

        b.ivEdit.performClick();
        awaitInTime("the edit mode", () -> b.rvRecord.findViewHolderForAdapterPosition(1) != null);
        b.rvRecord.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_background).performClick();
        b.ivDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
        await("the deletion", () -> b.rvRecord.getAdapter().getItemCount() == files - 1);

        // the cloud lists the day without it
        b.ivDateNext.performClick();
        awaitInTime("today's cloud records again", () -> b.tvDate.getText().toString().equals(day(0))
                && b.rvRecord.getAdapter().getItemCount() == filesOn(0) && b.pbLoad.getVisibility() == View.GONE);
        b.ivDateAbove.performClick();
        await("the day again", () -> b.tvDate.getText().toString().equals(yesterday) && b.rvRecord.getAdapter().getItemCount() == files - 1);
    }
}
