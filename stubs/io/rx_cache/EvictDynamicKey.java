package io.rx_cache;

/**
 * Stand-in for RxCache's {@code EvictDynamicKey} (RxCache is not served): when true, only the
 * records under the call's dynamic key (all its groups) are dropped.
 */
public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
