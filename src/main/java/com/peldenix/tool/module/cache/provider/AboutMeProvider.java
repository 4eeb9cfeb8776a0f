package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.Forum.AboutMe;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.Reply;

import rx.Observable;

public interface AboutMeProvider {
    /**
     * Has no LifeCache, so each dynamic key is kept until an EvictDynamicKey with true clears it.
     */
    Observable<Reply<AboutMe>> fetchAboutMe(Observable<AboutMe> aboutMe, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);
}
