/* Stand-in for Huawei Mobile Services push (not served): no HMS is reached; a connected client gets a fresh push token, handed to the app's push receiver as the registration broadcast. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
