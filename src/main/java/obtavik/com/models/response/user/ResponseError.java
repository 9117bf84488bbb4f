package obtavik.com.models.response.user;

import java.util.List;

/**
 * The error body of a refused call: its error codes and a message.
 */
public class ResponseError {

    /**
     * Gson fills these from the error body; either is null when the body lacks it.
     */
    private List<Integer> code;
    private String message;

    public List<Integer> getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
