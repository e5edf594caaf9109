package com.valvirex.android.rest.model;

/**
 * Non-persistent notification of subType OPERATION_ACTIVITY: its content carries a JSON requestContent.
 */
public class NoPersistentNotificationContent extends NonPersistentNotificationContent {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        private String requestContent;

        public String getRequestContent() {
            return requestContent;
        }

        public void setRequestContent(String requestContent) {
            this.requestContent = requestContent;
        }
    }
}
