/*
 * Mutable holder of one int; value reads zero until setValue runs.
 */
package com.peldenix.tool.module.bus.event;

public class ValueEvent {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
