/*
 * Turns a named bridge call into a BridgeRequest for the BridgeWebView's onDefaultHandle, with the
 * handler name as action and the options object as params; any exception is only printed.
 */
package com.valvirex.vulture.view.bridgeWebView;

import org.json.JSONObject;

final class HandlerCaller implements BridgeMessageHandler {

    final String        handlerName;

    final JSONObject    options;

    final BridgeWebView webView;

    HandlerCaller(BridgeWebView webView, String handlerName, JSONObject options) {
        this.webView = webView;
        this.handlerName = handlerName;
        this.options = options;
    }

    @Override
    public void handle(String data, Object obj, ResponseCallback responseCallback) {
        try {
            BridgeRequest request = new BridgeRequest();
            request.setAction(handlerName);
            request.setData(obj);
            request.setCallback(responseCallback);
            request.setParams(options);
            // optInt gives 0 when options has no "permission" key.
            request.setType(options.optInt("permission"));
            // The handlerName slot gets the page's current URL; the handler name itself is stored
            // in action.
            request.setHandlerName(webView.getUrl());
            webView.onDefaultHandle(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
