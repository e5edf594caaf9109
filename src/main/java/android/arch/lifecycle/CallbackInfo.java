/*
 * Indexes handler methods both ways: it keeps the given method-to-event map as it is and builds
 * the reverse map from each event to the list of methods that handle it.
 */
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CallbackInfo {
    final Map<MethodReference, Lifecycle.Event> handlerEvents;
    final Map<Lifecycle.Event, List<MethodReference>> eventHandlers;

    CallbackInfo(Map<MethodReference, Lifecycle.Event> handlers) {
        this.handlerEvents = handlers;
        this.eventHandlers = new HashMap<>();
        for (Map.Entry<MethodReference, Lifecycle.Event> entry : handlers.entrySet()) {
            Lifecycle.Event event = entry.getValue();
            // A list is created only when an event first appears, so events with no handler have
            // no key at all; within a list, order follows the input map's iteration order.
            List<MethodReference> methodReferences = eventHandlers.get(event);
            if (methodReferences == null) {
                methodReferences = new ArrayList<>();
                eventHandlers.put(event, methodReferences);
            }
            methodReferences.add(entry.getKey());
        }
    }
}
