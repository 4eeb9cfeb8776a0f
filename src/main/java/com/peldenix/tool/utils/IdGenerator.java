/*
 * Hands out ids in a rising sequence shared by all threads and wraps to 1 after 0xffffff.
 * compareAndSet retries whenever another thread changed the counter first.
 */
package com.peldenix.tool.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(0x4e20);

    public static int nextId() {
        for (;;) {
            int id = counter.get();
            int newId = id + 1;
            if (newId > 0xffffff) newId = 1;
            if (counter.compareAndSet(id, newId)) return id;
        }
    }
}
