/*
 * Declares the Retrofit endpoints for a student's own campus data: profile, timetable, course
 * details, exam schedule, scores, library password and a combined search. Each method describes
 * one HTTP request whose response body is parsed into the named model and returned as an RxJava 1
 * Observable, so the request is built only when that Observable is subscribed. Every method takes
 * the same two headers, School and LoginToken, so callers need a login token from the token
 * endpoint before using any of them.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Curriculum.Courses;
import com.peldenix.tool.module.internet.Model.Curriculum.Curriculum;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.module.internet.Model.SearchAll;
import com.peldenix.tool.module.internet.Model.SetLibPsw;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The base ends in a slash, so relative paths such as person_info are appended after token/
 * instead of replacing it.
 */
@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/")
public interface CampusApi {
    @GET("person_info")
    Observable<PersonInfo> getPersonInfo(@Header("School") String school, @Header("LoginToken") String token);

    @FormUrlEncoded
    @POST("curriculum")
    Observable<Curriculum> getCurriculum(@Header("School") String school, @Header("LoginToken") String token,
                                             @Field("term") String term);

    /**
     * Both identifiers go in the query string, for example course?courseId=A&courseNumber=B; a
     * null value drops that parameter.
     */
    @GET("course")
    Observable<Courses> getCourses(@Header("School") String school, @Header("LoginToken") String token,
                               @Query("courseId") String courseId, @Query("courseNumber") String courseNumber);

    @GET("exam")
    Observable<ExamArrange> getExamArrange(@Header("School") String school, @Header("LoginToken") String token);

    @FormUrlEncoded
    @POST("set_library_pwd")
    Observable<SetLibPsw> setLibraryPassword(@Header("School") String school, @Header("LoginToken") String token,
                                      @Field("library_pwd") String psw);

    @GET("scores")
    Observable<Score> getScores(@Header("School") String school, @Header("LoginToken") String token);


    /**
     * Search is a form POST, so the st text goes in the body and is not limited by URL encoding.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchAll> searchAll(@Header("School") String school, @Header("LoginToken") String token,
                                            @Field("st") String st);

    @GET("scores_by_term")
    Observable<Score> getScoresByTerm(@Header("School") String school, @Header("LoginToken") String loginToken);
}
