/*
 * Routes a fingerprint result back into a DefaultPassportConfig: a failure is only logged, while a
 * success stores the id on the config and in PassportPrefs.
 */
package com.iqiyi.passportsdk.model;

import com.iqiyi.passportsdk.prefs.PassportPrefs;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.security.fingerprint.callback.FingerprintCallback;

class DfpCallback implements FingerprintCallback {
    final DefaultPassportConfig config;

    DfpCallback(DefaultPassportConfig config) {
        this.config = config;
    }

    @Override
    public void onFailed(String message) {
        Logger2.forceLogErrorTagged("PassportConfig", message);
    }

    @Override
    public void onSuccess(String dfpId) {
        Logger2.forceLogDebugTagged("PassportConfig", "get dfp success.");
        // Set in memory as well, so getDfpId sees the id right away.
        this.config.dfpId = dfpId;
        PassportPrefs.setDpf(this.config.appContext, dfpId);
    }
}
