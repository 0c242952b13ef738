package com.taltalia.qvfun.publico.util;

import android.media.MediaPlayer;

import com.taltalia.qvlib.util.LogUtil;

import java.io.File;

/**
 * Plays one local sound file at a time with MediaPlayer; the listener hears when it has played
 * to the end.
 */
public class AudioPlayerHelper {
    private final OnCompletionListener listener;
    private MediaPlayer mediaPlayer;
    private File file;

    public AudioPlayerHelper(OnCompletionListener listener) {
        this.listener = listener;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** Plays the file set last from its start, stopping what played before. */
    public void play() {
        stop();
        if (file == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            release();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
