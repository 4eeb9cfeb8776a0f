package io.rx_cache;

/**
 * Stand-in for RxCache's {@code RxCacheException} (RxCache is not served): the loader gave no data
 * and no valid record was cached.
 */
public class RxCacheException extends RuntimeException {

    public RxCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
