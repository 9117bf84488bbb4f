/*
 * Holds the string keys of the branded places; each value equals its field name and serves only as
 * a key into ColorMapper's table.
 */
package obtavik.com.crowdradiocore.controller.colorMapper;

/**
 * The places of the app that take a brand colour; {@link ColorMapper} gives each its colour.
 */
public class ColorConstants {

    /**
     * Each of these fourteen keys needs an entry in ColorMapper's MAPPING; a key added here
     * without one makes ColorMapper.get hand a null branding name on.
     */
    public static final String mapNaviBarTintColor = "mapNaviBarTintColor";
    public static final String mapNaviBarDrawerColor = "mapNaviBarDrawerColor";
    public static final String mapMenuBgColor = "mapMenuBgColor";
    public static final String mapMenuCrossFontColor = "mapMenuCrossFontColor";
    public static final String mapMenuItemBgColor = "mapMenuItemBgColor";
    public static final String mapMenuItemBulletColor = "mapMenuItemBulletColor";
    public static final String mapMenuItemFontColor = "mapMenuItemFontColor";
    public static final String mapMenuItemHighlightBgColor = "mapMenuItemHighlightBgColor";
    public static final String mapMenuItemHighlightBulletColor = "mapMenuItemHighlightBulletColor";
    public static final String mapMenuItemHighlightFontColor = "mapMenuItemHighlightFontColor";
    public static final String mapDetailAudioProgressColor = "mapDetailAudioProgressColor";
    public static final String mapDetailAudioProgressBgColor = "mapDetailAudioProgressBgColor";
    public static final String mapDetailFeedbackAudioPlayButtonIconColor = "mapDetailFeedbackAudioPlayButtonIconColor";
    public static final String mapDetailFeedbackAudioProgressBGColor = "mapDetailFeedbackAudioProgressBGColor";

    /**
     * The private constructor keeps the class from being instantiated elsewhere.
     */
    private ColorConstants() {
    }
}
