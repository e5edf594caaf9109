package com.valvirex.android.rest.model;

/**
 * One event of the notification list: its type name, the JSON content and when it happened.
 */
public class NotificationRest {

    private String type;
    private String content;
    private long timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
