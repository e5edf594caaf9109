/*
 * Two ways to send data back, the second also taking a callback.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface BridgeResponder {
    void respond(Object data);
    void respondWithCallback(Object data, ResponseCallback callback);
}
