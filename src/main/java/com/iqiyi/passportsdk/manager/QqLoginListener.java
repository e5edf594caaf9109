/*
 * Handles the UI callbacks of the QQ SDK for a ThirdPartyManager request. A cancel, an error or a
 * non-JSONObject response sends null to the request callback and releases resources. For "qq_info"
 * with isLogin true, the login JSON is not passed on. Its token and openid are stored, and a
 * second listener with isLogin false fetches the user info, whose JSON then reaches the callback.
 * For "qq_login", the JSON goes straight to the callback and resources are released.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.util.Logger2;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginListener implements IUiListener {

    /**
     * True for the first login step and false for the follow-up user info fetch.
     */
    private boolean isLogin;
    final ThirdPartyManager request;

    public QqLoginListener(ThirdPartyManager request, boolean isLogin) {
        this.request = request;
        this.isLogin = isLogin;
    }

    @Override
    public void onComplete(Object response) {
        Logger2.forceLogDebugTagged("PManagerThirds:" + request.type, "isLogin:" + isLogin + ",response is null.");
        // instanceof is false for null, so any result that is not JSON is reported to the callback
        // as null.
        if (response == null || !(response instanceof JSONObject)) {
            Logger2.forceLogDebugTagged("PManagerThirds:" + request.type, "isLogin:" + isLogin + ",response is null.");
            if (request.callback != null) {
                request.callback.onResult(null);
            }
            request.mTencent.releaseResource();
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        Logger2.forceLogDebugTagged("PManagerThirds:" + request.type, "isLogin:" + isLogin + ",success.");
        // Info results go to the callback without calling releaseResource().
        if (!isLogin) { // Other info
            if (request.callback != null) {
                request.callback.onResult(jsonResponse);
            }
        } else {// Login
            // A type that is neither "qq_login" nor "qq_info" does not reach the callback here.
            if (request.type.equals("qq_login")) {
                if (request.callback != null) {
                    request.callback.onResult(jsonResponse);
                }
                request.mTencent.releaseResource();
            } else if (request.type.equals("qq_info")) {
                // optString returns an empty string for a missing key, so an absent token or
                // expiry is stored as an empty string.
                request.mTencent.setAccessToken(
                        jsonResponse.optString("access_token"),
                        jsonResponse.optString("expires_in") + "");
                request.mTencent.setOpenId(jsonResponse.optString("openid"));
                // Created with isLogin false, so its onComplete forwards the user info JSON
                // directly to the callback.
                IUiListener listener = new QqLoginListener(request, false);
                new UserInfo(request.activity.get(), request.mTencent.getQQToken())
                        .getUserInfo(listener);
            }
        }
    }

    @Override
    public void onCancel() {
        Logger2.forceLogErrorTagged("PManagerThirds:" + request.type, "isLogin:" + isLogin + ", cancel.");
        if (request.callback != null) {
            request.callback.onResult(null);
        }
        request.mTencent.releaseResource();
    }

    @Override
    public void onError(UiError error) {
        Logger2.forceLogErrorTagged("PManagerThirds:" + request.type, "isLogin:" + isLogin + "," + error.toString());
        if (request.callback != null) {
            request.callback.onResult(null);
        }
        request.mTencent.releaseResource();
    }
}
