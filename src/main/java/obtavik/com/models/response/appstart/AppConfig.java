package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The "config" block of the app start response.
 */
public class AppConfig implements Serializable {

    /**
     * A boolean field stays false until a value is set.
     */
    private boolean MAE;

    public boolean isMAE() {
        return MAE;
    }
}
