/*
 * Single-method callback that carries one result value back to the caller.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface CallBackFunction {

	void onResult(Object data);

}
