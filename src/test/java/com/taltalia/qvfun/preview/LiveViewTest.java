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
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.doorphone.standin.CameraMedia;
import com.example.doorphone.standin.CameraServer;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.widget.CircleWheelView;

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
        waitFor(() -> !windows(activity).isEmpty());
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
        waitFor(() -> !windows(controller.get()).isEmpty());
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
            // listened to a moment: the preview reopens sound 200 ms after a play or focus event
            LiveViewSetup.idle(1000);
            binding(controller.get()).ivVoice.performClick();
            // sound already on its way may still arrive: then nothing more within half a second
            int stopped;
            int tries = 20;
            do {
                stopped = heard.get();
                LiveViewSetup.idle(500);
            } while (stopped != heard.get() && --tries > 0);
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

    @Test
    public void thePtzWheelTurnsTheCameraAndItsPresetsAreListedAndDeleted() throws Exception {
        // a preset the camera already keeps
        QvDeviceSDK.getInstance().addPTZPresetEx(camera.uid(), "Gate", result -> { });
        playing();
        PreviewActivity activity = controller.get();
        ((View) ReflectionHelpers.getField(activity, "ivPtz")).performClick();
        View wheel = activity.findViewById(R.id.iv_wheel);
        int pan = CameraMedia.of(camera).pan();
        long now = SystemClock.uptimeMillis();
        // the top of the wheel
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                CircleWheelView.dip2px(activity, 80), CircleWheelView.dip2px(activity, 10), 0));
        waitFor(() -> CameraMedia.of(camera).pan() != pan);
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));

        activity.findViewById(R.id.tv_preset_hint).performClick();
        RecyclerView presets = activity.findViewById(R.id.list_ptz_preset_image);
        waitFor(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.iv_edit).performClick();
        activity.findViewById(R.id.iv_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> presets.getAdapter().getItemCount() == 0);
        // the list comes from the camera again
        activity.findViewById(R.id.tv_ptz_hint).performClick();
        activity.findViewById(R.id.tv_preset_hint).performClick();
        LiveViewSetup.idle(1000);
        assertEquals(0, presets.getAdapter().getItemCount());
    }

    @Test
    public void aWrongPasswordLeavesTheDoorShutAndTheRightOneOpensIt() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        View unlock = activity.findViewById(R.id.ul_unlock);
        TextView shown = unlock.findViewById(R.id.tv_show_pwd);
        // the lock buttons come with the door phone's channel info
        waitFor(() -> unlock.findViewById(R.id.iv_unlock1).hasOnClickListeners());

        type(unlock, "000000");
        unlock.findViewById(R.id.iv_unlock1).performClick();
        waitFor(() -> activity.getString(R.string.key_unlock_fail).contentEquals(shown.getText()));
        assertEquals(0, camera.unlockCount());

        type(unlock, "123456");
        unlock.findViewById(R.id.iv_unlock1).performClick();
        waitFor(() -> activity.getString(R.string.key_unlock_success).contentEquals(shown.getText()));
        assertEquals(1, camera.unlockCount());
    }

    @Test
    public void aDoorPhonesOtherChannelIsChosenFromTheChannelPanel() throws Exception {
        camera.addChannel("Gate");
        LiveViewSetup.devices(camera);
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        View channelButton = ReflectionHelpers.getField(activity, "ivChannel");
        // the button comes with the door phone's channel list
        waitFor(() -> channelButton.getParent() != null);
        channelButton.performClick();
        GridView channels = activity.findViewById(R.id.gv_list);
        waitFor(() -> channels.getAdapter().getCount() == 2);
        channels.performItemClick(null, 1, 1);
        waitFor(() -> window.getChannel().getChannelNum() == 2);
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
    }

    @Test
    public void theLightButtonTurnsTheDoorsLightOn() throws Exception {
        camera.addLight(1, "7", "Porch");
        playing();
        PreviewActivity activity = controller.get();
        View lightButton = ReflectionHelpers.getField(activity, "ivLight");
        waitFor(() -> lightButton.getParent() != null);
        lightButton.performClick();
        activity.findViewById(R.id.iv_light_1).performClick();
        waitFor(() -> "on".equals(camera.lightStatus("7")));
    }

    @Test
    public void theWindowModeButtonKeepsThePicturesShapeAndFillsTheWindowAgain() throws Exception {
        PlayerItem window = playing();
        View view = window.getSurfaceView();
        waitFor(() -> edgePixel(view) != 0);
        binding(controller.get()).ivWindowMode.performClick();
        assertTrue(window.getChannel().isRationSize());
        // the picture (5:3) no longer reaches both edges of the window
        waitFor(() -> edgePixel(view) == 0);
        binding(controller.get()).ivWindowMode.performClick();
        assertFalse(window.getChannel().isRationSize());
        waitFor(() -> edgePixel(view) != 0);
    }

    @Test
    public void theStreamButtonSwitchesTheCameraToItsMainStream() throws Exception {
        PlayerItem window = playing();
        ActivityPreviewBinding binding = binding(controller.get());
        for (int i = 0; i < 3 && window.getChannel().getPreviewSteam() != 1; i++) {
            binding.ivStream.performClick();
            LiveViewSetup.idle(100);
        }
        assertEquals(1, window.getChannel().getPreviewSteam());
        // the main stream's pictures are the large ones
        waitFor(() -> {
            android.graphics.Bitmap frame = ReflectionHelpers.getField(window.getSurfaceView(), "mFrame");
            return frame != null && frame.getWidth() == 320;
        });
    }

    @Test
    public void theFrameRateChosenInItsPopupIsSetOnTheCamera() throws Exception {
        LiveViewSetup.devices(new int[]{17}, camera);
        playing();
        PreviewActivity activity = controller.get();
        binding(activity).ivFps.performClick();
        android.widget.ListView rates = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "videoSelectPopupWindow"), "listView");
        // low
        rates.performItemClick(null, 1, 1);
        waitFor(() -> CameraMedia.of(camera).fps() == 1);
    }

    @Test
    public void aFishEyeCameraSwitchesToTheFourScreenView() throws Exception {
        LiveViewSetup.devices(new int[]{26}, camera);
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.fec_main) != null);
        View fishEye = activity.findViewById(R.id.fec_main);
        fishEye.findViewById(R.id.iv_fish_btn).performClick();
        fishEye.findViewById(R.id.iv_fish_4screen).performClick();
        assertEquals(com.eapil.lib.EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE, window.getPlayerCore().getFishEyesPlayerType());
    }

    @Test
    public void theWindowButtonSplitsTheViewIntoFourNineSixteenAndBackToOne() throws Exception {
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        for (int expected : new int[]{4, 9, 16, 1}) {
            binding(activity).ivWindow.performClick();
            waitFor(() -> (int) ReflectionHelpers.getField(activity, "windowNum") == expected);
        }
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
    }

    @Test
    public void anEmptyWindowTakesAnotherCameraOfTheAccount() throws Exception {
        CameraServer second = new CameraServer("VIEWCAM00002", "auth-4242");
        second.start();
        try {
            LiveViewSetup.devices(camera, second);
            playing();
            PreviewActivity activity = controller.get();
            binding(activity).ivWindow.performClick();
            waitFor(() -> shownAddButton(binding(activity).grid) != null);
            shownAddButton(binding(activity).grid).performClick();
            waitFor(() -> activity.findViewById(R.id.lv_device) != null
                    && ((android.widget.ExpandableListView) activity.findViewById(R.id.lv_device)).getExpandableListAdapter().getGroupCount() == 1);
            ((android.widget.ExpandableListView) activity.findViewById(R.id.lv_device)).performItemClick(null, 0, 0);
            waitFor(() -> windows(activity).size() == 2);
            PlayerItem added = windows(activity).get(1);
            assertEquals(second.uid(), added.getDevice().getCid());
            waitFor(() -> added.getPlayerCore().getPlayerState() == 4);
        } finally {
            second.stop();
        }
    }

    /** The "+" of an empty window that is on screen, or null. */
    private static View shownAddButton(View view) {
        if (view.getId() == R.id.iv_item_add && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownAddButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSoundMessageChosenFromTheListPlaysOnTheCamera() throws Exception {
        int welcome = camera.addVoiceFile("Welcome");
        LiveViewSetup.devices(new int[]{82}, camera);
        playing();
        PreviewActivity activity = controller.get();
        View messages = ReflectionHelpers.getField(activity, "ivSoundMessage");
        waitFor(() -> messages.getParent() != null);
        messages.performClick();
        Object panel = ReflectionHelpers.getField(activity, "messageController");
        waitFor(() -> ReflectionHelpers.getField(panel, "rvList") != null
                && ((RecyclerView) ReflectionHelpers.getField(panel, "rvList")).getAdapter().getItemCount() == 1);
        RecyclerView list = ReflectionHelpers.getField(panel, "rvList");
        // laid out as a frame would (the host's frames wait on its clock)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.getChildAt(0).findViewById(R.id.ll_background).performClick();
        waitFor(() -> camera.currentVoiceFile() == welcome);
    }

    @Test
    public void theSettingsAndPlaybackButtonsOpenThoseScreensOnTheDevice() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) ReflectionHelpers.getField(activity, "mTitlebar")).getRightImageButton().performClick();
        Intent settings = started(activity);
        assertEquals(com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(camera.uid(), settings.getStringExtra("intent_device_uid"));

        ((View) ReflectionHelpers.getField(activity, "ivPlayBack")).performClick();
        Intent playback = started(activity);
        assertEquals(com.taltalia.qvfun.playback.view.PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(camera.uid(), playback.getStringExtra("intent_device_uid"));
    }

    private static Intent started(PreviewActivity activity) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A pixel at the middle of the view's left or top edge, whichever side a shape-kept picture leaves free. */
    private static int edgePixel(View view) {
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shown));
        boolean wide = view.getWidth() * 3 > view.getHeight() * 5;
        return wide ? shown.getPixel(0, shown.getHeight() / 2) : shown.getPixel(shown.getWidth() / 2, 0);
    }

    private static void type(View keypad, String digits) {
        int[] keys = {R.id.tv_key0, R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4,
                R.id.tv_key5, R.id.tv_key6, R.id.tv_key7, R.id.tv_key8, R.id.tv_key9};
        for (char digit : digits.toCharArray()) {
            keypad.findViewById(keys[digit - '0']).performClick();
        }
    }
}
