// Host stand-in (a Robolectric shadow) for the natives of com.taltalia.qvplayer.jni.QvJniFunc in the
// native player library live_player, which can't load here: the player calls act on the session
// of a handle (PlayerStandIn: state, stream, snapshot, record, playback control, device orders to
// the stand-in camera), downloads fetch a search's files from the camera, and the CGI handle calls
// send the camera's XML commands (CgiHandle). The face library, the alarm-event and alarm-out
// calls, the old device control (HS devices) and the compat calls are not stood in for: -1.
// Registered in src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.example.doorphone.standin.CameraMedia;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Maps player, download and CGI calls onto objects that PlayerStandIn and CgiHandle keep by
 * handle. A player call on a handle with no session gives -1 (0 for the bit rate, null for the
 * played time), and stopPlay, fileDownloadStop and deviceCgiCtrlDelete remove the handle.
 * fileDownloadCreate must come first: it needs a pathname= part and a non-empty file list, or it
 * gives -1. fileDownloadStart then runs the download on a daemon thread, and
 * fileDownloadGetProgress reads its progress. CGI calls send a command name with an XML body;
 * after a zero code, the channel queries read channel elements from the handle's content. The
 * remaining calls give -1, null or nothing.
 */
@Implements(value = QvJniFunc.class, isInAndroidSdk = false)
public class ShadowQvJniFunc {

    // ---- player sessions

    @Implementation
    protected static int stopPlay(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.sessions.remove(pUser);
        if (session == null) {
            return -1;
        }
        session.stop();
        return 0;
    }

    @Implementation
    protected static int getPlayerState(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.state;
    }

    @Implementation
    protected static int switchStream(long pUser, int streamType) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.send(CameraMedia.STREAM, ByteBuffer.allocate(4).putInt(streamType).array());
    }

    @Implementation
    protected static int setPreviewStrategy(long pUser, int mode) {
        return PlayerStandIn.session(pUser) == null ? -1 : 0;
    }

    @Implementation
    protected static long getPlayerStreamBitRate(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? 0 : session.bitRate();
    }

    @Implementation
    protected static int snapShot(long pUser, String picPath) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.snapshot(picPath);
    }

    @Implementation
    protected static int startRecordVideo(long pUser, String path, String name) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.startRecord(new File(path, name));
    }

    @Implementation
    protected static int stopRecordVideo(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.stopRecord();
    }

    @Implementation
    protected static int pausePlayRecord(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        if (session == null) {
            return -1;
        }
        session.pause(true);
        return 0;
    }

    @Implementation
    protected static int resumePlayRecord(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        if (session == null) {
            return -1;
        }
        session.pause(false);
        return 0;
    }

    @Implementation
    protected static int seekTimePlay(long pUser, QvDateTime time) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        if (session == null || time == null) {
            return -1;
        }
        session.seek(time.parseTime());
        return 0;
    }

    /** mode 1 plays faster, -1 slower, by speed times (as QvPlayerCore.setPlaybackSpeed calls it). */
    @Implementation
    protected static int setPlaybackSpeed(long pUser, int speed, int direction) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        if (session == null) {
            return -1;
        }
        session.speed = speed < 0 ? -Math.max(1, direction) : Math.max(1, direction);
        return session.send(CameraMedia.SPEED, ByteBuffer.allocate(4).putInt(session.speed).array());
    }

    @Implementation
    protected static QvDateTime getPlaybackTime(long pUser) {
        QvDateTime time = getPlaybackTimeWithMS(pUser);
        if (time != null) {
            time.millisecond = 0;
        }
        return time;
    }

    /** A recording's played time (hours, minutes, seconds), or the record's time of day. */
    @Implementation
    protected static QvDateTime getPlaybackTimeWithMS(long pUser) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        if (session == null) {
            return null;
        }
        if (session.core != null) {
            return new QvDateTime(session.position);
        }
        QvDateTime played = new QvDateTime();
        long ms = session.position;
        played.hour = (int) (ms / 3600000);
        played.minute = (int) (ms / 60000 % 60);
        played.second = (int) (ms / 1000 % 60);
        played.millisecond = (int) (ms % 1000);
        return played;
    }

    @Implementation
    protected static int transparentEx(long pUser, int type, byte[] data, int length) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.order(type, Arrays.copyOf(data, Math.min(length, data.length)));
    }

    @Implementation
    protected static int transparent(long pUser, int type, byte[] data, int length) {
        return transparentEx(pUser, type, data, length);
    }

    @Implementation
    protected static int ptzControl(long pUser, int command, byte[] jsonString, int intMode) {
        PlayerStandIn.Session session = PlayerStandIn.session(pUser);
        return session == null ? -1 : session.send(CameraMedia.PTZ, ByteBuffer.allocate(8).putInt(command).putInt(intMode).array());
    }

    @Implementation
    protected static void openFrameLog(boolean printLog, boolean saveLog, boolean console) {
    }

    // ---- downloads

    /** target: "filew://local/type=rec|pic&format=mp4|jpg[&merge=true]&pathname=<folder>". */
    @Implementation
    protected static long fileDownloadCreate(String umid, String remoteFilename, QvSearchMedia media) {
        int at = remoteFilename == null ? -1 : remoteFilename.indexOf("pathname=");
        if (at < 0 || media == null || media.getFileList() == null || media.getFileList().isEmpty()) {
            return -1;
        }
        long handle = PlayerStandIn.nextHandle();
        PlayerStandIn.downloads.put(handle, new PlayerStandIn.Download(umid, new File(remoteFilename.substring(at + "pathname=".length())),
                media.getFileList()));
        return handle;
    }

    @Implementation
    protected static int fileDownloadStart(long pUser) {
        PlayerStandIn.Download download = PlayerStandIn.downloads.get(pUser);
        if (download == null) {
            return -1;
        }
        PlayerStandIn.daemon("download-" + pUser, download::run);
        return 0;
    }

    @Implementation
    protected static int fileDownloadGetProgress(long pUser) {
        PlayerStandIn.Download download = PlayerStandIn.downloads.get(pUser);
        return download == null ? -1 : download.progress;
    }

    @Implementation
    protected static int fileDownloadStop(long pUser) {
        PlayerStandIn.Download download = PlayerStandIn.downloads.remove(pUser);
        if (download != null) {
            download.stopped = true;
        }
        return 0;
    }

    // ---- the CGI handle

    @Implementation
    protected static long deviceCgiCtrlCreat(String umid) {
        return CgiHandle.create(umid);
    }

    @Implementation
    protected static int deviceCgiCtrlDelete(long pUser) {
        return CgiHandle.open.remove(pUser) == null ? -1 : 0;
    }

    @Implementation
    protected static int getSystemInfoByCGI(long pUser, QvSystemInfo info) {
        CgiHandle cgi = CgiHandle.of(pUser);
        return cgi == null ? -1 : cgi.command("get.product.info", "");
    }

    /** The channel count, or a negative code. */
    @Implementation
    protected static int queryChannelNumByCgi(long pUser) {
        CgiHandle cgi = CgiHandle.of(pUser);
        if (cgi == null) {
            return -1;
        }
        int code = cgi.command("get.device.attachInfo", "");
        return code != 0 ? code : channels(cgi.content).getLength();
    }

    /** Each channel by its number and name, typed 2 (a digital channel). */
    @Implementation
    protected static int queryAllChannelTypeByCgi(long pUser, List<QvDevice.Channel> chnInfoList) {
        CgiHandle cgi = CgiHandle.of(pUser);
        if (cgi == null) {
            return -1;
        }
        int code = cgi.command("get.device.attachInfo", "");
        if (code == 0) {
            NodeList channels = channels(cgi.content);
            for (int i = 0; i < channels.getLength(); i++) {
                Element channel = (Element) channels.item(i);
                QvDevice.Channel info = new QvDevice.Channel(Integer.parseInt(CgiHandle.text(channel, "num")), CgiHandle.text(channel, "name"));
                info.setChannelType(2);
                chnInfoList.add(info);
            }
        }
        return code;
    }

    private static NodeList channels(Element content) {
        return content.getElementsByTagName("channel");
    }

    @Implementation
    protected static int deviceCGICtrlReboot(long pUser) {
        CgiHandle cgi = CgiHandle.of(pUser);
        return cgi == null ? -1 : cgi.command("set.system.reboot", "");
    }

    @Implementation
    protected static int deviceCGICtrlSetLEDState(long pUser, boolean powerOn) {
        CgiHandle cgi = CgiHandle.of(pUser);
        return cgi == null ? -1 : cgi.command("set.device.led", "<led><enabled>" + powerOn + "</enabled></led>");
    }

    @Implementation
    protected static int addPresetByCgi(long pUser, int mode, int index) {
        CgiHandle cgi = CgiHandle.of(pUser);
        return cgi == null ? -1 : cgi.command("set.ptz.preset", "<preset><presetname>" + index + "</presetname></preset>");
    }

    @Implementation
    protected static int deletePresetByCgi(long pUser, int mode, int index) {
        CgiHandle cgi = CgiHandle.of(pUser);
        return cgi == null ? -1 : cgi.command("set.ptz.preset.clear",
                "<presetlist><preset><presetid>" + index + "</presetid></preset></presetlist>");
    }

    @Implementation
    protected static int deviceQueryHttpsEnable(long pUser) {
        return -1;
    }

    @Implementation
    protected static int deviceQueryIsUseHttps(long pUser, boolean canUse) {
        return -1;
    }

    @Implementation
    protected static String getRecordSearchByCgi(long pUser, long start, int timeRange, int eventMode, int recordType) {
        return null;
    }

    @Implementation
    protected static int queryAlarmOutConfigByCgi(long pUser, List<QvAlarmOut> alarmOutList) {
        return -1;
    }

    @Implementation
    protected static int setAlarmOutConfigByCgi(long pUser, QvAlarmOut alarmOut) {
        return -1;
    }

    @Implementation
    protected static int getAlarmEventAbilityByCGI(long pUser, int chnNo, byte[] result) {
        return -1;
    }

    @Implementation
    protected static int getAlarmEventEnableByCGI(long pUser, int chnNo, byte[] request, byte[] result) {
        return -1;
    }

    @Implementation
    protected static int queryAlarmEventAbilityByCGI(String umid, int chnNo, byte[] result) {
        return -1;
    }

    @Implementation
    protected static int setAlarmEventEnableByCGI(String umid, int chnNo, byte[] request) {
        return -1;
    }

    @Implementation
    protected static int queryAlarmEventEnableByCGI(String umid, int chnNo, byte[] request, byte[] result) {
        return -1;
    }

    // ---- not stood in for

    @Implementation
    protected static long deviceCtrlOpen(String strUMID) {
        return -1;
    }

    @Implementation
    protected static int deviceCtrlClose(long pUser) {
        return -1;
    }

    @Implementation
    protected static String getEncryptPassword(String pswd, String useStr, String key) {
        return null;
    }

    @Implementation
    protected static int startRecordVideoCompat(long pUser, String fileName, String savePath) {
        return -1;
    }

    @Implementation
    protected static int stopRecordVideoCompat(long pUser) {
        return -1;
    }

    @Implementation
    protected static int snapShotCompat(long pUser, String path) {
        return -1;
    }

    @Implementation
    protected static int querySystemAbilityInfo(long pUser, byte[] systemInfo) {
        return -1;
    }

    @Implementation
    protected static int queryChannelNum(long pUser) {
        return -1;
    }

    @Implementation
    protected static int queryChannelType(long pUser, int chnIndex) {
        return -1;
    }

    @Implementation
    protected static int deviceQuerySmartLightCfg(long pUser, int chnIndex) {
        return -1;
    }

    @Implementation
    protected static int deviceSetSmartLightCfg(long pUser, int chnIndex, int config) {
        return -1;
    }

    @Implementation
    protected static int queryAlarmOutConfig(long pUser, List<QvAlarmOut> alarmOutList) {
        return -1;
    }

    @Implementation
    protected static int setAlarmOutConfig(long pUser, QvAlarmOut alarmOut) {
        return -1;
    }

    @Implementation
    protected static int devicePtzControl(long pUser, int command, int step, int mode) {
        return -1;
    }

    @Implementation
    protected static int addPreset(long pUser, int index, int flag) {
        return -1;
    }

    @Implementation
    protected static int deletePreset(long pUser, int index, int flag) {
        return -1;
    }

    @Implementation
    protected static byte[] queryFaceDatabasePicture(String umid, int databasePictureId) {
        return null;
    }

    @Implementation
    protected static byte[] queryFaceCapturePicture(String umid, QvFaceSearchPictureInfoEx searchPictureInfoEx) {
        return null;
    }

    @Implementation
    protected static int queryFaceInfoList(String umid, int id, QvFaceDatabaseParam databaseParam, List<QvFaceInfo> faceInfoList) {
        return -1;
    }

    @Implementation
    protected static int queryFaceDatabaseList(String umid, List<QvFaceDatabase> faceDatabaseList) {
        return -1;
    }

    @Implementation
    protected static int deleteFaceInfo(String umid, int faceId) {
        return -1;
    }

    @Implementation
    protected static int deleteFaceDatabase(String umid, int faceDatabaseId) {
        return -1;
    }

    @Implementation
    protected static int modifyFaceInfo(String umid, int faceId, QvFaceInfo faceInfo) {
        return -1;
    }

    @Implementation
    protected static int modifyFaceDatabase(String umid, QvFaceDatabase faceDatabase) {
        return -1;
    }

    @Implementation
    protected static int addFaceInfo(String umid, int faceDatabaseId, byte[] picData, QvFaceInfo faceInfo) {
        return -1;
    }

    @Implementation
    protected static int addFaceDatabase(String umid, QvFaceDatabase faceDatabase) {
        return -1;
    }

    @Implementation
    protected static void searchFaceCaptureBySample(String umid, QvFaceSearchPictureParam searchPictureParam) {
    }
}
