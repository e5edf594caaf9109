package com.valvirex.android.rest.model;

/**
 * Non-persistent notification of subType SYSTEMTOUSER_NOTIFICATION: its content carries a JSON requestContent.
 */
public class PromotionNotificationContent extends NonPersistentNotificationContent {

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
