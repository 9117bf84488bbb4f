/*
 * Binds the video screen's VideoView into the activity's videoView field and routes taps on the
 * close, repeat and use views to closeActivity(), repeatVideo() and useVideo(). Each view must
 * exist in source or the constructor throws. unbind() clears the field, removes all three
 * listeners, and may be called only once.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

// Written by hand in the shape butterknife-compiler 8.8.1 generates (no annotation processor).
public class UgcCreateVideoActivity_ViewBinding<T extends UgcCreateVideoActivity> implements Unbinder {
  /**
   * Non-null until unbind(); null marks bindings that have already been cleared.
   */
  protected T target;

  private View closeView;

  private View repeatView;

  private View useView;

  @UiThread
  public UgcCreateVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_video_videoview, "field 'videoView'", VideoView.class);
    // These three views have only click methods and no activity field, so each is kept here to
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_video_close, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_video_repeat, "method 'repeatVideo'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_video_use, "method 'useVideo'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    useView.setOnClickListener(null);
    useView = null;

    this.target = null;
  }
}
