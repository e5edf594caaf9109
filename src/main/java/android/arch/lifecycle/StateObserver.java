/*
 * Pairs an observer, wrapped through Lifecycling, with the last state it was given. While an event
 * is delivered, the stored state is held at the lower of the old state and the new one; once the
 * callback returns, it becomes the event's resulting state.
 */
package android.arch.lifecycle;

class StateObserver {
    GenericLifecycleObserver observer;
    Lifecycle.State state;

    StateObserver(LifecycleObserver observer, Lifecycle.State initialState) {
        this.observer = Lifecycling.createObserver(observer);
        this.state = initialState;
    }

    void dispatchEvent(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.State newState = LifecycleRegistry.getStateAfter(event);
        state = LifecycleRegistry.min(state, newState);
        observer.onStateChanged(owner, event);
        state = newState;
    }
}
