/*
 * Login status body with a numeric status code read as a long and a human-readable message.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/** AuthenticationStatus payload Encapsulation
 */

public class AuthenticationStatusPayload extends Payload {

    /**
     * status : 2
     * message : 已成功在 w 上登录百度账号
     */

    private String message;
    /**
     * Primitive, so a missing status reads as 0 rather than null.
     */
    private long status;

    public String getMessage() {
        return message;
    }

    public long getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
