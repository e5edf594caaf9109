/*
 * SocketClient calls these on the main thread to report lifecycle events and each decoded message
 * string.
 */
package syledex.orvibo.com.connect.socket;

public interface SocketCallback {
	void onSocketReady();

	void onConnected();

	void onMessage(String jsonStr);

	void onDisconnected();

	void onTimeout();

	void onError();
}
