/*
 * What WebSocketClient delivers to application code: text, categorized UTF-8 binary messages,
 * matched pongs, closes, errors and addresses.
 */
package com.valvirex.websocket;

import java.net.InetAddress;

public interface WebSocketListener {

	void onTextMessage(String message);
	void onClosed(int code, String message);
	void onError(int errCode, String message);
	void onAddressResolved(InetAddress address);
	void onMessage2(int category, String message);
	void onPong();
}
