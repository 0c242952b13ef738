/*
 * Drives PreviewActivity end to end against a camera server run by StandInDevice. Each test adds
 * the camera through the app's own flow and opens the live view. It then waits for the first
 * window's player to reach state 4, presses a control, and checks the effect on the server's
 * state, on the files written or on the screen. setUp builds a fresh device and grants the media
 * and microphone permissions. tearDown destroys any opened activity before stopping the device.
 * Most checks go through waitFor, because answers come back on other threads and reach the screen
 * only as the main looper runs.
 */
package com.taltalia.qvfun.preview;

import static com.taltalia.qvfun.preview.LiveViewSetup.binding;
import static com.taltalia.qvfun.preview.LiveViewSetup.shownPixel;
import static com.taltalia.qvfun.preview.LiveViewSetup.waitFor;
import static com.taltalia.qvfun.preview.LiveViewSetup.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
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
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.device_setting.StandInDevice;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live view's jobs, from the screen through the presenter, the SDK and the native stand-ins to
 * a camera on this machine: the camera added as the app adds it, the live view opened from the
 * Devices tab, its controls those it shows for the camera's abilities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    /**
     * Recreated for each test in setUp. Its camera field is the server whose state the tests read
     * and prepare.
     */
    private StandInDevice standIn;
    private CameraServer camera;
    /**
     * Null until opened() runs, which is why tearDown checks it.
     */
    private ActivityController<PreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        standIn = new StandInDevice("VIEWCAM00001", "auth-3185");
        // Kept in its own field so a test can give the camera channels, lights, abilities or voice
        // files before the app adds it.
        camera = standIn.camera;
        // as the user allows them when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standIn.stop();
    }

    /** The camera added (once), its live view opened from the Devices tab. */
    private PreviewActivity opened() throws Exception {
        // The device is added at most once per test. Tests that call add themselves, such as the
        // PTZ and second-camera tests, skip it here.
        if (standIn.device == null) {
            standIn.add("Front door");
        }
        // liveView opens the screen as from the Devices tab. The controller is kept so tests can
        // read the intent and tearDown can destroy it.
        controller = standIn.liveView();
        return controller.get();
    }

    @Test
    public void theCameraPlaysIntoItsWindowAndStops() throws Exception {
        PreviewActivity activity = opened();
        // The screen must be opened with this camera's uid in the extra that PreviewActivity
        // reads.
        assertEquals(camera.uid(), controller.getIntent().getStringExtra("intent_device_uid"));
        waitFor(() -> !windows(activity).isEmpty());
        PlayerItem window = windows(activity).get(0);
        assertEquals(camera.uid(), window.getDevice().getCid());
        // The middle pixel before any frame arrives, kept so the next wait can tell when a picture
        // has been drawn.
        int blank = shownPixel(window.getSurfaceView());

        // State 4 is the same state that playing() waits for before a test goes on.
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
        waitFor(() -> shownPixel(window.getSurfaceView()) != blank);

        // Pressing play here stops playback. isPlaying drops at once, but the player's state
        // changes only once the stop has gone through.
        binding(activity).ivPlay.performClick();
        assertFalse(window.isPlaying);
        waitFor(() -> window.getPlayerCore().getPlayerState() != 4);
    }

    /**
     * Opens the live view and returns its first window once its player is in state 4; most tests
     * start from here.
     */
    private PlayerItem playing() throws Exception {
        opened();
        waitFor(() -> !windows(controller.get()).isEmpty());
        PlayerItem window = windows(controller.get()).get(0);
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
        return window;
    }

    @Test
    public void aSnapshotAndARecordingAreWrittenWhereTheAlbumReadsThem() throws Exception {
        PlayerItem window = playing();
        ActivityPreviewBinding binding = binding(controller.get());

        // A null drawable would mean the snapshot button is not shown for this camera.
        assertNotNull("the snapshot button shows", binding.ivSnapshot.getDrawable());
        binding.ivSnapshot.performClick();
        // Exactly one .jpg is expected, so a second write would keep the wait from passing.
        waitFor(() -> files(SDKVariates.ALBUM_PATH, ".jpg").length == 1);
        assertTrue(files(SDKVariates.ALBUM_PATH, ".jpg")[0].getName().contains("_cid"));

        // the camera's frame rate known first, as the record button waits for it
        waitFor(() -> window.isQueryFps);
        binding.ivRecord.performClick();
        waitFor(() -> window.isRecording);
        // Records for a real 1.5 s so the file can grow past the 1024-byte check below.
        LiveViewSetup.idle(1500);
        binding.ivRecord.performClick();
        waitFor(() -> files(SDKVariates.VIDEO_PATH, ".mp4").length == 1);
        // A size over 1024 bytes is taken as a sign that video was written into the file.
        assertTrue(files(SDKVariates.VIDEO_PATH, ".mp4")[0].length() > 1024);
    }

    private static File[] files(String dir, String ending) {
        // listFiles returns null when the folder is missing or unreadable; that case becomes an
        // empty array so the length checks still work.
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(ending));
        return files == null ? new File[0] : files;
    }

    @Test
    public void listeningPlaysTheCamerasSoundOnThePhone() throws Exception {
        playing();
        AtomicInteger heard = new AtomicInteger();
        // Adds up the bytes written to any AudioTrack, which is the sound the phone would play.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> heard.addAndGet(audio.length);
        // The listener is registered statically on ShadowAudioTrack, so the finally block removes
        // it to stop it counting in later tests.
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            // The voice button turns listening on; the wait needs at least one byte played.
            binding(controller.get()).ivVoice.performClick();
            waitFor(() -> heard.get() > 0);
            // listened to a moment: the preview reopens sound 200 ms after a play or focus event
            LiveViewSetup.idle(1000);
            // A second press of the same button turns listening off.
            binding(controller.get()).ivVoice.performClick();
            // sound already on its way may still arrive: then nothing more within half a second
            int stopped;
            int tries = 20;
            // Loops until a half-second passes with no new bytes, for at most 20 rounds (about 10
            // s). If sound is still arriving after those rounds, the assert below fails.
            do {
                stopped = heard.get();
                LiveViewSetup.idle(500);
            } while (stopped != heard.get() && --tries > 0);
            assertEquals(stopped, heard.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    /** A control the live view shows for the camera (talk, PTZ, playback ...), once it shows it. */
    private View control(int id) throws InterruptedException {
        // The one-element array lets the lambda hand back the view it found; waitFor fails the
        // test if the view never shows.
        View[] shown = {null};
        waitFor(() -> (shown[0] = StandInDevice.shown(binding(controller.get()).mspControl, id)) != null);
        return shown[0];
    }

    @Test
    public void theTalkButtonOfATwoWayDoorPhoneTalksToTheCameraUntilTappedAgain() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        // The talk control is pressed with tap, which sends real down and up events, rather than
        // with performClick.
        View talk = control(R.id.iv_talk);
        tap(talk);
        // getTalkSendState is the presenter's flag for sending speech. The talk-time row must
        // become visible along with it and hide again when talking stops.
        waitFor(() -> activity.getP().getTalkSendState());
        assertEquals(View.VISIBLE, binding(activity).llTalkTime.getVisibility());

        tap(talk);
        waitFor(() -> !activity.getP().getTalkSendState());
        assertEquals(View.GONE, binding(activity).llTalkTime.getVisibility());
    }

    /** A finger's tap: down, then up. */
    private static void tap(View view) {
        // Both events share one down time and the up comes 100 ms later, so they form one short
        // press at (5, 5) in the view's coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the 1080 x 1920 screen the loading screen measured
    public void thePtzWheelTurnsTheCameraAndAPresetIsAddedGoneToAndDeleted() throws Exception {
        // Added before playing(), so opened() does not add the camera again.
        standIn.add("Front door");
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        // the door phone's channels in (they open its lock panel), then its frame rate
        waitFor(() -> window.isQueryFps);
        // The PTZ button opens the wheel panel, which must then be shown.
        control(R.id.iv_ptz).performClick();
        View wheel = activity.findViewById(R.id.iv_wheel);
        assertTrue(wheel.isShown());
        // Pan is read from the camera server before and after turning, so the check is on the
        // camera and not only on the screen.
        int pan = CameraMedia.of(camera).pan();
        turn(activity, wheel);
        int turned = CameraMedia.of(camera).pan();
        assertTrue(turned != pan);

        // the preset side's add button in the middle: a snapshot, named in a dialog
        activity.findViewById(R.id.tv_preset_hint).performClick();
        // The preset list is found once and read again after each later step.
        RecyclerView presets = activity.findViewById(R.id.list_ptz_preset_image);
        // The add button takes a snapshot and opens the naming dialog.
        activity.findViewById(R.id.iv_ptz_preset).performClick();
        Dialog named = ShadowDialog.getLatestDialog();
        // Pressed first with the name still empty, which must be refused with the empty-input
        // toast and leave the dialog open.
        named.findViewById(R.id.bt_ptz_preset_add).performClick();
        assertEquals(activity.getString(R.string.key_input_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) named.findViewById(R.id.et_ptz_preset_name)).setText("Gate");
        named.findViewById(R.id.bt_ptz_preset_add).performClick();
        // A newer dialog appears while the preset is saved; the wait needs it to be a different
        // dialog and to have closed.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> saving != named && !saving.isShowing());

        // turned away, then back by the preset (the preset side lists the camera's presets as it opens)
        activity.findViewById(R.id.tv_ptz_hint).performClick();
        // Turned away again so that going to the preset has a visible effect on pan.
        turn(activity, wheel);
        assertTrue(CameraMedia.of(camera).pan() != turned);
        activity.findViewById(R.id.tv_preset_hint).performClick();
        // Exactly one preset, the one saved above, must be listed when the preset side opens.
        waitFor(() -> presets.getChildCount() == 1);
        presets.getChildAt(0).performClick();
        // The camera server's pan must return to the value it had when the preset was saved.
        waitFor(() -> CameraMedia.of(camera).pan() == turned);

        // Edit mode, select all, then delete removes every preset.
        activity.findViewById(R.id.iv_edit).performClick();
        activity.findViewById(R.id.iv_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> presets.getAdapter().getItemCount() == 0);
        // the list comes from the camera again
        activity.findViewById(R.id.tv_ptz_hint).performClick();
        // Leaving and reopening the preset side loads the list again. An empty list then shows
        // that the delete reached the camera and not just the screen.
        activity.findViewById(R.id.tv_preset_hint).performClick();
        // A fixed wait, because a leftover preset would only appear once the reload had come back.
        LiveViewSetup.idle(1000);
        assertEquals(0, presets.getAdapter().getItemCount());
    }

    /** Holds the top of the wheel until the camera has turned. */
    private void turn(PreviewActivity activity, View wheel) throws InterruptedException {
        // The down event is held, with no up, until pan changes. The up then ends the hold, so
        // each call turns the camera at least one step.
        int pan = CameraMedia.of(camera).pan();
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                CircleWheelView.dip2px(activity, 80), CircleWheelView.dip2px(activity, 10), 0));
        waitFor(() -> CameraMedia.of(camera).pan() != pan);
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theLockButtonAsksForTheDoorsPasswordAndOnlyTheRightOneOpensIt() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        // the lock button comes with the door phone's channel info; a quick unlock without a
        // kept password asks for it
        View[] lock = {null};
        // Waits both for the button and for its click listener, because the button can show before
        // it is wired.
        waitFor(() -> (lock[0] = StandInDevice.shown(activity.findViewById(R.id.ul_unlock), R.id.iv_unlock1)) != null
                && lock[0].hasOnClickListeners());
        lock[0].performClick();
        // Passing null accepts any showing dialog that has the unlock view.
        Dialog asked = passwordDialog(null);
        // A wrong password: the camera must refuse it and the app must ask again with a new
        // dialog.
        StandInDevice.enterOnKeypad(asked, "000000");
        // refused: asked again
        Dialog again = passwordDialog(asked);
        // Still zero, so the refused password opened nothing.
        assertEquals(0, camera.unlockCount());
        // The password the test expects the camera server to accept; exactly one unlock must
        // follow.
        StandInDevice.enterOnKeypad(again, "123456");
        waitFor(() -> camera.unlockCount() == 1);
    }

    /** The password dialog that opens after the one given. */
    private static Dialog passwordDialog(Dialog before) throws InterruptedException {
        android.app.Dialog[] dialog = {null};
        // A dialog counts only if it is the latest, is not the one passed in, is showing and has
        // the unlock view.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0] != before && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.iv_unlock) != null);
        return dialog[0];
    }

    @Test
    public void aDoorPhonesOtherChannelIsChosenFromTheChannelPanel() throws Exception {
        // A second channel is given before the app adds the camera, so the channel list holds two
        // entries.
        camera.addChannel("Gate");
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        // the button comes with the door phone's channel list
        control(R.id.iv_channel).performClick();
        GridView channels = activity.findViewById(R.id.gv_list);
        waitFor(() -> channels.getAdapter().getCount() == 2);
        // Position 1 is the second entry; the window's channel must then be numbered 2.
        channels.performItemClick(null, 1, 1);
        waitFor(() -> window.getChannel().getChannelNum() == 2);
        // The window must play again on the new channel.
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
    }

    @Test
    public void theLightButtonTurnsTheDoorsLightOn() throws Exception {
        // A light keyed 7 and named Porch, given before the app adds the camera, so the light
        // panel has an entry to press.
        camera.addLight(1, "7", "Porch");
        playing();
        PreviewActivity activity = controller.get();
        control(R.id.iv_light).performClick();
        activity.findViewById(R.id.iv_light_1).performClick();
        // The camera server's status for light 7 must become "on".
        waitFor(() -> "on".equals(camera.lightStatus("7")));
    }

    @Test
    public void theWindowModeButtonKeepsThePicturesShapeAndFillsTheWindowAgain() throws Exception {
        PlayerItem window = playing();
        View view = window.getSurfaceView();
        // Before the mode change the picture fills the window, so the edge pixel is not zero.
        waitFor(() -> edgePixel(view) != 0);
        binding(controller.get()).ivWindowMode.performClick();
        // isRationSize is the channel flag that the window mode button flips each time.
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
        // Up to three presses with a short pause, stopping as soon as the channel's preview stream
        // is 1; the assert fails if it never gets there.
        for (int i = 0; i < 3 && window.getChannel().getPreviewSteam() != 1; i++) {
            binding.ivStream.performClick();
            LiveViewSetup.idle(100);
        }
        assertEquals(1, window.getChannel().getPreviewSteam());
        // the main stream's pictures are the large ones
        waitFor(() -> {
            // mFrame is the surface view's last frame, read by field name. A width of 320 is what
            // this test takes for the main stream.
            android.graphics.Bitmap frame = ReflectionHelpers.getField(window.getSurfaceView(), "mFrame");
            return frame != null && frame.getWidth() == 320;
        });
    }

    @Test
    public void theFrameRateChosenInItsPopupIsSetOnTheCamera() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        binding(activity).ivFps.performClick();
        // Both the popup and its list are private, so each is reached by field name.
        android.widget.ListView rates = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "videoSelectPopupWindow"), "listView");
        // low
        rates.performItemClick(null, 1, 1);
        // Choosing position 1 must set the camera server's fps to 1.
        waitFor(() -> CameraMedia.of(camera).fps() == 1);
    }

    @Test
    public void aFishEyeCameraSwitchesToTheFourScreenView() throws Exception {
        // Ability 26 is added before the app adds the camera, after which the fish-eye view is
        // expected to appear.
        camera.addAbility(26);
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        // The fish-eye view is added later, so the test waits for it before looking it up once.
        waitFor(() -> activity.findViewById(R.id.fec_main) != null);
        View fishEye = activity.findViewById(R.id.fec_main);
        // The button opens the mode choices; choosing four screens must set that type on the
        // player.
        fishEye.findViewById(R.id.iv_fish_btn).performClick();
        fishEye.findViewById(R.id.iv_fish_4screen).performClick();
        assertEquals(com.eapil.lib.EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE, window.getPlayerCore().getFishEyesPlayerType());
    }

    @Test
    public void theWindowButtonSplitsTheViewIntoFourNineSixteenAndBackToOne() throws Exception {
        PlayerItem window = playing();
        PreviewActivity activity = controller.get();
        // Each press moves to the next layout in the order listed. The values must come out in
        // exactly this order.
        for (int expected : new int[]{4, 9, 16, 1}) {
            binding(activity).ivWindow.performClick();
            // windowNum is private and read by name; expected is effectively final, as the lambda
            // requires.
            waitFor(() -> (int) ReflectionHelpers.getField(activity, "windowNum") == expected);
        }
        // The first window must still be playing after the layout has gone round.
        waitFor(() -> window.getPlayerCore().getPlayerState() == 4);
    }

    @Test
    public void anEmptyWindowTakesAnotherCameraOfTheAccount() throws Exception {
        // A second camera served alongside the first, then added to the account under its own
        // name.
        CameraServer second = standIn.standIns.addCamera("VIEWCAM00002", "auth-4242");
        standIn.add("Front door");
        StandInDevice.add(second, "Back door");
        playing();
        PreviewActivity activity = controller.get();
        // Four windows: the new ones are empty and each shows its add button.
        binding(activity).ivWindow.performClick();
        waitFor(() -> shownAddButton(binding(activity).grid) != null);
        shownAddButton(binding(activity).grid).performClick();
        // Waits for the device picker and for its list to hold one group.
        waitFor(() -> activity.findViewById(R.id.lv_device) != null
                && ((android.widget.ExpandableListView) activity.findViewById(R.id.lv_device)).getExpandableListAdapter().getGroupCount() == 1);
        ((android.widget.ExpandableListView) activity.findViewById(R.id.lv_device)).performItemClick(null, 0, 0);
        // Choosing the first entry must fill the second window.
        waitFor(() -> windows(activity).size() == 2);
        PlayerItem added = windows(activity).get(1);
        // The new window must hold the second camera, not the first again.
        assertEquals(second.uid(), added.getDevice().getCid());
        waitFor(() -> added.getPlayerCore().getPlayerState() == 4);
    }

    /** The "+" of an empty window that is on screen, or null. */
    private static View shownAddButton(View view) {
        // isShown also needs every ancestor to be visible, so add buttons inside hidden windows
        // are skipped.
        if (view.getId() == R.id.iv_item_add && view.isShown()) {
            return view;
        }
        // Searches depth first and returns the first matching button it meets.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownAddButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when the tree has no shown add button; waitFor then keeps polling.
        return null;
    }

    @Test
    public void aSoundMessageChosenFromTheListPlaysOnTheCamera() throws Exception {
        // addVoiceFile returns the id that is later compared with the file the camera plays.
        int welcome = camera.addVoiceFile("Welcome");
        playing();
        PreviewActivity activity = controller.get();
        control(R.id.iv_sound_message).performClick();
        // The message panel is a private controller; its list field is only set once the panel has
        // loaded.
        Object panel = ReflectionHelpers.getField(activity, "messageController");
        waitFor(() -> ReflectionHelpers.getField(panel, "rvList") != null
                && ((RecyclerView) ReflectionHelpers.getField(panel, "rvList")).getAdapter().getItemCount() == 1);
        RecyclerView list = ReflectionHelpers.getField(panel, "rvList");
        // laid out as a frame would (the host's frames wait on its clock)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.getChildAt(0).findViewById(R.id.ll_background).performClick();
        // The camera server must now be playing the file added above.
        waitFor(() -> camera.currentVoiceFile() == welcome);
    }

    @Test
    public void theSettingsAndPlaybackButtonsOpenThoseScreensOnTheDevice() throws Exception {
        playing();
        PreviewActivity activity = controller.get();
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) ReflectionHelpers.getField(activity, "mTitlebar")).getRightImageButton().performClick();
        // The title bar's right button must start the device settings screen.
        Intent settings = started(activity);
        assertEquals(com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity.class.getName(), settings.getComponent().getClassName());
        // Both screens must get the same uid extra the live view was opened with.
        assertEquals(camera.uid(), settings.getStringExtra("intent_device_uid"));

        control(R.id.iv_playback).performClick();
        Intent playback = started(activity);
        assertEquals(com.taltalia.qvfun.playback.view.PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(camera.uid(), playback.getStringExtra("intent_device_uid"));
    }

    private static Intent started(PreviewActivity activity) throws InterruptedException {
        Intent[] next = {null};
        // Checks the activity and then the application for a started intent, since a start can be
        // recorded on either. Once one is found, next[0] ends the checks.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A pixel at the middle of the view's left or top edge, whichever side a shape-kept picture leaves free. */
    private static int edgePixel(View view) {
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shown));
        // width x 3 > height x 5 means the view is wider than 5:3, so a picture kept at its shape
        // leaves bands left and right; otherwise above and below. For example, 1080 x 600 gives
        // 3240 > 3000, so the left edge is read.
        boolean wide = view.getWidth() * 3 > view.getHeight() * 5;
        return wide ? shown.getPixel(0, shown.getHeight() / 2) : shown.getPixel(shown.getWidth() / 2, 0);
    }
}
