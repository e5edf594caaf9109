/*
 * Render payload for an alarm that is ringing. It adds two localized strings, the display time and
 * the alarm message, to the fields it inherits from RenderPayload.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * 正在响铃的闹钟
 *
 */
public class RenderActiveAlarmPayload extends RenderPayload {
    private String formattedTime; // 本地化的时间
    private String message; // 闹钟信息

    public String getFormattedTime() {
        return formattedTime;
    }

    public String getMessage() {
        return message;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
