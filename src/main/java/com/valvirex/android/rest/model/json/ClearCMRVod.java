/*
 * Carries the meeting room id and user profile id whose server-side CMR on-demand recording is to
 * be cleared, read and written only through plain accessors.
 */
package com.valvirex.android.rest.model.json;

/**
 * 清除服务器端CMR点播.
 */
public class ClearCMRVod {

    private String meetingRoomid;
    private long userProfileId;

    public String getMeetingRoomid() {
        return meetingRoomid;
    }

    public long getUserProfileId() {
        return userProfileId;
    }

    public void setMeetingRoomid(String meetingRoomid) {
        this.meetingRoomid = meetingRoomid;
    }

    public void setUserProfileId(long userProfileId) {
        this.userProfileId = userProfileId;
    }
}
