package obtavik.com.crowdradiocore.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CATextView;
import obtavik.com.models.response.appstart.Disclaimer;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

/**
 * Shows a stored text of the app start, opened from the settings: the disclaimer (its title in
 * the toolbar), or the imprint when the extra {@link #KEY_SHOW_IMPRINT} is true. Both texts are
 * HTML.
 */
public class SettingsDisclaimerActivity extends AppCompatActivity {

    /**
     * Intent extra; when it is missing or false, the disclaimer is shown.
     */
    public static final String KEY_SHOW_IMPRINT = "KEY_SHOW_IMPRINT";

    @BindView(R.id.obtavik_toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView_content)
    CATextView textViewContent;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    /**
     * The toolbar's back arrow leaves the screen as the back button does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        if (_item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(_item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() has finished the screen, so this exit animation
        // replaces the default one.
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    // Setup

    private void setup() {
        // setupView must come first: it binds toolbar and textViewContent, which the other two
        // steps use.
        setupView();
        setupContent();
        setupToolbar();
    }

    private void setupView() {
        setContentView(R.layout.activity_settings_disclaimer);
        ButterKnife.bind(this);
    }

    /**
     * The settings offer each text only while one is stored; an empty screen shows if it was
     * removed meanwhile.
     */
    private void setupContent() {
        String text;
        if (getIntent().getBooleanExtra(KEY_SHOW_IMPRINT, false)) {
            toolbar.setTitle(R.string.settings_imprint);
            text = ConfigSharedPreferenceManager.getImprint(this);
        } else {
            Disclaimer disclaimer = ConfigSharedPreferenceManager.getDisclaimer(this);
            // Without a stored disclaimer, the title falls back to the generic string and the text
            // stays empty.
            toolbar.setTitle(disclaimer != null ? disclaimer.getTitle() : getString(R.string.settings_disclaimer));
            text = disclaimer != null ? disclaimer.getText() : null;
        }
        // A null text clears the view, so Html.fromHtml is never given null.
        textViewContent.setText(text != null ? Html.fromHtml(text) : null);
    }

    /**
     * After the title is set, so the toolbar keeps it; the helper hides the title of detail
     * screens, this one shows it.
     */
    private void setupToolbar() {
        ToolbarHelper.brandDetailViewToolbar(this, toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
}
