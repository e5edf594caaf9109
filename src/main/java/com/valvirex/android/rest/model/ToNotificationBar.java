/*
 * Describes a notification entry: a type, its content text and the name of the activity meant to
 * handle it, with an optional requestee circle name and device id. The two-argument constructor
 * keeps the default handler name. The other constructors replace it with whatever is passed,
 * including null.
 */
package com.valvirex.android.rest.model;

public class ToNotificationBar {
    private String type;
    private String content;
    /**
     * Default kept only by the two-argument constructor.
     */
    private String handlerActivity = "com.eldeza.xiaodu.intent.nemo.main.activity";
    private String requesteeNemoCircleName;
    /**
     * Stays 0 unless the five-argument constructor was used, and has no setter.
     */
    private long requesteeNemoDeviceId;

    public ToNotificationBar(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public ToNotificationBar(String type, String content, String handlerActivity) {
        this.type = type;
        this.content = content;
        this.handlerActivity = handlerActivity;
    }

    /**
     * Circle name and device id come before handlerActivity in this argument list, unlike the
     * three-argument form.
     */
    public ToNotificationBar(String type, String content, String requesteeNemoCircleName, long requesteeNemoDeviceId,
                             String handlerActivity) {
        this.type = type;
        this.content = content;
        this.handlerActivity = handlerActivity;
        this.requesteeNemoCircleName = requesteeNemoCircleName;
        this.requesteeNemoDeviceId = requesteeNemoDeviceId;
    }

    public String getContent() {
        return content;
    }

    public String getHandlerActivity() {
        return handlerActivity;
    }

    /**
     * Null unless the five-argument constructor was used.
     */
    public String getRequesteeNemoCircleName() {
        return requesteeNemoCircleName;
    }

    public long getRequesteeNemoDeviceId() {
        return requesteeNemoDeviceId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHandlerActivity(String handlerActivity) {
        this.handlerActivity = handlerActivity;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out the requestee circle name and device id.
        return "ToNotificationBar{" + "type='" + type + '\'' + ", content='" + content + '\'' + ", handlerActivity='"
                + handlerActivity + '\'' + '}';
    }
}
