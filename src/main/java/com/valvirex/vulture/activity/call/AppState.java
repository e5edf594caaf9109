package com.valvirex.vulture.activity.call;

import android.content.Context;

import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that follow the call screen's events while the screen lives.
 */
class AppState {
    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    AppState(Context context) {
        this.context = context;
    }

    void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    void removeListener(EventListener listener) {
        listeners.remove(listener);
    }
}
