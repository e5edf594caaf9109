package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ connect SDK (not served). Sign-in needs the QQ app and QQ's servers, which
 * this build has not: login reports an error to its listener. The session (token, open id) is
 * kept so that callers can set and read it.
 */
public class Tencent {
    public static final int ERROR_QQ_UNAVAILABLE = -1;

    private final QQToken token;

    public Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
    }

    /** Sign in with the given scope. */
    public int s(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ sign-in is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void t(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Sets the open id. */
    public void g(String openId) {
        token.setOpenId(openId);
    }

    /** The session token. */
    public QQToken r() {
        return token;
    }

    /** Ends the session and frees what it holds. */
    public void z() {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
