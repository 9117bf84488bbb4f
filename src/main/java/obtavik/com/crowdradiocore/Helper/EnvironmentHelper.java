package obtavik.com.crowdradiocore.Helper;

import obtavik.com.crowdradiocore.BuildConfig;

/**
 * The environment the build was made for: development, stage or production.
 */
public class EnvironmentHelper {

    public static boolean isDevelopment() {
        // Constant first, so a null ENVIRONMENT gives false. Any value other than these two counts
        // as production.
        return "development".equals(BuildConfig.ENVIRONMENT);
    }

    public static boolean isStage() {
        return "stage".equals(BuildConfig.ENVIRONMENT);
    }

    private EnvironmentHelper() {
    }
}
