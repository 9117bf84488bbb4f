/*
 * Turns a refused backend call's ResponseError into user text: getMessage asks getText for each
 * code and joins the known ones, falling back to the server's message, then a general string.
 * ApiHelper also reads CODE_UNKNOWN_USER to forget the stored user.
 */
package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.support.annotation.Nullable;

import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.user.ResponseError;

/**
 * Turns the error codes of a refused backend call into a message for the user.
 */
public class ErrorCodeHelper {

    /**
     * Values the backend puts in ResponseError's code list.
     */
    public static final int CODE_USERNAME_TAKEN = 10;
    public static final int CODE_EMAIL_TAKEN = 11;
    public static final int CODE_PASSWORD_TOO_SHORT = 12;
    public static final int CODE_LOGIN_FAILED = 20;
    public static final int CODE_UNKNOWN_USER = 21;
    public static final int CODE_WRONG_PASSWORD = 22;

    /**
     * One line per known code; with no known code the server's message, or a general one.
     */
    public static String getMessage(Context _context, @Nullable ResponseError _error) {
        StringBuilder message = new StringBuilder();
        // A null error or code list skips straight to the fallbacks.
        if (_error != null && _error.getCode() != null) {
            // Example: codes [11, 99, 12] give the e-mail-taken text, a newline, then the
            // password-too-short text; 99 is skipped.
            for (Integer code : _error.getCode()) {
                String text = getText(_context, code);
                if (text != null) {
                    // The newline goes only between texts, so there is none before the first or
                    // after the last.
                    if (message.length() > 0) {
                        message.append('\n');
                    }
                    message.append(text);
                }
            }
        }
        // With no known code, even one unknown code falls through to the server's message.
        if (message.length() > 0) {
            return message.toString();
        } else if (_error != null && _error.getMessage() != null) {
            return _error.getMessage();
        } else {
            return _context.getString(R.string.general_could_not_send_request);
        }
    }

    @Nullable
    private static String getText(Context _context, Integer _code) {
        // A null list element would throw NullPointerException when the switch unboxes it.
        if (_code == null) {
            return null;
        }
        switch (_code) {
            case CODE_USERNAME_TAKEN:
                return _context.getString(R.string.app_user_error_username_taken);
            case CODE_EMAIL_TAKEN:
                return _context.getString(R.string.app_user_error_email_taken);
            case CODE_PASSWORD_TOO_SHORT:
                return _context.getString(R.string.app_user_error_password_too_short);
            case CODE_LOGIN_FAILED:
                return _context.getString(R.string.app_user_error_login_failed);
            case CODE_UNKNOWN_USER:
                return _context.getString(R.string.app_user_error_unknown_user);
            case CODE_WRONG_PASSWORD:
                return _context.getString(R.string.app_user_error_wrong_password);
            // Null tells getMessage to skip this code.
            default:
                return null;
        }
    }

    private ErrorCodeHelper() {
    }
}
