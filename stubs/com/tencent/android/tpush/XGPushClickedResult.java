package com.tencent.android.tpush;

/**
 * Stand-in for the Xinge push SDK (not served): a notification that the person tapped.
 */
public class XGPushClickedResult {
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(String customContent, long actionType) {
        this.customContent = customContent;
        this.actionType = actionType;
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
        return "XGPushClickedResult [customContent=" + customContent + ", actionType=" + actionType + "]";
    }
}
