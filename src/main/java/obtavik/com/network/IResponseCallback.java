package obtavik.com.network;

/**
 * Answer of an {@link Api} call, on the main thread: the parsed response, or a message when the
 * call failed or was refused.
 */
public interface IResponseCallback {

    void onResponse(Object object);

    /**
     * errorMessageCode is the error message, the HTTP status as text, or null.
     */
    void onFailure(String errorMessageCode);
}
