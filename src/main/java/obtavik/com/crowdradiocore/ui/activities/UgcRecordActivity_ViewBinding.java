/*
 * Fills the recording screens' start/stop and elapsed-time text views and wires taps on the
 * start/stop and close views to startRecordingButton() and closeActivity(). Each view is looked up
 * without requiring it, so a layout lacking one leaves its field null and gets no listener.
 * unbind() clears both fields and removes only the listeners that were set.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Binds the views all recording screens share. Every one is optional, because the screens lay out
 * different subsets of them (the interview's prepare screen has none).
 */
public class UgcRecordActivity_ViewBinding<T extends UgcRecordActivity> implements Unbinder {
  /**
   * Null after unbind(), which is how a second call is detected.
   */
  protected T target;

  private View startStopView;

  private View closeView;

  @UiThread
  public UgcRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain findViewById returns null for a missing view, and casting null keeps the field null.
    view = source.findViewById(R.id.activity_ugc_record_start_stop);
    target.startStopButton = Utils.castView(view, R.id.activity_ugc_record_start_stop, "field 'startStopButton'", TextView.class);
    // A listener is attached only to a view the layout actually contains, and it is remembered for
    // unbind().
    if (view != null) {
      startStopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startRecordingButton();
        }
      });
    }
    // Stays null on layouts without a time display; the activity checks for this before writing
    // the time.
    target.elapsedTimeView = Utils.findOptionalViewAsType(source, R.id.activity_ugc_record_elapsed_time, "field 'elapsedTimeView'", TextView.class);
    view = source.findViewById(R.id.activity_ugc_record_close);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeActivity();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startStopButton = null;
    target.elapsedTimeView = null;

    // Either view may never have been bound, so each is cleared only if it was set.
    if (startStopView != null) {
      startStopView.setOnClickListener(null);
      startStopView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }

    this.target = null;
  }
}
