/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

public abstract class AccountCenterCallback {
    public abstract void onFinish(AccountCenterResult result);

    public void onSocialBind(String provider) {
    }

    public void onBdussChange() {
    }
}
