// Stand-in for ExoPlayer 2.1-2.2's SimpleExoPlayer, which no registry serves in this API shape.
// A small working player: prepare() hands the media source's Uri to android.media.MediaPlayer, and
// MediaPlayer's progress goes to the listeners as ExoPlayer states (BUFFERING while preparing or
// rebuffering, READY, ENDED, IDLE after stop or an error). Events are posted to the looper the
// player was made on, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer, listeners here never get onTimelineChanged or onTracksChanged: only loading,
 * state, seek and error events are sent.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** Stand-in hook for SimpleExoPlayerView: the video size, once MediaPlayer knows it. */
    public interface VideoListener {
        /**
         * ExoPlayer's VideoListener also passes the unapplied rotation and the pixel
         * width-to-height ratio; this one gets width and height only, so neither rotation nor
         * non-square pixels are reported.
         */
        void onVideoSizeChanged(int width, int height);
    }

    private static final String TAG = "SimpleExoPlayer";

    private final Context context;
    private final Handler eventHandler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoListener videoListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private AudioAttributes audioAttributes;
    private float volume = 1f;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean prepared;
    private long pendingSeekMs = -1;
    private boolean released;

    SimpleExoPlayer(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** Where the video is drawn; null detaches it. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** MediaPlayer takes audio attributes only before it prepares: this applies from the next prepare. */
    public void setAudioStreamType(int streamType) {
        audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(streamType).build();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) {
            Log.w(TAG, "prepare() on a released player is ignored");
            return;
        }
        releaseMediaPlayer();
        prepared = false;

        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer) {
                setState(STATE_ENDED);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) {
                fail(new IOException("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (p == mediaPlayer && prepared && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (p == mediaPlayer && prepared && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            }
            return false;
        });
        mp.setOnSeekCompleteListener(p -> {
            if (p == mediaPlayer) {
                post(() -> {
                    for (EventListener l : listeners) l.onPositionDiscontinuity();
                });
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (p == mediaPlayer && videoListener != null) {
                videoListener.onVideoSizeChanged(width, height);
            }
        });
        if (audioAttributes != null) {
            mp.setAudioAttributes(audioAttributes);
        }
        mp.setVolume(volume, volume);
        if (surface != null) {
            mp.setSurface(surface);
        }

        setState(STATE_BUFFERING);
        // Loading is reported only from here until MediaPlayer has prepared or failed; unlike
        // ExoPlayer, buffering during playback shows only as a state change, never as
        // onLoadingChanged(true).
        notifyLoading(true);
        try {
            Uri uri = mediaSource.getUri();
            String scheme = uri.getScheme();
            if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                mp.setDataSource(context, uri);
            } else {
                mp.setDataSource(uri.toString());
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (pendingSeekMs >= 0) {
            mp.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        if (playWhenReady) {
            mp.start();
        }
        notifyLoading(false);
        setState(STATE_READY);
    }

    /** Ends the current playback with an error: the player goes back to IDLE. */
    private void fail(Exception cause) {
        boolean wasLoading = !prepared;
        Log.w(TAG, "playback failed: " + cause);
        releaseMediaPlayer();
        prepared = false;
        pendingSeekMs = -1;
        if (wasLoading) {
            notifyLoading(false);
        }
        // ExoPlayer's exception tells source, renderer and unexpected errors apart by its type;
        // here a bad Uri and a MediaPlayer error alike arrive as one untyped exception.
        final ExoPlaybackException error = new ExoPlaybackException(cause.getMessage(), cause);
        post(() -> {
            for (EventListener l : listeners) l.onPlayerError(error);
        });
        setState(STATE_IDLE);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            }
            setState(STATE_READY);
        }
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        prepared = false;
        pendingSeekMs = -1;
        setState(STATE_IDLE);
    }

    /** The player cannot be used again: no more events, later prepare() calls are ignored. */
    @Override
    public void release() {
        released = true;
        releaseMediaPlayer();
        prepared = false;
        listeners.clear();
        videoListener = null;
        eventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public long getCurrentPosition() {
        if (prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekMs >= 0 ? pendingSeekMs : 0;
    }

    /** Milliseconds, or -1 while unknown (not prepared yet, or a live stream). */
    @Override
    public long getDuration() {
        if (prepared) {
            int duration = mediaPlayer.getDuration();
            return duration > 0 ? duration : -1;
        }
        return -1;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        post(() -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(ready, state);
        });
    }

    private void notifyLoading(final boolean loading) {
        post(() -> {
            for (EventListener l : listeners) l.onLoadingChanged(loading);
        });
    }

    private void post(Runnable event) {
        if (!released) {
            eventHandler.post(event);
        }
    }
}
