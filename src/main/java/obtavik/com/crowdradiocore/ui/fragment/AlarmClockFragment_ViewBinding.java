/*
 * ButterKnife view binding for AlarmClockFragment. The constructor assigns the expandable list and
 * the main layout to the fragment's fields, and unbind clears them. Both views are required, so
 * the constructor fails if either id is missing from source.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class AlarmClockFragment_ViewBinding<T extends AlarmClockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmClockFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.stream_settings_expandable_listview, "field 'expandableListView'", ExpandableListView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_stream_settings, "field 'mainLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.mainLayout = null;

    this.target = null;
  }
}
