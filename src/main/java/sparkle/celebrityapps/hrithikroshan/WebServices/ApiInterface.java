/*
 * Declares the Retrofit endpoints the app calls on its content server. Retrofit generates the
 * implementation, and each method returns a Call that the caller runs with execute or enqueue.
 * Every method posts to the same relative path, sends the token in a "token" header and sends a
 * request object as the serialized body, so the path never tells one request from another.
 */
package sparkle.celebrityapps.hrithikroshan.WebServices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.List;

import sparkle.celebrityapps.hrithikroshan.models.ContactUsRequest;
import sparkle.celebrityapps.hrithikroshan.models.ContentListRequest;
import sparkle.celebrityapps.hrithikroshan.models.DescriptionRequest;
import sparkle.celebrityapps.hrithikroshan.models.DialoguesRequest;
import sparkle.celebrityapps.hrithikroshan.models.MoviesRequest;
import sparkle.celebrityapps.hrithikroshan.models.NewsRequest;
import sparkle.celebrityapps.hrithikroshan.models.PhotosRequest;
import sparkle.celebrityapps.hrithikroshan.models.SongsRequest;
import sparkle.celebrityapps.hrithikroshan.models.UserRequest;
import sparkle.celebrityapps.hrithikroshan.models.VideosRequest;

public interface ApiInterface {

    /**
     * Responses typed as Object come back as whatever the configured converter builds, so callers
     * must inspect or cast them themselves.
     */
    @POST("newRestAPI.php/")
    Call<Object> getDescription(@Header("token") String token, @Body DescriptionRequest descriptionRequest);

    /**
     * Typed as a list of untyped items, unlike the single-Object calls; getQuiz takes the same
     * request type.
     */
    @POST("newRestAPI.php/")
    Call<List<Object>> getAlbums(@Header("token") String token, @Body ContentListRequest contentListRequest);

    @POST("newRestAPI.php/")
    Call<Object> getUser(@Header("token") String token, @Body UserRequest userRequest);

    @POST("newRestAPI.php/")
    Call<List<Object>> getSongs(@Header("token") String token, @Body SongsRequest songsRequest);

    @POST("newRestAPI.php/")
    Call<Object> getVideos(@Header("token") String token, @Body VideosRequest videosRequest);

    /**
     * Path, header and body type all match getAlbums, so equal arguments send exactly the same
     * HTTP request.
     */
    @POST("newRestAPI.php/")
    Call<List<Object>> getQuiz(@Header("token") String token, @Body ContentListRequest contentListRequest);

    @POST("newRestAPI.php/")
    Call<Object> getDialogues(@Header("token") String token, @Body DialoguesRequest dialoguesRequest);

    @POST("newRestAPI.php/")
    Call<Object> getNews(@Header("token") String token, @Body NewsRequest newsRequest);

    @POST("newRestAPI.php/")
    Call<Object> getMovies(@Header("token") String token, @Body MoviesRequest moviesRequest);

    @POST("newRestAPI.php/")
    Call<Object> getPhotos(@Header("token") String token, @Body PhotosRequest photosRequest);

    @POST("newRestAPI.php/")
    Call<Object> sendContactUs(@Header("token") String token, @Body ContactUsRequest contactUsRequest);

}
