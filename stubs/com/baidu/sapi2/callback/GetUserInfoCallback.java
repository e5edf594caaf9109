/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public abstract class GetUserInfoCallback implements SapiCallback<GetUserInfoResult> {
    public abstract void onBdussExpired(GetUserInfoResult result);
}
