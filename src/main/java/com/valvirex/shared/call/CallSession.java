package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.shared.SDKLayoutInfo;

import java.util.ArrayList;

/**
 * One call known to the call module: its index at the media engine, mode, direction, state,
 * meeting id and the last video layout.
 */
public class CallSession implements Parcelable {

    private int callIndex;
    private CallMode callMode;
    private boolean dialOut;
    private CallState callState;
    private String meetingId;
    private ArrayList<SDKLayoutInfo> layoutInfos;

    public CallSession() {
    }

    @SuppressWarnings("unchecked")
    protected CallSession(Parcel in) {
        callIndex = in.readInt();
        callMode = (CallMode) in.readSerializable();
        dialOut = in.readInt() != 0;
        callState = (CallState) in.readSerializable();
        meetingId = in.readString();
        layoutInfos = (ArrayList<SDKLayoutInfo>) in.readSerializable();
    }

    public static final Parcelable.Creator<CallSession> CREATOR = new Parcelable.Creator<CallSession>() {

        @Override
        public CallSession createFromParcel(Parcel source) {
            return new CallSession(source);
        }

        @Override
        public CallSession[] newArray(int size) {
            return new CallSession[size];
        }
    };

    public int getCallIndex() {
        return callIndex;
    }

    public void setCallIndex(int callIndex) {
        this.callIndex = callIndex;
    }

    public CallMode getCallMode() {
        return callMode;
    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }

    public boolean isDialOut() {
        return dialOut;
    }

    public void setDialOut(boolean dialOut) {
        this.dialOut = dialOut;
    }

    public CallState getCallState() {
        return callState;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public ArrayList<SDKLayoutInfo> getLayoutInfos() {
        return layoutInfos;
    }

    public void setLayoutInfos(ArrayList<SDKLayoutInfo> layoutInfos) {
        this.layoutInfos = layoutInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callIndex);
        dest.writeSerializable(callMode);
        dest.writeInt(dialOut ? 1 : 0);
        dest.writeSerializable(callState);
        dest.writeString(meetingId);
        dest.writeSerializable(layoutInfos);
    }

    @Override
    public String toString() {
        return "CallSession{callIndex=" + callIndex + ", callMode=" + callMode + ", dialOut=" + dialOut
                + ", callState=" + callState + ", meetingId=" + meetingId + "}";
    }
}
