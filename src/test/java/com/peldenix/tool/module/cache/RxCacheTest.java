/*
 * Builds RxCache providers from an interface over a temporary folder with Gson persistence, and
 * counts how often the loader observable runs. Each provider call passes the loader; the cache
 * either replays its stored Reply or subscribes to the loader, which yields "answer N" where N is
 * the running load count. A repeated answer therefore proves a cache hit, and a new number proves
 * a fresh load. The first test covers per-key records, reopening over the same folder and eviction
 * of a single key. The second covers expiry after a one-second lifetime.
 */
package com.peldenix.tool.module.cache;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;
import io.rx_cache.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import static org.junit.Assert.assertEquals;

/**
 * The RxCache stand-in answers from disk within a provider's lifetime and asks the loader again
 * after an eviction or once the lifetime is over.
 */
public class RxCacheTest {

    /**
     * fetchName keeps one record per dynamic key for an hour; fetchShortLived keeps a single
     * record for one second.
     */
    public interface Providers {
        @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
        Observable<Reply<String>> fetchName(Observable<String> loader, DynamicKey key, EvictDynamicKey evict);

        @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
        Observable<Reply<String>> fetchShortLived(Observable<String> loader, EvictProvider evict);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AtomicInteger loads = new AtomicInteger();
    /**
     * fromCallable runs again on every subscription, so the number in the answer counts the loads.
     */
    private final Observable<String> loader = Observable.fromCallable(() -> "answer " + loads.incrementAndGet());

    private String fetch(Providers providers, Object key, boolean evict) {
        // Blocks for the single reply and keeps only its data, dropping the reply's source
        // details.
        return providers.fetchName(loader, new DynamicKey(key), new EvictDynamicKey(evict)).toBlocking().single().getData();
    }

    @Test
    public void cachedWithinLifetimeAndFetchedAgainAfterEviction() {
        Providers providers = new RxCache.Builder().persistence(folder.getRoot(), new GsonSpeaker()).using(Providers.class);
        assertEquals("answer 1", fetch(providers, 3, false));
        assertEquals("answer 1", fetch(providers, 3, false));
        // Key 4 has its own record, so it causes the second load.
        assertEquals("answer 2", fetch(providers, 4, false));

        // A new cache over the same folder still has the records.
        Providers reopened = new RxCache.Builder().persistence(folder.getRoot(), new GsonSpeaker()).using(Providers.class);
        assertEquals("answer 1", fetch(reopened, 3, false));

        // Evicting key 3 forces a load, whose answer then replaces the cached record for later
        // calls.
        assertEquals("answer 3", fetch(reopened, 3, true));
        assertEquals("answer 3", fetch(reopened, 3, false));
        // Evicting key 3 left key 4's record alone.
        assertEquals("answer 2", fetch(reopened, 4, false));
        // Three loads in all: key 3 twice and key 4 once.
        assertEquals(3, loads.get());
    }

    @Test
    public void fetchedAgainWhenTheLifetimeIsOver() throws InterruptedException {
        Providers providers = new RxCache.Builder().persistence(folder.getRoot(), new GsonSpeaker()).using(Providers.class);
        assertEquals("answer 1", providers.fetchShortLived(loader, new EvictProvider(false)).toBlocking().single().getData());
        assertEquals("answer 1", providers.fetchShortLived(loader, new EvictProvider(false)).toBlocking().single().getData());
        // 1100 ms is past the one-second lifetime, so the record has expired.
        Thread.sleep(1100);
        assertEquals("answer 2", providers.fetchShortLived(loader, new EvictProvider(false)).toBlocking().single().getData());
    }
}
