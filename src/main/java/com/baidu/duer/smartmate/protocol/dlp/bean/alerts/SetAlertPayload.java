/*
 * Response to creating an alarm or timer, holding token, scheduled time, text content and type;
 * the type uses the nested AlertType below, not the package-level enum.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

/**
 * 创建闹钟或计时器的响应
 */

public class SetAlertPayload {

    private String token;

    private AlertType type;

    private String scheduledTime;

    private String content;

    public String getContent() {
        return content;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getToken() {
        return token;
    }

    public AlertType getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Takes a string and upper-cases it before lookup, so timer becomes TIMER; a null string
     * throws NullPointerException and an unknown name throws IllegalArgumentException.
     */
    public void setType(String type) {
        this.type = AlertType.valueOf(type.toUpperCase());
    }

    @Override
    public String toString() {
        // content is left out of this text.
        return "SetAlertPayload{" +
                "token='" + token + '\'' +
                ", type=" + type +
                ", scheduledTime='" + scheduledTime + '\'' +
                '}';
    }

    public enum AlertType {
        ALARM,
        TIMER
    }
}
