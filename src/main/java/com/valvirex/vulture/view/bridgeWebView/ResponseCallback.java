/*
 * Single-method callback through which a handler delivers its reply data.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface ResponseCallback {
    void onResponse(Object data);

}
