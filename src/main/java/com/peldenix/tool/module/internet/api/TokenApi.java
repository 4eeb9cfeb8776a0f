/*
 * Declares the endpoints that need no login token: exchanging a token for a login token,
 * registering with a student number and password, and checking for an app update. getLoginToken
 * returns a Retrofit Call, so it is run with execute() or enqueue(), while the other two return
 * Observables.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.LoginToken;
import com.peldenix.tool.module.internet.Model.RegisterToken;
import com.peldenix.tool.module.internet.annotation.BaseUrl;
import com.peldenix.tool.node.Update;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * This root sits one segment above the bases of the other API interfaces, which add token/ after
 * it.
 */
@BaseUrl(url = "http://203.0.113.10:8000/xueban3/")
public interface TokenApi {

    @FormUrlEncoded
    @POST("token")
    Call<LoginToken> getLoginToken(@Header("School") String school, @Field("token") String token);

    @FormUrlEncoded
    @POST("register")
    Observable<RegisterToken> register(@Header("School") String school,@Field("student_number") String studentNumber,
                      @Field("student_pwd") String studentPassword);

    /**
     * The update check sends no School or LoginToken header at all.
     */
    @GET("update")
    Observable<Update> checkUpdate();

}
