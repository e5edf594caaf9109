package com.valvirex.android.rest.model;

/**
 * Non-persistent notification of subType UPLOAD_LOG_NOTIFICATION: the request id of a log upload.
 */
public class UploadLogNotificationContent extends NonPersistentNotificationContent {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        private String requestId;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
