/*
 * Factory for the login and logout bridge handlers, each bound to the same WebLoginActions
 * listener; every getter call returns a new handler instance.
 */
package com.iqiyi.passportsdk.widgets.webview;

public class JsHandlerRegistry {
    private static final String LOGIN_NAME = "passportLogin";
    private static final String LOGOUT_NAME = "passportLogout";
    public static final String BRIDGE_HANDLER_NAME = "PJsHandler";
    private WebLoginActions listener;

    public JsHandlerRegistry(WebLoginActions listener) {
        this.listener = listener;
    }

    public JsBridgeHandler getLogoutHandler() {
        return new JsBridgeHandler(this, LOGOUT_NAME, listener);
    }

    public JsBridgeHandler getLoginHandler() {
        return new JsBridgeHandler(this, LOGIN_NAME, listener);
    }
}
