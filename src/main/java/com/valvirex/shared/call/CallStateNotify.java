/*
 * Carries one call-state change: the new state, the call index, a reason, the meeting id and the
 * call mode. It is a plain mutable holder with no serialization support, so it cannot be passed
 * through Java serialization or a Parcel as it stands.
 */
package com.valvirex.shared.call;

public class CallStateNotify {

    private CallState callState; // 呼叫状态
    private int callIndex; //当前会议ID
    /**
     * Defaults to "" so an unset reason prints and compares as empty text, but setReason(null) can
     * still store null; meetingId and callMode start as null.
     */
    private String reason = ""; // 状态原因
    private String meetingId;
    private CallMode callMode;


    public CallState getCallState() {
        return callState;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public int getCallIndex() {
        return callIndex;
    }

    public void setCallIndex(int callIndex) {
        this.callIndex = callIndex;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public CallMode getCallMode() {
        return callMode;
    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }


    @Override
    public String toString() {
        // Lists all five fields, so the output shows whether reason was left as "" or set to null.
        return "CallStateNotify{" +
                "callState=" + callState +
                ", callIndex=" + callIndex +
                ", reason='" + reason + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", callMode=" + callMode +
                '}';
    }
}
