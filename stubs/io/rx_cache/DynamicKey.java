package io.rx_cache;

/**
 * Stand-in for RxCache's {@code DynamicKey} (RxCache is not served): keeps a provider's records
 * apart per key.
 */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
