/*
 * Replies to a page request that carried a callback id: the reply data goes into a BridgeMessage
 * whose responseId is that id, and the message is handed to the BridgeWebView's queueOrDispatch.
 */
package com.valvirex.vulture.view.bridgeWebView;

final class CallbackResponder implements ResponseCallback {

    final ResponseDispatcher dispatcher;

    final String             callbackId;

    CallbackResponder(ResponseDispatcher dispatcher, String callbackId) {
        this.dispatcher = dispatcher;
        this.callbackId = callbackId;
    }

    @Override
    public void onResponse(Object responseData) {
        BridgeMessage responseMsg = new BridgeMessage();
        responseMsg.setResponseId(callbackId);
        responseMsg.setResponseData(responseData);
        dispatcher.webView.queueOrDispatch(responseMsg);
    }
}
