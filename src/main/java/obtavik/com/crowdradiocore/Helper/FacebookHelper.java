package obtavik.com.crowdradiocore.Helper;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import obtavik.com.models.response.user.ProfilePic;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseCallback;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in with the Facebook SDK. The login screen answers the activity's
 * onActivityResult, which must hand it to the given CallbackManager (request code 64206).
 */
public class FacebookHelper {

    /**
     * picture.type(large) returns the picture URL under picture.data.url.
     */
    private static final String PROFILE_FIELDS = "id,name,email,first_name,last_name,picture.type(large)";

    /**
     * Logs in at Facebook and reads the profile: onResponse with a User (user name, e-mail,
     * forename, surname, and a ProfilePic whose imageUrl is the Facebook picture), or onFailure
     * when the login was cancelled or failed.
     */
    public static void startOAuth(Activity _activity, final IResponseCallback _callback, CallbackManager _callbackManager) {
        try {
            // The result comes back through the activity's onActivityResult and the given
            // CallbackManager, never directly.
            LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult _loginResult) {
                    requestProfile(_loginResult.getAccessToken(), _callback);
                }

                @Override
                public void onCancel() {
                    _callback.onFailure("Facebook login cancelled");
                }

                @Override
                public void onError(FacebookException _exception) {
                    _callback.onFailure(String.valueOf(_exception.getMessage()));
                }
            });
            // Without the "email" permission the profile has no email field, and the user's e-mail
            // stays null.
            LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("public_profile", "email"));
        } catch (RuntimeException _exception) {
            // e.g. an SDK without app id, or no login activity to start
            _callback.onFailure(String.valueOf(_exception.getMessage()));
        }
    }

    private static void requestProfile(AccessToken _accessToken, final IResponseCallback _callback) {
        GraphRequest request = GraphRequest.newMeRequest(_accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject _profile, GraphResponse _response) {
                if (_profile == null) {
                    // The Graph API's error message if there is one, else a general text.
                    _callback.onFailure(_response.getError() != null ? _response.getError().getErrorMessage() : "no Facebook profile");
                    return;
                }
                User user = new User();
                // user names have no spaces in this app
                user.setUsername(_profile.optString("name").replaceAll("\\s", ""));
                user.setEmail(optString(_profile, "email"));
                user.setForename(optString(_profile, "first_name"));
                user.setSurename(optString(_profile, "last_name"));
                ProfilePic profilePic = new ProfilePic();
                JSONObject picture = _profile.optJSONObject("picture");
                if (picture != null && picture.optJSONObject("data") != null) {
                    profilePic.setImageUrl(optString(picture.optJSONObject("data"), "url"));
                }
                // A picture without data.url still leaves an empty ProfilePic, never null.
                user.setProfilPic(profilePic);
                _callback.onResponse(user);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", PROFILE_FIELDS);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private static String optString(JSONObject _object, String _key) {
        // Gives null for a missing or JSON-null key, where optString would give "" or "null".
        return _object.isNull(_key) ? null : _object.optString(_key);
    }

    private FacebookHelper() {
    }
}
