package com.valvirex.android.rest.model;

/**
 * The error body of a REST reply: a numeric code and the server's messages.
 */
public class RestMessage {

    private int errorCode;
    private String userMessage;
    private String developerMessage;
    private String moreInfo;

    public RestMessage() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    @Override
    public String toString() {
        return "RestMessage{errorCode=" + errorCode + ", userMessage=" + userMessage + ", developerMessage="
                + developerMessage + ", moreInfo=" + moreInfo + "}";
    }
}
