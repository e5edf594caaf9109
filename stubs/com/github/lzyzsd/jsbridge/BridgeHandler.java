package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library (not served): handles one named call from the page.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
