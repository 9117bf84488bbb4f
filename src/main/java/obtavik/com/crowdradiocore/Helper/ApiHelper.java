package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.AccessToken;

import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.request.UserOAuthRequest;
import obtavik.com.models.request.UserPasswordRequest;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.network.IResponseErrorCallback;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.io.ByteArrayOutputStream;

/**
 * The user calls of the backend. A call that answers with the user stores it as the logged-in user
 * (UserSharedPreferenceManager) before its callback hears of it; the calls about the logged-in user
 * fail with onFailure while nobody is logged in.
 */
public class ApiHelper {

    /**
     * Passed to onFailure by every call about the logged-in user while none is stored.
     */
    private static final String NO_USER = "no user logged in";

    //region Login, registration

    public static void loginUser(Context _context, String _login, String _password, IResponseErrorCallback _callback) {
        User user = new User();
        // The backend takes the user name or the e-mail address, whichever was given.
        if (ValidationHelper.validEmail(_login)) {
            user.setEmail(_login);
        } else {
            user.setUsername(_login);
        }
        user.setPassword(_password);
        // storing(): the answering user is saved as logged in before _callback hears of it.
        Api.postUserLogin(BrandHelper.getBrandKey(), user, storing(_context, _callback));
    }

    public static void registerUser(Context _context, User _user, IResponseErrorCallback _callback) {
        Api.postUserRegister(BrandHelper.getBrandKey(), _user, storing(_context, _callback));
    }

    /**
     * Signs in with the account the user just logged in with at Facebook (its current access
     * token); the backend registers it on its first sign-in. _user holds the profile from Facebook.
     */
    public static void oAuthUser(Context _context, User _user, @Nullable String _imageUrl, IResponseErrorCallback _callback) {
        UserOAuthRequest request = new UserOAuthRequest();
        request.setProvider("facebook");
        // Without a current token the request goes out with no OAuth id or token.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            request.setOauthId(accessToken.getUserId());
            request.setOauthToken(accessToken.getToken());
        }
        request.setUsername(_user.getUsername());
        request.setEmail(_user.getEmail());
        request.setForename(_user.getForename());
        request.setSurename(_user.getSurename());
        request.setImageUrl(_imageUrl);
        Api.postUserOAuth(BrandHelper.getBrandKey(), request, storing(_context, _callback));
    }

    /**
     * Forgets the logged-in user on this device.
     */
    public static void logoutUser(Context _context) {
        UserSharedPreferenceManager.deleteUser(_context);
    }

    //endregion Login, registration

    //region Logged-in user

    /**
     * Gets the logged-in user from the backend again and stores it; forgets it when the backend no
     * longer knows it. Without a connection the stored user stays. _callback may be null.
     */
    public static void callGetUserMe(final Context _context, @Nullable final IResponseCallback _callback) {
        // The stored user only supplies the id the backend is asked for.
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            if (_callback != null) {
                _callback.onFailure(NO_USER);
            }
            return;
        }
        Api.getUserMe(BrandHelper.getBrandKey(), user.getId(), new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                // The fresh answer replaces the stored user and hands its e-mail address to the
                // push service again.
                saveUser(_context, (User) _object);
                if (_callback != null) {
                    _callback.onResponse(_object);
                }
            }

            @Override
            public void onResponseError(Object _object) {
                ResponseError error = (ResponseError) _object;
                // Only the unknown-user code logs the user out; other refusals keep the stored
                // user.
                if (error.getCode() != null && error.getCode().contains(ErrorCodeHelper.CODE_UNKNOWN_USER)) {
                    UserSharedPreferenceManager.deleteUser(_context);
                }
                // A callback that takes raw errors gets the ResponseError; a plain one gets the
                // translated message.
                if (_callback instanceof IResponseErrorCallback) {
                    ((IResponseErrorCallback) _callback).onResponseError(error);
                } else if (_callback != null) {
                    _callback.onFailure(ErrorCodeHelper.getMessage(_context, error));
                }
            }

            @Override
            public void onFailure(String _errorMessage) {
                // Without a connection the stored user is kept.
                if (_callback != null) {
                    _callback.onFailure(_errorMessage);
                }
            }
        });
    }

    /**
     * Sends the user's changed fields (user name, e-mail, forename, surname, phone, birthday).
     */
    public static void updateUser(Context _context, User _user, IResponseErrorCallback _callback) {
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            _callback.onFailure(NO_USER);
            return;
        }
        // _user carries the changes; the stored user only gives the id. The answer is stored as
        // the new logged-in user.
        Api.putUserMe(BrandHelper.getBrandKey(), user.getId(), _user, storing(_context, _callback));
    }

    /**
     * Uploads the picture as the user's profile picture (as JPEG).
     */
    public static void uploadProfilePicture(Context _context, Bitmap _bitmap, IResponseErrorCallback _callback) {
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            _callback.onFailure(NO_USER);
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // JPEG quality 90 of 100.
        Api.postUserPicture(BrandHelper.getBrandKey(), user.getId(), jpeg.toByteArray(), storing(_context, _callback));
    }

    public static void changePassword(Context _context, String _password, String _newPassword, IResponseErrorCallback _callback) {
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            _callback.onFailure(NO_USER);
            return;
        }
        Api.postUserPassword(BrandHelper.getBrandKey(), user.getId(), new UserPasswordRequest(_password, _newPassword), storing(_context, _callback));
    }

    public static void resendEmailVerification(Context _context, IResponseErrorCallback _callback) {
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            _callback.onFailure(NO_USER);
            return;
        }
        // The answer is not a user, so _callback gets it directly without storing.
        Api.postUserVerification(BrandHelper.getBrandKey(), user.getId(), _callback);
    }

    /**
     * Deletes the account at the backend, then forgets it here.
     */
    public static void deleteUser(final Context _context, final IResponseErrorCallback _callback) {
        User user = UserSharedPreferenceManager.getUser(_context);
        if (user == null) {
            _callback.onFailure(NO_USER);
            return;
        }
        Api.deleteUserMe(BrandHelper.getBrandKey(), user.getId(), new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                // The user is forgotten only after the backend confirms. On an error or a failure
                // the user stays logged in here.
                UserSharedPreferenceManager.deleteUser(_context);
                _callback.onResponse(_object);
            }

            @Override
            public void onResponseError(Object _object) {
                _callback.onResponseError(_object);
            }

            @Override
            public void onFailure(String _errorMessage) {
                _callback.onFailure(_errorMessage);
            }
        });
    }

    //endregion Logged-in user

    //region Storing

    /**
     * Stores the user of a successful answer, then hands the answer on.
     */
    private static IResponseErrorCallback storing(final Context _context, final IResponseErrorCallback _callback) {
        return new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                // Every call wrapped by storing() must answer with a User, or this cast throws.
                saveUser(_context, (User) _object);
                _callback.onResponse(_object);
            }

            @Override
            public void onResponseError(Object _object) {
                _callback.onResponseError(_object);
            }

            @Override
            public void onFailure(String _errorMessage) {
                _callback.onFailure(_errorMessage);
            }
        };
    }

    /**
     * The push service learns the e-mail address of the logged-in user.
     */
    private static void saveUser(Context _context, User _user) {
        UserSharedPreferenceManager.saveUser(_context, _user);
        // The push service is told the e-mail address on each save, also on a refresh.
        PushService.getInstance().sendEmail(_user.getEmail());
    }

    //endregion Storing

    private ApiHelper() {
    }
}
