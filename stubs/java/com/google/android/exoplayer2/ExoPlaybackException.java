// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (library not
// served): the error that SimpleExoPlayer reports when android.media.MediaPlayer fails.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
