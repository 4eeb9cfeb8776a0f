/*
 * Declares the social endpoints: one user's profile by id, lists of people from the same hometown
 * or class, and an image upload. Every call sends the School and LoginToken headers and returns an
 * Observable of the parsed reply.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Social.SocialInfo;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.module.internet.Model.Upload.UploadImage;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/social/")
public interface SocialApi {
    @GET("socialInfo/{id}")
    Observable<SocialInfo> getSocialInfo(@Header("School")String school,
                                  @Header("LoginToken")String token,
                                  @Path("id") int id);

    /**
     * Townee and classmate lists share one response type and the same sex and limit filters, both
     * always sent as they are primitive ints.
     */
    @GET("townee")
    Observable<SocialPeopleInfo> getTownees(@Header("School")String school,
                                   @Header("LoginToken")String token,
                                   @Query("sex")int sex,@Query("limit")int limit);

    @GET("classmates")
    Observable<SocialPeopleInfo> getClassmates(@Header("School")String school,
                                        @Header("LoginToken")String token, @Query("sex")int sex,
                                        @Query("limit")int limit);

    @Multipart
    @POST("upload")
    Observable<UploadImage> uploadImage(@Header("School")String school,
                                 @Header("LoginToken")String token,
                                 @Part MultipartBody.Part part);
}
