package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Fresh;

/**
 * Stand-in for the QQ connect SDK (not served). No QQ app or QQ page is shown here: a sign-in
 * that the app starts succeeds as if the person had confirmed it in QQ, with a fresh open id and
 * access token. The session (token, open id) is kept so that callers can set and read it.
 */
public class Tencent {
    private static final String EXPIRES_IN = "7776000";

    private final QQToken token;

    public Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
    }

    /** Sign in with the given scope: the listener gets the open id, access token and lifetime. */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = Fresh.of("0123456789ABCDEF", 32);
        String accessToken = Fresh.of("0123456789ABCDEF", 32);
        token.setOpenId(openId);
        token.setAccessToken(accessToken, EXPIRES_IN);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(response);
        return 0;
    }

    /** Sets the access token and its lifetime in seconds. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Sets the open id. */
    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** The session token. */
    public QQToken getQQToken() {
        return token;
    }

    /** Ends the session and frees what it holds. */
    public void releaseResource() {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
