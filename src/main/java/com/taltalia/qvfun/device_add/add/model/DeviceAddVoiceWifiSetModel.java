/*
 * Turns the router's name and password into a sound and plays it in a loop on a thread of its own
 * until it is stopped. startVoice builds the whole PCM buffer up front and hands it to a new
 * thread. stopVoice clears the shared playThread field and interrupts the thread, and the play
 * loop checks that field on each round.
 */
package com.taltalia.qvfun.device_add.add.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvlib.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Plays the router's name and password as tones the device listens for: "name\npassword" in
 * UTF-8, each byte as two tones (high half first), tone n at BASE_FREQUENCY + n * FREQUENCY_STEP
 * Hz, after one start tone (n = 16). Each tone lasts SYMBOL_SAMPLES samples of 16-bit mono PCM;
 * the sound repeats after a second's pause.
 */
public class DeviceAddVoiceWifiSetModel extends BaseModel implements DeviceAddVoiceWifiSetContract.Model {
    public static final int SAMPLE_RATE = 16000;
    public static final int SYMBOL_SAMPLES = 640;
    public static final int BASE_FREQUENCY = 1000;
    public static final int FREQUENCY_STEP = 200;
    public static final int START_SYMBOL = 16;

    /**
     * Volatile because the play thread reads it in its loop, while startVoice and stopVoice write
     * it from the caller's thread.
     */
    private volatile Thread playThread;

    @Override
    public void startVoice(String ssid, String password) {
        // Any earlier sound is stopped first, so an older play thread sees that it was replaced
        // and ends.
        stopVoice();
        byte[] data = (ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        // One start tone plus two tones per byte, 640 samples each, 2 bytes per sample. For name
        // "ab" and password "c" there are 4 bytes, so 9 tones, 5760 samples and 11520 bytes, with
        // each tone lasting 640/16000 s = 40 ms.
        ByteBuffer pcm = ByteBuffer.allocate((1 + data.length * 2) * SYMBOL_SAMPLES * 2).order(ByteOrder.LITTLE_ENDIAN);
        putTone(pcm, START_SYMBOL);
        for (byte b : data) {
            // The mask removes sign extension for UTF-8 bytes above 0x7F. Byte 0xC3 is -61, and
            // -61 >> 4 = -4, which masks to 12; the low half gives 3.
            putTone(pcm, (b >> 4) & 0x0F);
            putTone(pcm, b & 0x0F);
        }
        Thread thread = new Thread(() -> play(pcm.array()), "VoiceConfig");
        playThread = thread;
        thread.start();
    }

    @Override
    public void stopVoice() {
        Thread thread = playThread;
        playThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static void putTone(ByteBuffer pcm, int symbol) {
        // This is the phase step per sample, in radians. For symbol 3 the tone is 1600 Hz, so the
        // step is 2π·1600/16000 = 0.2π, and one 640-sample tone holds 64 full cycles. The start
        // tone is 1000 + 16·200 = 4200 Hz.
        double step = 2 * Math.PI * (BASE_FREQUENCY + symbol * FREQUENCY_STEP) / SAMPLE_RATE;
        for (int i = 0; i < SYMBOL_SAMPLES; i++) {
            // The amplitude is half of full scale, about 16383, so the cast to short never
            // overflows.
            pcm.putShort((short) (Math.sin(step * i) * Short.MAX_VALUE / 2));
        }
    }

    private void play(byte[] pcm) {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
        try {
            track.play();
            // The loop runs only while this thread is still the current playThread. A newer
            // startVoice or a stopVoice ends it even when the interrupt arrives during the
            // blocking write.
            while (playThread == Thread.currentThread()) {
                track.write(ByteBuffer.wrap(pcm), pcm.length, AudioTrack.WRITE_BLOCKING);
                // The one-second pause between repeats. An interrupt here, or one that came during
                // write, ends playback through the catch.
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            LogUtil.i("voice stopped");
        } finally {
            // Stop and release run on every exit, whether through the catch or the loop ending, so
            // the player is always freed.
            track.stop();
            track.release();
        }
    }
}
