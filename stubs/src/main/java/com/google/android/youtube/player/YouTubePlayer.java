// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves and whose player service can't be had here. The player interface and its
// listeners; no player is ever made (see YouTubePlayerSupportFragment).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    /** Why a video failed; no player exists here, so none is ever reported. */
    enum ErrorReason {
        UNKNOWN
    }

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setManageAudioFocus(boolean manageAudioFocus);

    void setFullscreenControlFlags(int flags);

    void loadVideo(String videoId, int timeMillis);

    void pause();

    void release();

    void setFullscreen(boolean fullscreen);

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();
}
