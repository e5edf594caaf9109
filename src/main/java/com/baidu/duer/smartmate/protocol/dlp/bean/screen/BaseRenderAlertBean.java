/*
 * Base bean that holds two strings, a delete URL and a token, each with a plain getter and setter;
 * RenderTimerListPayload.Timer extends it.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class BaseRenderAlertBean {

    private String deleteUrl;
    private String token;

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getToken() {
        return token;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
