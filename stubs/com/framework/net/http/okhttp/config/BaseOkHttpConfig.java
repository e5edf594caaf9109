/*
 * Stand-in for the app framework's OkHttp configuration (not served): carries the OkHttpClient
 * that the net library should use.
 */
package com.framework.net.http.okhttp.config;

import okhttp3.OkHttpClient;

public class BaseOkHttpConfig {

    private final OkHttpClient okHttpClient;

    public BaseOkHttpConfig(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
