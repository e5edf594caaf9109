/*
 * Render payload for a running timer; it adds only a localized duration string to RenderPayload's
 * fields.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * 正在进行的计时器
 *
 */
public class RenderActiveTimerPayload extends RenderPayload {

    private String formattedDuration; // 本地化的时长

    public String getFormattedDuration() {
        return formattedDuration;
    }

    public void setFormattedDuration(String formattedDuration) {
        this.formattedDuration = formattedDuration;
    }
}
