package com.taltalia.qvfun.preview;

import static com.taltalia.qvfun.preview.LiveViewSetup.binding;
import static com.taltalia.qvfun.preview.LiveViewSetup.shownPixel;
import static com.taltalia.qvfun.preview.LiveViewSetup.waitFor;
import static com.taltalia.qvfun.preview.LiveViewSetup.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.PlayerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live view's jobs, from the screen through the presenter, the SDK and the native stand-ins to
 * a camera on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    private CameraServer camera;
    private ActivityController<PreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        camera = new CameraServer("VIEWCAM00001", "auth-3185");
        camera.start();
        LiveViewSetup.start();
        LiveViewSetup.devices(camera);
        // as the user allows them when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        QvCore.getInstance().release();
        camera.stop();
    }

    @Test
    public void theCameraPlaysIntoItsWindowAndStops() throws Exception {
        controller = LiveViewSetup.open(camera.uid(), 0);
        PreviewActivity activity = controller.get();
        PlayerItem window = windows(activity).get(0);
        int blank = shownPixel(window.getSurfaceView());

        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
        waitFor(() -> shownPixel(window.getSurfaceView()) != blank);

        binding(activity).ivPlay.performClick();
        assertFalse(window.isPlaying);
        waitFor(() -> window.getPlayerCore().getPlayerState() != 4);
    }

    private PlayerItem playing() throws InterruptedException {
        controller = LiveViewSetup.open(camera.uid(), 0);
        PlayerItem window = windows(controller.get()).get(0);
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
        return window;
    }

    @Test
    public void aSnapshotAndARecordingAreWrittenWhereTheAlbumReadsThem() throws Exception {
        PlayerItem window = playing();
        ActivityPreviewBinding binding = binding(controller.get());

        binding.ivSnapshot.performClick();
        waitFor(() -> files(SDKVariates.ALBUM_PATH, ".jpg").length == 1);
        assertTrue(files(SDKVariates.ALBUM_PATH, ".jpg")[0].getName().contains("_cid"));

        binding.ivRecord.performClick();
        waitFor(() -> window.isRecording);
        LiveViewSetup.idle(1500);
        binding.ivRecord.performClick();
        waitFor(() -> files(SDKVariates.VIDEO_PATH, ".mp4").length == 1);
        assertTrue(files(SDKVariates.VIDEO_PATH, ".mp4")[0].length() > 1024);
    }

    private static File[] files(String dir, String ending) {
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(ending));
        return files == null ? new File[0] : files;
    }

    @Test
    public void listeningPlaysTheCamerasSoundOnThePhone() throws Exception {
        playing();
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> heard.addAndGet(audio.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            binding(controller.get()).ivVoice.performClick();
            waitFor(() -> heard.get() > 0);
            binding(controller.get()).ivVoice.performClick();
            LiveViewSetup.idle(300);
            int stopped = heard.get();
            LiveViewSetup.idle(500);
            assertEquals(stopped, heard.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    @Test
    public void holdingTheTalkButtonTalksToTheCamera() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        View talk = ReflectionHelpers.getField(activity, "ivTalk");
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> activity.getP().getTalkSendState());
        assertEquals(View.VISIBLE, binding(activity).llTalkTime.getVisibility());

        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> !activity.getP().getTalkSendState());
        assertEquals(View.GONE, binding(activity).llTalkTime.getVisibility());
    }
}
