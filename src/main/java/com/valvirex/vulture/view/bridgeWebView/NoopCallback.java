/*
 * Reply callback that discards the reply, for page messages with no callback id.
 */
package com.valvirex.vulture.view.bridgeWebView;

final class NoopCallback implements ResponseCallback {

    final ResponseDispatcher dispatcher;

    NoopCallback(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResponse(Object responseData) {}
}
