/*
 * Drives the feedback screen from its router path to the mail it hands to the system chooser. The
 * screen is built from the intent the router started. Its title, body and send-log box are filled
 * in and submitted. Started activities are then drained until a chooser appears. The wrapped send
 * intent is checked for its recipient, subject, body, and a log archive shared through the file
 * provider that exists, non-empty, in the report helper's output folder.
 */
package com.taltalia.qvfun.my.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.taltalia.common.base.App;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.my.StandInCloud;
import com.taltalia.qvlib.helper.QvAppReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The feedback mail: written to the feedback address, with the app's log attached through the
 * app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppReportActivityTest {

    @Test
    public void theFeedbackMailCarriesTheLog() throws Exception {
        RouterCenter.INSTANCE.navigationActivity(RuntimeEnvironment.getApplication(), "/me/AppReportActivity");
        // The router starts the screen on the application, and its recorded intent is reused so
        // the built screen receives exactly what the route sends.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppReportActivity screen = Robolectric.buildActivity(AppReportActivity.class, route).setup().get();
        ((EditText) screen.findViewById(R.id.et_title)).setText("No picture");
        ((EditText) screen.findViewById(R.id.et_main)).setText("The door camera stays black.");
        screen.findViewById(R.id.cb_send_log).performClick();
        screen.findViewById(R.id.bt_submit).performClick();

        // the screens started before it (this one, through its route) come first
        ShadowActivity shadow = shadowOf(screen);
        AtomicReference<Intent> chooser = new AtomicReference<>();
        // Started activities are queued in order, so each poll takes one and keeps it only if it
        // is a chooser. Other entries are dropped. The main looper is idled between polls, up to
        // the 20 s limit of waitFor.
        StandInCloud.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.intent.getAction())) {
                chooser.set(next.intent);
            }
            return chooser.get() != null;
        });
        Intent mail = chooser.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the typed title behind a fixed prefix with no space. The body only has to
        // start with the typed text.
        assertEquals("Feedback:No picture", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The door camera stays black."));

        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(log);
        assertEquals("com.example.doorphone.file_provider", log.getAuthority());
        // The archive is found by the stream URI's last path segment inside the helper's output
        // folder. So the shared name must match the file written there.
        File zip = new File(QvAppReportHelper.getInstance().getOutPath(), log.getLastPathSegment());
        assertTrue(zip.getName().endsWith(".zip") && zip.length() > 0);
    }
}
