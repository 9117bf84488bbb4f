/*
 * Butter Knife view binding for AnnouncementActivity. The constructor resolves each view by id
 * under the source root and assigns it to the activity's fields. It also attaches debouncing click
 * listeners that forward to onClickButtonAccept and onClickButtonCancel. unbind nulls the fields,
 * detaches both listeners and drops the target, and it can run only once.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class AnnouncementActivity_ViewBinding<T extends AnnouncementActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the accept button view so unbind can detach its click listener.
   */
  private View view2131820793;

  /**
   * Holds the cancel text view for the same reason.
   */
  private View view2131820794;

  /**
   * target is final because the anonymous listeners below capture it and call its handlers on each
   * click.
   */
  @UiThread
  public AnnouncementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.relativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.relativelayout_content, "field 'relativeLayoutContent'", RelativeLayout.class);
    target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageview_header, "field 'imageViewHeader'", ImageView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textview_sutitle, "field 'textViewSubtitle'", CATextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", CATextView.class);
    target.imageViewContent = Utils.findRequiredViewAsType(source, R.id.imageview_content, "field 'imageViewContent'", ImageView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'textViewDescription'", CATextView.class);
    View view;
    // The accept button is found once as a plain View, then cast to CAButton for the field; the
    // same view also receives the listener.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'onClickButtonAccept'");
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", CAButton.class);
    view2131820793 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_button_cancel, "field 'textViewButtonCancel' and method 'onClickButtonCancel'");
    target.textViewButtonCancel = Utils.castView(view, R.id.textview_button_cancel, "field 'textViewButtonCancel'", CATextView.class);
    view2131820794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel();
      }
    });
    target.viewFooterSpace = Utils.findRequiredView(source, R.id.view_footer_space, "field 'viewFooterSpace'");
    target.imageViewBlur = Utils.findRequiredViewAsType(source, R.id.imageview_blur, "field 'imageViewBlur'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayoutContent = null;
    target.imageViewHeader = null;
    target.textViewSubtitle = null;
    target.textViewTitle = null;
    target.imageViewContent = null;
    target.textViewDescription = null;
    target.buttonAccept = null;
    target.textViewButtonCancel = null;
    target.viewFooterSpace = null;
    target.imageViewBlur = null;

    // Listeners are removed before the references are cleared, so the views no longer hold the
    // anonymous classes that capture the activity.
    view2131820793.setOnClickListener(null);
    view2131820793 = null;
    view2131820794.setOnClickListener(null);
    view2131820794 = null;

    this.target = null;
  }
}
