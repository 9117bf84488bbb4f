package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * A live stream of the brand: its urls, its settings and its branding. advertisingSuccessful is
 * set by the app once the audio ad before the stream has played.
 */
public class StreamDescription implements Serializable {

    /**
     * An int id, while NavigationCollection uses a long.
     */
    private int id;
    private StreamSingleUrl stream;
    private Config config;
    private Branding branding;
    /**
     * Because this field is transient, serialization skips it. A copy read back from storage, or
     * parsed anew, starts with false.
     */
    private transient boolean advertisingSuccessful;

    public int getId() {
        return id;
    }

    public StreamSingleUrl getStream() {
        return stream;
    }

    public Config getConfig() {
        return config;
    }

    public Branding getBranding() {
        return branding;
    }

    public boolean isAdvertisingSuccessful() {
        return advertisingSuccessful;
    }

    public void setAdvertisingSuccessful(boolean advertisingSuccessful) {
        this.advertisingSuccessful = advertisingSuccessful;
    }

    /**
     * The stream's title, the artist and title shown while no song is known, and its audio ad.
     */
    public static class Config implements Serializable {

        private String title;
        /**
         * These two fallbacks may be null when the response leaves them out.
         */
        private String defaultTitle;
        private String defaultArtist;
        /**
         * The getter keeps the "is" prefix (getIsRMSActive), and a missing flag reads as false.
         */
        private boolean isRMSActive;
        /**
         * Only the Android zone id is carried here. It may still be null while the flag is true.
         */
        private String zoneIdRMSAndroid;

        public String getTitle() {
            return title;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public String getDefaultArtist() {
            return defaultArtist;
        }

        public boolean getIsRMSActive() {
            return isRMSActive;
        }

        public String getZoneIdRMSAndroid() {
            return zoneIdRMSAndroid;
        }
    }

    /**
     * The stream's logo and player colour ("#rrggbb").
     */
    public static class Branding implements Serializable {

        private String brandImageUrl;
        /**
         * This is a "#rrggbb" string, not a parsed colour; it is null when the key is missing.
         */
        private String playerBackgroundColor;

        public String getBrandImageUrl() {
            return brandImageUrl;
        }

        public String getPlayerBackgroundColor() {
            return playerBackgroundColor;
        }
    }
}
