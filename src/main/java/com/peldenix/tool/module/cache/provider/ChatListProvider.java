/*
 * RxCache provider for the chat list; a cached copy lives 30 minutes, after which the loader
 * passed in is used again.
 */
package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.Chat.ChatList;

import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public interface ChatListProvider {
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<ChatList>> fetchChatList(Observable<ChatList> chatList, EvictProvider evictProvider);
}
