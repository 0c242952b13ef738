// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer (library not served):
// the members the cloud player calls, playing one MediaSource at a time through
// android.media.MediaPlayer onto a TextureView. Its callbacks arrive on the looper it was built on.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one MediaSource through android.media.MediaPlayer instead of ExoPlayer's own pipeline.
 * Each prepare or retry builds a fresh MediaPlayer in load, whose prepared, buffering, completion
 * and error callbacks become Player states and listener calls. The frames go to a Surface taken
 * from the TextureView.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler;
    private final Format format = new Format();
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private VideoFrameMetadataListener frameMetadataListener;
    private MediaPlayer mediaPlayer;
    private MediaSource mediaSource;
    private Surface surface;
    private int playbackState = STATE_IDLE;
    private boolean prepared;
    private boolean playWhenReady;
    private float volume = 1F;
    private long positionMs;

    private SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setVideoTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                setSurface(new Surface(surfaceTexture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // A new frame has reached the view.
                if (frameMetadataListener != null && prepared) {
                    // ExoPlayer calls this before a frame is released, with that frame's
                    // presentation time and its real Format and MediaFormat. Here it fires after
                    // the frame has reached the view, with the current position, an empty Format
                    // and a null MediaFormat.
                    frameMetadataListener.onVideoFrameAboutToBeRendered(
                            getCurrentPosition() * 1000, System.nanoTime(), format, null);
                }
            }
        });
        if (textureView.getSurfaceTexture() != null) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    private void setSurface(Surface newSurface) {
        if (surface != null) {
            surface.release();
        }
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        frameMetadataListener = listener;
    }

    /** Replaces what was playing and starts from the beginning of the new source. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        positionMs = 0;
        load();
    }

    /** After an error, loads the last source again and goes on from the last known position. */
    public void retry() {
        if (playbackState == STATE_IDLE && mediaSource != null) {
            load();
        }
    }

    private void load() {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setPlaybackState(STATE_READY);
            if (positionMs > 0) {
                mp.seekTo((int) positionMs);
            }
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(STATE_READY);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoListener listener : new ArrayList<>(videoListeners)) {
                // Rotation is always 0 and the pixel ratio always 1, where ExoPlayer reports the
                // values of the decoded format.
                listener.onVideoSizeChanged(width, height, 0, 1F);
            }
        });
        player.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra, null));
            return true;
        });
        setPlaybackState(STATE_BUFFERING);
        try {
            mediaSource.setDataSource(player);
            player.prepareAsync();
        } catch (Exception e) {
            // Reported later on the player's looper, as MediaPlayer reports its own errors.
            handler.post(() -> {
                if (mediaPlayer == player) {
                    fail(new ExoPlaybackException("Cannot open the media source", e));
                }
            });
        }
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        setPlaybackState(STATE_IDLE);
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        setSurface(null);
        mediaSource = null;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public long getCurrentPosition() {
        if (prepared) {
            positionMs = mediaPlayer.getCurrentPosition();
        }
        return positionMs;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // ExoPlayer tells its listeners through onPlayerStateChanged when playWhenReady changes;
        // this stub does not.
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (prepared) {
            mediaPlayer.seekTo((int) this.positionMs);
            if (playbackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
                if (playWhenReady) {
                    mediaPlayer.start();
                }
            }
        }
    }

    public static final class Builder {

        /** The context that MediaPlayer needs comes with each source's DefaultDataSourceFactory. */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
