/*
 * RxCache provider for scores, exam arrangements and personal info; RxCache implements it, and
 * CacheManager supplies the loaders and evict flags.
 */
package com.peldenix.tool.module.cache.provider;

import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.Score;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public interface ScoreProvider {
    /**
     * Scores last 30 days for each showFirst key.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.DAYS)
    Observable<Reply<Score>> fetchScore(Observable<Score> score, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * One exam arrangement entry, also kept 30 days.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.DAYS)
    Observable<Reply<ExamArrange>> fetchExamArrange(Observable<ExamArrange> examArrange, EvictProvider evictProvider);

    /**
     * No lifetime, so personal info stays until an evict call.
     */
    Observable<Reply<PersonInfo>> fetchPersonInfo(Observable<PersonInfo> personInfofo, EvictProvider evictProvider);
}
