package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;

/**
 * Overlay controls for a VideoView: play/pause, seek buttons and a seekbar that follows playback.
 * They fade out after controlsVisibleTime ms while the video plays.
 */
public class CAMediaControls extends LinearLayout {

    //properties
    private int seekAmount = 1000; //milliseconds to skip with the seek buttons
    private int animationDuration = 1000;
    /**
     * In ms. Every show or interaction restarts this countdown before showHideRunnable fades the
     * controls.
     */
    private int controlsVisibleTime = 3000; //how long until the controls are hidden after updating

    //views
    @BindView(R.id.imageview_play_button) ImageButton playButton; //start/pause button
    @BindView(R.id.imageview_forward_button) ImageButton forwardButton; //seek forward button
    @BindView(R.id.imageview_backward_button) ImageButton backwardButton; //seek backward button
    @BindView(R.id.ca_mediacontrols_seekbar) AppCompatSeekBar seekBar;

    private VideoView videoView;
    private Handler seekbarHandler;

    //updates the seekbar to display current videoview position
    private Runnable seekbarUpdater = new Runnable() {
        @Override
        public void run() {
            // The max is reset on every tick because the duration is unknown until the video is
            // prepared.
            seekBar.setMax(videoView.getDuration());
            seekBar.setProgress(videoView.getCurrentPosition());
            // Reschedules itself, so it polls about 20 times per second until its callbacks are
            // removed from seekbarHandler.
            seekbarHandler.postDelayed(seekbarUpdater, 50);
        }
    };

    public CAMediaControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.ca_media_controls, this);
        ButterKnife.bind(view, this);
        setup();
    }

    //main setup
    private void setup() {
        setupVariables();
        setupListener();
        setupButtonFeedback();
    }

    //variables specific to this view
    private void setupVariables() {
        // The Handler is bound to the constructing thread's looper, so the updater and the hide
        // runnable run on the UI thread.
        seekbarHandler = new Handler();
    }

    //setup listeners for views
    private void setupListener() {
        setSeekbarListener();
    }

    //add button animations on touch interaction
    private void setupButtonFeedback() {
        viewHelper.setButtonFeedback(getContext(), backwardButton);
        viewHelper.setButtonFeedback(getContext(), forwardButton);
    }

    //add listener to the SeekBar
    private void setSeekbarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            //when user starts moving the slider
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //stop the seekbar and showhidecontrols updaters
                seekbarHandler.removeCallbacks(seekbarUpdater);
                // Both loops are stopped so that neither the position nor the fade interferes
                // while the user drags.
                seekbarHandler.removeCallbacks(showHideRunnable);
            }

            //when user releases the slider
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //seek to the new position in the video
                videoView.seekTo(seekBar.getProgress());
                //restart the seekbar updater
                seekbarHandler.post(seekbarUpdater);
                //hide controls after 3 seconds IF player is playing
                if (videoView.isPlaying()) {
                    // A paused video keeps its controls visible until the next interaction.
                    seekbarHandler.postDelayed(showHideRunnable, controlsVisibleTime);
                }
            }
        });
    }

    // on UI interactions
    @OnClick(R.id.imageview_play_button)
    public void playButtonPressed(View _view) {
        if (videoView != null) {
            // After the toggle, the icon is chosen from the player's resulting state. With no
            // video set, it shows the play icon.
            if (videoView.isPlaying()) {
                videoView.pause();
                setVisibility(true); //show the controls
                seekbarHandler.removeCallbacks(showHideRunnable); //cancel the hiding of the controls
            } else {
                videoView.start();
                seekbarHandler.postDelayed(showHideRunnable, controlsVisibleTime);
            }
        }
        //toggle the imageviews of the playbuttton
        if (videoView != null && videoView.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_streampl_pause_button);
        } else {
            playButton.setImageResource(R.drawable.ic_streampl_play_button);
        }
    }

    @OnClick(R.id.imageview_forward_button)
    public void forwardButtonPressed(View _view) {
        refreshShowHideCounter();
        if (videoView != null) {
            // Forward seeks are not clamped here. Anything past the end is left to VideoView.
            videoView.seekTo(videoView.getCurrentPosition() + seekAmount);
        }
    }

    @OnClick(R.id.imageview_backward_button)
    public void backwardButtonPressed(View _view) {
        refreshShowHideCounter();
        if (videoView != null) {
            // Clamps to 0 so a backward seek near the start never passes a negative position. For
            // example, at 600 ms it seeks to 0, and at 2500 ms it seeks to 1500.
            if (videoView.getCurrentPosition() < seekAmount) {
                videoView.seekTo(0);
            } else {
                videoView.seekTo(videoView.getCurrentPosition() - this.seekAmount);
            }
        }
    }

    //reset the timer to hide the controls again
    private void refreshShowHideCounter() {
        // Any pending fade is cancelled before a new one is posted, so only one countdown is
        // active.
        seekbarHandler.removeCallbacks(showHideRunnable);
        //hide controls after 3 seconds IF player is playing
        if (videoView != null && videoView.isPlaying()) {
            seekbarHandler.postDelayed(showHideRunnable, controlsVisibleTime);
        }
    }


    private Runnable showHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Only alpha changes, so the faded controls stay laid out.
            animate().alpha(0).setDuration(animationDuration);
        }
    };


    public void setVideo(VideoView _videoView) {
        videoView = _videoView;
        // This starts the polling loop. setVideo must be called before any tick, because the
        // updater dereferences videoView.
        seekbarHandler.post(seekbarUpdater);
        seekbarHandler.postDelayed(showHideRunnable, controlsVisibleTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Controls attached again follow their video again.
        if (videoView != null) {
            seekbarHandler.removeCallbacks(seekbarUpdater);
            seekbarHandler.post(seekbarUpdater);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The updater reschedules itself, so it would keep this view and its video alive.
        seekbarHandler.removeCallbacks(seekbarUpdater);
        super.onDetachedFromWindow();
    }

    public void setVisibility(boolean isVisible) {
        if (isVisible) {
            animate().alpha(1).setDuration(animationDuration);
            //hide controls again after time
            seekbarHandler.removeCallbacks(showHideRunnable);
            seekbarHandler.postDelayed(showHideRunnable, controlsVisibleTime);
        } else {
            animate().alpha(0).setDuration(animationDuration);
        }
    }

    /**
     * The controls are shown and hidden by their alpha (see setVisibility(boolean)).
     */
    public boolean isVisible() {
        return getAlpha() > 0;
    }

}
