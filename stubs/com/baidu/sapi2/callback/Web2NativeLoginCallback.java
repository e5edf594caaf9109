/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.Web2NativeLoginResult;

public abstract class Web2NativeLoginCallback implements SapiCallback<Web2NativeLoginResult> {
    public abstract void onBdussEmpty(Web2NativeLoginResult result);

    public abstract void onBdussExpired(Web2NativeLoginResult result);
}
