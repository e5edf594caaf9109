/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

/** Account requests; each ends at once because no passport server can be reached. */
public class SapiAccountService {

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        GetUserInfoResult result = new GetUserInfoResult();
        if (bduss == null || bduss.isEmpty()) {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
            callback.onBdussExpired(result);
        } else {
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    public void web2NativeLogin(Web2NativeLoginCallback callback, boolean syncAccount) {
        callback.onStart();
        callback.onBdussEmpty(new Web2NativeLoginResult());
        callback.onFinish();
    }

    public void oauth(SapiCallback<OAuthResult> callback, String bduss, String clientId) {
        callback.onStart();
        callback.onFailure(new OAuthResult());
        callback.onFinish();
    }
}
