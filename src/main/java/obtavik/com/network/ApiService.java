/*
 * Declares the endpoints that Retrofit turns into Call objects for Api. Each annotation gives the
 * HTTP method and a path that is resolved against the base url from Api.setup, and Gson parses
 * each response type from JSON. brandKey, userId and apiKey go into the query string, and request
 * objects go into a JSON body.
 */
package obtavik.com.network;

import obtavik.com.models.request.AppInitStartRequest;
import obtavik.com.models.request.ContainerActionRequest;
import obtavik.com.models.request.ContainerListRequest;
import obtavik.com.models.request.FeedbackRequest;
import obtavik.com.models.request.UgcObjectListRequest;
import obtavik.com.models.request.UserOAuthRequest;
import obtavik.com.models.request.UserPasswordRequest;
import obtavik.com.models.request.UserRegisterCheckRequest;
import obtavik.com.models.response.BaseResponse;
import obtavik.com.models.response.appstart.AppInitStartResponse;
import obtavik.com.models.response.appstart.CrossPromotionItem;
import obtavik.com.models.response.containerList.ContainerListResponse;
import obtavik.com.models.response.containerList.ContainerResponse;
import obtavik.com.models.response.shouts.FeaturedShoutsResponse;
import obtavik.com.models.response.shouts.ShoutsResponse;
import obtavik.com.models.response.streams.StreamMetaResponse;
import obtavik.com.models.response.systemContainer.SystemContainerResponse;
import obtavik.com.models.response.ugc.UgcObjectListResponse;
import obtavik.com.models.response.user.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's endpoints, relative to the deployment url.
 */
interface ApiService {

    /**
     * Paths have no leading slash, so they resolve below the base url's own path; a leading slash
     * would resolve them against the host root instead.
     */
    @POST("app/init")
    Call<AppInitStartResponse> postAppInit(@Body AppInitStartRequest request);

    /**
     * Takes the same request and response types as app/init; only the path differs.
     */
    @POST("app/start")
    Call<AppInitStartResponse> postAppStart(@Body AppInitStartRequest request);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null brandKey sends the
     * request without it.
     */
    @GET("shouts/configuration")
    Call<ShoutsResponse> getShoutsConfiguration(@Query("brandKey") String brandKey);

    @GET("shouts/featured")
    Call<FeaturedShoutsResponse> getFeaturedShouts(@Query("brandKey") String brandKey, @Query("shoutId") String shoutId);

    @GET("container/system")
    Call<SystemContainerResponse> getSystemContainer(@Query("brandKey") String brandKey, @Query("apiKey") String apiKey);

    @GET
    Call<List<CrossPromotionItem>> getCrosspromotion(@Url String url);

    @POST("user/check")
    Call<BaseResponse> postUserCheck(@Query("brandKey") String brandKey, @Body UserRegisterCheckRequest request);

    /**
     * Gson writes every set field of User, password included, and leaves null fields out because
     * default Gson does not serialize nulls.
     */
    @POST("user/register")
    Call<User> postUserRegister(@Query("brandKey") String brandKey, @Body User user);

    @POST("user/login")
    Call<User> postUserLogin(@Query("brandKey") String brandKey, @Body User user);

    @POST("user/oauth")
    Call<User> postUserOAuth(@Query("brandKey") String brandKey, @Body UserOAuthRequest request);

    /**
     * GET, PUT and DELETE share the user/me path and differ only by method; the user is named by
     * the userId query, not by the path.
     */
    @GET("user/me")
    Call<User> getUserMe(@Query("brandKey") String brandKey, @Query("userId") String userId);

    @PUT("user/me")
    Call<User> putUserMe(@Query("brandKey") String brandKey, @Query("userId") String userId, @Body User user);

    /**
     * This and the verification POST send no body at all.
     */
    @DELETE("user/me")
    Call<BaseResponse> deleteUserMe(@Query("brandKey") String brandKey, @Query("userId") String userId);

    /**
     * A RequestBody parameter is sent as it is, with its own media type, instead of going through
     * Gson; the answer is parsed as a User.
     */
    @POST("user/me/picture")
    Call<User> postUserPicture(@Query("brandKey") String brandKey, @Query("userId") String userId, @Body RequestBody jpeg);

    @POST("user/me/password")
    Call<User> postUserPassword(@Query("brandKey") String brandKey, @Query("userId") String userId, @Body UserPasswordRequest request);

    @POST("user/me/verification")
    Call<BaseResponse> postUserVerification(@Query("brandKey") String brandKey, @Query("userId") String userId);

    @POST("ugc/list")
    Call<UgcObjectListResponse> postUgcObjectList(@Body UgcObjectListRequest request);

    @POST("container/list")
    Call<ContainerListResponse> postContainerList(@Body ContainerListRequest request);

    /**
     * Vote, like and share take the same request and answer types and differ only in their path.
     */
    @POST("container/vote")
    Call<ContainerResponse> postContainerVote(@Body ContainerActionRequest request);

    @POST("container/like")
    Call<ContainerResponse> postContainerLike(@Body ContainerActionRequest request);

    @POST("container/share")
    Call<ContainerResponse> postContainerShare(@Body ContainerActionRequest request);

    @GET("stream/meta")
    Call<StreamMetaResponse> getStreamMeta(@Query("apiKey") String apiKey);

    /**
     * url: "feedback", or the location a brand gives for its feedback form.
     */
    @POST
    Call<BaseResponse> postFeedback(@Url String url, @Body FeedbackRequest request);

    @Multipart
    @POST("ugc/upload")
    Call<BaseResponse> postUgcObjectUpload(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part mediaFile,
                                           @Part MultipartBody.Part thumbnail, @Part MultipartBody.Part disclaimer);
}
