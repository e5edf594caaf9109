package com.valvirex.vulture.view.bridgeWebView;

public interface BridgeHandler2 {
    void handle(String handlerName, Object data,ResponseCallback callback);
}
