/*
 * Entry screen that offers registration or login and passes a success result back to whoever
 * started it. Each button starts a child screen for a result and slides it in. onActivityResult
 * closes this screen with RESULT_OK only when a child reports RESULT_OK, so a completed chain
 * unwinds back to the caller. Any other result, including a cancel, leaves this screen open.
 * setup() inflates and binds the layout before the background and toolbar steps read the bound
 * views.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;

public class UserRegistrationLoginActivity extends AppCompatActivity
{
    public static final int REQUEST_REGISTRATION_LOGIN = 500;

    /**
     * Filled by ButterKnife.bind in setupView(); null before that and again after the binding is
     * unbound.
     */
    @BindView (R.id.linearlayout_outer) LinearLayout linearLayoutOuter;
    @BindView (R.id.obtavik_toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle _savedInstanceState)
    {
        super.onCreate(_savedInstanceState);
        this.setup();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Placed right after super.onBackPressed() finishes the screen, so the exit uses these
        // animations instead of the default ones.
        this.overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent)
    {
        super.onActivityResult(_requestCode, _resultCode, _intent);

        // Request code 400 appears as a literal here and in
        // UserRegistrationSelectionActivity; changing one place without the other breaks the
        // forwarding of success.
        switch (_requestCode)
        {
            case UserRegistrationSelectionActivity.REQUEST_SELECTION:
                // The choice screen succeeded (for example, its email registration finished), so
                // success is passed upward and this screen closes instead of showing the choice
                // again.
                if (_resultCode == RESULT_OK)
                {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
                break;
            // REQUEST_REGISTRATION is not started from this screen; it only matches if a result with
            // that code reaches here.
            case UserRegistrationActivity.REQUEST_REGISTRATION:
                if (_resultCode == RESULT_OK)
                {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
                break;
            case 400:
                if (_resultCode == RESULT_OK)
                {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick(R.id.button_register)
    public void onClickButtonRegister()
    {
        Intent registrationSelectionIntent = new Intent(this, UserRegistrationSelectionActivity.class);
        // Request code 100; a RESULT_OK returned under it makes onActivityResult close this screen
        // as well.
        this.startActivityForResult(registrationSelectionIntent, UserRegistrationSelectionActivity.REQUEST_SELECTION);
        // Must directly follow the start call to replace the transition of the screen just opened.
        this.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    @OnClick(R.id.button_login)
    public void onClickButtonLogin()
    {
        Intent userLoginIntent = new Intent(this, UserLoginActivity.class);
        // The literal 400 is what case 400 in onActivityResult matches.
        this.startActivityForResult(userLoginIntent, 400);
        this.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    private void setup()
    {
        // Order matters: setupView() binds linearLayoutOuter and toolbar, which the next two steps
        // read; run before it, they would find null fields.
        this.setupView();
        this.setupBackground();
        this.setupToolbar();
    }

    private void setupView()
    {
        this.setContentView(R.layout.activity_registration_login);
        ButterKnife.bind(this);
    }

    private void setupBackground()
    {
        // Shared static bitmap; when it is null, the layout keeps the background from its own
        // resources.
        if (ImageHelper.background != null)
        {
            this.linearLayoutOuter.setBackground(new BitmapDrawable(this.getResources(), ImageHelper.background));
        }
    }

    private void setupToolbar()
    {
        ToolbarHelper.brandDetailViewToolbar(this, this.toolbar);
    }
}
