/*
 * Named holder for EventCallback listeners, tied to a parent BridgeRequest. dispatch passes the
 * event data and this node to every non-null listener in the order they were added. After release
 * or clearCallbacks the list is gone for good, so later addCallback and dispatch calls do nothing.
 */
package com.valvirex.vulture.view.bridgeWebView.jsapi;

import com.valvirex.vulture.view.bridgeWebView.BridgeRequest;

import java.util.LinkedList;
import java.util.List;

public class CallbackNode {

    BridgeRequest             parent;

    private String            name;

    /**
     * Set to null by clearCallbacks, which is why every use checks for null.
     */
    private List<EventCallback> callbacks = new LinkedList<>();

    public void addCallback(EventCallback callback) {
        if ((callback != null) && (callbacks != null)) {
            callbacks.add(callback);
        }
    }

    public void release() {
        parent = null;
        clearCallbacks();
    }

    public BridgeRequest getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public void dispatch(String data) {
        synchronized (this) {
            synchronized (this) {
                if (callbacks != null) {
                    for (EventCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onEvent(data, this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing; parent and callbacks are left as they are.
     */
    public void reset() {
    }

    public void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    public void setParent(BridgeRequest parent) {
        this.parent = parent;
    }

    public void setName(String name) {
        this.name = name;
    }
}
