/*
 * Answers build- and environment-dependent questions for the app: which brand key and backend URL
 * to use in development, stage or production, and which feature flags are set in boolean
 * resources.
 */
package obtavik.com.crowdradiocore.Helper;

import android.content.Context;

import obtavik.com.crowdradiocore.R;

public class BrandHelper {

    /**
     * Development is checked before stage, and any other environment gets the production key.
     */
    public static String getBrandKey() {
        if (EnvironmentHelper.isDevelopment()) {
            return "YOUR_DEV_BRAND_KEY";
        } else if (EnvironmentHelper.isStage()) {
            return "YOUR_STAGE_BRAND_KEY";
        } else {
            return "YOUR_PRODUCTION_BRAND_KEY";
        }
    }

    /**
     * The system property "obtavik.deploymentUrl", where it is set, points the app at another
     * backend (a test's or this machine's).
     */
    public static String getDeploymentUrl() {
        // A set system property takes precedence over the environment checks, so it applies even
        // in a production environment.
        String deploymentUrl = System.getProperty("obtavik.deploymentUrl");
        if (deploymentUrl != null) {
            return deploymentUrl;
        } else if (EnvironmentHelper.isDevelopment()) {
            return "http://dev.media-backend.example";
        } else if (EnvironmentHelper.isStage()) {
            return "https://stage.media-backend.example";
        } else {
            return "https://api.media-backend.example";
        }
    }

    public static boolean isObtaVik() {
        return "crowdtv".equals("obtavik");
    }

    /**
     * The check runs on a fixed class-name string, so its result is the same for every call in a
     * build: here false for the player check and true for the push-service check.
     */
    public static boolean usesGlomexPlayer() {
        return "obtavik.com.crowdradiocore.video.ExoVideoPlayer".toLowerCase().contains("glomexplayer");
    }

    public static boolean usesPushService() {
        return !"obtavik.com.crowdradiocore.controller.pushService.OneSignalPushService".toLowerCase().contains("null");
    }

    /**
     * These flags come from boolean resources, so they can differ per build flavor or resource
     * qualifier, and reading them needs a Context.
     */
    public static boolean isTrackingDefaultEnabled(Context _context) {
        return _context.getResources().getBoolean(R.bool.settings_tracking_default_enabled);
    }

    public static boolean isReportsAvailable(Context _context) {
        return _context.getResources().getBoolean(R.bool.settings_reports_available);
    }

    public static boolean isReportsDefaultEnabled(Context _context) {
        return _context.getResources().getBoolean(R.bool.settings_reports_default_enabled);
    }

    public static boolean isOAuthEnabled(Context _context) {
        return _context.getResources().getBoolean(R.bool.oauth_enabled);
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private BrandHelper() {

    }
}
