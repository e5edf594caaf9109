/*
 * Lists the states a call can be in, from idle through ringing, connected and held to
 * disconnected, with separate states for outgoing and incoming calls. It is Parcelable by writing
 * the constant through Java serialization, which stores the constant's name. The receiving side
 * must therefore know every name the sender may write.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 通话状态
 */

public enum CallState implements Parcelable {

    CALL_STATE_IDLE, //空闲

    CALL_STATE_PROCESSING, // 处理中

    CALL_STATE_OFFERING, // 呼出中

    CALL_STATE_RINGBACK, //响铃

    CALL_STATE_CONNECTED, // 已连接/接通

    CALL_STATE_DISCONNECTED, // 断开

    CALL_STATE_HOLD, // 保持会议中

    CALL_STATE_HELD, // 被保持会议中

    CALL_STATE_OUTGOING, //呼叫进行中

    CALL_STATE_INCOMING;  //来电中


    /**
     * Returns the same singleton constant that was written, so == comparisons against CallState
     * values keep working after transfer.
     */
    public static final Parcelable.Creator<CallState> CREATOR = new Parcelable.Creator<CallState>() {

        @Override
        public CallState createFromParcel(Parcel source) {
            return (CallState) source.readSerializable();
        }

        @Override
        public CallState[] newArray(int size) {
            return new CallState[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
