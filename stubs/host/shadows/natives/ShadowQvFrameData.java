// Host stand-in (a Robolectric shadow) for the natives of com.taltalia.qvplayer.jni.QvFrameData in
// the native player library live_player, which can't load here. Its raw frame taps are not stood
// in for (nothing in the app reaches them): -1. Registered in
// src/test/resources/robolectric.properties (shadows=).
package shadows.natives;

import com.taltalia.qvplayer.jni.QvFrameData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = QvFrameData.class, isInAndroidSdk = false)
public class ShadowQvFrameData {

    @Implementation
    protected int playCamera(String jniFileName, String csPath, int fileClock, boolean support7DayQRS) {
        return -1;
    }

    @Implementation
    protected int stopPlayCamera(int handler) {
        return -1;
    }
}
