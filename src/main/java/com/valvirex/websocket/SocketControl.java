/*
 * Callbacks for a socket's lifecycle: connection, each received byte payload, and closing.
 */
package com.valvirex.websocket;

import java.net.Socket;

public interface SocketControl {

	void onConnected(Socket socket);

	void onMessage(byte[] bytes);

	void onClosed();

}
