/*
 * Holds one app-wide EventBus with a SubscriberIndex added; the nested holder class builds it
 * once, on the first getBus call.
 */
package com.peldenix.tool.module.bus;

import com.norlenor.eventbus.SubscriberIndex;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHolder {

    private static class BusHolder {
        static EventBus bus =
                EventBus.builder().addIndex(new SubscriberIndex()).build();
    }

    public static EventBus getBus() {
        return BusHolder.bus;
    }
}
