/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.result;

public class OAuthResult extends SapiResult {
    public String accessToken;
    public String refreshToken;
    public int expiresIn;
}
