package obtavik.com.models.request;

/**
 * Body of the feedback form: who writes (name and e-mail may be empty) and the message, sent with
 * the app's api key.
 */
public class FeedbackRequest {

    private String apiKey;
    private String name;
    private String email;
    private String message;

    /**
     * Values are kept exactly as given; empty strings are not turned into null.
     */
    public FeedbackRequest(String _apiKey, String _name, String _email, String _message) {
        apiKey = _apiKey;
        name = _name;
        email = _email;
        message = _message;
    }
}
