package com.tencent.android.tpush;

/**
 * Stand-in for the Xinge push SDK (not served): a received message that shows no notification.
 */
public class XGPushTextMessage {
    private final String customContent;

    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    /**
     * The app's own JSON sent with the message.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [customContent=" + customContent + "]";
    }
}
