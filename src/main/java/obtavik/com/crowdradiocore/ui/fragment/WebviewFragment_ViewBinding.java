package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Written by hand in the shape butterknife-compiler generates. Also binds the customer-specific
 * subclasses, which have no binding of their own.
 */
public class WebviewFragment_ViewBinding<T extends WebviewFragment> implements Unbinder {
  /**
   * Null once unbound.
   */
  protected T target;

  @UiThread
  public WebviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout has no webview_content, also for the customer-specific subclasses.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; WebviewFragment unbinds once per view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
