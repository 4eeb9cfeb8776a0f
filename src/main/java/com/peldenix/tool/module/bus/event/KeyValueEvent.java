/*
 * Stores a key and a value string in package-private fields; only value has a public getter.
 */
package com.peldenix.tool.module.bus.event;

public class KeyValueEvent {
    String key;
    String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
