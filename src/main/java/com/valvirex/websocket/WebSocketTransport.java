/*
 * Owner of the underlying socket: binds it, writes raw bytes, closes it.
 */
package com.valvirex.websocket;

import java.net.Socket;

public interface WebSocketTransport {
    void close();

    void bindSocket(Socket socket);

    void write(byte[] message);

}
