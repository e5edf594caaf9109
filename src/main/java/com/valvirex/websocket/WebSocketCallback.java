/*
 * Events a WebSocket connection reports upward: whole messages, ping and pong, close, errors and
 * the resolved address; WebSocketClient implements it.
 */
package com.valvirex.websocket;

import java.net.InetAddress;

public interface WebSocketCallback {

    void onError(Exception exception);

    void onPong(byte[] pingPayload);

    void onPing(byte[] pingPayload);

    void onBinaryMessage(byte[] payload);

    void onTextMessage(String message);

    void onClose(int code, String reason);

    void onAddressResolved(InetAddress address);
}
