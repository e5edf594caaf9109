/*
 * Render payload that adds one field, the final url, which is package-private because it has no
 * access modifier.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class LinkClickedPayload extends RenderPayload {

    /** 最终url */
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
