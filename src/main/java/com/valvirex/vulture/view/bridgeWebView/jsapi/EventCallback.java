/*
 * Listener called by CallbackNode.dispatch with the event data and the dispatching node.
 */
package com.valvirex.vulture.view.bridgeWebView.jsapi;

public interface EventCallback {
    void onEvent(String data, CallbackNode node);
}
