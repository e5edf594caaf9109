/* Stand-in for Huawei Mobile Services push (not served): no HMS on this host, so connecting fails with SERVICE_MISSING and no token is issued. */
package com.huawei.hms.api;

public class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
