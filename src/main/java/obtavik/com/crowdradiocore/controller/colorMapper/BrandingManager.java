/*
 * Keeps the app's branding colors as a lazily created singleton map from color name to ARGB int.
 * setup reads the stored AppBranding, parses its six hex strings and adds fixed white, black and
 * transparent. Only a stored branding sets isInitialized; otherwise each getColor by name calls
 * setup again. getColor accepts either a literal "#..." color or one of the names, and falls back
 * to white.
 */
package obtavik.com.crowdradiocore.controller.colorMapper;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import obtavik.com.crowdradiocore.ObtaVikApplication;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.appstart.AppBranding;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.HashMap;

public class BrandingManager {

    //<editor-fold desc="singelton">
    private static BrandingManager instance;

    public static BrandingManager getInstance() {
        if (instance == null) {
            instance = new BrandingManager();
        }
        return instance;
    }
    //</editor-fold>

    private boolean isInitialized = false;
    /**
     * Replaced with a new map on each setup, so colors from an earlier branding don't linger.
     */
    private HashMap<String, Integer> colors = new HashMap<>();

    /**
     * Lookup keys for getColor; callers pass these strings as plain names.
     */
    private static final String PRIMARY_COLOR = "primaryColor";
    private static final String SECONDARY_COLOR = "secondaryColor";
    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String PRIMARY_TEXT_COLOR = "primaryTextColor";
    private static final String SECONDARY_TEXT_COLOR = "secondaryTextColor";
    private static final String MAIN_TEXT_COLOR = "mainTextColor";
    private static final String WHITE = "white";
    private static final String BLACK = "black";
    private static final String TRANSPARENT = "transparent";

    private BrandingManager() {
    }

    public void setup() {
        Context context = ObtaVikApplication.getContext();
        // Without an application context nothing changes and isInitialized stays as it was.
        if (context != null) {
            AppBranding branding = ConfigSharedPreferenceManager.getBranding(context);
            colors = new HashMap<>();
            if (branding != null) {
                // A malformed stored value aborts setup before the flag is set (see putColor).
                putColor(PRIMARY_COLOR, branding.getPrimaryColor());
                putColor(SECONDARY_COLOR, branding.getSecondaryColor());
                putColor(BACKGROUND_COLOR, branding.getBackgroundColor());
                putColor(PRIMARY_TEXT_COLOR, branding.getPrimaryTextColor());
                putColor(SECONDARY_TEXT_COLOR, branding.getSecondaryTextColor());
                putColor(MAIN_TEXT_COLOR, branding.getMainTextColor());
                // Added only when a branding exists, so before that even "white" falls back to the
                // default.
                colors.put(WHITE, Color.WHITE);
                colors.put(BLACK, Color.BLACK);
                colors.put(TRANSPARENT, Color.TRANSPARENT);
                isInitialized = true;
            }
        }
    }

    /**
     * A missing or empty value is left out, so its key yields white. Color.parseColor throws
     * IllegalArgumentException on a malformed one.
     */
    private void putColor(String _key, String _value) {
        if (Check.notEmpty(_value)) {
            colors.put(_key, Color.parseColor(_value));
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public int getColor(@Nullable String _key) {
        // The fallback for a null, empty or unknown key, or for a name before any branding is
        // stored.
        int color = Color.WHITE;
        if (Check.isEmpty(_key) == false) {
            if (_key.startsWith("#")) {
                // A literal is parsed directly, e.g. "#FF0000" gives opaque red, and the map is
                // skipped; a malformed literal throws IllegalArgumentException.
                color = Color.parseColor(_key);
            } else {
                // If setup returns early without a context, colors is still empty and the key
                // yields white.
                if (isInitialized == false) {
                    setup();
                }
                if (colors.containsKey(_key)) {
                    color = colors.get(_key);
                }
            }
        }
        return color;
    }
}
