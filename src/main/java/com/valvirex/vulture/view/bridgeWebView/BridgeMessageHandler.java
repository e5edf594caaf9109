/*
 * Receives a named bridge call's data and a callback for replying.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface BridgeMessageHandler {
    void handle(String handlerName, Object data,ResponseCallback callback);
}
