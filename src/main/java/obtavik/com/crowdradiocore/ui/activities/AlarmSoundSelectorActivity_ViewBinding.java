/*
 * Butter Knife view binding for AlarmSoundSelectorActivity. The constructor resolves the pager,
 * page indicator, text and image views by id under the source root and assigns them to the
 * activity. unbind clears those fields. No click listeners are attached, so unbind only resets
 * fields.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import obtavik.com.crowdradiocore.R;

public class AlarmSoundSelectorActivity_ViewBinding<T extends AlarmSoundSelectorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmSoundSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id is song_cover_pager while the field is viewPager; the quoted field name is what a
    // failed lookup reports.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.song_cover_pager, "field 'viewPager'", ViewPager.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.backgroundCover = Utils.findRequiredViewAsType(source, R.id.background_cover, "field 'backgroundCover'", ImageView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.overlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'overlayView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.songName = null;
    target.backgroundCover = null;
    target.circleIndicator = null;
    target.backImage = null;
    target.overlayView = null;

    this.target = null;
  }
}
