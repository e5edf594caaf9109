/*
 * Render payload for a notice message: text content and an optional LinkStructure that pairs
 * anchor text with a URL.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class RenderNoticeMessagePayload extends RenderPayload {
    private String content; // 通知内容
    private LinkStructure link; // 点击时的deeplink，如果没这个属性，则没有点击

    public String getContent() {
        return content;
    }

    public LinkStructure getLink() {
        return link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(LinkStructure link) {
        this.link = link;
    }
}
