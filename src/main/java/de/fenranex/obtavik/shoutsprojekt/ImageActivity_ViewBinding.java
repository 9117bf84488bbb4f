/*
 * Butter Knife view binding for ImageActivity. The constructor finds the image view, stores it in
 * the target's field and wires a debounced click to onClickImage(). unbind() undoes each step and
 * fails on a second call.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the full-screen image, which is also the view whose tap closes the screen.
 */
public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
  protected T target;

  private View viewImageView;

  @UiThread
  public ImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClickImage'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    // Dropping the listener stops a later tap from calling onClickImage() on a released target.
    viewImageView.setOnClickListener(null);
    viewImageView = null;

    this.target = null;
  }
}
