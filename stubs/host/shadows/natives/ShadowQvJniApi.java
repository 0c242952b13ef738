// Host stand-in (a Robolectric shadow) for the natives of com.taltalia.qvplayer.jni.QvJniApi in the
// native player library live_player, which can't load here: logging is on or off, and the record
// search asks the stand-in camera that the quii URL names for its card's records (PlayerStandIn).
// The legacy int-handle player calls are not stood in for: -1. Registered in
// src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(value = QvJniApi.class, isInAndroidSdk = false)
public class ShadowQvJniApi {
    /** Whether the stand-ins' log lines go to QvJniApi.jniLog, as the library's do. */
    static volatile boolean showLog;

    @Implementation
    protected static void initLog() {
    }

    @Implementation
    protected static int showLog(boolean isShow) {
        showLog = isShow;
        return 0;
    }

    @Implementation
    protected static int init(String userid, String sid) {
        return 0;
    }

    /**
     * The camera's records of the asked media type (1 video, 2 picture) and record types between the
     * param's times, into searchMedia; 0, or -18 when there are none. Each file's url names it on the
     * camera's media service, for playback and download.
     */
    @Implementation
    protected static int searchRemoteMedia(String jniFileName, QvSearchParam searchParam, int type, String path, QvSearchMedia searchMedia) {
        String base = jniFileName.substring(0, jniFileName.indexOf('/', jniFileName.indexOf("://") + 3) + 1);
        Object opened = PlayerStandIn.Link.open(jniFileName + "&mode=search&from=" + searchParam.startTime.parseTime()
                + "&to=" + searchParam.endTime.parseTime() + "&media=" + searchParam.mediaType + "&record=" + searchParam.recordType, path);
        if (!(opened instanceof PlayerStandIn.Link)) {
            return (Integer) opened;
        }
        try (PlayerStandIn.Link link = (PlayerStandIn.Link) opened) {
            int count = link.in.readInt();
            for (int i = 0; i < count; i++) {
                String[] record = link.in.readUTF().split(" ");
                String name = record[0].contains(".") ? record[0].substring(0, record[0].lastIndexOf('.')) : record[0];
                QvMediaFile file = new QvMediaFile();
                file.setUrl(base + "mode=file&name=" + name + "&ap=2");
                file.setFileName(name);
                file.setStartTime(new QvDateTime(Long.parseLong(record[1])));
                file.setEndTime(new QvDateTime(Long.parseLong(record[2])));
                file.streamType = searchParam.streamType;
                file.setMediaType((short) (searchParam.mediaType == 2 ? 2 : 1));
                file.setRecordType(Integer.parseInt(record[3]));
                searchMedia.getFileList().add(file);
            }
            searchMedia.setCount(searchMedia.getFileList().size());
            return count == 0 ? -18 : 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int transparent(int intPlayerHandle, int type, int value) {
        return -1;
    }

    @Implementation
    protected static int transparentEx(int intPlayerHandle, int type, byte[] value, int len) {
        return -1;
    }

    @Implementation
    protected static boolean snapshot(int intPlayerHandle, String path) {
        return false;
    }

    @Implementation
    protected static int startRecordVideo(int intPlayerHandle, String pathName, String devId) {
        return -1;
    }

    @Implementation
    protected static int stopRecordVideo(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static int startPlaybackRecord(int intPlayerHandle, String path, String volumeId) {
        return -1;
    }

    @Implementation
    protected static int stopPlayBackRecord(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static int pausePlayRecord(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static int resumePlayRecord(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static int seekTimePlay(int intPlayerHandle, QvDateTime dateTime) {
        return -1;
    }

    @Implementation
    protected static long getPlayerRate(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static QvDateTime getPlaybackTime(int intPlayerHandle) {
        return null;
    }

    @Implementation
    protected static int stopPlayRecord(int intPlayerHandle) {
        return -1;
    }

    @Implementation
    protected static int getPlayerState(int intPlayerHandle) {
        return -1;
    }
}
