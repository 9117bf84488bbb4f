package obtavik.com.models.request;

/**
 * The screen size in pixels, sent on app init and app start.
 */
public class ScreenRequest {

    private int width;
    private int height;

    /**
     * Width comes first; swapping the arguments sends a rotated screen size.
     */
    public ScreenRequest(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
