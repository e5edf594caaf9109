/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

public abstract class WebAuthListener {
    public void beforeSuccess(SapiAccount session) {
    }

    public abstract void onSuccess(WebAuthResult result);

    public abstract void onFailure(WebAuthResult result);

    public void onFinish() {
    }
}
