/*
 * Holds one int size, set in the constructor and exposed read-only.
 */
package com.peldenix.tool.module.bus.event;

public class CountEvent {
    private int size;

    public CountEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
