/*
 * Checked exception holding only a message, used to report a failed handshake.
 */
package com.valvirex.websocket;

public class WebSocketHandshakeException extends Exception {
    private static final long serialVersionUID = -5348898260998482312L;

    public WebSocketHandshakeException(String message) {
        super(message);
    }
}
