/*
 * Declares the endpoints for official accounts: listing and describing accounts, paging their
 * news, saving news items and following or subscribing to an account. Every method sends the
 * School and LoginToken headers and returns an Observable of the parsed reply. Account and news
 * ids are passed as strings, either substituted into the path or sent as form fields, while list
 * paging uses int query values.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialCollect;
import com.peldenix.tool.module.internet.Model.Official.OfficialConcern;
import com.peldenix.tool.module.internet.Model.Official.OfficialInfo;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.Model.Official.SubscribeMsg;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/official/")
public interface OfficialApi {
    /**
     * Reads the saved news list; only the two headers are sent.
     */
    @GET("collect/news")
    Observable<CollectedNews>
    getCollectedNews(@Header("School") String school, @Header("LoginToken") String loginToken);

    /**
     * All five filter and paging values are primitive ints, so every one of them is always written
     * into the query string.
     */
    @GET("list")
    Observable<Official> getOfficialList(@Header("School") String school,
            @Header("LoginToken") String loginToken, @Query("limit") int limit,
            @Query("lastId") int lastId, @Query("concerned") int concerned,
            @Query("type") int type, @Query("sortBy") int sortBy);

    @GET("info/{id}")
    Observable<OfficialInfo> getOfficialInfo(@Path("id") String id, @Header("School") String school,
            @Header("LoginToken") String loginToken);

    /**
     * Here lastId is a String, unlike the int lastId of getOfficialList, so a null lastId omits it
     * from the query.
     */
    @GET("news/{id}")
    Observable<News> getNews(@Path("id") String id, @Header("School") String school,
            @Header("LoginToken") String loginToken, @Query("limit") int limit,
            @Query("lastId") String lastId);

    /**
     * Nine form fields are sent; some parameter names differ from the wire names, such as
     * referenceId sent as url and created as createdAt, and Retrofit skips any String field passed
     * as null.
     */
    @FormUrlEncoded
    @POST("collect/news")
    Observable<OfficialCollect> collectNews(@Header("School") String school,
            @Header("LoginToken") String loginToken, @Field("newsId") String newsId,
            @Field("url") String referenceId, @Field("imageUrl") String imageUrl,
            @Field("type") int type, @Field("action") String action,
            @Field("title") String title, @Field("createdAt") String created,
            @Field("officialTitle") String officialTitle,
            @Field("officialImage") String officialImage);

    /**
     * The follow, union id and notify calls share one shape: the two headers plus a single
     * officialId form field.
     */
    @FormUrlEncoded
    @POST("concern")
    Observable<OfficialConcern> followOfficial(@Header("School") String school,
            @Header("LoginToken") String loginToken, @Field("officialId") String officialId);

    @FormUrlEncoded
    @POST("unionIdInit")
    Observable<OfficialUnionId> initUnionId(@Header("School") String school,
            @Header("LoginToken") String loginToken, @Field("officialId") String officialId);

    @FormUrlEncoded
    @POST("notify")
    Observable<SubscribeMsg> subscribeNotify(@Header("School") String school,
            @Header("LoginToken") String loginToken, @Field("officialId") String officialId);
}
