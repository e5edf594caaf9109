/*
 * Interface for sending data back, either on its own or paired with a callback for a reply.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface ResponseSender {
	void send(Object data);
	void sendWithCallback(Object data, CallBackFunction callback);
}
