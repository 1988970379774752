/*
 * Retrofit declaration of the server's GET endpoints, resolved against the base URL from
 * ApiClient. Callers create it with ApiClient.getClient().create(ApiService.class) and enqueue the
 * returned Call objects, as the fragment and notification service do. Most paths carry a fixed
 * dbname query built from name. The last four ad and notification-seen endpoints send none. List
 * endpoints that take offset page by item count, with 0 for the first page.
 */
package com.brivatro.khortha.services;

import com.brivatro.khortha.model.Ad;
import com.brivatro.khortha.model.Category;
import com.brivatro.khortha.model.Comment;
import com.brivatro.khortha.model.Favourite;
import com.brivatro.khortha.model.Setting;
import com.brivatro.khortha.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("getHomeVideos.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);
    /**
     * Interface fields are implicitly static final compile-time constants, which lets them be
     * concatenated into annotation values. Changing name changes every path that carries dbname.
     */
    String name = "sampleuser_khorthavideo";

    @GET("getCategories.php?dbname=" + ApiService.name)
    Call<ArrayList<Category>> getCategories();

    @GET("getSettings.php?dbname=" + ApiService.name)
    Call<Setting> getSettings(@Query("userid") String userid, @Query("count") int count);



    @GET("getSearchVideos.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userid, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getComments.php?dbname=" + ApiService.name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userid, @Query("videoid") String videoid);

    @GET("getTrendingVideos.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getHomeVideosByCategoryId.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryid, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subcategoryid, @Query("filter") String filter);

    @GET("getFavouriteVideos2.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid,  @Query("package") String pack);

    @GET("getHistoryVideos2.php?dbname=" + ApiService.name)
    Call<ArrayList<Video>>getHistoryVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("package") String pack);

    @GET("getSuggestedVideos2.php?dbname=" + ApiService.name)
    Call<Favourite>getSuggestedVideos(@Query("userid") String userid,@Query("videoid") String vid,@Query("categoryid") int catid,  @Query("package") String pack);

    @GET("setFavouriteVideo2.php?dbname=" + ApiService.name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userid, @Query("videoid") String videoid, @Query("package") String pack);

    @GET("getUserId.php?dbname=" + ApiService.name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("addComment.php?dbname=" + ApiService.name)
    Call<String> addComment(@Query("userid") String userid, @Query("comment") String comment, @Query("videoid") String videoid);

    @GET("getNotificationVideo.php?dbname=" + ApiService.name)
    Call<Video> getNotificationVideo(@Query("userid") String userid);

    /**
     * Used by the notification service with the stored user id, the app package name and a
     * formatted local time.
     */
    @GET("getNotificationVideo2.php?dbname=" + ApiService.name)
    Call<Video> getNotificationVideo2(@Query("userid") String userid, @Query("package") String pack, @Query("notitime") String notitime);

    @GET("saveReview.php?dbname=" + ApiService.name)
    Call<String> saveReview(@Query("userid") String userid, @Query("review") String review);

    @GET("updateVideoError.php?dbname=" + ApiService.name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String vid, @Query("userid") String userid);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + ApiService.name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

    @GET("insertUserVideo.php?dbname=" + ApiService.name)
    Call<String> insertUserVideo(@Query("userid") String userid, @Query("videoid") String vid, @Query("catid") String catid);

    /**
     * Returns the raw ResponseBody without conversion, so the caller must read or close it.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String pack,@Query("adid") String adid);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String pack,@Query("adid") String adid);

    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String pack);

    @GET("updateNotificationSeen.php")
    Call<ResponseBody> updateNotificationSeen(@Query("userid") String userid, @Query("package") String pack,@Query("videoid") String videoid);




}
