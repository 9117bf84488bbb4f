/*
 * Connects FullScreenImageActivity's views for the life of one binding: the constructor puts the
 * image view into the activity's ugcImage field and hooks the close view to closeActivity(), and
 * unbind() undoes both. The close view is kept in a field only so unbind can remove its listener.
 * unbind works once; a second call throws because target is then null.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Binds the full-screen image and its close button. Written by hand in the shape butterknife's
 * compiler generates.
 */
public class FullScreenImageActivity_ViewBinding<T extends FullScreenImageActivity> implements Unbinder {
  protected T target;

  private View viewIncludePlayerBarLayoutClose;

  @UiThread
  public FullScreenImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the id, naming the field or method in the message.
    target.ugcImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'ugcImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.include_player_bar_layout_close, "method 'closeActivity'");
    viewIncludePlayerBarLayoutClose = view;
    // Taps that come in quick succession are dropped, so one burst closes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ugcImage = null;

    viewIncludePlayerBarLayoutClose.setOnClickListener(null);
    viewIncludePlayerBarLayoutClose = null;

    this.target = null;
  }
}
