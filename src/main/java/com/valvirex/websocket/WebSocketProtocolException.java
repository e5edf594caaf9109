/*
 * IOException that WebSocketFrameCodec throws when incoming frame bytes break protocol rules; it
 * stops readFrames.
 */
package com.valvirex.websocket;

import java.io.IOException;

public class WebSocketProtocolException extends IOException {
    private static final long serialVersionUID = -8612567985832934180L;

    public WebSocketProtocolException(String message) {
        super(message);
    }
}
