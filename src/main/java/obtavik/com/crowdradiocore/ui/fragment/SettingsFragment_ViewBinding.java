/*
 * Looks up the settings views in the inflated layout, stores them in the fragment's fields, and
 * wires row clicks and switch changes to the fragment's handler methods; unbind undoes both. The
 * constructor must run with a view that holds every id, because each lookup is required and throws
 * if a view is missing or of the wrong type. The six private view fields keep every view that got
 * a listener, so unbind can detach them after the fragment's fields are nulled. After unbind no
 * target is held, and a second unbind throws.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Written by hand in the shape butterknife-compiler generates: the rows and switches of the
 * settings, the row clicks and the switch changes.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * The fragment being bound. It turns null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The profile row has no field on the fragment, so this is its only reference and the only way
   * unbind can reach its click listener.
   */
  private View viewSettingsRowProfile;

  private View viewSettingsSwitchPush;

  private View viewSettingsSwitchTracking;

  private View viewSettingsSwitchReports;

  private View viewSettingsRowDisclaimer;

  private View viewSettingsRowImprint;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error thrown when the view is missing or is not
    // a TextView.
    target.textViewProfile = Utils.findRequiredViewAsType(source, R.id.settings_textview_profile, "field 'textViewProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_row_profile, "method 'onClickProfile'");
    viewSettingsRowProfile = view;
    // The debouncing listener ignores a click that arrives before the main thread has run again
    // after the previous accepted click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile();
      }
    });
    // rowPush is only stored and gets no listener, so unbind just nulls it.
    target.rowPush = Utils.findRequiredView(source, R.id.settings_row_push, "field 'rowPush'");
    // One lookup serves both the field and the listener: the view is found once, then cast to
    // SwitchCompat for the field and to CompoundButton for the listener.
    view = Utils.findRequiredView(source, R.id.settings_switch_push, "field 'switchPush' and method 'onCheckedChangedPush'");
    target.switchPush = Utils.castView(view, R.id.settings_switch_push, "field 'switchPush'", SwitchCompat.class);
    viewSettingsSwitchPush = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state. The handler also runs when code calls setChecked,
        // not only when the user taps.
        target.onCheckedChangedPush(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_switch_tracking, "field 'switchTracking' and method 'onCheckedChangedTracking'");
    target.switchTracking = Utils.castView(view, R.id.settings_switch_tracking, "field 'switchTracking'", SwitchCompat.class);
    viewSettingsSwitchTracking = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangedTracking(p1);
      }
    });
    target.rowReports = Utils.findRequiredView(source, R.id.settings_row_reports, "field 'rowReports'");
    view = Utils.findRequiredView(source, R.id.settings_switch_reports, "field 'switchReports' and method 'onCheckedChangedReports'");
    target.switchReports = Utils.castView(view, R.id.settings_switch_reports, "field 'switchReports'", SwitchCompat.class);
    viewSettingsSwitchReports = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangedReports(p1);
      }
    });
    // The disclaimer and imprint rows are both stored on the fragment and clickable, so each is
    // also kept privately for unbind.
    view = Utils.findRequiredView(source, R.id.settings_row_disclaimer, "field 'rowDisclaimer' and method 'onClickDisclaimer'");
    target.rowDisclaimer = view;
    viewSettingsRowDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisclaimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_row_imprint, "field 'rowImprint' and method 'onClickImprint'");
    target.rowImprint = view;
    viewSettingsRowImprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImprint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is cleared only at the end of a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are nulled so it no longer holds views of a layout that is being torn
    // down.
    target.textViewProfile = null;
    target.rowPush = null;
    target.switchPush = null;
    target.switchTracking = null;
    target.rowReports = null;
    target.switchReports = null;
    target.rowDisclaimer = null;
    target.rowImprint = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the target fragment.
    viewSettingsRowProfile.setOnClickListener(null);
    viewSettingsRowProfile = null;
    ((CompoundButton) viewSettingsSwitchPush).setOnCheckedChangeListener(null);
    viewSettingsSwitchPush = null;
    ((CompoundButton) viewSettingsSwitchTracking).setOnCheckedChangeListener(null);
    viewSettingsSwitchTracking = null;
    ((CompoundButton) viewSettingsSwitchReports).setOnCheckedChangeListener(null);
    viewSettingsSwitchReports = null;
    viewSettingsRowDisclaimer.setOnClickListener(null);
    viewSettingsRowDisclaimer = null;
    viewSettingsRowImprint.setOnClickListener(null);
    viewSettingsRowImprint = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
