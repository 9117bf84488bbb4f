/*
 * Wraps a Retrofit ShoutsService in static methods that send the configured brand key and shout id
 * with each request and report results through ICallback. setup must run first: it stores the
 * configuration, builds an OkHttp client that adds headers, and creates the service with a
 * main-thread callback executor. Each public call checks isSetup. Then enqueue runs the request
 * and turns HTTP errors and empty bodies into onFailure with a message.
 */
package de.fenranex.obtavik.shoutsprojekt.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The module's client of the shouts backend, set up by {@link ShoutsIntegration#init}. Every call
 * answers its callback on the main thread; before the setup it fails at once.
 */
public class ShoutsApi {

    private static final String TAG = "ShoutsApi";

    /**
     * Null until setup, and isSetup reads it to fail calls made before then. All four fields are
     * static and shared by every caller, and a second setup replaces them.
     */
    private static ShoutsService service;
    private static String brandKey;
    private static String shoutId;
    private static boolean debug;

    public interface ICallback<T> {
        void onResponse(T _response);

        void onFailure(String _message);
    }

    /**
     * Every call carries the app version and the system in its headers.
     */
    public static void setup(ShoutsIntegration.Configuration _configuration) {
        brandKey = _configuration.getBrandKey();
        shoutId = _configuration.getShoutId();
        debug = _configuration.isDebugEnabled();
        final String appVersion = _configuration.getAppVersion();
        final String systemOs = _configuration.getSystemOs();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // header() replaces any value already set, so each request carries exactly
                        // one of each header.
                        Request request = chain.request().newBuilder()
                                .header("App-Version", appVersion)
                                .header("System-Os", systemOs)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Retrofit hands every response and failure callback to this handler, which posts it to
        // the main looper.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        String baseUrl = _configuration.getBaseUrl();
        // Retrofit rejects a base url that does not end in "/", hence the appended slash; the
        // relative endpoint paths then resolve under the url's full path.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ShoutsService.class);
    }

    public static void getStream(String _userId, ICallback<ShoutList> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getStream(brandKey, shoutId, _userId), _callback);
        }
    }

    public static void getMyShouts(String _userId, ICallback<ShoutList> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getMyShouts(brandKey, shoutId, _userId), _callback);
        }
    }

    public static void getMyAnswers(String _userId, ICallback<ShoutList> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getMyAnswers(brandKey, shoutId, _userId), _callback);
        }
    }

    public static void getMyVotes(String _userId, ICallback<ShoutList> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getMyVotes(brandKey, shoutId, _userId), _callback);
        }
    }

    public static void getShout(String _id, String _userId, ICallback<ShoutDetail> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getShout(brandKey, shoutId, _id, _userId), _callback);
        }
    }

    public static void postShout(String _userId, ShoutRequest _request, ICallback<ShoutDetail> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.postShout(brandKey, shoutId, _userId, _request), _callback);
        }
    }

    public static void postAnswer(String _id, String _userId, ShoutRequest _request, ICallback<ShoutDetail> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.postAnswer(brandKey, shoutId, _id, _userId, _request), _callback);
        }
    }

    public static void postVote(String _id, String _answerId, String _userId, ICallback<ShoutDetail> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.postVote(brandKey, shoutId, _id, _answerId, _userId), _callback);
        }
    }

    public static void getGuideline(ICallback<Guideline> _callback) {
        if (isSetup(_callback)) {
            enqueue(service.getGuideline(brandKey, shoutId), _callback);
        }
    }

    private static boolean isSetup(ICallback<?> _callback) {
        if (service == null) {
            // This failure is reported at once on the caller's thread, not posted to the main
            // thread.
            _callback.onFailure("shouts not set up");
            return false;
        }
        return true;
    }

    private static <T> void enqueue(Call<T> _call, final ICallback<T> _callback) {
        if (debug) {
            // Logs the method and the full url, query parameters included.
            Log.d(TAG, _call.request().method() + " " + _call.request().url());
        }
        _call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx with no body counts as failure; errorMessage then finds no error body and
                // returns the status code, for example "204".
                if (response.isSuccessful() && response.body() != null) {
                    _callback.onResponse(response.body());
                } else {
                    _callback.onFailure(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors and errors in reading the body land here; the message may be
                // null.
                _callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The message of the backend's error body, else the status code.
     */
    private static String errorMessage(Response<?> _response) {
        try {
            // Example: an error body {"message":"x"} yields "x". A missing body, non-JSON text, a
            // non-object or a missing message field throws inside the try and yields the code,
            // such as "500".
            JsonObject error = JsonParser.parseString(_response.errorBody().string()).getAsJsonObject();
            return error.get("message").getAsString();
        } catch (Exception e) {
            return String.valueOf(_response.code());
        }
    }

    //region answers

    public static class ShoutList {
        /**
         * Gson fills this by field name; it is null when the response lacks it.
         */
        private List<Shout> shouts;

        public List<Shout> getShouts() {
            return shouts;
        }
    }

    public static class ShoutDetail {
        private Shout shout;

        public Shout getShout() {
            return shout;
        }
    }

    public static class Guideline {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    //endregion

    private ShoutsApi() {
    }
}
