package com.taltalia.qvfun.playback;

import static com.taltalia.qvfun.playback.PlaybackTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.PaidPlan;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.view.PlaybackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import shadows.natives.PlayerStandIn;


/**
 * Cloud playback: an account with a cloud-storage plan, its camera recording to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudPlaybackTest {
    private StandInDevice standIn;
    private CameraServer camera;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("CLOUDPLAY001", "auth-6612");
        camera = standIn.camera;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        QvCloudStorageSDK.getInstance().init();
        standIn.signIn("carol@example.com", "secret-9");
        standIn.add("Garden");
        PaidPlan.give("carol@example.com", camera.uid());
    }

    @After
    public void tearDown() {
        standIn.stop();
        // Reset after the device stops, so the next test starts with no player state left over.
        PlayerStandIn.reset();
    }

    /** Waits with the host's clock running along, so that MediaPlayer's position moves. */
    private static void awaitInTime(String what, BooleanSupplier done) throws InterruptedException {
        // Unlike PlaybackTest.await, each pass advances the looper clock by 50 ms through idleFor,
        // matching the 50 ms real sleep, so time-driven player progress moves. Past 20 s,
        // assertTrue fails with the awaited name.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Formats the local date at an offset in milliseconds from now. For example, -PlaybackTest.DAY
     * gives yesterday as yyyy-MM-dd; the US locale keeps the digits ASCII.
     */
    private static String day(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** The camera's clips and pictures on a day, as the cloud holds them. */
    private long filesOn(long fromNow) {
        // Matches only the second space-separated field of each record against the day. Unlike
        // videosOn in PlaybackTest, pictures count too, and a clip is counted on that one day
        // only.
        return camera.records().stream().filter(r -> r.split(" ")[1].equals(day(fromNow))).count();
    }

    @Test
    public void aCloudRecordIsListedPlayedAndDeleted() throws Exception {
        PlaybackActivity activity = PlaybackTest.open(standIn);
        ActivityPlaybackBinding b = PlaybackTest.binding(activity);
        // the card's search answered first: the two lists must not cross
        await("the source switch and today's card records", () -> b.clBottom.getVisibility() == View.VISIBLE
                && (b.clRecordList.getVisibility() == View.VISIBLE || b.clNoRecord.getVisibility() == View.VISIBLE));
        // Toggles the record source from the card to the cloud.
        b.ivSourceMode.performClick();
        // as a user waits for the loading dialog to go: before 2 a.m. today has no files, and a late
        // empty answer would empty yesterday's list
        awaitInTime("today's cloud records", () -> PlaybackTest.loaded(activity)
                && b.rvRecord.getAdapter().getItemCount() == filesOn(0) && b.pbLoad.getVisibility() == View.GONE);
        b.ivDateAbove.performClick();
        String yesterday = day(-PlaybackTest.DAY);
        // The count is taken from the camera before the deletion, so files - 1 below is checked
        // against the camera's own number.
        long files = filesOn(-PlaybackTest.DAY);
        awaitInTime("yesterday's cloud records", () -> b.tvDate.getText().toString().equals(yesterday)
                && b.rvRecord.getAdapter().getItemCount() == files);
        // Playback starts on its own for the chosen day. A progress above zero with the loading
        // bar gone shows that it did.
        awaitInTime("playing", () -> b.pbLoad.getVisibility() == View.GONE && b.sbTime.getProgress() > 0);

        b.ivEdit.performClick();
        // The second row's view holder has to exist before its inner area can be clicked to select
        // it.
        awaitInTime("the edit mode", () -> b.rvRecord.findViewHolderForAdapterPosition(1) != null);
        b.rvRecord.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_background).performClick();
        b.ivDelete.performClick();
        // Confirming the dialog's positive button sends the deletion. The list shrinking by one is
        // the screen's answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
        await("the deletion", () -> b.rvRecord.getAdapter().getItemCount() == files - 1);

        // the cloud lists the day without it
        b.ivDateNext.performClick();
        // Stepping to today and back makes the screen fetch yesterday again, so the final count
        // reflects the cloud's list rather than only the screen's local one.
        awaitInTime("today's cloud records again", () -> PlaybackTest.loaded(activity) && b.tvDate.getText().toString().equals(day(0))
                && b.rvRecord.getAdapter().getItemCount() == filesOn(0) && b.pbLoad.getVisibility() == View.GONE);
        b.ivDateAbove.performClick();
        // Plain await suffices here, since no playback time needs to pass.
        await("the day again", () -> b.tvDate.getText().toString().equals(yesterday) && b.rvRecord.getAdapter().getItemCount() == files - 1);
    }
}
