/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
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
