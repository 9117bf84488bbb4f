package obtavik.com.network;

/**
 * An {@link IResponseCallback} that also takes the error body
 * ({@link obtavik.com.models.response.user.ResponseError}) of a call the backend refused.
 */
public interface IResponseErrorCallback extends IResponseCallback {

    /**
     * Takes refused calls instead of onFailure; object is always a non-null ResponseError.
     */
    void onResponseError(Object object);
}
