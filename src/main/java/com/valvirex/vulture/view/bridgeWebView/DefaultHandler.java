/*
 * Fallback handler that ignores its input and answers any call with a fixed string.
 */
package com.valvirex.vulture.view.bridgeWebView;

public class DefaultHandler implements BridgeHandler {

	@Override
	public void handle(String data, Object jsObj, CallBackFunction function) {
		// With no callback there is nothing to reply to, so the call is dropped.
		if(function != null){
			function.onResult("DefaultHandler response data");
		}
	}

}
