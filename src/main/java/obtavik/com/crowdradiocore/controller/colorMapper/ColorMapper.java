/*
 * Translates the app's place keys into branding colour names through a static table filled once
 * when the class loads, then asks the BrandingManager singleton for the colour of that name.
 */
package obtavik.com.crowdradiocore.controller.colorMapper;

import java.util.HashMap;

/**
 * Gives each place of the app ({@link ColorConstants}) its colour out of the stored branding,
 * through {@link BrandingManager}.
 */
public class ColorMapper {

    private static final HashMap<String, String> MAPPING = new HashMap<>();

    static {
        // Several places share one branding name and change together: the navigation bar tint,
        // highlighted menu background, audio progress and feedback progress background all follow
        // "primaryColor".
        MAPPING.put(ColorConstants.mapNaviBarTintColor, "primaryColor");
        MAPPING.put(ColorConstants.mapNaviBarDrawerColor, "white");
        MAPPING.put(ColorConstants.mapMenuBgColor, "backgroundColor");
        MAPPING.put(ColorConstants.mapMenuCrossFontColor, "secondaryTextColor");
        MAPPING.put(ColorConstants.mapMenuItemBgColor, "backgroundColor");
        MAPPING.put(ColorConstants.mapMenuItemBulletColor, "secondaryColor");
        MAPPING.put(ColorConstants.mapMenuItemFontColor, "mainTextColor");
        MAPPING.put(ColorConstants.mapMenuItemHighlightBgColor, "primaryColor");
        MAPPING.put(ColorConstants.mapMenuItemHighlightBulletColor, "secondaryColor");
        MAPPING.put(ColorConstants.mapMenuItemHighlightFontColor, "white");
        MAPPING.put(ColorConstants.mapDetailAudioProgressColor, "primaryColor");
        MAPPING.put(ColorConstants.mapDetailAudioProgressBgColor, "secondaryTextColor");
        MAPPING.put(ColorConstants.mapDetailFeedbackAudioPlayButtonIconColor, "white");
        MAPPING.put(ColorConstants.mapDetailFeedbackAudioProgressBGColor, "primaryColor");
    }

    /**
     * Reads the stored branding again; runs after a new branding was stored.
     */
    public static void setup() {
        BrandingManager.getInstance().setup();
    }

    public static int get(String _key) {
        // Two lookups: the place key picks a branding name from MAPPING, then BrandingManager
        // turns that name into a colour int; a key missing from MAPPING hands null on to getColor.
        return BrandingManager.getInstance().getColor(MAPPING.get(_key));
    }

    private ColorMapper() {
    }
}
