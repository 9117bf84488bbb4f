package obtavik.com.rms.controller.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles the network connection for the advertising calls
 */

public class APIClient {

    private IAPI apiInterface;

    public APIClient() {

        // The base URL ends in a slash, which Retrofit requires for relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://delivery.adam.rmsi.de/").addConverterFactory(GsonConverterFactory.create()).build();
        apiInterface = retrofit.create(IAPI.class);
    }

    public IAPI getInterface() {

        return apiInterface;
    }

}
