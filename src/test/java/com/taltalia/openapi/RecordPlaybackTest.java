/*
 * Drives the SDK against a local CameraServer the way a playback screen would. setUp starts that
 * server and the SDK, then installs one device as the whole of QvVariates' device list, built from
 * the server's own uid, credentials and stream key. The search helper wraps getRecord and fails on
 * any nonzero code. One test checks a day's search against the server's own record list and then
 * plays from a chosen moment; the other downloads a picture found the same way. Both poll the main
 * looper until their answer arrives, and tearDown stops the player, the SDK core and the server in
 * that order.
 */
package com.taltalia.openapi;

import static com.taltalia.openapi.DeviceOverP2PTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.doorphone.standin.CameraServer;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shadows.natives.PlayerStandIn;

/**
 * The camera's card as the playback screen uses it: its records found by date through the media
 * service, one played from a chosen time, a picture downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class RecordPlaybackTest {
    private CameraServer camera;
    private QvPlayerCore core;

    @Before
    public void setUp() throws Exception {
        camera = new CameraServer("CARDCAM00001", "auth-2208");
        camera.start();
        DeviceOverP2PTest.startAsQvOpenSDKDoes();
        PlayerStandIn.reset();
        QvDevice device = new QvDevice();
        device.setUmid(camera.uid());
        device.setUsername(CameraServer.USER_CLOUD);
        device.setPassword(camera.dynamicPassword());
        device.setDataEncodeKey(camera.streamKey());
        // The dynamic password is given an expiry far ahead, so that it does not count as expired
        // while the tests run.
        device.setPwdExpiredTime("2099-01-01 00:00:00");
        device.setCloudType(1);
        // Wrapped in an ArrayList so QvVariates is handed a modifiable list rather than the
        // fixed-size singleton.
        QvVariates.setDeviceList(new ArrayList<>(Collections.singletonList(device)));
    }

    @After
    public void tearDown() {
        // Only the playback test sets core, so it is still null after the download test.
        if (core != null) {
            core.stop();
        }
        QvCore.getInstance().release();
        camera.stop();
    }

    private QvSearchMedia search(int mediaType, long from, long to) throws InterruptedException {
        // mediaType picks what is searched: the tests pass 1 to get the video records and 2 to get
        // pictures. The other fixed numbers are the same for both searches.
        QvSearchParam param = new QvSearchParam(mediaType, 255, 2, 1, new QvDateTime(from), new QvDateTime(to));
        // await turns the listener-style getRecord into a blocking call that returns its QvResult.
        QvResult<QvSearchMedia> found = await(l -> QvDeviceSDK.getInstance().getRecord(camera.uid(), param, l));
        assertEquals(0, found.getCode());
        return found.getResult();
    }

    @Test
    public void theDaysRecordsAreFoundAndOnePlaysFromTheChosenTime() throws Exception {
        long now = System.currentTimeMillis();
        QvSearchMedia media = search(1, now - TimeUnit.HOURS.toMillis(24), now);

        // Counts, from the server's own list, the video records that end inside the last 24 hours.
        // Fields are split on spaces: the end date and time are at indexes 3 and 4 and the kind is
        // at 5. A "video" line ending 2 hours ago adds 1, while a picture, or a video ending 30
        // hours ago, adds 0.
        int expected = 0;
        for (String record : camera.records()) {
            String[] r = record.split(" ");
            long end = new QvDateTime(r[3] + " " + r[4]).parseTime();
            expected += r[5].equals("video") && end >= now - TimeUnit.HOURS.toMillis(24) ? 1 : 0;
        }
        // Only the end is compared, so a record that began before the window but ends inside it is
        // still expected in the result.
        assertEquals(expected, media.getFileList().size());
        for (QvMediaFile file : media.getFileList()) {
            assertTrue(file.getEndTime().parseTime() >= now - TimeUnit.HOURS.toMillis(24));
        }

        core = QvOpenSDK.getInstance().createPlayCore(camera.uid());
        core.setPlayView(new MyGLSurfaceView(RuntimeEnvironment.getApplication()));
        core.setPlaybackList(media);
        // get(1) needs at least two videos in the result and throws if the search found fewer.
        QvMediaFile second = media.getFileList().get(1);
        // Ten seconds past the file's start: a file starting at time t must be played from t +
        // 10000 ms.
        long from = second.getStartTime().parseTime() + 10000;
        assertEquals(0, core.startPlay(new QvDateTime(from)));
        // Up to 1500 rounds of 20 ms, about 30 seconds. Each round runs the pending main-looper
        // work, and the loop ends once the state is the 4 asserted below and the play time has
        // reached from.
        for (int i = 0; i < 1500 && (core.getPlayerState() != 4 || core.getCurrentPlayTime().parseTime() < from); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, core.getPlayerState());
        long at = core.getCurrentPlayTime().parseTime();
        // The position must lie inside the second file, at or after the chosen start.
        assertTrue(at >= from && at <= second.getEndTime().parseTime());
    }

    @Test
    public void aPictureIsDownloadedToTheFolder() throws Exception {
        long now = System.currentTimeMillis();
        // Searches two days back for pictures and takes the first one; get(0) throws if none is
        // found.
        QvMediaFile picture = search(2, now - TimeUnit.HOURS.toMillis(48), now).getFileList().get(0);
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "records");

        List<Integer> answers = new ArrayList<>();
        // The cast gives the method reference SimpleLoadListener as its target type, so each
        // answer code the download reports is appended to answers.
        new QvFileCore(camera.uid(), picture, folder.getPath()).startDownload((SimpleLoadListener) answers::add);
        // The same 30-second polling as in playback, but it stops at the first answer.
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one answer, and it is 0; a second callback would fail this.
        assertEquals(Collections.singletonList(0), answers);
        // The saved file must have the same byte length as the server's copy, named by the file
        // name plus ".jpg".
        assertEquals(camera.recordBytes(picture.getFileName() + ".jpg").length, new File(folder, picture.getFileName() + ".jpg").length());
    }
}
