/*
 * Render payload for a date display that adds two localized strings, the date text and the day of
 * the week, to RenderPayload.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class RenderDatePayload extends RenderPayload {
    private String datetime; // 本地化的日期
    private String day; // 星期

    public String getDatetime() {
        return datetime;
    }

    public String getDay() {
        return day;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
