/*
 * Connects a SettingsDisclaimerActivity to its toolbar and content text view, and clears both
 * fields in unbind. No listeners are attached, so unbind only nulls the fields and the target.
 * Both lookups are required and throw if a view is missing, and a second unbind throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class SettingsDisclaimerActivity_ViewBinding<T extends SettingsDisclaimerActivity> implements Unbinder {
  protected T target;

  /**
   * target need not be final here, because no anonymous listener captures it.
   */
  @UiThread
  public SettingsDisclaimerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", CATextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.textViewContent = null;

    this.target = null;
  }
}
