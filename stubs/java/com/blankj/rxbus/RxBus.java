package com.blankj.rxbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RxBus library: a post reaches, at once, the subscribers of its tag.
 */
public class RxBus {

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static final RxBus DEFAULT = new RxBus();

    private final List<Object[]> subscriptions = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscriptions.add(new Object[]{subscriber, tag, callback});
    }

    @SuppressWarnings("unchecked")
    public synchronized void post(Object event, String tag) {
        for (Object[] subscription : new ArrayList<>(subscriptions)) {
            // Matches by tag alone; RxBus also requires the event to fit the callback's type.
            if (subscription[1].equals(tag)) {
                ((Callback<Object>) subscription[2]).onEvent(event);
            }
        }
    }
}
