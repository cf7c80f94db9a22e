package com.ali.yulebao.util.event;

import de.greenrobot.event.EventBus;

/**
 * App-wide events over the default EventBus, so events posted straight to EventBus.getDefault()
 * reach the same subscribers. A second register of the same subscriber is ignored.
 */
public class EventManager {
    private static final EventManager sInstance = new EventManager();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return sInstance;
    }

    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && !bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
