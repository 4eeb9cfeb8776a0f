/*
 * Carries one name string, set once in the constructor.
 */
package com.peldenix.tool.module.bus.event;

public class NameEvent {
    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
