/*
 * Binds a stream-selection item's holder to its cover image and title text views, which it finds
 * by id inside the item view. StreamSelectionAdapter creates one holder, and so one such binding,
 * for every row it inflates. unbind nulls both holder fields and the target, and throws if it is
 * called a second time.
 */
package obtavik.com.crowdradiocore.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class StreamSelectionAdapter$ViewHolder_ViewBinding<T extends StreamSelectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StreamSelectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.imageview_cover, "field 'imageViewCover'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewCover = null;
    target.textViewTitle = null;

    this.target = null;
  }
}
