package obtavik.com.rms.controller.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles the network connection for the advertising calls
 */

public class APIClient {

    /**
     * The system property "obtavik.rmsUrl", where it is set, points the ad calls at another ad
     * server (a test's or this machine's).
     */
    public static final String RMS_URL_PROPERTY = "obtavik.rmsUrl";

    private IAPI apiInterface;

    public APIClient() {

        // The base URL ends in a slash, which Retrofit requires for relative endpoint paths.
        String baseUrl = System.getProperty(RMS_URL_PROPERTY, "https://delivery.adam.rmsi.de/");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").addConverterFactory(GsonConverterFactory.create()).build();
        apiInterface = retrofit.create(IAPI.class);
    }

    public IAPI getInterface() {

        return apiInterface;
    }

}
