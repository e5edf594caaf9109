package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * HtmlView: a page the screen should show.
 */
public class HtmlViewPayload extends RenderPayload {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
