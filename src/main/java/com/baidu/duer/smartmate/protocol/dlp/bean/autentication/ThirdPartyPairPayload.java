package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

public class ThirdPartyPairPayload {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
