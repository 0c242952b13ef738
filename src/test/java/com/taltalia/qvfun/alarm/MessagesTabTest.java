/*
 * Opens the main screen's Messages tab over alarms raised on the SignedInApp's alarm server and
 * checks what the list fragment shows and sends back. Each test raises its alarms first and then
 * calls openTab, which stores the fragment's view in tab; rows, events, tapRow and
 * pullUpAtTheBottom all read through that view, so none of them works before openTab. Checks poll
 * with waitFor because the tab loads its pages asynchronously, and twice as it opens. The tests
 * cover order and the event filter, paging by a pull-up gesture, deleting in edit mode, and a tap
 * that marks an alarm read and opens its recording in PlaybackActivity.
 */
package com.taltalia.qvfun.alarm;

import static com.taltalia.qvfun.alarm.SignedInApp.UID;
import static com.taltalia.qvfun.alarm.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltalia.common.base.App;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.playback.PlaybackTest;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.push.getui.AlarmMessage;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Messages tab as the main screen opens it, over the alarms of the stand-in alarm server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTabTest {
    /**
     * Made inside each test, since one test needs a device with two doors; tearDown stops it only
     * when a test has made it.
     */
    private SignedInApp app;
    private MainTabActivity main;
    private View tab;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    private void openTab() throws InterruptedException {
        // Each call builds a new main screen, so tab always belongs to the most recent one.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(com.taltalia.qvfun.main.R.id.main_iv_call_log).performClick();
        // Lets the fragment transaction started by the tap commit before the fragment is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag(AppVariates.fragmentTagAlarmList).getView();
    }

    private ListAdapter rows() {
        return ((ListView) tab.findViewById(R.id.lv_alarm)).getAdapter();
    }

    /**
     * Reads each row's event number in list order, for comparison with the expected lists.
     */
    private List<Integer> events() {
        List<Integer> events = new ArrayList<>();
        for (int i = 0; i < rows().getCount(); i++) {
            events.add(((QvAlarmMsgItem) rows().getItem(i)).getEvent());
        }
        return events;
    }

    /** A tap on the row's body, as the list shows it. */
    private void tapRow(int position) {
        // Builds a row view from the adapter at that position instead of finding one on screen,
        // then clicks its cl_right view, the row's body.
        View row = rows().getView(position, null, (ViewGroup) tab.findViewById(R.id.lv_alarm));
        row.findViewById(R.id.cl_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the positive button of the latest dialog, so it must follow directly on the
        // action that opens the confirmation.
        dialog.findViewById(com.taltalia.qvfun.core.R.id.widget_dialog_positive).performClick();
    }

    private static QvAlarmMsg serverList() {
        List<String> all = new ArrayList<>();
        // Asks the alarm core directly for up to 20 alarms from offset 0, with both list arguments
        // empty and the last two null, and blocks for the first answer; the counts it returns come
        // from the server, apart from the list.
        return QvAlarmCore.getInstance().queryAlarmInfo("0", 0, 20, all, all, null, null).blockingFirst();
    }

    @Test
    public void theTabListsTheServersAlarmsNewestFirstAndTheEventFilterNarrowsThem() throws Exception {
        app = new SignedInApp();
        // Three alarms for the same device, raised in this order; the list is expected to show
        // them in reverse.
        app.standIns.alarm.raise(UID, 1, 19);
        app.standIns.alarm.raise(UID, 1, 2);
        app.standIns.alarm.raise(UID, 1, 2);
        openTab();
        waitFor(() -> rows().getCount() == 3);
        // Newest first: the two event-2 alarms raised last come before the event-19 one.
        assertEquals(List.of(2, 2, 19), events());

        // the event tab (after the device tab and its divider), then "ring alerts"
        ((ViewGroup) tab.findViewById(R.id.dropDownMenu)).getChildAt(2).performClick();
        // The filter menu shows its choices in a popup whose content's first child is the list of
        // alarm types.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Searches for the type whose string is "19"; the last match wins, and -1 is left if none
        // matches.
        int ring = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("19".equals(((AlarmMessage) types.getAdapter().getItem(i)).getAlarmEventType())) {
                ring = i;
            }
        }
        // Clicking the item applies the filter, after which the list should narrow to the single
        // event-19 alarm.
        types.performItemClick(types, ring, ring);
        waitFor(() -> rows().getCount() == 1);
        assertEquals(List.of(19), events());
    }

    @Test
    public void aFullPageOffersMoreAndPullingUpAtTheBottomAppendsTheNextPage() throws Exception {
        app = new SignedInApp();
        // Seventeen alarms are two more than the first page of 15 that the tab waits for below.
        for (int i = 0; i < 17; i++) {
            app.standIns.alarm.raise(UID, 1, 2);
        }
        openTab();
        waitFor(() -> rows().getCount() == 15);

        // The tab loads its first page twice as it opens (its start and its resume); when the
        // second answer comes after the next page, the list is back at one page and the user pulls again.
        View loading = tab.findViewById(com.taltalia.qvfun.core.R.id.xrefreshview_footer_progressbar);
        // Keeps pulling until all 17 rows are listed and fails on the third try; each pull waits
        // for the footer's progress bar to stop showing, so a late reload that resets the list to
        // one page only costs another pull.
        for (int pulls = 0; rows().getCount() != 17; pulls++) {
            assertTrue("the next page never came", pulls < 3);
            pullUpAtTheBottom();
            waitFor(() -> loading.getVisibility() != View.VISIBLE);
        }
    }

    /** The list at its last row, pulled up past the footer. */
    private void pullUpAtTheBottom() throws InterruptedException {
        ListView list = (ListView) tab.findViewById(R.id.lv_alarm);
        // Scrolls to row 14, the last row of the 15-row first page, and waits until it is visible,
        // so the pull starts at the bottom.
        list.setSelection(14);
        waitFor(() -> list.getLastVisiblePosition() == 14);
        View pull = tab.findViewById(R.id.listview);
        // The gesture starts at the view's centre and moves up 40 pixels every 10 ms for ten
        // steps, ending 400 pixels above the start at 120 ms when it lifts.
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void editModeDeletesTheSelectedAlarmsAndThenAllThatAreLeftOnTheServer() throws Exception {
        app = new SignedInApp();
        app.standIns.alarm.raise(UID, 1, 2);
        app.standIns.alarm.raise(UID, 1, 6);
        app.standIns.alarm.raise(UID, 1, 19);
        openTab();
        waitFor(() -> rows().getCount() == 3);

        ((CommonTitleBar) tab.findViewById(com.taltalia.qvfun.core.R.id.publico_titlebar)).getRightImageButton().performClick();
        // Row 0 is the newest alarm, event 19, so deleting it leaves events 6 then 2.
        tapRow(0);
        tab.findViewById(R.id.iv_delete).performClick();
        confirm();
        waitFor(() -> rows().getCount() == 2);
        assertEquals(List.of(6, 2), events());
        // The server's total confirms the deletion reached the alarm server and not only the list.
        assertEquals(2, serverList().getTotalCnt());

        // nothing selected: everything the filter shows goes
        tab.findViewById(R.id.iv_delete).performClick();
        confirm();
        waitFor(() -> rows().getCount() == 0);
        assertEquals(0, serverList().getTotalCnt());
    }

    @Test
    public void tappingAnAlarmOfTheSecondDoorMarksItReadOnTheServerAndOpensItsRecordingOnThatDoorWhichPlays() throws Exception {
        // Two doors, so the alarm can come from the second.
        app = new SignedInApp(2);
        app.standIns.alarm.raise(UID, 2, 2);
        openTab();
        waitFor(() -> rows().getCount() == 1);
        // The new alarm starts unread on the server.
        assertEquals(1, serverList().getUnreadCnt());

        tapRow(0);
        // (the tab loads its first page twice as it opens; a late second answer can bring the row
        // back as it was before the tap, so the server is asked)
        waitFor(() -> serverList().getUnreadCnt() == 0);

        // the camera's card holds the clip the alarm recorded
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent playback = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(UID, playback.getStringExtra("intent_device_uid"));
        // The channel passed on is 2, the alarm's door; the default of 0 would show if the extra
        // were missing.
        assertEquals(2, playback.getIntExtra("intent_device_channel_num", 0));
        QvSearchMedia clip = (QvSearchMedia) playback.getSerializableExtra("intent_record_info");
        assertEquals(1, clip.getFileList().size());
        PlaybackActivity screen = Robolectric.buildActivity(PlaybackActivity.class, playback).setup().get();
        // Builds the playback screen from the started intent and waits, through PlaybackTest's
        // helper, until it plays.
        PlaybackTest.awaitPlaying(PlaybackTest.binding(screen), 0);
    }
}
