/*
 * Card payload adding only content text and a link to RenderCardPayload; unset fields read as null
 * and setters store values unchecked.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class TextCardPayload extends RenderCardPayload {
    private String content;
    private LinkStructure link;

    public String getContent() {
        return this.content;
    }

    public LinkStructure getLink() {
        return this.link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(LinkStructure link) {
        this.link = link;
    }
}
