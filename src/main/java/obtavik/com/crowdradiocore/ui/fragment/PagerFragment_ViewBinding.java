/*
 * Looks up the tab bar and the view pager in a PagerFragment's layout and stores them in its
 * fields; each required lookup throws when the view is missing or has another type. unbind()
 * clears both fields and the target, and throws when called a second time.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Written by hand in the shape butterknife-compiler generates.
 */
public class PagerFragment_ViewBinding<T extends PagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.pager_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
