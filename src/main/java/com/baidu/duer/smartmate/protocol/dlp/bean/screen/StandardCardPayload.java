/*
 * Card payload with a title, content text, an image and a link, adding these four fields to
 * RenderCardPayload. Any field never set reads as null. There are no checks, so setters store
 * references as given.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class StandardCardPayload extends RenderCardPayload {
    private String content;
    private ImageStructure image;
    private LinkStructure link;
    private String title;

    public String getContent() {
        return this.content;
    }

    public ImageStructure getImage() {
        return this.image;
    }

    public LinkStructure getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(ImageStructure image) {
        this.image = image;
    }

    public void setLink(LinkStructure link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
