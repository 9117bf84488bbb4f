// Stand-in for aacdecoder-android's MultiPlayer (com.spoledge.aacdecoder), which no registry serves
// (it decodes AAC through a native library). A small working replacement: it plays the stream with
// android.media.MediaPlayer (which decodes AAC and MP3 itself) and reports through PlayerCallback:
// playerStarted, playerStopped and playerException. MediaPlayer gives no PCM buffer figures, no
// ICY metadata and no AudioTrack, so the other callbacks are not made. Callbacks run on the main
// thread.
package com.spoledge.aacdecoder;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class MultiPlayer {

    private final PlayerCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    public MultiPlayer(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * MediaPlayer fails on an HTTP error response in either case (reported by playerException), so
     * there is nothing to switch here.
     */
    public void setResponseCodeCheckEnabled(boolean enabled) {
    }

    /** Starts playing the URL (http, https or icy) and returns at once; a running playback is stopped first. */
    public void playAsync(String url) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setOnPreparedListener(p -> {
            if (p == mediaPlayer) {
                p.start();
                callback.playerStarted();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer) {
                stop();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail(p, new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        try {
            mp.setDataSource(url.startsWith("icy://") ? "http://" + url.substring(6) : url);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // reported after playAsync returned, as an asynchronous failure would be
            mainHandler.post(() -> fail(mp, e));
        }
    }

    /** Stops the playback, if any, and reports playerStopped. */
    public void stop() {
        if (mediaPlayer != null) {
            release();
            // MediaPlayer decodes: there is no decoder performance figure to report.
            callback.playerStopped(0);
        }
    }

    private void fail(MediaPlayer mp, Exception e) {
        if (mp == mediaPlayer) {
            release();
            callback.playerException(e);
        }
    }

    private void release() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        mp.release();
    }
}
