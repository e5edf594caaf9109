package com.iqiyi.security.fingerprint.callback;

public interface PingbackCallback {

    void onSuccess();

    void onFailure();
}
