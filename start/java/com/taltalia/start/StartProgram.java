package com.taltalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.doorphone.standin.StandIns;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.view.PrivacyPolicyActivity;
import com.taltalia.qvfun.publico.common.AppVariates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start in its host (README "Start"): Robolectric makes the manifest's App and
 * opens the launcher screen; from there this goes on as a user would, grants the permissions
 * asked for, agrees to the privacy policy and opens the three main tabs. Each screen is written to
 * target/start as a PNG (the window's views drawn into a bitmap) and a text file of the texts it
 * shows. With -Dstandins=true the stand-in cloud and cameras run beside it (StandInStart): the
 * Devices tab lists the cameras, and 6-devices shows it again once they are online. Not a test:
 * run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final File OUT = new File("target/start");
    /** The loading screen waits up to 10 s for the sign-in, so a screen may take that long. */
    private static final long WAIT_MS = 15_000;
    private static ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        // the variant with the stand-in cloud and cameras (README "Start")
        StandIns standIns = Boolean.getBoolean("standins") ? StandInStart.start() : null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        write(loading, "1-loading");

        // storage, then phone state
        grantAsked(loading);
        grantAsked(loading);
        Intent toMain = waitForStart(loading);
        ActivityController<MainTabActivity> mainTabs = Robolectric.buildActivity(MainTabActivity.class, toMain).setup();
        MainTabActivity main = mainTabs.get();
        idle();

        ShadowActivity.IntentForResult toPolicy = shadowOf(main).getNextStartedActivityForResult();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, toPolicy.intent).setup().get();
        idle();
        write(policy, "2-privacy-policy");
        policy.findViewById(R.id.bt_agree).performClick();
        shadowOf(main).receiveResult(toPolicy.intent, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
        idle();
        if (standIns != null) {
            StandInStart.addCameras(standIns);
            // the main tabs come back to the front as the add screens close: the Devices tab reads the list again
            mainTabs.pause().resume();
            StandInStart.waitFor(() -> AppVariates.getUser() != null && AppVariates.getUser().getDeviceCount() == standIns.cameras.size());
        }
        write(main, "3-devices");

        main.findViewById(R.id.main_iv_call_log).performClick();
        idle();
        write(main, "4-messages");

        main.findViewById(R.id.main_iv_me).performClick();
        idle();
        write(main, "5-me");

        if (standIns != null) {
            // back on the Devices tab, its list is read again
            main.findViewById(R.id.main_iv_device).performClick();
            idle();
            write(main, "6-devices");
        }
    }

    /** Answers the permission dialog that is showing: the user allows all it asks for. */
    private static void grantAsked(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = null;
        for (long end = System.currentTimeMillis() + WAIT_MS; request == null && System.currentTimeMillis() < end; ) {
            idle();
            request = shadowOf(activity).getLastRequestedPermission();
            if (request == answered) {
                request = null;
                Thread.sleep(20);
            }
        }
        if (request == null) {
            return;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    /** The next screen the given one opens, once it does. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WAIT_MS; System.currentTimeMillis() < end; ) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // the permission dialogs are screens of the system
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as a PNG, and the texts it shows, one a line. */
    private static void write(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        Files.write(new File(OUT, name + ".txt").toPath(), texts, StandardCharsets.UTF_8);
        System.out.println("start: " + name + " " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
