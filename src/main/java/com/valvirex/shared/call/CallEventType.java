/*
 * Lists the kinds of events that can arrive during a call. It is Parcelable by writing the
 * constant through Java serialization, which records enum constants by name. Reordering constants
 * therefore keeps parcels readable, while renaming or removing one makes reading a value written
 * under the old name fail.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

public enum CallEventType implements Parcelable {
    /**
     * 蜂鸣器
     */
    CALL_EVENT_BUZZER,

    /**
     * 表情
     */
    CALL_EVENT_EMOTICON,

    /**
     * 改变电话
     */
    CALL_EVENT_CHANGE_TEL,

    /**
     * 充值信息更新
     */
    CALL_EVENT_CHARGE_UPDATED,

    /**
     * 未知
     */
    CALL_EVENT_UNKNOWN,

    /**
     * 计费提醒
     */
    CALL_EVENT_CHARGE_PROMPT,

    /**
     * 视频统计
     */
    CALL_EVENT_VIDEO_STATS,

    /**
     * 接线员排队
     */
    CALL_EVENT_SERVICE_CUSTOMER_QUEUE;

    public static final Creator<CallEventType> CREATOR = new Creator<CallEventType>() {

        @Override
        public CallEventType createFromParcel(Parcel source) {
            // Enum deserialization resolves the stored name to the existing constant, so identity
            // comparisons with == still hold after transfer.
            return (CallEventType) source.readSerializable();
        }

        @Override
        public CallEventType[] newArray(int size) {
            return new CallEventType[size];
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
