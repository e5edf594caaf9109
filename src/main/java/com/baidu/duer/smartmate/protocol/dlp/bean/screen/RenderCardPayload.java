package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * RenderCard: the card kind sits in type (TextCard, StandardCard, ListCard, ImageListCard).
 */
public class RenderCardPayload extends RenderPayload {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
