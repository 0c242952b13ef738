// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Player (library not served): the
// playback states and the error and state listener that the cloud player uses.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
