/*
 * Parses a batch of bridge messages from the page and routes each one. A message with a responseId
 * answers an earlier native call: its data goes to the callback registered under that id in the
 * view's responseCallbacks, and the entry is then removed. Any other message is a request, which
 * goes to the handler registered under its handlerName, or to defaultHandler when the name is
 * empty. The request gets a callback that replies through CallbackResponder, or NoopCallback when
 * it has no callback id.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.text.TextUtils;

import java.util.List;

final class ResponseDispatcher implements ResponseCallback {

    final BridgeWebView webView;

    ResponseDispatcher(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onResponse(Object responseData) {
        List<BridgeMessage> messageList;
        try {
            // Input that cannot be parsed is printed and the whole batch is dropped.
            messageList = BridgeMessage.parseList(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (messageList == null || messageList.size() == 0) {
            return;
        }
        for (int i = 0; i < messageList.size(); i++) {
            BridgeMessage message = messageList.get(i);
            final String responseId = message.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                ResponseCallback callback = null;
                if (webView.responseCallbacks != null) callback = webView.responseCallbacks.get(responseId);
                Object responseData1 = message.getResponseData();
                if (callback != null) callback.onResponse(responseData1);
                // The entry is removed even when no callback matched, so a responseId is answered
                // at most once.
                if (webView.responseCallbacks != null && webView.responseCallbacks.size() > 0) webView.responseCallbacks.remove(responseId);
            } else {
                String callbackId = message.getCallbackId();
                ResponseCallback callback = TextUtils.isEmpty(callbackId) ? new NoopCallback(this) : new CallbackResponder(this,
                                                                                                                          callbackId);
                BridgeMessageHandler handler;
                if (!TextUtils.isEmpty(message.getHandlerName())) {
                    handler = webView.handlers.get(message.getHandlerName());
                } else {
                    handler = webView.defaultHandler;
                }
                if (handler != null) handler.handle(message.getHandlerName(),
                                                    message.getData(),
                                                    callback);
            }
        }
    }
}
