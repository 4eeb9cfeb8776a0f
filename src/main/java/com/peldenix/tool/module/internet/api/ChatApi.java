/*
 * Declares the chat endpoints: the conversation list, sending one message, and reading a page of
 * messages exchanged with one peer. All three return cold Observables and send the School and
 * LoginToken headers.
 */
package com.peldenix.tool.module.internet.api;

import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.module.internet.Model.Chat.ChatTo;
import com.peldenix.tool.module.internet.annotation.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@BaseUrl(url = "http://203.0.113.10:8000/xueban3/token/chat/")
public interface ChatApi {
    @GET("list")
    Observable<ChatList> getChatList(@Header("School") String school, @Header("LoginToken") String token);

    /**
     * The message text goes out as form field content and the int id as form field id.
     */
    @FormUrlEncoded
    @POST("send")
    Observable<ChatTo> sendChatMessage(@Header("School") String school, @Header("LoginToken") String token,
                                @Field("content") String text, @Field("id") int id);

    /**
     * The int parameters are primitives and can never be null, so id, limit and lastChatId always
     * appear in the query string; only direction can be dropped, by passing null.
     */
    @GET("content")
    Observable<ChatRecordWithSB> getChatContent(@Header("School") String school, @Header("LoginToken") String token,
                                         @Query("direction") String direction, @Query("id") int id,
                                         @Query("limit") int limit, @Query("lastChatId")  int lastChatId);
}
