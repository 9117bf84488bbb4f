/*
 * Connects the stream selection screen's views to its fields and handlers. The outer layout and
 * the close button both call closeActivity through debouncing click listeners, and grid item
 * clicks go straight to onItemClickGridView. The views with listeners are kept in fields so that
 * unbind can detach those listeners and clear the target's view fields.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class StreamSelectionActivity_ViewBinding<T extends StreamSelectionActivity> implements Unbinder {
  protected T target;

  private View outerLayoutView;
  private View gridViewView;
  private View closeButtonView;

  @UiThread
  public StreamSelectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout, naming the field in the message.
    target.textViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.textview_placeholder, "field 'textViewPlaceholder'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.layout_outer, "field 'linearLayoutOuter' and method 'closeActivity'");
    target.linearLayoutOuter = Utils.castView(view, R.id.layout_outer, "field 'linearLayoutOuter'", LinearLayout.class);
    outerLayoutView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so closeActivity runs once
    // for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });

    view = Utils.findRequiredView(source, R.id.gridview, "field 'gridView' and method 'onItemClickGridView'");
    target.gridView = Utils.castView(view, R.id.gridview, "field 'gridView'", GridView.class);
    gridViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Parent, item view, position and row id are passed on unchanged.
        target.onItemClickGridView(p0, p1, p2, p3);
      }
    });

    view = Utils.findRequiredView(source, R.id.imagebutton_close, "method 'closeActivity'");
    closeButtonView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewPlaceholder = null;
    target.linearLayoutOuter = null;
    target.gridView = null;

    // Listeners are removed before the view references are dropped.
    outerLayoutView.setOnClickListener(null);
    outerLayoutView = null;
    ((AdapterView<?>) gridViewView).setOnItemClickListener(null);
    gridViewView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
