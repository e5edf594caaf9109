/*
 * Contract for code that answers one bridge call and reports through a callback.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface BridgeHandler {

	/**
	 * Receives the call's data string, a companion object, and the callback to answer with.
	 */
	void handle(String data, Object jsObj, CallBackFunction function);

}
