// Stand-in for ExoPlayer 2.1-2.2's SimpleExoPlayerView, which no registry serves in this API shape.
// A small working view: a SurfaceView that SimpleExoPlayer's MediaPlayer draws into (kept to the
// video's aspect ratio, centred), and a play/pause button as the controller, shown for a few
// seconds on a tap while the controller is in use.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    /**
     * ExoPlayer's controller stays up 5000 ms by default; here it hides after 3000 ms.
     */
    private static final int CONTROLLER_SHOW_MS = 3000;

    private final SurfaceView surfaceView;
    private final ImageButton playPauseButton;
    private final Runnable hideAction = this::hideController;
    private SimpleExoPlayer player;
    private boolean useController = true;
    private int videoWidth;
    private int videoHeight;

    /**
     * ExoPlayer's view can also be built from a Context alone and reads layout attributes such as
     * use_controller; this stub has only this constructor and hands attrs to FrameLayout alone.
     */
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setVideoSurface(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setVisibility(GONE);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                showController();
            }
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Binds the player's video output to this view; null unbinds it. */
    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.setVideoListener(null);
            this.player.setVideoSurface(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoListener((width, height) -> {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            });
            Surface surface = surfaceView.getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                player.setVideoSurface(surface);
            }
        } else {
            hideController();
        }
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public void hideController() {
        removeCallbacks(hideAction);
        playPauseButton.setVisibility(GONE);
    }

    private void showController() {
        playPauseButton.setImageResource(player.getPlayWhenReady()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPauseButton.setVisibility(VISIBLE);
        removeCallbacks(hideAction);
        postDelayed(hideAction, CONTROLLER_SHOW_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (playPauseButton.getVisibility() == VISIBLE) {
                hideController();
            } else {
                showController();
            }
        }
        return true;
    }

    /** Fits the surface into this view at the video's aspect ratio (gravity centres it). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        if ((long) width * videoHeight > (long) height * videoWidth) {
            width = (int) ((long) height * videoWidth / videoHeight);
        } else {
            height = (int) ((long) width * videoHeight / videoWidth);
        }
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
