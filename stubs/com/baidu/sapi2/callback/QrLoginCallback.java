/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

public abstract class QrLoginCallback {
    public abstract void onFinish(QrLoginResult result);

    public void onLocalLogin(WebAuthResult result) {
    }
}
