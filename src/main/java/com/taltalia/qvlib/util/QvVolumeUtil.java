/*
 * Reads the music stream's current and maximum volume through `AudioManager`. While its broadcast
 * receiver is registered, it passes each new music volume to one listener. Call `registerReceiver`
 * and `unregisterReceiver` in pairs, and do both through the same kept application context.
 */
package com.taltalia.qvlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * The media (music) volume and its changes, while the receiver is registered.
 */
public class QvVolumeUtil {

    /**
     * Action and extra names of the system's volume broadcast, written as literals.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver receiver;

    public QvVolumeUtil(Context context) {
        // The application context is kept, so registering and unregistering always go through the
        // same context.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMusicVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // A second call keeps the existing receiver, so the listener is never called twice for one
        // change.
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast comes for every stream. Only music changes pass, and only while a
                // listener is set.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && volumeChangeListener != null) {
                    // The level is read again from `AudioManager` rather than from the intent's
                    // extras.
                    volumeChangeListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        // Clearing the field lets a later `registerReceiver` create a new receiver.
        receiver = null;
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int current);
    }
}
