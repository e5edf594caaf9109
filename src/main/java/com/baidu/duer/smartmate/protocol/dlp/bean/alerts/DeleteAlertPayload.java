package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

/**
 * DeleteAlert 指令: the token names the alert to delete.
 */
public class DeleteAlertPayload {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
