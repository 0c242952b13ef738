// Stand-in for the vendor's WebRTC noise-suppression processor (its JNI wrapper; the real names are
// obfuscated and unknown, so this keeps the name the code calls). A plain pass-through: the native
// audio processing can't be had here, so frames go out unchanged.
package com.webrtc;

public class c_2 {
    /** Starts (or resets) the processor. */
    public void a() {
    }

    /** Processes one playback PCM frame and returns it. */
    public byte[] b(byte[] frame) {
        return frame;
    }

    /** Stops the processor. */
    public void c() {
    }
}
