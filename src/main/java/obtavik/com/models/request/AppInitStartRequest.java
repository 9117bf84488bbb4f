package obtavik.com.models.request;

/**
 * Body of the app init call (with the brand key) and of the app start call (with the api key).
 */
public class AppInitStartRequest {

    /**
     * The date of an earlier answer, sent back as given.
     */
    private String since;
    private ScreenRequest screen;
    private String device;
    /**
     * Set for app init only; app start sends apiKey instead.
     */
    private String brandKey;
    private String apiKey;

    public void setSince(String since) {
        this.since = since;
    }

    public void setScreen(ScreenRequest screen) {
        this.screen = screen;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setBrandKey(String brandKey) {
        this.brandKey = brandKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
