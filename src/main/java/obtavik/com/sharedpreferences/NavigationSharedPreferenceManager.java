/*
 * Keeps the navigation as one Gson JSON string in the private "navigation" preference file;
 * setNavigation replaces it whole, and getNavigation builds a new Navigation from it on each call.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

import obtavik.com.models.response.appstart.Navigation;

/**
 * The navigation of the last app start; null while none is stored.
 */
public class NavigationSharedPreferenceManager {

    private static final String NAME = "navigation";
    private static final String NAVIGATION = "navigation";

    public static Navigation getNavigation(Context _context) {
        return Preferences.getObject(_context, NAME, NAVIGATION, Navigation.class);
    }

    public static void setNavigation(Context _context, Navigation _navigation) {
        Preferences.putObject(_context, NAME, NAVIGATION, _navigation);
    }

    private NavigationSharedPreferenceManager() {
    }
}
