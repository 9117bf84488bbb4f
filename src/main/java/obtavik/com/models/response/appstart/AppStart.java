package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The "appstart" block: the api key issued on app init, and whether the app shall wipe its cache.
 */
public class AppStart implements Serializable {

    private String apiKey;
    /**
     * Only a flag; the wipe itself is done by whoever reads it.
     */
    private boolean cleanAppCache;

    public String getApiKey() {
        return apiKey;
    }

    public boolean isCleanAppCache() {
        return cleanAppCache;
    }
}
