/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

/** Account requests, answered for the current session: a BDUSS that is not the session's has expired. */
public class SapiAccountService {
    private static final int TOKEN_LIFETIME_SECONDS = 30 * 24 * 3600;

    private static SapiAccount sessionOf(String bduss) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        return session != null && bduss != null && bduss.equals(session.bduss) ? session : null;
    }

    /** The session's profile; no phone or email has been bound to a fresh account. */
    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        GetUserInfoResult result = new GetUserInfoResult();
        SapiAccount session = sessionOf(bduss);
        if (session == null) {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
            callback.onBdussExpired(result);
        } else {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            result.uid = session.uid;
            result.username = session.username;
            result.displayname = session.displayname;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** Hands the web login to the native session: there is one when a session exists. */
    public void web2NativeLogin(Web2NativeLoginCallback callback, boolean syncAccount) {
        callback.onStart();
        Web2NativeLoginResult result = new Web2NativeLoginResult();
        if (SapiAccountManager.getInstance().isLogin()) {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            callback.onSuccess(result);
        } else {
            callback.onBdussEmpty(result);
        }
        callback.onFinish();
    }

    /** A fresh access token of the session for the given client. */
    public void oauth(SapiCallback<OAuthResult> callback, String bduss, String clientId) {
        callback.onStart();
        OAuthResult result = new OAuthResult();
        if (sessionOf(bduss) == null) {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
            callback.onFailure(result);
        } else {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
            result.accessToken = SapiAccount.token(64);
            result.refreshToken = SapiAccount.token(64);
            result.expiresIn = TOKEN_LIFETIME_SECONDS;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }
}
