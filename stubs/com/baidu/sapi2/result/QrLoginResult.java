/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.result;

public class QrLoginResult extends SapiResult {
    public boolean loginStatusChange;
}
