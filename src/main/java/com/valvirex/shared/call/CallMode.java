/*
 * Lists the ways a call can be placed or joined, from full audio-video to observer roles and plain
 * telephone dialing. Like the other enums here, it parcels itself through Java serialization by
 * constant name.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *  呼叫模式
 */
public enum CallMode implements Parcelable {

    CallMode_AudioVideo, //包含语音和视频

    CallMode_AudioOnly, // 只有音频呼叫

    CallMode_Observer, // 观察者， 不发送流

    CallMode_Observed, // 被观察者， 发送流， 观察某个会议

    CallMode_Tel; //傻瓜机音频电记拨打,不属于网络通话


    /**
     * Reading resolves the serialized name back to the shared constant, so a renamed constant
     * cannot be read from data written before the rename.
     */
    public static final Parcelable.Creator<CallMode> CREATOR = new Parcelable.Creator<CallMode>() {

        @Override
        public CallMode createFromParcel(Parcel source) {
            return (CallMode) source.readSerializable();
        }

        @Override
        public CallMode[] newArray(int size) {
            return new CallMode[size];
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
