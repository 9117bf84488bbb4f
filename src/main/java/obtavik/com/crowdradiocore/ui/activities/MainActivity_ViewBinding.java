/*
 * Connects a MainActivity to its outer layout, fragment container, drawer, drawer menu list and
 * toolbar views, and routes item taps in the drawer list to the activity's onItemClick. unbind
 * clears every bound field, removes the item listener and drops the target. All lookups are
 * required, so the constructor throws if the layout lacks any of these views or one has the wrong
 * type. A second unbind throws because the target is already null.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131820813;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutOuter = Utils.findRequiredViewAsType(source, R.id.layout_outer, "field 'layoutOuter'", LinearLayout.class);
    target.frameLayoutFragment = Utils.findRequiredViewAsType(source, R.id.framelayout_fragment_container, "field 'frameLayoutFragment'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The drawer list is both a field and a listener source, so it is found once, cast to ListView
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.listview_drawer_menu, "field 'listviewDrawer' and method 'onItemClick'");
    target.listviewDrawer = Utils.castView(view, R.id.listview_drawer_menu, "field 'listviewDrawer'", ListView.class);
    view2131820813 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarFullscreenIcon = Utils.findRequiredViewAsType(source, R.id.imageview_fullscreen_icon, "field 'toolbarFullscreenIcon'", ImageView.class);
    target.toolbarIcon = Utils.findRequiredViewAsType(source, R.id.imageview_icon, "field 'toolbarIcon'", ImageView.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionbarTitle'", TextView.class);
    target.toolbarHamburgerIcon = Utils.findRequiredViewAsType(source, R.id.imageview_hamburger_icon, "field 'toolbarHamburgerIcon'", ImageView.class);
    target.imageButtonStreamSelection = Utils.findRequiredViewAsType(source, R.id.imagebutton_stream_selection, "field 'imageButtonStreamSelection'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutOuter = null;
    target.frameLayoutFragment = null;
    target.drawerLayout = null;
    target.listviewDrawer = null;
    target.toolbar = null;
    target.toolbarFullscreenIcon = null;
    target.toolbarIcon = null;
    target.actionbarTitle = null;
    target.toolbarHamburgerIcon = null;
    target.imageButtonStreamSelection = null;

    ((AdapterView<?>) view2131820813).setOnItemClickListener(null);
    view2131820813 = null;

    this.target = null;
  }
}
