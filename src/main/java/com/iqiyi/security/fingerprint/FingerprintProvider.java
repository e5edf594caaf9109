/*
 * The contract FingerprintManager implements: a fingerprint delivered through a callback plus a
 * device-info string; getFingerprint may declare FingerprintException.
 */
package com.iqiyi.security.fingerprint;

import android.content.Context;

import com.iqiyi.security.fingerprint.callback.FingerprintCallback;
import com.iqiyi.security.fingerprint.a.FingerprintException;

public interface FingerprintProvider
{
    public String getFingerprint(Context context, FingerprintCallback callback) throws FingerprintException;
    public String getDeviceInfo(Context context);
}
