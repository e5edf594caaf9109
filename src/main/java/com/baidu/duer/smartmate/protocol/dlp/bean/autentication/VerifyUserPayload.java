package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

public class VerifyUserPayload {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
