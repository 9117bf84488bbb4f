/*
 * Screen where the user registers by email, goes to login or signs in through Facebook; it reports
 * RESULT_OK to its starter once any of these succeeds. Email registration and login run as child
 * screens, and onActivityResult forwards their RESULT_OK. Facebook sign-in runs
 * FacebookHelper.startOAuth with a CallbackManager created on each click, then hands the returned
 * user to ApiHelper.oAuthUser. Results under REQUEST_FACEBOOK go to that same CallbackManager, so
 * it has to exist before such a result arrives. setup() binds the views first, then applies the
 * background, the toolbar and the OAuth visibility switch.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.CallbackManager;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.FacebookHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseCallback;
import obtavik.com.network.IResponseErrorCallback;

public class UserRegistrationSelectionActivity extends AppCompatActivity
{
    /**
     * The login/registration choice screen starts this one under this code and reads the RESULT_OK
     * set here.
     */
    public static final int REQUEST_SELECTION = 100;

    /**
     * Results under this code are routed to callbackManager instead of ending this screen.
     */
    public static final int REQUEST_FACEBOOK = 64206;

    @BindView (R.id.linearlayout_outer) LinearLayout linearLayoutOuter;
    /**
     * Loading overlay; the OAuth failure path hides it with visible(false).
     */
    @BindView (R.id.framelayout_loader_outer) CALoaderOverlay loader;
    @BindView (R.id.obtavik_toolbar) Toolbar toolbar;
    @BindView (R.id.linearlayout_notification_outer) CANotification notification;
    @BindView (R.id.linearlayout_oauth) LinearLayout linearLayoutOauth;

    /**
     * Created anew on each Facebook click and shared by startOAuth and onActivityResult; it is
     * null until the first click.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setup();
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent)
    {
        super.onActivityResult(_requestCode, _resultCode, _intent);

        switch (_requestCode)
        {
            case UserRegistrationActivity.REQUEST_REGISTRATION:
                // Email registration finished: success is passed up, which in turn closes the
                // choice screen under REQUEST_SELECTION.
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
            case UserRegistrationSelectionActivity.REQUEST_FACEBOOK:
                // The only case that does not finish the screen: the Facebook result is handed to
                // the manager, which dispatches it to the callbacks registered through it.
                this.callbackManager.onActivityResult(_requestCode, _resultCode, _intent);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    @OnTouch(R.id.linearlayout_facebook)
    public boolean onTouchRegisterFacebook(View _view, MotionEvent _event)
    {
        // Down or move shows one color and up sets the other; any other action, such as a cancel,
        // leaves whichever color is already set.
        if (_event.getAction() == MotionEvent.ACTION_DOWN || _event.getAction() == MotionEvent.ACTION_MOVE)
        {
            _view.setBackgroundColor(0xff8b9dc3);
        }
        else if (_event.getAction() == MotionEvent.ACTION_UP)
        {
            _view.setBackgroundColor(0xff3b5998);
        }
        // Returning false leaves the event unconsumed, so the view still handles it and the click
        // for onClickRegisterFacebook still fires.
        return false;
    }

    @OnClick(R.id.linearlayout_facebook)
    public void onClickRegisterFacebook()
    {
        // A fresh manager on every click; onActivityResult always uses the one created last.
        this.callbackManager = CallbackManager.Factory.create();

        FacebookHelper.startOAuth(this, new IResponseCallback()
        {
            @Override
            public void onResponse(Object _object)
            {
                // The callback delivers a User; the cast fails for any other object.
                final User user = (User) _object;

                // Second step: the screen reports RESULT_OK only after oAuthUser succeeds, while
                // its error and failure paths show a warning and keep the screen open.
                ApiHelper.oAuthUser(UserRegistrationSelectionActivity.this, user, user.getProfilPic().getImageUrl(), new IResponseErrorCallback()
                {
                    @Override
                    public void onResponse(Object _object)
                    {
                        UserRegistrationSelectionActivity.this.setResult(RESULT_OK);
                        UserRegistrationSelectionActivity.this.finish();
                    }

                    @Override
                    public void onResponseError(Object _object)
                    {
                        // ErrorCodeHelper turns the ResponseError into message text for the
                        // warning.
                        UserRegistrationSelectionActivity.this.notification.showMessageWarning(ErrorCodeHelper.getMessage(UserRegistrationSelectionActivity.this, (ResponseError) _object));
                    }

                    @Override
                    public void onFailure(String _errorMessage)
                    {
                        UserRegistrationSelectionActivity.this.notification.showMessageWarning(UserRegistrationSelectionActivity.this.getString(R.string.general_could_not_send_request));
                    }
                });
            }

            @Override
            public void onFailure(String _errorMessage)
            {
                UserRegistrationSelectionActivity.this.loader.visible(false);
                // Inside the anonymous callback, this is the callback object, so the log tag is
                // the inner class name, not the activity's.
                Log.d(this.getClass().toString(), _errorMessage);
                UserRegistrationSelectionActivity.this.notification.showMessageWarning(UserRegistrationSelectionActivity.this.getString(R.string.general_could_not_send_request));
            }
        }, this.callbackManager);
    }

    @OnClick(R.id.button_register_email)
    public void onClickRegisterEmail()
    {
        Intent userRegistrationIntent = new Intent(this, UserRegistrationActivity.class);
        // A finished registration comes back under this code and closes this screen.
        this.startActivityForResult(userRegistrationIntent, UserRegistrationActivity.REQUEST_REGISTRATION);
        this.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    @OnClick(R.id.textview_already_registered)
    public void onClickAlreadyRegistered()
    {
        Intent userLoginIntent = new Intent(this, UserLoginActivity.class);
        // The literal 400 is what case 400 in onActivityResult matches.
        this.startActivityForResult(userLoginIntent, 400);
        this.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    private void setup()
    {
        this.setupView();
        this.setupBackground();
        this.setupToolbar();
        // Runs after setupView() because it reads linearLayoutOauth, which the binding fills.
        this.setupOAuth();
    }

    private void setupView()
    {
        this.setContentView(R.layout.activity_user_registration_selection);
        ButterKnife.bind(this);
    }

    private void setupBackground()
    {
        if (ImageHelper.background != null)
        {
            this.linearLayoutOuter.setBackground(new BitmapDrawable(this.getResources(), ImageHelper.background));
        }
    }

    private void setupToolbar()
    {
        ToolbarHelper.brandDetailViewToolbar(this, this.toolbar);
    }

    private void setupOAuth()
    {
        // When the brand disables OAuth, the Facebook block is set to GONE, so it takes no space
        // in the layout.
        if (!BrandHelper.isOAuthEnabled(this))
        {
            this.linearLayoutOauth.setVisibility(View.GONE);
        }
    }
}
