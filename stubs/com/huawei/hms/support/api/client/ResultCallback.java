/* Stand-in for Huawei Mobile Services push (not served): no HMS on this host, so connecting fails with SERVICE_MISSING and no token is issued. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
