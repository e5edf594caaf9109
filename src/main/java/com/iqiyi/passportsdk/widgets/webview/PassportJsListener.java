/*
 * Adapts native login-state broadcasts to the web view: login and renew fetch fresh SSO auth and
 * notify the page, while logout only notifies it.
 */
package com.iqiyi.passportsdk.widgets.webview;

class PassportJsListener implements LoginStateListener {
    final PassportWebView webView;

    PassportJsListener(PassportWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLogin() {
        webView.goRecvLogin(WebReceiver.JS_LOGIN);

    }

    @Override
    public void onRenew() {
        webView.goJsRenew(WebReceiver.JS_RENEW);
    }

    @Override
    public void onLogout() {

        webView.goJsLogout(WebReceiver.JS_LOGOUT);
    }
}
