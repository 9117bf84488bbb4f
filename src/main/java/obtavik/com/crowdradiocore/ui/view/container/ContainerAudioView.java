/*
 * Shows the audio player controls on a container's detail screen and keeps them in step with the
 * StreamPlayerService. getDetailView inflates the base layout, reveals the player row, shows the
 * clip's length and, when the service already holds this clip, takes over its position and play
 * state; listeners then send taps and seeks to the service. The service is fetched from
 * MainActivity on each use and may be null, and then taps and seeks do nothing.
 * updatePlayerProgress, playerPaused and playerStopped use the widgets found in getDetailView, so
 * they must only be called after it.
 */
package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.audio.ContainerAudio;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.models.response.containerList.Container;

/**
 * An audio clip, played by the StreamPlayerService in place of the live stream. The player reports
 * its progress to ContainerActivity, which hands it on to {@link #updatePlayerProgress},
 * {@link #playerPaused} and {@link #playerStopped}.
 */
public class ContainerAudioView extends BaseContainerView {

    /**
     * Built once from the container; the service checks with it whether its player holds this
     * clip.
     */
    private final ContainerAudio containerAudio;

    private ImageView playPauseButton;
    private SeekBar seekBar;
    private TextView elapsedTime;
    private TextView overallTime;

    public ContainerAudioView(Container _container, Activity _activity) {
        super(_container, _activity);
        containerAudio = new ContainerAudio(_container);
    }

    public View getDetailView(Container _container, Activity _activity, NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        View view = inflateDetailView(_scrollChangeListener);

        view.findViewById(R.id.container_detail_audio_player).setVisibility(View.VISIBLE);
        playPauseButton = view.findViewById(R.id.container_detail_audio_play_pause);
        seekBar = view.findViewById(R.id.container_detail_audio_seekbar);
        elapsedTime = view.findViewById(R.id.container_detail_audio_elapsed);
        overallTime = view.findViewById(R.id.container_detail_audio_overall);

        // The audio object's duration is multiplied by 1000, so 95 becomes 95000; without an audio
        // object it is 0, and updateTimes then keeps the seek bar's current max.
        int duration = container.getAudioObject() != null ? container.getAudioObject().getDuration() * 1000 : 0;
        updateTimes(0, duration);

        // The clip may still be playing from an earlier visit of this screen.
        StreamPlayerService service = MainActivity.getmService();
        // Only when the service's player holds this clip are its position and play state taken
        // over; otherwise the button offers play.
        if (service != null && service.isPlayerInitialized(containerAudio)) {
            updateTimes(service.getElapsedTime(), service.getTotalTrackDuration());
            setPlaying(service.isPlayerPlaying());
        } else {
            setPlaying(false);
        }

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                togglePlayPause();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar _seekBar, int _progress, boolean _fromUser) {
                // Only user drags update the label here; the player seeks once, when the touch
                // ends, not on every step of the drag.
                if (_fromUser) {
                    elapsedTime.setText(formatTime(_progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar _seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar _seekBar) {
                StreamPlayerService service = MainActivity.getmService();

                // Before the clip is loaded a drag only moves the bar and its label, without
                // touching any player.
                if (service != null && service.isPlayerInitialized(containerAudio)) {
                    service.seekAudioTrackTo(_seekBar.getProgress());
                }
            }
        });

        return view;
    }

    /**
     * The first tap loads the clip into the player (which starts it once prepared); later taps
     * pause and resume it.
     */
    private void togglePlayPause() {
        StreamPlayerService service = MainActivity.getmService();

        if (service == null || container.getAudioObject() == null) {
            return;
        }

        if (service.isPlayerInitialized(containerAudio)) {
            service.togglePlayPause();
            setPlaying(service.isPlayerPlaying());
        } else {
            // The button shows pause at once, before the player has reported any progress.
            service.createPlayer(containerAudio);
            setPlaying(true);
        }
    }

    public void updatePlayerProgress(Context _context, int _elapsedTime, int _overallTime) {
        updateTimes(_elapsedTime, _overallTime);
        // Each progress report also sets the pause icon, so a clip that resumes without a tap on
        // this button shows the right icon again.
        setPlaying(true);
    }

    public void playerPaused() {
        setPlaying(false);
    }

    public void playerStopped() {
        setPlaying(false);
        // On stop the bar and the elapsed label go back to 0, while the overall time keeps the
        // last max.
        updateTimes(0, seekBar.getMax());
    }

    private void updateTimes(int _elapsedTime, int _overallTime) {
        // A total of 0 or less keeps the previous max instead of shrinking the bar; the overall
        // label always shows the bar's max, whatever was passed.
        if (_overallTime > 0) {
            seekBar.setMax(_overallTime);
        }
        seekBar.setProgress(_elapsedTime);
        elapsedTime.setText(formatTime(_elapsedTime));
        overallTime.setText(formatTime(seekBar.getMax()));
    }

    private void setPlaying(boolean _playing) {
        playPauseButton.setImageResource(_playing ? R.drawable.ic_pause_quicknavibutton : R.drawable.ic_play_quicknavibutton);
        playPauseButton.setContentDescription(activity.getString(_playing ? R.string.container_audio_pause : R.string.container_audio_play));
    }
}
