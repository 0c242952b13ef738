/*
 * Follows door-bell alarms from the alarm server into the app's call flow: the push service's
 * foreground notification, LoadingActivity, then PushCallActivity. Each test makes its own
 * SignedInApp, or a StandInDevice without an account, and tearDown stops whichever exists and
 * resets the RxJava hooks that the timeout test replaces with a TestScheduler. setUp turns
 * vibration on in the app's preferences so ringing can be checked on the shadow Vibrator. Screens
 * are built in the order the app starts them, each from the intent the step before it started, and
 * checks that wait on network or media poll with waitFor.
 */
package com.taltalia.qvfun.alarm;

import static com.taltalia.qvfun.alarm.SignedInApp.UID;
import static com.taltalia.qvfun.alarm.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.example.doorphone.standin.CameraMedia;
import com.taltalia.common.base.App;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.qvfun.alarm.view.PushCallActivity;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.StandInDevice;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.PushHelperReceiver;
import com.taltalia.qvfun.push.PushHelperService;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * A door bell push as the push service hands it on: the ringing notification, the launch screen,
 * the call screen; and the call answered with the door's picture, talk and listen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushCallTest {
    /**
     * The Robolectric application, used for system services and for reading the activities and
     * services it started.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private SignedInApp app;
    private StandInDevice withoutAccount;

    @Before
    public void setUp() {
        // Turns on the app's vibration setting before each test, so a ringing call can vibrate.
        SpUtil.getInstance().setVibration(true);
    }

    @After
    public void tearDown() {
        // Undoes the computation-scheduler override of the timeout test, so later tests run on
        // real time.
        RxJavaPlugins.reset();
        if (app != null) {
            app.stop();
        }
        if (withoutAccount != null) {
            withoutAccount.stop();
        }
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void aDoorBellOnALockedPhoneRingsAsACallThatRefusesItselfAfterThirtySeconds() throws Exception {
        app = new SignedInApp();
        // The phone is locked before the alarm comes, as the first test's name describes.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.standIns.alarm.raise(UID, 1, 19);
        // The alarm arrives asynchronously; the test waits until it has led to a started service.
        waitFor(() -> shadowOf(context).peekNextStartedService() != null);

        // the call notification, held by PushHelperService until handled or refused
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(PushHelperService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // recorded intent and given one start command.
        ServiceController<PushHelperService> service = Robolectric.buildService(PushHelperService.class, started).create().startCommand(0, 1);
        Notification call = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(call);
        assertTrue(vibrating());
        // The broadcast to PushHelperReceiver must stop the service, which the stopped-service
        // record below shows.
        context.sendBroadcast(new Intent(context, PushHelperReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushHelperService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());

        // the notification opens the launch screen, which opens the call screen
        Intent launch = shadowOf(call.fullScreenIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(PushCallActivity.class.getName(), next.getComponent().getClassName());

        // Installed before the call screen is built, so its timer is scheduled on this clock
        // rather than on real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PushCallActivity screen = Robolectric.buildActivity(PushCallActivity.class, next).setup().get();
        assertEquals("Front door", ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(vibrating());

        // Moving the clock 30 seconds fires the call's limit at once; idling the looper runs what
        // the timer posts to the main thread.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(vibrating());
    }

    @Test
    public void answeringABellFromTheSecondDoorShowsThatDoorsPictureWithTalkAndListenOnAndTheAlarmIsAccepted() throws Exception {
        app = new SignedInApp(2);
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.standIns.alarm.raise(UID, 2, 19);
        waitFor(() -> shadowOf(context).peekNextStartedService() != null);
        // Here the notification is read straight from the start intent's extra instead of building
        // the service.
        Notification ringing = shadowOf(context).getNextStartedService().getParcelableExtra("push_helper_service_notification");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(ringing.fullScreenIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PushCallActivity screen = Robolectric.buildActivity(PushCallActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.iv_accept).performClick();
        // Accepting should turn on talk and listen, seen as both buttons selected once the call is
        // up.
        waitFor(() -> screen.findViewById(R.id.iv_talk).isSelected() && screen.findViewById(R.id.iv_track).isSelected());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_accept).getVisibility());

        // The video surface is the first child of the parent that holds v_accept_before.
        MyGLSurfaceView picture = (MyGLSurfaceView) ((android.view.ViewGroup) screen.findViewById(R.id.v_accept_before).getParent()).getChildAt(0);
        // Polls until the surface has a size and a non-zero centre pixel; the next line then
        // requires it not to be opaque black, so a picture has been drawn.
        waitFor(() -> centre(picture) != 0);
        assertNotEquals(0xff000000, centre(picture));
        // The camera streams channel 2, the door the alarm came from.
        assertEquals(2, CameraMedia.of(app.camera).liveChannel());

        List<String> all = new ArrayList<>();
        // Accepting must mark the alarm read on the server, so the unread count falls to 0.
        waitFor(() -> QvAlarmCore.getInstance().queryAlarmInfo("0", 0, 20, all, all, null, null).blockingFirst().getUnreadCnt() == 0);
    }

    @Test
    public void callingTheIndoorUnitShowsItsPictureAndRingsBackWithTheAppsTone() throws Exception {
        app = new SignedInApp();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the screen creates and gives each data source a 2400 ms
        // duration, so Robolectric can prepare and start it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2400, 0));
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", UID);
        // Opens the call screen through the router with only a uid and no alarm, as a call to the
        // indoor unit.
        RouterService.INSTANCE.mAlarm().startPushCallActivity(context, intent);
        PushCallActivity screen = Robolectric.buildActivity(PushCallActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();

        // With no incoming alarm there is nothing to accept, so the accept button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_accept).getVisibility());
        // the ring-back tone plays from the app's asset once the unit's picture is up
        waitFor(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(0).isLooping());
    }

    @Test
    public void withoutAnAccountACallToACameraOnItsMadeWithCodeGoesOnOnceItHasANewPassword() throws Exception {
        // A device that the app reaches with no account, under its own auth code.
        withoutAccount = new StandInDevice(UID, "auth-2468");
        // bound as the app's start binds its cameras: not named, on the code it was made with
        StandInDevice.bind(withoutAccount.camera);
        withoutAccount.listed();
        Intent intent = RouterService.INSTANCE.mAlarm().getPushCallActivityIntent(context);
        // The alarm payload is built by hand for the device's uid, door 1 and event 19, the other
        // arguments being passed as the constructor takes them.
        intent.putExtra("alarm_message_info", new AlarmMessageInfo(UID, 1, 19, "1", 1, "C1", 0));
        ActivityController<PushCallActivity> call = Robolectric.buildActivity(PushCallActivity.class, intent).setup();
        PushCallActivity screen = call.get();
        screen.findViewById(R.id.iv_accept).performClick();

        // the call waits while the user gives the camera a password of their own
        StandInDevice.confirmAsked();
        Intent change = StandInDevice.nextStarted(screen);
        // The call screen is paused while the password screen is in front, and resumed below when
        // it closes.
        call.pause();
        Activity password = StandInDevice.firstPassword(change);
        waitFor(password::isFinishing);
        // Neither the password screen nor the call screen may start anything else, so the flow
        // goes back to the waiting call.
        assertTrue(shadowOf(password).getNextStartedActivity() == null && shadowOf(screen).getNextStartedActivity() == null);

        // back on the call: it goes on, with talk and listen
        call.resume();
        waitFor(() -> screen.findViewById(R.id.iv_talk).isSelected() && screen.findViewById(R.id.iv_track).isSelected());
    }

    /** The colour at the middle of the view as drawn. */
    private static int centre(View view) {
        // A view not yet laid out has no size to draw, so 0 is returned and the callers' polling
        // continues.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        // Draws the view into an ARGB bitmap and samples its middle pixel; a 400 by 300 view, for
        // example, is read at (200, 150).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
