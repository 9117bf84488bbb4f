/*
 * Connects CustomAlertShoutActivity's two title views, its camera button and its two handlers to
 * the inflated layout, and undoes that on unbind. The constructor finds each required view in
 * source and keeps the camera button and outer layout views so their listeners can be removed
 * later. unbind nulls the three fields, detaches both listeners and drops the target, throwing on
 * a second call.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomAlertShoutActivity_ViewBinding<T extends CustomAlertShoutActivity> implements Unbinder {
  protected T target;

  private View view2131624076;

  private View view2131624072;

  @UiThread
  public CustomAlertShoutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewTitleFirst = Utils.findRequiredViewAsType(source, R.id.textView_title_first, "field 'textViewTitleFirst'", TextView.class);
    target.textViewTitleSecond = Utils.findRequiredViewAsType(source, R.id.textView_title_second, "field 'textViewTitleSecond'", TextView.class);
    // The camera button serves both as a field and as a long-click source, so it is looked up once
    // and then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.camera_fab, "field 'cameraFab' and method 'onCameraFabLongClick'");
    target.cameraFab = Utils.castView(view, R.id.camera_fab, "field 'cameraFab'", FloatingActionButton.class);
    view2131624076 = view;
    // A plain long-click listener passes the activity's return value straight through, so the
    // activity decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onCameraFabLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_outer, "method 'onClickRelativeLayoutOuter'");
    view2131624072 = view;
    // Outer-layout taps go through the debouncing listener, so a quick double tap triggers finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRelativeLayoutOuter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTitleFirst = null;
    target.textViewTitleSecond = null;
    target.cameraFab = null;

    // The long-click listener on the camera button is removed separately from the outer layout's
    // click listener, because each was set through its own setter.
    view2131624076.setOnLongClickListener(null);
    view2131624076 = null;
    view2131624072.setOnClickListener(null);
    view2131624072 = null;

    this.target = null;
  }
}
