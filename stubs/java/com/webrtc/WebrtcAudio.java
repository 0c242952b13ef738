// Stand-in for the vendor's WebRTC audio processing (its JNI wrapper com.webrtc.WebrtcAudio; the
// method names are obfuscated and unknown, so this keeps the names the code calls). A plain
// pass-through: echo cancellation, gain control and noise suppression are native and can't be had
// here, so the methods leave the frames as they are.
package com.webrtc;

import java.io.IOException;

public class WebrtcAudio {
    private WebrtcAudio() {
    }

    /** Configures echo cancellation, gain control and noise suppression. */
    public static void i(boolean aecm, boolean agc, boolean ns) {
    }

    /** Starts processing. */
    public static void h() {
    }

    /** Processes a captured microphone frame in place. */
    public static void m(byte[] frame) throws IOException {
    }

    /** Feeds the far-end (playback) frame for echo cancellation. */
    public static void n(byte[] frame) {
    }

    /** Releases the processing. */
    public static void o() {
    }
}
