/* Stand-in for Huawei Mobile Services push (not served): no HMS is reached; a connected client gets a fresh push token, handed to the app's push receiver as the registration broadcast. */
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Would offer to install HMS; there is nothing to install here. */
    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
