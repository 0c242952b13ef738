// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ProgressiveMediaSource (library
// not served): one media file at a URI, read by android.media.MediaPlayer through the factory's
// data source.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

/**
 * Holds only the factory and the URI, and opens the media when setDataSource hands it to
 * MediaPlayer.
 */
public final class ProgressiveMediaSource implements MediaSource {

    private final DefaultDataSourceFactory dataSourceFactory;
    private final Uri uri;

    private ProgressiveMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public void setDataSource(MediaPlayer mediaPlayer) throws IOException {
        dataSourceFactory.setDataSource(mediaPlayer, uri);
    }

    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(dataSourceFactory, uri);
        }
    }
}
