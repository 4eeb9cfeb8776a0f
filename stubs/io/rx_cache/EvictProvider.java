package io.rx_cache;

/**
 * Stand-in for RxCache's {@code EvictProvider} (RxCache is not served): when true, every record
 * of the provider is dropped before the loader is asked again.
 */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
