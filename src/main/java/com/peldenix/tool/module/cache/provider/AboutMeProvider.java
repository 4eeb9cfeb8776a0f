package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.Forum.AboutMe;

import io.rx_cache.EvictProvider;
import io.rx_cache.Reply;

import rx.Observable;

public interface AboutMeProvider {
    /**
     * Has no LifeCache, so the cached value is kept until an EvictProvider with true clears it.
     */
    Observable<Reply<AboutMe>> fetchAboutMe(Observable<AboutMe> aboutMe, EvictProvider evictProvider);
}
