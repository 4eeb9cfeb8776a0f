/*
 * RxCache provider for official lists, their news and collected news, each with its own lifetime
 * and keying.
 */
package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public interface OfficialProvider {
    /**
     * Kept seven days for each "limit,lastId,concerned,type,sortBy" key.
     */
    @LifeCache(duration = 7, timeUnit = TimeUnit.DAYS)
    Observable<Reply<Official>> fetchOfficial(Observable<Official> official, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * News pages live one hour, grouped by officialId.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    Observable<Reply<News>> fetchNews(Observable<News> news, DynamicKeyGroup dynamicKeyGroup, EvictDynamicKey evictDynamicKey);

    /**
     * No LifeCache, so the one collected-news entry lasts until evicted.
     */
    Observable<Reply<CollectedNews>> fetchCollectedNews(Observable<CollectedNews> collectedNews, EvictProvider evictProvider);
}
