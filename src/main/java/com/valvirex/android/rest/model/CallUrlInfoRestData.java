/*
 * Describes where and how to call a target: its call URL, its call and dial numbers, display data,
 * number type, password flag, device id and avatar owner. There is no logic beyond getters,
 * setters and a toString that prints every field.
 */
package com.valvirex.android.rest.model;

public class CallUrlInfoRestData {
    /**
     * Intended values for avatarOwner; the default "ADMIN" equals CALL_URL_CALL_ADMIN.
     */
    public static final String CALL_URL_CALL_ADMIN = "ADMIN";
    public static final String CALL_URL_CALL_NEMO = "NEMO";

    /**
     * Intended values for numberType, which is a free String that nothing here checks.
     * CALL_URL_CALL_NEMO and this constant share the text "NEMO", so string comparison cannot tell
     * them apart.
     */
    public static final String CALL_URL_INFO_TYPE_NEMO = "NEMO";
    public static final String CALL_URL_INFO_TYPE_APP = "APP";
    public static final String CALL_URL_INFO_TYPE_H323 = "H323";
    public static final String CALL_URL_INFO_TYPE_CONFERENCE = "CONFERENCE";
    public static final String CALL_URL_INFO_TYPE_UNKNOWN = "UNKNOWN";
    public static final String CALL_URL_INFO_TYPE_TVBOX = "TVBOX";
    public static final String CALL_URL_INFO_TYPE_PSTN = "PSTN";
    public static final String CALL_URL_INFO_TYPE_VIRTUALNEMO = "VIRTUALNEMO";

    private String callUrl;
    private String callNumber;

    private String avatar;
    private String displayName;
    private String numberType;
    private boolean enablePwd;
    /**
     * A boxed Long, so it can be null when no device is set; unboxing a null getDeviceId() result
     * into long throws a NullPointerException.
     */
    private Long deviceId;//机器id: 呼叫device

    private String dialNumber;

    /**
     * Starts as "ADMIN" until setAvatarOwner replaces it.
     */
    private String avatarOwner="ADMIN";

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarOwner() {
        return avatarOwner;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumberType() {
        return numberType;
    }

    public boolean isEnablePwd() {
        return enablePwd;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarOwner(String avatarOwner) {
        this.avatarOwner = avatarOwner;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnablePwd(boolean enablePwd) {
        this.enablePwd = enablePwd;
    }


    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }


    @Override
    public String toString() {
        return "CallUrlInfoRestData{" +
                "callUrl='" + callUrl + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", numberType='" + numberType + '\'' +
                ", enablePwd=" + enablePwd +
                ", deviceId=" + deviceId +
                ", dialNumber='" + dialNumber + '\'' +
                ", avatarOwner='" + avatarOwner + '\'' +
                '}';
    }
}
