// Host stand-in (a Robolectric shadow) for the native player library live_player behind
// com.taltalia.qvplayer.publico.entity.QvPlayRender, which can't load here: a start makes a player
// session (PlayerStandIn) on the stand-in camera that the quii URL names, on the files of a record
// search, or on a local recording, and returns its handle; its pictures come back to onFrame.
// Registered in src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvPlayRender;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;

@Implements(value = QvPlayRender.class, isInAndroidSdk = false)
public class ShadowQvPlayRender {
    @RealObject
    private QvPlayRender render;

    @Implementation
    protected long startRealPlay(String url, String dataEncodeKey, QvPlayerCore core) {
        PlayerStandIn.Session session = new PlayerStandIn.Session(render, core);
        return PlayerStandIn.start(session, () -> session.live(url, dataEncodeKey));
    }

    @Implementation
    protected long startPlayback(QvSearchMedia media, String dataEncodeKey, QvDateTime start, QvPlayerCore core) {
        if (media == null || media.getFileList() == null || media.getFileList().isEmpty()) {
            return 0;
        }
        PlayerStandIn.Session session = new PlayerStandIn.Session(render, core);
        long from = start != null ? start.parseTime() : media.getFileList().get(0).getStartTime().parseTime();
        return PlayerStandIn.start(session, () -> session.playback(media.getFileList(), dataEncodeKey, from));
    }

    @Implementation
    protected long startLocalPlay(String url) {
        PlayerStandIn.Session session = new PlayerStandIn.Session(render, null);
        return PlayerStandIn.start(session, () -> session.local(file(url)));
    }

    @Implementation
    protected int getLocalFileTotalTime(String url) {
        try {
            return new MjpegAvi.Reader(file(url)).seconds();
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected long getLocalFileStartTime(String url) {
        try {
            return new MjpegAvi.Reader(file(url)).startMillis / 1000;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected void setFishEyesTimeTitle(float viewPositionX, float viewPositionY, float scale,
                                        float locationLeft, float locationTop, float locationRight, float locationBottom) {
    }

    /** The file of "filer://local/type=rec&format=...&filename=<path>". */
    private static File file(String url) {
        int at = url.indexOf("filename=");
        return new File(at < 0 ? url : url.substring(at + "filename=".length()));
    }
}
