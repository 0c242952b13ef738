package com.taltalia.qvfun.local_file_manage;

import static com.taltalia.qvfun.playback.PlaybackTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.common.base.App;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.local_file_manage.adapter.StickyGridAdapter;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityImagePagerBinding;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityLocalVideoPlayBinding;
import com.taltalia.qvfun.local_file_manage.view.ImagePagerActivity;
import com.taltalia.qvfun.local_file_manage.view.LocalVideoPlayActivity;
import com.taltalia.qvfun.local_file_manage.view.PhotoAlbumActivity;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.playback.PlaybackTest;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import shadows.natives.PlayerStandIn;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo album as the Me tab opens it, with a snapshot and a recording made while playing a
 * stand-in camera's record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumTest {
    /**
     * Set in setUp from PlaybackTest.added and stopped in tearDown.
     */
    private StandInDevice standIn;

    @Before
    public void setUp() throws Exception {
        standIn = PlaybackTest.added("ALBUMCAM0001", "auth-3307");
    }

    @After
    public void tearDown() {
        standIn.stop();
        PlayerStandIn.reset();
    }

    /** The album through its route, as the Me tab's row opens it. */
    public static PhotoAlbumActivity openAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        RouterCenter.INSTANCE.navigationActivity(app, RouterPath.LocalFile.A_PHOTO_ALBUM);
        // The router call starts the album from the application context, so the intent is read
        // from the application's shadow, not from an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(PhotoAlbumActivity.class, started).setup().get();
    }

    /** What the album's grid holds once it has loaded. */
    public static List<GridItem> albumOf(PhotoAlbumActivity album) throws InterruptedException {
        // The adapter field stays null until the album has loaded, so the test waits on it before
        // reading items.
        await("the album", () -> ReflectionHelpers.getField(album, "adapter") != null);
        StickyGridAdapter adapter = ReflectionHelpers.getField(album, "adapter");
        List<GridItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    /**
     * For screens started for a result: the class named in the captured intent must equal the
     * expected type before the activity is built.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    @Test
    public void snapshotsAndRecordingsAreListedPagedPlayedAndDeleted() throws Exception {
        ActivityPlaybackBinding playback = PlaybackTest.binding(PlaybackTest.openYesterday(standIn));
        playback.ivSnapshot.performClick();
        playback.ivRecord.performClick();
        // The wall clock must also move on by 2.1 s, besides the looper clock below, before the
        // record button is tapped a second time.
        Thread.sleep(2100);
        // the record button drops taps within 2 s of the last one, by the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        playback.ivRecord.performClick();

        PhotoAlbumActivity album = openAlbum();
        List<GridItem> items = albumOf(album);
        // One snapshot and one recording, and nothing else.
        assertEquals(2, items.size());
        // The index of the item whose type is -222. The other item must then carry -111, and the
        // chosen one must be an .mp4 file.
        int video = items.get(0).getType() == -222 ? 0 : 1;
        assertEquals(-111, items.get(1 - video).getType());
        assertTrue(items.get(video).getPath().endsWith(".mp4"));

        // a tap opens the pager on that file; the pager's play button plays the recording
        ((android.widget.AdapterView<?>) album.findViewById(R.id.list_files)).performItemClick(null, 3 + video, 0);
        ImagePagerActivity pager = next(album, ImagePagerActivity.class);
        ActivityImagePagerBinding pages = ReflectionHelpers.getField(pager, "binding");
        // The pager opens on the tapped file's index, so its pages follow the album's item order.
        assertEquals(video, pages.viewPager.getCurrentItem());
        pages.viewPager.setCurrentItem(1 - video);
        pages.viewPager.setCurrentItem(video);
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager's child order need not match its page order, so the page showing iv_video_bg
        // is searched for. The first child is kept if no page shows it.
        View page = pages.viewPager.getChildAt(0);
        for (int i = 0; i < pages.viewPager.getChildCount(); i++) {
            if (pages.viewPager.getChildAt(i).findViewById(R.id.iv_video_bg).getVisibility() == View.VISIBLE) {
                page = pages.viewPager.getChildAt(i);
            }
        }
        page.findViewById(R.id.iv_video_bg).performClick();
        LocalVideoPlayActivity player = next(pager, LocalVideoPlayActivity.class);
        ActivityLocalVideoPlayBinding play = ReflectionHelpers.getField(player, "binding");
        // Progress 100 marks the end of playback, where the start time label must equal the end
        // time label.
        await("played to its end", () -> play.seekbar.getProgress() == 100);
        assertEquals(play.tvEndTime.getText().toString(), play.tvStartTime.getText().toString());
        player.finish();

        // deleting the shown file closes the pager's list on the other one and the album reloads
        pager.findViewById(R.id.iv_delete).performClick();
        // Confirms the delete in the dialog the pager showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
        assertFalse(new File(items.get(video).getPath()).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // The pager's result is handed to the album by a direct call, in place of the return that
        // the system would deliver.
        album.onActivityResult(100, Activity.RESULT_OK, null);
        // The adapter field is read again on each check, since the reload may set a new adapter.
        await("the album without it", () -> ReflectionHelpers.<StickyGridAdapter>getField(album, "adapter").getCount() == 1);
    }
}
