/*
 * Side-effect step in the SSO auth chain that tells the page the result code over the bridge
 * before the response reaches AuthObserver.
 */
package com.iqiyi.passportsdk.widgets.webview;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import com.iqiyi.passportsdk.network.callback.ApiResponse;

class AuthResultConsumer implements Consumer<ApiResponse<Object>> {
    final PassportWebView webView;
    final String eventName;

    AuthResultConsumer(PassportWebView webView, String eventName) {
        this.webView = webView;
        this.eventName = eventName;
    }

    @Override
    public void accept(ApiResponse<Object> response) throws Exception {
        // Only the code goes to the page, never the message or data; a JSONException from put
        // propagates out of accept and reaches AuthObserver.onError.
        JSONObject json = new JSONObject();
        json.put("code", response.code);
        webView.callHandler(eventName, json.toString(), new AuthCallback(this));
    }
}
