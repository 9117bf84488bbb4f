/*
 * Wires an UgcObjectView's children to its fields by resource id within the source view, and makes
 * taps on the photo view call showImageInFullScreen. The constructor does every lookup at once.
 * unbind undoes them by nulling each field, detaching the photo click listener and dropping the
 * target. Between those two calls the binding holds the target and the photo view, the only view
 * given a listener. Every lookup here is required, so a layout lacking any of these ids fails in
 * the constructor instead of leaving a null field.
 */
package obtavik.com.crowdradiocore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CACircleImageView;
import obtavik.com.crowdradiocore.ui.custom.CAMediaControls;
import obtavik.com.crowdradiocore.ui.custom.UgcAudioScrobblerView;

public class UgcObjectView_ViewBinding<T extends UgcObjectView> implements Unbinder {
  protected T target;

  /**
   * The photo view kept from the constructor so unbind can remove the click listener it was given;
   * it is null once unbound.
   */
  private View view2131821356;

  @UiThread
  public UgcObjectView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The found view is captured in view so the listener below goes onto the same object. A
    // missing id, or a view that is not an ImageView, throws with the quoted field and method
    // names in the message.
    target.photoContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.view_ugc_photo, "field 'photoContainer' and method 'showImageInFullScreen'"), R.id.view_ugc_photo, "field 'photoContainer'", ImageView.class);
    view2131821356 = view;
    // The debouncing listener drops taps that arrive before it re-enables itself after a click, so
    // a quick double tap opens full screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showImageInFullScreen();
      }
    });
    // Fields bound with findRequiredView stay plain Views; only the AsType lookups check the
    // view's class.
    target.videoContainer = Utils.findRequiredView(source, R.id.view_ugc_video, "field 'videoContainer'");
    target.audioContainer = Utils.findRequiredView(source, R.id.view_ugc_audio, "field 'audioContainer'");
    target.imageViewUserRole = Utils.findRequiredViewAsType(source, R.id.imageview_userrole, "field 'imageViewUserRole'", ImageView.class);
    target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageview_userimage, "field 'imageViewUserImage'", CACircleImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.view_ugc_common_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.view_ugc_common_time, "field 'time'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.view_ugc_common_user, "field 'user'", TextView.class);
    target.videoOverlay = Utils.findRequiredView(source, R.id.partial_view_ugc_video_overlay, "field 'videoOverlay'");
    target.videoTeaserImage = Utils.findRequiredViewAsType(source, R.id.listview_container_teaser_image, "field 'videoTeaserImage'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.partial_view_ugc_video_video, "field 'video'", VideoView.class);
    target.containerAudioUpper = Utils.findRequiredViewAsType(source, R.id.ugc_audio_upper, "field 'containerAudioUpper'", LinearLayout.class);
    target.viewPaused = Utils.findRequiredViewAsType(source, R.id.listview_container_view_paused, "field 'viewPaused'", LinearLayout.class);
    target.viewPlaying = Utils.findRequiredView(source, R.id.listview_container_view_playing, "field 'viewPlaying'");
    target.audioScrobbler = Utils.findRequiredViewAsType(source, R.id.ugc_audio_scrobbler, "field 'audioScrobbler'", UgcAudioScrobblerView.class);
    target.elapsedTimeProgressContainer = Utils.findRequiredView(source, R.id.listview_container_progress_container, "field 'elapsedTimeProgressContainer'");
    target.elapsedTimeProgressBar = Utils.findRequiredView(source, R.id.listview_container_progress_view, "field 'elapsedTimeProgressBar'");
    target.caMediaControls = Utils.findRequiredViewAsType(source, R.id.mediaControls, "field 'caMediaControls'", CAMediaControls.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoContainer = null;
    target.videoContainer = null;
    target.audioContainer = null;
    target.imageViewUserRole = null;
    target.imageViewUserImage = null;
    target.text = null;
    target.time = null;
    target.user = null;
    target.videoOverlay = null;
    target.videoTeaserImage = null;
    target.video = null;
    target.containerAudioUpper = null;
    target.viewPaused = null;
    target.viewPlaying = null;
    target.audioScrobbler = null;
    target.elapsedTimeProgressContainer = null;
    target.elapsedTimeProgressBar = null;
    target.caMediaControls = null;

    // The listener is removed while the reference still exists, since the listener holds the
    // target and would otherwise keep calling into an unbound view.
    view2131821356.setOnClickListener(null);
    view2131821356 = null;

    this.target = null;
  }
}
