package com.iqiyi.security.fingerprint.callback;

public interface FingerprintCallback {

    void onSuccess(String fingerprint);

    void onFailed(String message);
}
