/*
 * Gives the live view tests access to private fields of PreviewActivity by name. It also lets
 * queued main-thread work run while real time passes, since replies from the camera arrive from
 * other threads. waitFor and idle both idle the Robolectric main looper in 20 ms steps. shownPixel
 * renders a view offscreen so a test can tell whether a picture has reached it.
 */
package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltalia.qvfun.preview.databinding.ActivityPreviewBinding;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.PlayerItem;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the live view's parts, and waits on the main thread. */
final class LiveViewSetup {
    private LiveViewSetup() {
    }

    static ActivityPreviewBinding binding(PreviewActivity activity) {
        // Reads the private field by name, so renaming it in PreviewActivity breaks every test
        // that uses this.
        return ReflectionHelpers.getField(activity, "binding");
    }

    static List<PlayerItem> windows(PreviewActivity activity) {
        return ReflectionHelpers.getField(activity, "mPlayerlist");
    }

    /** Lets the main thread run until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of at least 20 ms each make the 10 s cap. The condition is tested before each
        // round, so one that already holds costs no wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop so that a timeout fails the test instead of returning
        // quietly.
        assertEquals(true, condition.getAsBoolean());
    }

    static void idle(long ms) throws InterruptedException {
        // Unlike waitFor, this always waits the full time, for steps where time itself must pass.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs the work that was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The middle pixel of what a view draws. */
    static int shownPixel(View view) {
        // Math.max keeps the bitmap at least 1 x 1, because createBitmap throws on a zero size, as
        // with a view not yet laid out.
        Bitmap shown = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
