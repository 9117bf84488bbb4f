package obtavik.com.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import obtavik.com.models.request.AppInitStartRequest;
import obtavik.com.models.request.ContainerActionRequest;
import obtavik.com.models.request.ContainerListRequest;
import obtavik.com.models.request.FeedbackRequest;
import obtavik.com.models.request.UgcObjectListRequest;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.request.UserOAuthRequest;
import obtavik.com.models.request.UserPasswordRequest;
import obtavik.com.models.request.UserRegisterCheckRequest;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's client of its backend. {@link #setup} has to run first (the application does it); every
 * call answers its callback on the main thread: onResponse with the parsed answer (never null),
 * onResponseError with the {@link ResponseError} of a refused call where the callback takes it,
 * else onFailure with a message.
 */
public class Api {

    private static final String TAG = "Api";

    /**
     * Null until setup runs; any call before that throws a NullPointerException.
     */
    private static ApiService service;
    private static boolean debug;

    /**
     * Every call carries the app version and the system in its headers.
     */
    public static void setup(boolean _debug, String _baseUrl, final String _appVersion, final String _systemOs) {
        debug = _debug;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // header() replaces a header of the same name rather than adding a second
                        // one.
                        Request request = chain.request().newBuilder()
                                .header("App-Version", _appVersion)
                                .header("System-Os", _systemOs)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Retrofit hands each Callback to this executor, so answers arrive on the main thread.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(_baseUrl.endsWith("/") ? _baseUrl : _baseUrl + "/")
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static void postAppInit(AppInitStartRequest _request, IResponseCallback _callback) {
        enqueue(service.postAppInit(_request), _callback);
    }

    public static void postAppStart(AppInitStartRequest _request, IResponseCallback _callback) {
        enqueue(service.postAppStart(_request), _callback);
    }

    public static void getShoutsConfiguration(String _brandKey, IResponseErrorCallback _callback) {
        enqueue(service.getShoutsConfiguration(_brandKey), _callback);
    }

    public static void getFeaturedShouts(String _brandKey, String _shoutId, IResponseErrorCallback _callback) {
        enqueue(service.getFeaturedShouts(_brandKey, _shoutId), _callback);
    }

    public static void getSystemContainer(String _brandKey, String _apiKey, IResponseErrorCallback _callback) {
        enqueue(service.getSystemContainer(_brandKey, _apiKey), _callback);
    }

    /**
     * _url is absolute: the list of a cross-promotion lies wherever the navigation says.
     */
    public static void getCrosspromotion(String _url, IResponseCallback _callback) {
        enqueue(service.getCrosspromotion(_url), _callback);
    }

    public static void postUserCheck(String _brandKey, UserRegisterCheckRequest _request, IResponseErrorCallback _callback) {
        enqueue(service.postUserCheck(_brandKey, _request), _callback);
    }

    /**
     * The user's name, e-mail and password as checked by postUserCheck, with the other fields of
     * the registration; the answer is the new user with its id.
     */
    public static void postUserRegister(String _brandKey, User _user, IResponseErrorCallback _callback) {
        enqueue(service.postUserRegister(_brandKey, _user), _callback);
    }

    /**
     * _user holds the password and the user name or the e-mail address.
     */
    public static void postUserLogin(String _brandKey, User _user, IResponseErrorCallback _callback) {
        enqueue(service.postUserLogin(_brandKey, _user), _callback);
    }

    public static void postUserOAuth(String _brandKey, UserOAuthRequest _request, IResponseErrorCallback _callback) {
        enqueue(service.postUserOAuth(_brandKey, _request), _callback);
    }

    /**
     * The user calls below name the user by the id the backend gave it.
     */
    public static void getUserMe(String _brandKey, String _userId, IResponseErrorCallback _callback) {
        enqueue(service.getUserMe(_brandKey, _userId), _callback);
    }

    public static void putUserMe(String _brandKey, String _userId, User _user, IResponseErrorCallback _callback) {
        enqueue(service.putUserMe(_brandKey, _userId, _user), _callback);
    }

    public static void deleteUserMe(String _brandKey, String _userId, IResponseErrorCallback _callback) {
        enqueue(service.deleteUserMe(_brandKey, _userId), _callback);
    }

    public static void postUserPicture(String _brandKey, String _userId, byte[] _jpeg, IResponseErrorCallback _callback) {
        // The bytes go as the raw request body with type image/jpeg, not as a multipart form.
        enqueue(service.postUserPicture(_brandKey, _userId, RequestBody.create(MediaType.parse("image/jpeg"), _jpeg)), _callback);
    }

    public static void postUserPassword(String _brandKey, String _userId, UserPasswordRequest _request, IResponseErrorCallback _callback) {
        enqueue(service.postUserPassword(_brandKey, _userId, _request), _callback);
    }

    /**
     * Asks the backend to send the e-mail with the verification link again.
     */
    public static void postUserVerification(String _brandKey, String _userId, IResponseErrorCallback _callback) {
        enqueue(service.postUserVerification(_brandKey, _userId), _callback);
    }

    public static void postUgcObjectList(UgcObjectListRequest _request, IResponseCallback _callback) {
        enqueue(service.postUgcObjectList(_request), _callback);
    }

    public static void postContainerList(ContainerListRequest _request, IResponseCallback _callback) {
        enqueue(service.postContainerList(_request), _callback);
    }

    public static void postContainerVote(ContainerActionRequest _request, IResponseCallback _callback) {
        enqueue(service.postContainerVote(_request), _callback);
    }

    public static void postContainerLike(ContainerActionRequest _request, IResponseCallback _callback) {
        enqueue(service.postContainerLike(_request), _callback);
    }

    public static void postContainerShare(ContainerActionRequest _request, IResponseCallback _callback) {
        enqueue(service.postContainerShare(_request), _callback);
    }

    /**
     * The songs played last on each stream, newest first (StreamMetaResponse).
     */
    public static void getStreamMeta(String _apiKey, IResponseCallback _callback) {
        enqueue(service.getStreamMeta(_apiKey), _callback);
    }

    /**
     * _location: where the brand's feedback form is sent (relative to the deployment url, or
     * absolute); null sends it to the backend's own feedback path.
     */
    public static void postFeedback(String _location, FeedbackRequest _request, IResponseCallback _callback) {
        // "feedback" resolves against the base url; an absolute location replaces the base url.
        enqueue(service.postFeedback(_location != null ? _location : "feedback", _request), _callback);
    }

    /**
     * Sends a UGC object as a multipart form: its values as text parts, its media file, thumbnail
     * and disclaimer (those that are set) as file parts.
     */
    public static void postUgcObjectUpload(UgcObjectUploadRequest _request, IResponseCallback _callback) {
        // Fields whose value is null are left out of the form.
        Map<String, RequestBody> fields = new HashMap<>();
        putField(fields, "apiKey", _request.getApiKey());
        putField(fields, "taskId", _request.getTaskId());
        putField(fields, "typeId", _request.getTypeId());
        putField(fields, "ugcType", _request.getUgcType());
        putField(fields, "title", _request.getTitle());
        putField(fields, "text", _request.getText());
        putField(fields, "resolutionX", _request.getResolutionX());
        putField(fields, "resolutionY", _request.getResolutionY());
        putField(fields, "duration", _request.getDuration());
        putField(fields, "userId", _request.getUserId());
        putField(fields, "username", _request.getUsername());
        if (_request.getMetaUGCObject() != null) {
            putField(fields, "latitude", _request.getMetaUGCObject().getLatitude());
            putField(fields, "longitude", _request.getMetaUGCObject().getLongitude());
        }
        enqueue(service.postUgcObjectUpload(fields,
                filePart("mediaFile", _request.getMediaFile()),
                filePart("thumbnail", _request.getThumbnail()),
                filePart("disclaimer", _request.getDisclaimer())), _callback);
    }

    /**
     * String.valueOf gives the text of a number; for example, resolutionX 1920 is sent as "1920".
     */
    private static void putField(Map<String, RequestBody> _fields, String _name, Object _value) {
        if (_value != null) {
            _fields.put(_name, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(_value)));
        }
    }

    /**
     * Null (Retrofit leaves the part out) when there is no such file.
     */
    private static MultipartBody.Part filePart(String _name, File _file) {
        // A missing path or a directory yields no part.
        if (_file == null || !_file.isFile()) {
            return null;
        }
        return MultipartBody.Part.createFormData(_name, _file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), _file));
    }

    /**
     * With a null callback the call still runs and its answer is dropped.
     */
    private static <T> void enqueue(Call<T> _call, final IResponseCallback _callback) {
        if (debug) {
            // request() builds the request without sending it.
            Log.d(TAG, _call.request().method() + " " + _call.request().url());
        }
        _call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (_callback == null) {
                    return;
                }
                // A successful answer with no body (for example a 204) takes the error path, so
                // onResponse never gets null.
                if (response.isSuccessful() && response.body() != null) {
                    _callback.onResponse(response.body());
                    return;
                }
                // Only a refused call or an empty body reaches here. parseError never returns
                // null.
                ResponseError error = parseError(response);
                // The callback type decides the channel: an IResponseErrorCallback never gets
                // onFailure for a refused call.
                if (_callback instanceof IResponseErrorCallback) {
                    ((IResponseErrorCallback) _callback).onResponseError(error);
                } else {
                    // Falls back to the HTTP status as text, for example "404".
                    _callback.onFailure(error.getMessage() != null ? error.getMessage() : String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (_callback != null) {
                    // The message is null for a throwable created without one.
                    _callback.onFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * An error body that is no ResponseError gives an empty one.
     */
    private static ResponseError parseError(Response<?> _response) {
        ResponseError error = null;
        try {
            // string() consumes the body, so it can be read once. A successful answer without a
            // body has no errorBody, and the resulting exception yields the empty ResponseError.
            error = new Gson().fromJson(_response.errorBody().string(), ResponseError.class);
        } catch (Exception e) {
            Log.w(TAG, "error body not readable", e);
        }
        return error != null ? error : new ResponseError();
    }

    /**
     * Only static members; no instances.
     */
    private Api() {
    }
}
