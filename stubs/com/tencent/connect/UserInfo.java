package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK (not served): the profile of the signed-in user. QQ's servers
 * are not reached; a valid session is answered with its open id and nothing that a person filled
 * in, and without a valid session the request says so.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Requests the signed-in user's profile. */
    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "QQ session is not valid", null));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("openid", token.getOpenId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(profile);
    }
}
