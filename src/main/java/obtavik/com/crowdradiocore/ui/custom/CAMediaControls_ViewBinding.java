/*
 * Connects a CAMediaControls view to its three buttons and its seek bar. Each button is found by
 * id, cast to ImageButton, stored in the target's field and given a click listener that forwards
 * to the matching pressed method. The seek bar is only stored. The button views are also kept here
 * so that unbind can detach their listeners after the target's fields are cleared. A second call
 * to unbind throws.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class CAMediaControls_ViewBinding<T extends CAMediaControls> implements Unbinder {
  protected T target;

  private View playButtonView;
  private View forwardButtonView;
  private View backwardButtonView;

  @UiThread
  public CAMediaControls_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_play_button, "field 'playButton' and method 'playButtonPressed'");
    target.playButton = Utils.castView(view, R.id.imageview_play_button, "field 'playButton'", ImageButton.class);
    playButtonView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not toggle play and pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_forward_button, "field 'forwardButton' and method 'forwardButtonPressed'");
    target.forwardButton = Utils.castView(view, R.id.imageview_forward_button, "field 'forwardButton'", ImageButton.class);
    forwardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_backward_button, "field 'backwardButton' and method 'backwardButtonPressed'");
    target.backwardButton = Utils.castView(view, R.id.imageview_backward_button, "field 'backwardButton'", ImageButton.class);
    backwardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backwardButtonPressed(p0);
      }
    });
    // No click handler is attached to the seek bar here because CAMediaControls sets its change
    // listener itself in setSeekbarListener.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.ca_mediacontrols_seekbar, "field 'seekBar'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playButton = null;
    target.forwardButton = null;
    target.backwardButton = null;
    target.seekBar = null;

    // Listeners are removed through the views kept in this binding, since the target's button
    // fields were already nulled above.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    forwardButtonView.setOnClickListener(null);
    forwardButtonView = null;
    backwardButtonView.setOnClickListener(null);
    backwardButtonView = null;

    this.target = null;
  }
}
