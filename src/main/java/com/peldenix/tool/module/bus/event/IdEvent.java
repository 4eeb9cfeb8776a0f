/*
 * Wraps the constructor's id argument, stored and returned as value.
 */
package com.peldenix.tool.module.bus.event;

public class IdEvent {
    private int value;

    public IdEvent(int id) {
        this.value = id;
    }

    public int getValue() {
        return value;
    }
}
