package com.baidu.duer.smartmate.proxy.bean;

/**
 * 设备认证结果: the status code and message a device returned.
 */
public class AuthenticationMessage {

    private long status;
    private String message;

    public AuthenticationMessage(long status, String message) {
        this.status = status;
        this.message = message;
    }

    public long getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
