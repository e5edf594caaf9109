/*
 * DataInputStream with readBytes, which blocks until exactly the requested count is read or throws
 * EOFException if the stream ends first.
 */
package com.valvirex.websocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebSocketInputStream extends DataInputStream {
    public WebSocketInputStream(InputStream stream) {
        super(stream);
    }

    public byte[] readBytes(int length) throws IOException {
        byte[] bytes = new byte[length];
        readFully(bytes);
        return bytes;
    }
}
