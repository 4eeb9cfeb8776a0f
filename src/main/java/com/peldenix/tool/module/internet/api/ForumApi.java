/*
 * Declares the forum endpoints: paging the post feed, loading one post, liking, publishing,
 * commenting and loading the user's own activity. Each call carries the School and LoginToken
 * headers and returns an Observable of the parsed reply. Reads are mixed: the feed and activity
 * use GET with query parameters, while a single post is fetched with a form POST.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Forum.AboutMe;
import com.peldenix.tool.module.internet.Model.Forum.Comment;
import com.peldenix.tool.module.internet.Model.Forum.Like;
import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.Model.Forum.SendMsg;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/forum/")
public interface ForumApi {
    /**
     * Loading one post is a form POST rather than a GET, so the post id travels in the body as
     * postId.
     */
    @FormUrlEncoded
    @POST("post")
    Observable<PostContent> getPost(@Header("School") String school, @Header("LoginToken") String token, @Field("postId") int id);

    /**
     * Paging is by page number and page size, both always sent because they are primitive ints.
     */
    @GET("posts")
    Observable<Posts> getPosts(@Header("School") String school, @Header("LoginToken") String token,@Query("page") int page, @Query("limit") int limit);

    /**
     * The action string is sent unchanged; the caller chooses the value that marks a like or an
     * unlike.
     */
    @FormUrlEncoded
    @POST("post/like")
    Observable<Like> likePost(@Header("School") String school, @Header("LoginToken")String token, @Field("postId")int id, @Field("action")String action);

    /**
     * The anonymity choice is an int form field, so the caller supplies the numeric flag directly.
     */
    @FormUrlEncoded
    @POST("post/add")
    Observable<SendMsg> addPost(@Header("School") String school, @Header("LoginToken") String token,@Field("content") String msg,@Field("isAnonymous") int mode);

    @FormUrlEncoded
    @POST("post/comment/add")
    Observable<Comment> addComment(@Header("School") String school, @Header("LoginToken")String token, @Field("postId") int id, @Field("content") String text);

    /**
     * Unlike getPosts, this feed is paged by a timestamp string; passing null for lastCreatedAt
     * leaves that parameter out of the URL.
     */
    @GET("me")
    Observable<AboutMe>getAboutMe(@Header("School")String school, @Header("LoginToken")String token, @Query("lastCreatedAt")String lastCreatedAt, @Query("limit") int limit);
}
