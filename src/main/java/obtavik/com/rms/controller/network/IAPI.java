package obtavik.com.rms.controller.network;

import obtavik.com.rms.model.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls of the ad server: the VAST document of a zone, and the tracking urls of an ad.
 */
public interface IAPI {

    /**
     * Asks for the VAST document of one zone; the zone id goes out as the query parameter zoneId.
     */
    @GET("vast")
    Call<Result> getAdvertise(@Query("zoneId") String zoneId);

    /**
     * An impression or tracking url of the VAST document; the answer is not read.
     */
    @GET
    Call<Void> track(@Url String url);
}
