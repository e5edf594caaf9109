/*
 * Receives a named JS bridge call from the page and routes it to the matching WebLoginActions
 * method, passing on the bridge callback so the native side can reply.
 */
package com.iqiyi.passportsdk.widgets.webview;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class JsBridgeHandler implements BridgeHandler {

    final JsHandlerRegistry registry;
    private WebLoginActions listener;
    private String name;

    public JsBridgeHandler(JsHandlerRegistry registry, String name, WebLoginActions listener) {
        this.registry = registry;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Without a listener the call is dropped and the page's callback is never invoked.
        if (listener == null)
            return;
        switch (name) {
            case "passportLogout":
                listener.onWebLogout(function);
                break;
            case "passportLogin":
                listener.onWebLogin(function);
                break;
            // Names other than the two that JsHandlerRegistry creates are ignored, and no reply is
            // sent.
            default:
                break;
        }
    }
}
