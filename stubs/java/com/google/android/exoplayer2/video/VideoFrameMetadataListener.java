// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.video.VideoFrameMetadataListener
// (library not served): called for each video frame that reaches the TextureView.
package com.google.android.exoplayer2.video;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public interface VideoFrameMetadataListener {

    void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
