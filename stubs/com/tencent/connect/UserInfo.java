package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ connect SDK (not served): the user-info request needs QQ's servers, which
 * this build has not, so it reports an error; without a valid session it says so.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Requests the signed-in user's profile. */
    public void a(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "QQ session is not valid", null));
            return;
        }
        listener.onError(new UiError(-1, "QQ user info is not available", null));
    }
}
