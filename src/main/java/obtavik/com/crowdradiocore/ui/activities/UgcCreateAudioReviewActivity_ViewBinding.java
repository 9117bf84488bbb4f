/*
 * Binds the audio review screen's views to fields of the given activity and routes taps to its
 * methods. The constructor looks up each view in the source layout and assigns the play button,
 * progress container, progress bar, total time label and scrobbler to the target. It then installs
 * listeners that call startPlayingButton, repeatRecordProcess, useRecording and closeActivity.
 * unbind reverses this work and can succeed only once per instance, because it clears target and
 * throws when target is already null.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.UgcAudioScrobblerView;

public class UgcCreateAudioReviewActivity_ViewBinding<T extends UgcCreateAudioReviewActivity> implements Unbinder {
  protected T target;

  private View startStopPlayButtonView;

  private View repeatButtonView;

  private View useButtonView;

  private View closeView;

  @UiThread
  public UgcCreateAudioReviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from the
    // layout, so every view bound here must exist. This one view serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_record_start_playing, "field 'startStopPlayButton' and method 'startPlayingButton'");
    target.startStopPlayButton = Utils.castView(view, R.id.activity_ugc_create_audio_record_start_playing, "field 'startStopPlayButton'", ImageView.class);
    startStopPlayButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread's next
    // posted task after an earlier debounced click, so a quick double tap calls startPlayingButton
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlayingButton();
      }
    });
    target.elapsedTimeProgressContainer = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_review_progress_container, "field 'elapsedTimeProgressContainer'");
    target.elapsedTimeProgressBar = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_review_progress_view, "field 'elapsedTimeProgressBar'");
    target.entirePlayTimeView = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_audio_review_progress_entire_play_time, "field 'entirePlayTimeView'", TextView.class);
    target.audioScrobbler = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_audio_review_audio_scrobbler, "field 'audioScrobbler'", UgcAudioScrobblerView.class);
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_review_repeat_button, "method 'repeatRecordProcess'");
    repeatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatRecordProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_review_use_button, "method 'useRecording'");
    useButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useRecording();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_audio_review_close, "method 'closeActivity'");
    closeView = view;
    // The close view gets a touch listener rather than a click listener. closeActivity therefore
    // runs for every touch event, not just a completed tap, and its boolean result tells Android
    // whether the event was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startStopPlayButton = null;
    target.elapsedTimeProgressContainer = null;
    target.elapsedTimeProgressBar = null;
    target.entirePlayTimeView = null;
    target.audioScrobbler = null;

    // Every listener captures target, so the views are kept in private fields only to detach those
    // listeners here and drop the views' references to the activity.
    startStopPlayButtonView.setOnClickListener(null);
    startStopPlayButtonView = null;
    repeatButtonView.setOnClickListener(null);
    repeatButtonView = null;
    useButtonView.setOnClickListener(null);
    useButtonView = null;
    closeView.setOnTouchListener(null);
    closeView = null;

    this.target = null;
  }
}
