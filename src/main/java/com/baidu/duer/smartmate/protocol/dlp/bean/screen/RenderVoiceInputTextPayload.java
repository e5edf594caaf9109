package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * RenderVoiceInputText: what the device heard (type INTERMEDIATE or FINAL).
 */
public class RenderVoiceInputTextPayload extends RenderPayload {

    private String text;
    private String type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
