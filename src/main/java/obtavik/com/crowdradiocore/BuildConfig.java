package obtavik.com.crowdradiocore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.crowdtv.XXLTuberDay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xxltuberday";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.8.0";
  public static final String TYPE = "crowdtv";
  public static final String ENVIRONMENT = "production";
  public static final String BRAND_KEY_DEVELOPMENT = "BRAND_KEY_DEVELOPMENT_PLACEHOLDER";
  public static final String BRAND_KEY_STAGE = "BRAND_KEY_STAGE_PLACEHOLDER";
  public static final String BRAND_KEY_PRODUCTION = "BRAND_KEY_PRODUCTION_PLACEHOLDER";
  public static final String BASE_URL_MICROSITE_DEVELOPMENT = "http://dev.backend.example";
  public static final String BASE_URL_MICROSITE_STAGE = "https://stage.backend.example";
  public static final String BASE_URL_MICROSITE_PRODUCTION = "https://api.backend.example";
  public static final String BASE_URL_DEPLOYMENT_DEVELOPMENT = "http://dev.backend.example";
  public static final String BASE_URL_DEPLOYMENT_STAGE = "https://stage.backend.example";
  public static final String BASE_URL_DEPLOYMENT_PRODUCTION = "https://api.backend.example";
  public static final String GOOGLE_SENDER_ID = "GOOGLE_SENDER_ID_PLACEHOLDER";
  public static final String FEATURES = "[videoPlayer:exoPlayer, advertising:mng, pushService:oneSignal]";
  public static final String VIDEO_PLAYER = "obtavik.com.crowdradiocore.video.ExoVideoPlayer";
  public static final String PUSH_SERVICE = "obtavik.com.crowdradiocore.controller.pushService.OneSignalPushService";
}
