/*
 * Keeps the user as Gson JSON in the private "user" preference file; saveUser replaces it,
 * deleteUser removes the key so getUser gives null again, and each getUser call parses a fresh
 * object.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

import obtavik.com.models.response.user.User;

/**
 * The logged-in user; null while nobody is logged in.
 */
public class UserSharedPreferenceManager {

    private static final String NAME = "user";
    private static final String USER = "user";

    public static User getUser(Context _context) {
        return Preferences.getObject(_context, NAME, USER, User.class);
    }

    public static void saveUser(Context _context, User _user) {
        Preferences.putObject(_context, NAME, USER, _user);
    }

    public static void deleteUser(Context _context) {
        Preferences.get(_context, NAME).edit().remove(USER).apply();
    }

    private UserSharedPreferenceManager() {
    }
}
