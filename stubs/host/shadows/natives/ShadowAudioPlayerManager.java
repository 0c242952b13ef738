// Host stand-in (a Robolectric shadow) for the natives of
// com.taltalia.qvplayer.audio.AudioPlayerManager in the native player library live_player, which
// can't load here. Talk: startTalk opens a talk session to the stand-in camera that the quii URL
// names (state 2, then 4 once it answers), the voice goes to it, stopTalk ends it. Listen: the
// camera's sound of a player session (PlayerStandIn) goes to writeAudioData while it is on. The
// int-channel and compat calls are not stood in for: -1. Registered in
// src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.example.doorphone.standin.CameraMedia;
import com.taltalia.qvplayer.audio.AudioPlayerManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AudioPlayerManager.class, isInAndroidSdk = false)
public class ShadowAudioPlayerManager {

    @Implementation
    protected int startTalk(String sDev, String rid) {
        PlayerStandIn.talkStates.put(sDev, 2);
        Object opened = PlayerStandIn.Link.open(sDev, rid);
        if (!(opened instanceof PlayerStandIn.Link)) {
            PlayerStandIn.talkStates.put(sDev, (Integer) opened);
            return (Integer) opened;
        }
        PlayerStandIn.Link link = (PlayerStandIn.Link) opened;
        PlayerStandIn.Link old = PlayerStandIn.talks.put(sDev, link);
        if (old != null) {
            old.close();
        }
        PlayerStandIn.currentTalk = link;
        PlayerStandIn.talkStates.put(sDev, 4);
        return 0;
    }

    /** 2 while the talk session opens, 4 once open, the refusal when refused, 0 before a start. */
    @Implementation
    protected int getTalkState(String sDev) {
        return PlayerStandIn.talkStates.getOrDefault(sDev, 0);
    }

    @Implementation
    protected int stopTalk(String sDev) {
        PlayerStandIn.talkStates.remove(sDev);
        PlayerStandIn.Link link = PlayerStandIn.talks.remove(sDev);
        if (link == null) {
            return -1;
        }
        link.close();
        return 0;
    }

    @Implementation
    protected int requestAudio(String obj, boolean isStop) {
        return PlayerStandIn.talks.containsKey(obj) ? 0 : -1;
    }

    /** 8 kHz 16-bit mono PCM to the open talk session. */
    @Implementation
    protected int sendVoiceData(byte[] buffer) {
        PlayerStandIn.Link link = PlayerStandIn.currentTalk;
        return link != null && link.state == 4 && link.send(CameraMedia.AUDIO, 0, buffer) ? 0 : -1;
    }

    @Implementation
    protected int sendVoiceDataEx(short[] buffer) {
        byte[] pcm = new byte[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            pcm[2 * i] = (byte) buffer[i];
            pcm[2 * i + 1] = (byte) (buffer[i] >> 8);
        }
        return sendVoiceData(pcm);
    }

    @Implementation
    protected int setVoiceDataFormat(int samplingRate, int dataBits, int channelCount) {
        return samplingRate == 8000 && dataBits == 16 && channelCount == 1 ? 0 : -1;
    }

    @Implementation
    protected int audioToggleEx(long session, boolean isEnable, boolean isWAN) {
        return listen(session, isEnable);
    }

    @Implementation
    protected int playbackAudioToggleEx(long session, boolean isEnable) {
        return listen(session, isEnable);
    }

    private static int listen(long handle, boolean on) {
        PlayerStandIn.Session session = PlayerStandIn.session(handle);
        if (session == null) {
            return -1;
        }
        session.listening = on;
        return session.send(CameraMedia.LISTEN, new byte[]{(byte) (on ? 1 : 0)});
    }

    @Implementation
    protected int audioToggle(int channel, boolean isEnable) {
        return -1;
    }

    @Implementation
    protected int playbackAudioToggle(int channel, boolean isEnable) {
        return -1;
    }

    @Implementation
    protected int switchAudioTrackCompat(long session, boolean isOn) {
        return -1;
    }

    @Implementation
    protected int sendVoiceDataCompat(byte[] data) {
        return -1;
    }
}
