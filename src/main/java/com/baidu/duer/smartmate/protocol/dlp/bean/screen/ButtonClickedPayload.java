package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * ButtonClicked 指令: which button (enum constant name) on which rendered card (token).
 */
public class ButtonClickedPayload {

    String name;
    String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
