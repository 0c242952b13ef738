// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.video.VideoListener (library not
// served): told the video size once android.media.MediaPlayer knows it.
package com.google.android.exoplayer2.video;

public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
