// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource (library not served).
// setDataSource is this stand-in's own hook: it hands the media to android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    void setDataSource(MediaPlayer mediaPlayer) throws IOException;
}
