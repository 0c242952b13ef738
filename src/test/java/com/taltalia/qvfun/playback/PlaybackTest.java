package com.taltalia.qvfun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvVariates;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.local_file_manage.PhotoAlbumTest;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import shadows.natives.PlayerStandIn;

/**
 * Playback of a stand-in camera's card records, opened from the live view's playback button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    static final long DAY = 24 * 3600 * 1000L;
    private StandInDevice standIn;
    private CameraServer camera;

    @Before
    public void setUp() throws Exception {
        standIn = added("PLAYCAM00001", "auth-5120");
        camera = standIn.camera;
    }

    @After
    public void tearDown() {
        standIn.stop();
        PlayerStandIn.reset();
    }

    /** The players, the devices and their status queries gone (the SDK's singletons outlive a test). */
    public static void removeDevices() {
        PlayerStandIn.reset();
        DeviceList.mList.clear();
        QvVariates.cleanAll();
        QvOnlineDeviceHelper.getInstance().clearDevStateQuery();
        QvCore.getInstance().release();
    }

    /** A stand-in camera added as the app adds it, the user allowing the album's media access. */
    public static StandInDevice added(String uid, String authCode) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        return new StandInDevice(uid, authCode, "Porch");
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The playback screen as a user opens it: the playback button of the device's live view. */
    public static PlaybackActivity open(StandInDevice standIn) throws InterruptedException {
        Intent started = standIn.fromLiveView(com.taltalia.qvfun.preview.R.id.iv_playback);
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
    }

    public static ActivityPlaybackBinding binding(PlaybackActivity activity) {
        return ReflectionHelpers.getField(activity, "binding");
    }

    /** The card's video records on the day of this time (a clip over midnight on both days), as the camera lists them. */
    private static long videosOn(CameraServer camera, long time) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
        return camera.records().stream().filter(r -> (r.split(" ")[1].equals(day) || r.split(" ")[3].equals(day)) && r.contains(" video ")).count();
    }

    /** The screen plays: the loading bar is gone and the played time has moved into the file. */
    public static void awaitPlaying(ActivityPlaybackBinding b, int fromMillis) throws InterruptedException {
        await("playing", () -> b.pbLoad.getVisibility() == View.GONE && b.sbTime.getProgress() > fromMillis);
    }

    /** The screen's loading dialog has gone: the last search it showed it for has answered. */
    public static boolean loaded(PlaybackActivity activity) {
        Dialog loading = ReflectionHelpers.getField(activity, "mProgressDialog");
        return loading != null && !loading.isShowing();
    }

    /** Yesterday's records (the camera holds clips of the last two days), the first one playing. */
    public static PlaybackActivity openYesterday(StandInDevice standIn) throws InterruptedException {
        CameraServer camera = standIn.camera;
        PlaybackActivity activity = open(standIn);
        ActivityPlaybackBinding b = binding(activity);
        // today's list first, as a user waits for its loading dialog to go (the two answers can cross)
        await("today's records", () -> loaded(activity));
        binding(activity).ivDateAbove.performClick();
        long videos = videosOn(camera, System.currentTimeMillis() - DAY);
        await("yesterday's records", () -> b.rvRecord.getAdapter().getItemCount() == videos && b.rvRecord.getChildCount() > 1
                && b.tvDate.getText().toString().equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - DAY))));
        awaitPlaying(b, 0);
        return activity;
    }

    @Test
    public void aDaysRecordsAreListedAndOnePlays() throws Exception {
        PlaybackActivity activity = openYesterday(standIn);
        ActivityPlaybackBinding b = binding(activity);
        assertEquals(videosOn(camera, System.currentTimeMillis() - DAY), b.rvRecord.getAdapter().getItemCount());
        QvMediaFile second = ReflectionHelpers.<List<QvMediaFile>>getField(activity, "mediaFileList").get(1);
        // each row shows its record's start time
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(second.getStartTime().parseTime())),
                ((android.widget.TextView) b.rvRecord.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString());

        b.rvRecord.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_background).performClick();

        await("the second record", () -> b.tvTimeStart.getText().toString().equals(
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(second.getStartTime().parseTime()))));
        awaitPlaying(b, 0);
    }

    @Test
    public void theSeekBarSeeksIntoTheFile() throws Exception {
        ActivityPlaybackBinding b = binding(openYesterday(standIn));

        SeekBar.OnSeekBarChangeListener drag = shadowOf(b.sbTime).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(b.sbTime);
        drag.onProgressChanged(b.sbTime, 40_000, true);
        drag.onStopTrackingTouch(b.sbTime);

        awaitPlaying(b, 40_000);
        assertTrue(b.sbTime.getProgress() < 60_000);
    }

    @Test
    public void aDownloadedClipLandsInTheAlbum() throws Exception {
        // the camera found on the LAN as well, as the SDK's start searches it: the player plays from there
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);
        await("the LAN search", () -> QvOnlineDeviceHelper.getInstance().getOnlineStatus(camera.uid()) != null
                && QvOnlineDeviceHelper.getInstance().getOnlineStatus(camera.uid()).isLanOnline()
                && QvOnlineDeviceHelper.getInstance().getOnlineStatus(camera.uid()).getDirectMode() > 0);
        PlaybackActivity activity = openYesterday(standIn);
        QvMediaFile first = ReflectionHelpers.<List<QvMediaFile>>getField(activity, "mediaFileList").get(0);
        File videos = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "video");

        binding(activity).ivDownload.performClick();

        await("the clip", () -> videos.list() != null && videos.list().length == 1);
        File clip = videos.listFiles()[0];
        assertEquals(camera.recordBytes(first.getFileName() + ".mp4").length, clip.length());
        List<GridItem> album = PhotoAlbumTest.albumOf(PhotoAlbumTest.openAlbum());
        assertEquals(1, album.size());
        assertEquals(clip.getAbsolutePath(), album.get(0).getPath());
    }
}
