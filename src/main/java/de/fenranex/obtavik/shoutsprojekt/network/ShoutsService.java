/*
 * Declares the backend requests as a Retrofit interface; ShoutsApi creates the implementation and
 * supplies brandKey and shoutId for each call. The GET methods read the lists, a single shout or
 * the guideline. The POST methods create a shout or an answer, or cast a vote, and each returns
 * the affected shout as a ShoutDetail.
 */
package de.fenranex.obtavik.shoutsprojekt.network;

import de.fenranex.obtavik.shoutsprojekt.models.ShoutRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shouts endpoints of the backend, relative to the configured base url. Every call names the
 * brand and its shouts; userId is the logged-in user (optional for the stream, the detail and the
 * guideline).
 */
interface ShoutsService {

    /**
     * Paths have no leading slash, so they resolve under the base url's path; Retrofit leaves a
     * query parameter out of the url when its value is null.
     */
    @GET("shouts/stream")
    Call<ShoutsApi.ShoutList> getStream(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                        @Query("userId") String userId);

    @GET("shouts/my/shouts")
    Call<ShoutsApi.ShoutList> getMyShouts(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                          @Query("userId") String userId);

    @GET("shouts/my/answers")
    Call<ShoutsApi.ShoutList> getMyAnswers(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                           @Query("userId") String userId);

    @GET("shouts/my/votes")
    Call<ShoutsApi.ShoutList> getMyVotes(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                         @Query("userId") String userId);

    @GET("shouts/shout")
    Call<ShoutsApi.ShoutDetail> getShout(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                         @Query("id") String id, @Query("userId") String userId);

    /**
     * The Gson converter writes the body from ShoutRequest's fields; by default Gson leaves out
     * null fields, so a text-only request sends no image or crop values.
     */
    @POST("shouts/shout")
    Call<ShoutsApi.ShoutDetail> postShout(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                          @Query("userId") String userId, @Body ShoutRequest request);

    @POST("shouts/answer")
    Call<ShoutsApi.ShoutDetail> postAnswer(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                           @Query("id") String id, @Query("userId") String userId,
                                           @Body ShoutRequest request);

    /**
     * Every value goes in the query; the vote sends no body.
     */
    @POST("shouts/vote")
    Call<ShoutsApi.ShoutDetail> postVote(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId,
                                         @Query("id") String id, @Query("answerId") String answerId,
                                         @Query("userId") String userId);

    /**
     * The only request without a userId.
     */
    @GET("shouts/guideline")
    Call<ShoutsApi.Guideline> getGuideline(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId);
}
