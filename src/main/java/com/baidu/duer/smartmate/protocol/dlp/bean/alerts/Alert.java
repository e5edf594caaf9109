/*
 * One alarm or timer as Gson reads it from a status payload: a token, a type and the scheduled
 * time kept as a string, as in the sample.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

/**
 * 单个闹钟或计时器
 */

public class Alert {

    /**
     * scheduledTime : 2017-12-01T08:26
     * token : &lt;token&gt;
     * type : ALARM
     */

    private String scheduledTime;
    private String token;
    /**
     * Gson matches the exact names ALARM or TIMER; any other value leaves this null.
     */
    private AlertType type;

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getToken() {
        return token;
    }

    public AlertType getType() {
        return type;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(AlertType type) {
        this.type = type;
    }
}
