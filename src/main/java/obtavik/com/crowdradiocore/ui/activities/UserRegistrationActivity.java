/*
 * First step of account registration: it checks the username, email and password fields locally,
 * then asks the server whether the combination is acceptable. On success it passes a User
 * serialized with Gson to UserRegistrationAdditionalActivity under request code 500.
 * onActivityResult closes this screen with RESULT_OK when that step succeeds, or takes back the
 * User it returns when cancelled. Setup must bind views before any other step touches them, and a
 * layout listener hides the already-registered link while the soft keyboard appears to be open.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.helper.helper.FormsHelper;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.request.UserRegisterCheckRequest;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseErrorCallback;

public class UserRegistrationActivity extends AppCompatActivity {

  /**
   * Created empty in setupVariables, filled from the form only when the server check succeeds, and
   * replaced by the copy returned from the next step on cancel.
   */
  private User user;
  /**
   * True while the layout listener has judged the keyboard open and hidden the link; it lets the
   * link be made visible again only once after that.
   */
  private boolean isOpened = false;

  //Request-Codes

  public static final int REQUEST_REGISTRATION = 300;

  //Binding
  @BindView(R.id.obtavik_toolbar)
  Toolbar toolbar;
  @BindView(R.id.scrollview_outer)
  ScrollView scrollViewOuter;
  @BindView(R.id.edittext_username)
  CAEditText edittextUsername;
  @BindView(R.id.edittext_email)
  CAEditText edittextEmail;
  @BindView(R.id.edittext_password)
  CAEditText edittextPassword;
  @BindView(R.id.linearlayout_notification_outer)
  CANotification notification;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setup();
  }

  @Override
  public void onBackPressed() {
    // The transition override follows super.onBackPressed so the finishing screen leaves with a
    // push-out-to-right animation instead of the default one.
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
  }

  @Override
  protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
    super.onActivityResult(_requestCode, _resultCode, _intent);
    switch (_requestCode) {
      // 500 is the code used when starting UserRegistrationAdditionalActivity in
      // onClickButtonNext; other codes, including 400 from onClickAlreadyRegistered, fall through
      // without handling.
      case 500:
        if (_resultCode == RESULT_OK) {
          // Passing RESULT_OK on lets whichever activity started this one see the registration as
          // completed.
          setResult(RESULT_OK);
          finish();
        } else if (_resultCode == RESULT_CANCELED) {
          // On cancel the next screen returns the User as JSON under KEY_USER, and it replaces the
          // local one, so values set there are kept if the user presses next again.
          user = new Gson().fromJson(_intent.getStringExtra(UserRegistrationAdditionalActivity.KEY_USER), User.class);
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // ImageHelper.bitmap is static state shared with other code; recycling it frees its pixels,
    // and nulling it means later null checks treat it as absent.
    if (ImageHelper.bitmap != null) {
      ImageHelper.bitmap.recycle();
      ImageHelper.bitmap = null;
    }
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------
  //OnClick
  @OnClick(R.id.button_next)
  public void onClickButtonNext() {
    // The non-short-circuit | runs isValid on all three fields even after one fails; for example
    // an empty username with a 5-character password still has the email checked as well.
    boolean isError = !edittextUsername.isValid() | !edittextEmail.isValid() | !edittextPassword.isValid();

    if (isError) {
      notification.showMessageWarning(getString(R.string.app_user_error_mandatory_fields));
    } else {
      // The server check decides whether to advance: success moves on, an error response marks the
      // offending fields, and a request failure only shows a generic warning.
      IResponseErrorCallback callback = new IResponseErrorCallback() {
        @Override
        public void onResponse(Object _object) {
          // The user's fields are only set once the server accepts the values, reading the fields'
          // text at the moment the response arrives.
          user.setUsername(edittextUsername.getText());
          user.setEmail(edittextEmail.getText());
          user.setPassword(edittextPassword.getText());

          Intent intent = new Intent(UserRegistrationActivity.this, UserRegistrationAdditionalActivity.class);
          intent.putExtra(UserRegistrationAdditionalActivity.KEY_USER, new Gson().toJson(user));
          startActivityForResult(intent, 500);
          overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
        }

        @Override
        public void onResponseError(Object _object) {
          ResponseError error = (ResponseError) _object;
          notification.showMessageWarning(ErrorCodeHelper.getMessage(UserRegistrationActivity.this, error));
          // A taken username marks the username field and a taken email the email field; both can
          // be set by the same response.
          if (error.getCode().contains(ErrorCodeHelper.CODE_USERNAME_TAKEN)) {
            edittextUsername.setIsValid(false);
          }
          if (error.getCode().contains(ErrorCodeHelper.CODE_EMAIL_TAKEN)) {
            edittextEmail.setIsValid(false);
          }
        }

        @Override
        public void onFailure(String _errorMessage) {
          notification.showMessageWarning(getString(R.string.general_could_not_send_request));
        }
      };

      // The request carries the same three values that local validation just accepted, sent
      // together with the brand key.
      UserRegisterCheckRequest request = new UserRegisterCheckRequest();
      request.setEmail(edittextEmail.getText());
      request.setUsername(edittextUsername.getText());
      request.setPassword(edittextPassword.getText());
      Api.postUserCheck(BrandHelper.getBrandKey(), request, callback);

    }

  }

  @OnClick(R.id.linearlayout_already_registered)
  public void onClickAlreadyRegistered() {
    // Opens login with a flag to show the profile afterwards, and finishes this screen so it does
    // not remain in the back stack.
    Intent intent = new Intent(UserRegistrationActivity.this, UserLoginActivity.class);
    intent.putExtra(UserLoginActivity.SHOW_PROFILE_AFTER_LOGIN, true);
    startActivityForResult(intent, 400);
    overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    finish();
  }

  //--------------------------------------------------------------------------------------------------------------------------------------------
  //Setup
  private void setup() {
    // Order matters: setupView binds the views, and setupBackground, setupToolbar, setupForms and
    // setupFormValidation all use those bound fields.
    setupView();
    setupBackground();
    setupToolbar();
    setupVariables();
    setupForms();
    setupFormValidation();
    // button_next is passed as the view above the already-registered link, and the gap between
    // their tops decides when the keyboard is treated as open.
    setListenerToRootView(R.id.linearlayout_outer, R.id.linearlayout_already_registered, R.id.button_next);
  }

  private void setupView() {
    setContentView(R.layout.activity_user_registration);
    ButterKnife.bind(this);
  }

  private void setupBackground() {
    // The background bitmap is shared through ImageHelper and is only applied when something has
    // already set it.
    if (ImageHelper.background != null) {
      scrollViewOuter.setBackground(new BitmapDrawable(getResources(), ImageHelper.background));
    }
  }

  private void setupToolbar() {
    ToolbarHelper.brandDetailViewToolbar(this, toolbar);
  }

  private void setupVariables() {
    user = new User();
  }

  private void setupForms() {
    edittextUsername.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
    edittextEmail.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
    edittextPassword.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
  }

  private void setupFormValidation() {
    edittextUsername.setValidation(new CAEditText.IValidation() {
      @Override
      public boolean isValid(String _text) {
        // Username needs at least one character; the password check below needs at least six, so
        // "abc12" fails and "abc123" passes.
        return (_text.length() >= 1);
      }
    });
    edittextEmail.setValidation(new CAEditText.IValidation() {
      @Override
      public boolean isValid(String _text) {
        return (ValidationHelper.validEmail(_text));
      }
    });
    edittextPassword.setValidation(new CAEditText.IValidation() {
      @Override
      public boolean isValid(String _text) {
        return (_text.length() >= 6);
      }
    });
  }

  //SetListenerToRootView
  public void setListenerToRootView(int _rootView, final int _hideView, final int _aboveHideView) {
    final View activityRootView = getWindow().getDecorView().findViewById(_rootView);
    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The vertical gap between the already-registered link and the view above it is the
        // threshold; with tops of 1200 and 1000 the gap is 200.
        int topAlreadyRegistered = findViewById(R.id.linearlayout_already_registered).getTop();
        int topAboveHideView = findViewById(_aboveHideView).getTop();
        int diffAlreadyRegisteredAndAboveHideView = topAlreadyRegistered - topAboveHideView;
        // heightDiff is how much shorter the content root is than the window's root view; with
        // heights of 1900 and 1500 it is 400, which exceeds 200, so the link is hidden.
        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
        if (heightDiff > diffAlreadyRegisteredAndAboveHideView) { // the soft keyboard is probably shown
          findViewById(_hideView).setVisibility(View.INVISIBLE);
          if (!isOpened) {
          }
          isOpened = true;
        } else if (isOpened) {
          findViewById(_hideView).setVisibility(View.VISIBLE);
          isOpened = false;
        }
      }
    });
  }
}
