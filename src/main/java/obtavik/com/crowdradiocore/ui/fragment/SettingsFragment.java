package obtavik.com.crowdradiocore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.SettingsDisclaimerActivity;
import obtavik.com.crowdradiocore.ui.activities.UserProfileActivity;
import obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivity;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.appstart.Disclaimer;
import obtavik.com.models.response.user.User;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;
import obtavik.com.sharedpreferences.SettingsSharedPreferenceManager;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;
import obtavik.com.tracking.controller.tracking.TrackingManager;

/**
 * The app's settings: the user profile (or login), push notifications, tracking, crash reports
 * (where the brand offers them), and the stored disclaimer and imprint.
 * <p>
 * A switch is only acted on when its new state differs from the stored one, so setting the stored
 * states on the switches changes nothing.
 */
public class SettingsFragment extends CAFragment {

    @BindView(R.id.settings_textview_profile)
    TextView textViewProfile;
    @BindView(R.id.settings_row_push)
    View rowPush;
    @BindView(R.id.settings_switch_push)
    SwitchCompat switchPush;
    @BindView(R.id.settings_switch_tracking)
    SwitchCompat switchTracking;
    @BindView(R.id.settings_row_reports)
    View rowReports;
    @BindView(R.id.settings_switch_reports)
    SwitchCompat switchReports;
    @BindView(R.id.settings_row_disclaimer)
    View rowDisclaimer;
    @BindView(R.id.settings_row_imprint)
    View rowImprint;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_settings, _container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; no callback here checks for them after this.
        unbinder.unbind();
    }

    /**
     * Login, logout and the push alert happen on other screens, so the rows are read again each
     * time the settings are shown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        setupRows();
    }

    /**
     * MainActivity hands the results of its own requests to the visible fragment; a successful
     * login or registration goes on to the profile.
     */
    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Only the result code is read; the returned data is not used.
        if (_requestCode == UserRegistrationLoginActivity.REQUEST_REGISTRATION_LOGIN && _resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getActivity(), UserProfileActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
        }
    }

    //region Clicks
    @OnClick(R.id.settings_row_profile)
    void onClickProfile() {
        if (UserSharedPreferenceManager.getUser(getContext()) != null) {
            startActivity(new Intent(getActivity(), UserProfileActivity.class));
        } else {
            // The login screen shows the blurred screen behind it as its background.
            ImageHelper.background = ((MainActivity) getActivity()).getScreenshot(true);
            // Each step replaces the shared static bitmap: first the screenshot, then its blurred
            // copy, then the brightened one.
            ImageHelper.background = ImageHelper.blur(getActivity(), ImageHelper.background, 25f, 25f);
            ImageHelper.background = ImageHelper.brighten(ImageHelper.background);
            // Started from the activity so that the request code comes back unchanged to
            // MainActivity, which hands it to this fragment.
            getActivity().startActivityForResult(new Intent(getActivity(), UserRegistrationLoginActivity.class),
                    UserRegistrationLoginActivity.REQUEST_REGISTRATION_LOGIN);
        }
        // Applies to both branches, profile and login.
        getActivity().overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    @OnClick(R.id.settings_row_disclaimer)
    void onClickDisclaimer() {
        startTextScreen(false);
    }

    @OnClick(R.id.settings_row_imprint)
    void onClickImprint() {
        startTextScreen(true);
    }

    /**
     * Turning push on also counts as the answer to the push alert, so it is not offered again;
     * turning it off is remembered as the user's choice.
     */
    @OnCheckedChanged(R.id.settings_switch_push)
    void onCheckedChangedPush(boolean _isChecked) {
        // setChecked in setupRows also lands here; as the stored state already matches, nothing is
        // done.
        if (_isChecked != isPushEnabled()) {
            PushService.getInstance().setSubscription(_isChecked);
            // Stored as the opposite of the switch: off means the user turned push off.
            PushServiceSharedPreferenceManager.setUserDeaktivatedOptions(getContext(), !_isChecked);
            if (_isChecked) {
                PushServiceSharedPreferenceManager.setIsAlertShown(getContext(), true);
            }
        }
    }

    @OnCheckedChanged(R.id.settings_switch_tracking)
    void onCheckedChangedTracking(boolean _isChecked) {
        if (_isChecked != isTrackingEnabled()) {
            // Stored before the tracking manager is told, so the stored choice and the tracking
            // state agree.
            SettingsSharedPreferenceManager.setTrackingEnabled(getContext(), _isChecked);
            TrackingManager.getInstance().enableTracking(_isChecked);
        }
    }

    /**
     * Crash reporting is set up when the app starts, so a change takes effect on the next start.
     */
    @OnCheckedChanged(R.id.settings_switch_reports)
    void onCheckedChangedReports(boolean _isChecked) {
        if (_isChecked != isReportsEnabled()) {
            SettingsSharedPreferenceManager.setReportsEnabled(getContext(), _isChecked);
        }
    }
    //endregion Clicks

    //region Setup
    private void setup() {
        logTag = getClass().getSimpleName();
        setupBasic();
        setupVisibilityOnStart();
    }

    /**
     * Profile text, switch states, and which rows there are.
     */
    private void setupRows() {
        User user = UserSharedPreferenceManager.getUser(getContext());
        textViewProfile.setText(user != null ? user.getUsername() : getString(R.string.settings_profile_login));

        // The row needs both a brand that uses push and a stored app id; without them the row is
        // hidden, though its switch is still set.
        rowPush.setVisibility(BrandHelper.usesPushService() && PushServiceSharedPreferenceManager.getAppId(getContext()) != null
                ? View.VISIBLE : View.GONE);
        // CompoundButton calls the listener only on a real change, and the handler then ignores
        // the matching state.
        switchPush.setChecked(isPushEnabled());

        switchTracking.setChecked(isTrackingEnabled());

        rowReports.setVisibility(BrandHelper.isReportsAvailable(getContext()) ? View.VISIBLE : View.GONE);
        switchReports.setChecked(isReportsEnabled());

        Disclaimer disclaimer = ConfigSharedPreferenceManager.getDisclaimer(getContext());
        // A missing disclaimer and one with empty text both hide the row.
        rowDisclaimer.setVisibility(disclaimer != null && Check.notEmpty(disclaimer.getText()) ? View.VISIBLE : View.GONE);
        rowImprint.setVisibility(Check.notEmpty(ConfigSharedPreferenceManager.getImprint(getContext())) ? View.VISIBLE : View.GONE);
    }
    //endregion Setup

    //region Logic
    /**
     * Push is on once the user agreed (push alert or this switch) and has not turned it off since;
     * until then the subscription stays off as the app start left it.
     */
    private boolean isPushEnabled() {
        // Both conditions are needed: push counts as on only when the alert flag is set and the
        // off choice is not.
        return PushServiceSharedPreferenceManager.isAlertShown(getContext())
                && !PushServiceSharedPreferenceManager.userDeaktivatedOptions(getContext());
    }

    private boolean isTrackingEnabled() {
        return SettingsSharedPreferenceManager.isTrackingEnabled(getContext(), BrandHelper.isTrackingDefaultEnabled(getContext()));
    }

    private boolean isReportsEnabled() {
        return SettingsSharedPreferenceManager.isReportsEnabled(getContext(), BrandHelper.isReportsDefaultEnabled(getContext()));
    }

    private void startTextScreen(boolean _showImprint) {
        Intent intent = new Intent(getActivity(), SettingsDisclaimerActivity.class);
        // false opens the disclaimer and true opens the imprint, as the two click handlers pass.
        intent.putExtra(SettingsDisclaimerActivity.KEY_SHOW_IMPRINT, _showImprint);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }
    //endregion Logic
}
