/*
 * Handler that ignores the name and data and answers any non-null callback with one fixed string.
 */
package com.valvirex.vulture.view.bridgeWebView;

public class DefaultBridgeHandler implements BridgeMessageHandler {

    public DefaultBridgeHandler(){
    }
    @Override
    public void handle(String handlerName, Object data, ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse("DefaultHandler response data");
        }

    }

}
