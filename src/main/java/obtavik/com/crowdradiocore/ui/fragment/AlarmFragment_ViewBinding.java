/*
 * ButterKnife view binding for AlarmFragment. The constructor looks up each view by id in source
 * and assigns it to the matching fragment field. unbind nulls those same fields and then drops the
 * target, so the fragment holds no view references after its view is destroyed. Call order
 * matters: bind once, unbind once.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class AlarmFragment_ViewBinding<T extends AlarmFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmFragment_ViewBinding(T target, View source) {
    this.target = target;

    // alarmSettingsOpener is the only optional view: a missing id leaves the field null and the
    // fragment must check it. Every other lookup here is required and fails on a missing id or
    // wrong type.
    target.alarmSettingsOpener = Utils.findOptionalViewAsType(source, R.id.alarm_settings_image, "field 'alarmSettingsOpener'", ImageView.class);
    target.alarmSoundName = Utils.findRequiredViewAsType(source, R.id.alarm_sound_name, "field 'alarmSoundName'", TextView.class);
    target.hourText = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourText'", TextView.class);
    target.minuteText = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", ImageView.class);
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clockView'", ImageView.class);
    target.clockFace = Utils.findRequiredViewAsType(source, R.id.clock_face, "field 'clockFace'", ImageView.class);
    target.alarmTone = Utils.findRequiredViewAsType(source, R.id.alarm_tone, "field 'alarmTone'", ImageView.class);
    target.floatingButton = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'floatingButton'", FloatingActionButton.class);
    target.buttonInfo = Utils.findRequiredViewAsType(source, R.id.button_info, "field 'buttonInfo'", TextView.class);
    target.alarmInfo = Utils.findRequiredViewAsType(source, R.id.alarm_info, "field 'alarmInfo'", RelativeLayout.class);
    target.alarmCountdownText = Utils.findRequiredViewAsType(source, R.id.alarm_turns_on_text_2, "field 'alarmCountdownText'", TextView.class);
    target.clockNumbers = Utils.findRequiredViewAsType(source, R.id.clock_numbers, "field 'clockNumbers'", LinearLayout.class);
    target.overlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'overlayView'", ImageView.class);
    target.alarmOnOffImage = Utils.findRequiredViewAsType(source, R.id.alarm_on_off, "field 'alarmOnOffImage'", ImageView.class);
    target.menuDrawerImage = Utils.findRequiredViewAsType(source, R.id.menu_drawer_image, "field 'menuDrawerImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. After the first call, target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here. A newly added binding needs a matching
    // line in both places.
    target.alarmSettingsOpener = null;
    target.alarmSoundName = null;
    target.hourText = null;
    target.minuteText = null;
    target.coverView = null;
    target.clockView = null;
    target.clockFace = null;
    target.alarmTone = null;
    target.floatingButton = null;
    target.buttonInfo = null;
    target.alarmInfo = null;
    target.alarmCountdownText = null;
    target.clockNumbers = null;
    target.overlayView = null;
    target.alarmOnOffImage = null;
    target.menuDrawerImage = null;

    // Clearing target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
