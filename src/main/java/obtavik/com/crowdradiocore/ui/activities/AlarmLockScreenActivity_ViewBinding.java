/*
 * Butter Knife view binding for AlarmLockScreenActivity. The constructor looks up each view by id
 * under the source root, casts it to its widget type and stores it in the matching activity field.
 * unbind clears those same fields and then the target. The binding must be created before unbind,
 * and unbind works only once.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class AlarmLockScreenActivity_ViewBinding<T extends AlarmLockScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmLockScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, and the
    // quoted field name is what the error message shows.
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", RelativeLayout.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.alarmSoundName = Utils.findRequiredViewAsType(source, R.id.alarm_sound_name, "field 'alarmSoundName'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", ImageView.class);
    target.overlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'overlayView'", ImageView.class);
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clockView'", ImageView.class);
    target.alarmTone = Utils.findRequiredViewAsType(source, R.id.alarm_tone, "field 'alarmTone'", ImageView.class);
    target.floatingButtonSign = Utils.findRequiredViewAsType(source, R.id.floating_button_sign, "field 'floatingButtonSign'", ImageView.class);
    target.floatingButton = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'floatingButton'", ImageView.class);
    target.clockFace = Utils.findRequiredViewAsType(source, R.id.clock_face, "field 'clockFace'", ImageView.class);
    target.buttonInfoText = Utils.findRequiredViewAsType(source, R.id.button_info, "field 'buttonInfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonContainer = null;
    target.hour = null;
    target.minute = null;
    target.alarmSoundName = null;
    target.coverView = null;
    target.overlayView = null;
    target.clockView = null;
    target.alarmTone = null;
    target.floatingButtonSign = null;
    target.floatingButton = null;
    target.clockFace = null;
    target.buttonInfoText = null;

    // Dropping the reference last releases the activity and arms the guard checked above.
    this.target = null;
  }
}
