/*
 * Exercises ScannerActivity's decoding and where each decoded code leads. A camera frame test
 * builds an NV21 preview frame from a generated QR code and passes it to onPreviewFrame. An album
 * test answers the photo picker with a PNG of the same code. Both expect the add status screen
 * with the label's uid. A third test calls onDecode directly, once with the Wi-Fi-only add type
 * and once with text that is not a label. nextScreen idles the main looper between sleeps, because
 * the decode answer arrives later.
 */
package com.taltalia.qvfun.device_add;

import com.taltalia.common.base.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceAddStatusQueryActivity;
import com.taltalia.qvfun.device_add.add.view.ScannerActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The scanner: a device label read by the camera, or in a photo picked from the album, opens the
 * add status of that device (or, for a Wi-Fi set-up only, the reset hint), any other code a
 * warning (a share code the app made: ShareDeviceTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * A device label the tests expect to yield uid CAM77 and auth code 123456.
     */
    private static final String LABEL = "{\"a\":\"IPC_AP\",\"u\":\"CAM77\",\"c\":\"123456\",\"m\":\"M1\",\"d\":\"b\"}";

    @Before
    public void setUp() {
        // As the SDK's start sets them after its licence check: the app's OEM, no-login mode.
        SDKVariates.OEM_ID = "AB120000";
        // Cleared so each test starts from the same filter setting.
        SDKVariates.isFilterOemDevice = null;
        SDKConfig.loginMode = 1;
    }

    @Test
    public void aLabelSeenByTheCameraOpensTheDevicesAddStatus() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The camera's preview size is used so the frame has the dimensions the scanner expects.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();

        // The frame is passed in directly; the answer comes later, so nextScreen polls for it.
        scanner.onPreviewFrame(frame(LABEL, size.width, size.height), camera);
        Intent next = nextScreen(scanner);

        assertEquals(DeviceAddStatusQueryActivity.class.getName(), next.getComponent().getClassName());
        DeviceAddInfo info = next.getParcelableExtra("device_add_info");
        assertEquals("CAM77", info.getUid());
        assertEquals("123456", info.getAuthCode());
        // Once it has opened the add status screen, the scanner is expected to finish itself.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aLabelPictureFromTheAlbumOpensTheDevicesAddStatus() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The album button must start a pick intent; the result is delivered by hand below.
        scanner.findViewById(R.id.iv_picture).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the picker hands back the photo the user chose, where the media store keeps it
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42);
        // A 480-pixel PNG of the label is what the scanner reads when it opens the picked URI.
        shadowOf(scanner.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(LABEL, 480)));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent next = nextScreen(scanner);
        assertEquals(DeviceAddStatusQueryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CAM77", ((DeviceAddInfo) next.getParcelableExtra("device_add_info")).getUid());
    }

    /** A PNG photo of the code. */
    private static byte[] png(String text, int size) throws Exception {
        // Each module of the code becomes one black or white pixel, across size by size pixels.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void eachKindOfCodeLeadsToItsScreen() {
        // Add type 2 makes the same label open the reset hint instead, and the type must be passed
        // on as 2.
        ScannerActivity wifiOnly = Robolectric.buildActivity(ScannerActivity.class,
                new Intent().putExtra("intent_device_add_type", 2)).setup().get();
        wifiOnly.onDecode(LABEL);
        Intent reset = shadowOf(wifiOnly).getNextStartedActivity();
        assertEquals(DeviceAddResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, reset.getIntExtra("intent_device_add_type", 0));

        ScannerActivity other = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Text that is not a label shows a dialog and opens no screen.
        other.onDecode("hello");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    /** A camera preview frame (NV21) showing the code. */
    static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter size,
        // so the frame is 1.5 times width by height. For 640×480 that is 307200 plus 153600, or
        // 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // A value of 128 leaves the chroma neutral; the loop below then overwrites only the
        // luminance plane, with 0 for dark modules and 255 for light ones.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    /** The screen the scanner opened once its decoding answered. */
    static Intent nextScreen(ScannerActivity scanner) throws InterruptedException {
        // 250 rounds of idling and a 20 ms sleep give the decode a few seconds before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(scanner).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen opened");
    }
}
