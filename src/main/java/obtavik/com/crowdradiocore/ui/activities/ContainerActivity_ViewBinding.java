/*
 * Connects a ContainerActivity to the views of its layout and later disconnects it. The
 * constructor looks up views under the source view, assigns them to the activity's fields, and
 * attaches click listeners that forward to the activity's onClickUgc handlers. unbind reverses
 * this by clearing those fields and listeners and then dropping the target. The constructor must
 * run before unbind, and unbind may be called only once: a second call finds the target null and
 * throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class ContainerActivity_ViewBinding<T extends ContainerActivity> implements Unbinder {
  /**
   * Activity being bound. It is set by the constructor and cleared at the end of unbind, which is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the audio entry view only if it was found, so unbind knows whether there is a listener
   * to remove; the next three fields do the same for text, image and video.
   */
  private View view2131821212;

  private View view2131821216;

  private View view2131821215;

  private View view2131821217;

  @UiThread
  public ContainerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout has no view with that id, so the
    // activity must cope with a missing overlay or placeholder.
    target.videoOverlay = Utils.findOptionalViewAsType(source, R.id.partial_view_ugc_video_overlay, "field 'videoOverlay'", FrameLayout.class);
    target.videoContainerPlaceholder = Utils.findOptionalViewAsType(source, R.id.framelayout_videocontainer_placeholder, "field 'videoContainerPlaceholder'", FrameLayout.class);
    // Required lookups throw if the view is absent or of the wrong type, and the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_item, "field 'nestedScrollView'", NestedScrollView.class);
    target.ugcObjectsRootView = Utils.findRequiredViewAsType(source, R.id.include_container_detail_ugc_objects, "field 'ugcObjectsRootView'", LinearLayout.class);
    target.ugcObjectsFeedbackBubble = Utils.findRequiredViewAsType(source, R.id.ugc_feedback_bubble, "field 'ugcObjectsFeedbackBubble'", ImageView.class);
    // The four UGC entry points are looked up with plain findViewById, so each may be missing. A
    // listener is attached, and the view remembered, only when it exists.
    view = source.findViewById(R.id.linearlayout_ugc_audio);
    if (view != null) {
      view2131821212 = view;
      // DebouncingOnClickListener drops a click that lands before the main thread has handled the
      // previous one, so a quick double tap calls onClickUgcAudio once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUgcAudio(p0);
        }
      });
    }
    view = source.findViewById(R.id.linearlayout_ugc_text);
    if (view != null) {
      view2131821216 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUgcText(p0);
        }
      });
    }
    view = source.findViewById(R.id.linearlayout_ugc_image);
    if (view != null) {
      view2131821215 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUgcImage(p0);
        }
      });
    }
    view = source.findViewById(R.id.linearlayout_ugc_video);
    if (view != null) {
      view2131821217 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUgcVideo(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoOverlay = null;
    target.videoContainerPlaceholder = null;
    target.toolbar = null;
    target.nestedScrollView = null;
    target.ugcObjectsRootView = null;
    target.ugcObjectsFeedbackBubble = null;

    // These null checks mirror the constructor: only views that were found received a listener.
    if (view2131821212 != null) {
      view2131821212.setOnClickListener(null);
      view2131821212 = null;
    }
    if (view2131821216 != null) {
      view2131821216.setOnClickListener(null);
      view2131821216 = null;
    }
    if (view2131821215 != null) {
      view2131821215.setOnClickListener(null);
      view2131821215 = null;
    }
    if (view2131821217 != null) {
      view2131821217.setOnClickListener(null);
      view2131821217 = null;
    }

    // Cleared last, so a second unbind throws instead of touching the views again.
    this.target = null;
  }
}
