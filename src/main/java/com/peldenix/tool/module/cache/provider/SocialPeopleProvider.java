/*
 * RxCache provider for people info fed by two ApiClient loaders; both methods take a "type,index"
 * DynamicKey and set no lifetime, so entries stay until evicted.
 */
package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.Reply;

import rx.Observable;

public interface SocialPeopleProvider {
    Observable<Reply<SocialPeopleInfo>> fetchSocialPeople(Observable<SocialPeopleInfo> socialPeopleInfo, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    Observable<Reply<SocialPeopleInfo>> fetchSocialPeopleAlternate(Observable<SocialPeopleInfo> socialPeopleInfo, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);
}
