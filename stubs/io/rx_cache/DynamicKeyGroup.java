package io.rx_cache;

/**
 * Stand-in for RxCache's {@code DynamicKeyGroup} (RxCache is not served): a dynamic key with a
 * group inside it.
 */
public class DynamicKeyGroup {
    private final Object dynamicKey;
    private final Object group;

    public DynamicKeyGroup(Object dynamicKey, Object group) {
        this.dynamicKey = dynamicKey;
        this.group = group;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }

    public Object getGroup() {
        return group;
    }
}
