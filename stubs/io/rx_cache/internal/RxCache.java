/*
 * Keeps records only as JSON files in the cache folder, unlike RxCache, which also keeps an
 * in-memory layer, so this stub reads the file again on every call.
 */
package io.rx_cache.internal;

import io.rx_cache.DynamicKey;
import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.EvictProvider;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;
import io.rx_cache.RxCacheException;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import rx.Observable;

/**
 * Stand-in for RxCache 1.x (not served). using() implements a providers interface: each method
 * {@code Observable<Reply<T>> name(Observable<T> loader, [DynamicKey | DynamicKeyGroup],
 * [EvictProvider | EvictDynamicKey])} answers from a record on disk while it is within the
 * method's {@code @LifeCache}, else subscribes to the loader and saves what it gives; the loader's errors reach the caller as they are.
 */
public class RxCache {
    private static final String KEY = "$d$d$d$";
    private static final String GROUP = "$g$g$g$";

    private final File directory;
    private final JolyglotGenerics jolyglot;

    private RxCache(File directory, JolyglotGenerics jolyglot) {
        this.directory = directory;
        this.jolyglot = jolyglot;
    }

    public static class Builder {
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("The cache directory can not be null");
            }
            cacheDirectory.mkdirs();
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : provide(method, args));
    }

    /**
     * Deletes every record of every provider; emits one null, then completes.
     */
    public Observable<Void> evictAll() {
        return Observable.defer(() -> {
            deleteStartingWith("");
            return Observable.just((Void) null);
        });
    }

    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        String key = "";
        String group = "";
        EvictProvider evict = new EvictProvider(false);
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof DynamicKeyGroup) {
                key = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeTime = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());
        // Observable<Reply<T>>: the data type is T.
        Type replyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final Type dataType = ((ParameterizedType) replyType).getActualTypeArguments()[0];
        final String provider = safe(method.getName()) + KEY;
        final String keyPrefix = provider + safe(key) + GROUP;
        final String name = keyPrefix + safe(group);
        final boolean evictKey = evict instanceof EvictDynamicKey;
        final boolean evictNow = evict.evict();
        final Observable<Object> source = loader;

        return Observable.defer(() -> {
            if (evictNow) {
                deleteStartingWith(evictKey ? keyPrefix : provider);
            }
            Record record = readRecord(name);
            if (record != null && (record.lifeTime == 0
                    || System.currentTimeMillis() - record.savedAt < record.lifeTime)) {
                return Observable.just(new Reply<>(jolyglot.fromJson(record.data, dataType)));
            }
            return source.map(data -> {
                if (data == null) {
                    throw new RxCacheException("The Loader provided did not return any data " + method.getName(), null);
                }
                writeRecord(name, new Record(System.currentTimeMillis(), lifeTime, jolyglot.toJson(data)));
                return new Reply<>(data);
            });
        });
    }

    private static String safe(String part) {
        return part.replace(File.separatorChar, '_');
    }

    private synchronized Record readRecord(String name) {
        File file = new File(directory, name);
        if (!file.exists()) {
            return null;
        }
        try {
            return jolyglot.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Record.class);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void writeRecord(String name, Record record) {
        try {
            File temp = new File(directory, name + ".tmp");
            Files.write(temp.toPath(), jolyglot.toJson(record).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), new File(directory, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RxCacheException("Can't persist " + name, e);
        }
    }

    private synchronized void deleteStartingWith(String prefix) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only this cache's records: the folder may hold other files too.
                if (file.getName().startsWith(prefix) && file.getName().contains(KEY)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * One saved answer: when it was saved, how long it lives (0 = for ever) and its JSON.
     */
    private static class Record {
        long savedAt;
        long lifeTime;
        String data;

        Record(long savedAt, long lifeTime, String data) {
            this.savedAt = savedAt;
            this.lifeTime = lifeTime;
            this.data = data;
        }
    }
}
