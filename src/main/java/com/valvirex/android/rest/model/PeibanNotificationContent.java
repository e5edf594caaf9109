package com.valvirex.android.rest.model;

/**
 * Non-persistent notification of subType PEIBAN_NOTIFICATION: the text to show.
 */
public class PeibanNotificationContent extends NonPersistentNotificationContent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
