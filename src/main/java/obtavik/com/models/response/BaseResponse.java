package obtavik.com.models.response;

/**
 * Fields every backend answer carries beside its payload. date is the server time of the answer;
 * the app sends it back as "since" on its next call.
 */
public class BaseResponse {

    /**
     * Kept as the server's string, so it can be sent back unchanged.
     */
    private String date;

    public String getDate() {
        return date;
    }
}
