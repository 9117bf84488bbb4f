/*
 * Butter Knife view binding for AlarmSettingsActivity. The constructor resolves each view by id
 * under the source root and casts it to the type its field expects, including wheel pickers,
 * custom switches and custom text views. It then stores each view on the activity. unbind nulls
 * the same fields and then the target, so it can run only once per binding.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CASwitch;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class AlarmSettingsActivity_ViewBinding<T extends AlarmSettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlarmSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hourPicker = Utils.findRequiredViewAsType(source, R.id.hour_picker, "field 'hourPicker'", WheelPicker.class);
    target.minutePicker = Utils.findRequiredViewAsType(source, R.id.minute_picker, "field 'minutePicker'", WheelPicker.class);
    target.songSelector = Utils.findRequiredViewAsType(source, R.id.song_selector_text, "field 'songSelector'", TextView.class);
    // Both switches are cast to the custom CASwitch type, so the lookup fails if the layout
    // declares another widget under these ids.
    target.repeatDailySwitch = Utils.findRequiredViewAsType(source, R.id.repeat_daily_switch, "field 'repeatDailySwitch'", CASwitch.class);
    target.vibrationSwitch = Utils.findRequiredViewAsType(source, R.id.vibration_switch, "field 'vibrationSwitch'", CASwitch.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.cancel_image, "field 'cancelImage'", ImageView.class);
    target.settingsBackground = Utils.findRequiredViewAsType(source, R.id.settings_background_view, "field 'settingsBackground'", ImageView.class);
    target.songNameContainer = Utils.findRequiredViewAsType(source, R.id.song_name_container, "field 'songNameContainer'", LinearLayout.class);
    target.alertNotification = Utils.findRequiredViewAsType(source, R.id.alert_notification, "field 'alertNotification'", RelativeLayout.class);
    target.acceptNotificationButton = Utils.findRequiredViewAsType(source, R.id.accept_notification_button, "field 'acceptNotificationButton'", Button.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", CATextView.class);
    // darkSpace is a plain View field, so unlike its neighbours it is looked up without a type
    // cast.
    target.darkSpace = Utils.findRequiredView(source, R.id.dark_space, "field 'darkSpace'");
    target.clockText = Utils.findRequiredViewAsType(source, R.id.clock_text, "field 'clockText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound, and all fourteen views assigned in the
    // constructor are released.
    target.hourPicker = null;
    target.minutePicker = null;
    target.songSelector = null;
    target.repeatDailySwitch = null;
    target.vibrationSwitch = null;
    target.saveText = null;
    target.cancelImage = null;
    target.settingsBackground = null;
    target.songNameContainer = null;
    target.alertNotification = null;
    target.acceptNotificationButton = null;
    target.headline = null;
    target.darkSpace = null;
    target.clockText = null;

    // Clearing target last releases the activity and sets the guard checked at the top.
    this.target = null;
  }
}
