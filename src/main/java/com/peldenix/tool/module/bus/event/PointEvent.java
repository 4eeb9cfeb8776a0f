/*
 * Carries an x, y int pair in public fields that can be changed.
 */
package com.peldenix.tool.module.bus.event;

public class PointEvent {
    public int x, y;

    public PointEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
