package com.tencent.android.tpush;

/**
 * Stand-in for the Xinge push SDK (not served): a received push message.
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    public XGPushTextMessage(String title, String content, String customContent, long actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The app's own JSON sent with the message.
     */
    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent
                + ", actionType=" + actionType + "]";
    }
}
