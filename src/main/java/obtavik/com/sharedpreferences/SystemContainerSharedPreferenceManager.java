/*
 * Keeps the system container response as a single Gson JSON string in the private
 * "systemContainer" preference file; saveSystemContainer overwrites it whole, and
 * getSystemContainer parses it again on every call, so each read costs one full parse.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

import obtavik.com.models.response.systemContainer.SystemContainerResponse;

/**
 * The system containers of the last app start; null while none are stored.
 */
public class SystemContainerSharedPreferenceManager {

    private static final String NAME = "systemContainer";
    private static final String SYSTEM_CONTAINER = "systemContainer";

    public static SystemContainerResponse getSystemContainer(Context _context) {
        return Preferences.getObject(_context, NAME, SYSTEM_CONTAINER, SystemContainerResponse.class);
    }

    public static void saveSystemContainer(Context _context, SystemContainerResponse _response) {
        Preferences.putObject(_context, NAME, SYSTEM_CONTAINER, _response);
    }

    private SystemContainerSharedPreferenceManager() {
    }
}
