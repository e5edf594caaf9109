/*
 * Mutable settings that HttpClientUtils reads each time it builds a client: socket timeout,
 * connect timeout (both in ms) and a retry count, with defaults of 5000, 5000 and 5. A value of
 * zero or less makes the client skip that setting.
 */
package com.iqiyi.security.fingerprint.Utils;

public class HttpConfig {
    private int soTimeoutMs = 5000;
    private int connectTimeoutMs = 5000;
    private int retryCount = 5;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSoTimeoutMs() {
        return soTimeoutMs;
    }

    public void setSoTimeoutMs(int soTimeoutMs) {
        this.soTimeoutMs = soTimeoutMs;
    }

    public void setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }
}
