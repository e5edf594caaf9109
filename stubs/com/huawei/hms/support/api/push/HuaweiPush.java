/* Stand-in for Huawei Mobile Services push (not served): no HMS on this host, so connecting fails with SERVICE_MISSING and no token is issued. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public final class HuaweiPush {

    public static final Api<Void> PUSH_API = new Api<Void>("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {

        /** Without HMS the answer is an empty token with the SERVICE_MISSING code. */
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>(new TokenResult(
                    new TokenResult.TokenResp(null, ConnectionResult.SERVICE_MISSING)));
        }
    }
}
