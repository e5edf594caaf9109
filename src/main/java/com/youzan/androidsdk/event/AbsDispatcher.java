package com.youzan.androidsdk.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one handler per call name and hands the page's calls to them.
 */
public abstract class AbsDispatcher {
    private final Map<String, Event> events = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void subscribe(Event event) {
        if (event != null && event.subscribe() != null) {
            events.put(event.subscribe(), event);
        }
    }

    public Event get(String eventId) {
        return events.get(eventId);
    }

    protected void runOnUi(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Returns true when the call was handled.
     */
    public abstract boolean dispatch(String eventId, String argument);
}
