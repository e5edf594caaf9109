/*
 * A PeerMessage reply to a remote-control request, carrying whether it was accepted and an int
 * reason code. The no-argument constructor passes 2 to PeerMessage. Parceling writes the
 * superclass part, then accept as one byte, then reason, and the Parcel constructor reads them
 * back in that order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteControlReply extends PeerMessage implements Parcelable {

    /**
     * 未定义
     */
    public final static int ReasonNone = 0;
    /**
     * 被叫正忙
     */
    public final static int ReasonBusy = 1;
    /**
     * user拒绝
     */
    public final static int ReasonUserReject = 2;
    /**
     * 超时未接
     */
    public final static int ReasonTimeout = 3;
    /**
     * 与通话冲突
     */
    public final static int ReasonConflictCall = 4;
    /**
     * 其他人在远程控制
     */
    public final static int ReasonConflictControl = 5;
    /**
     * 出厂指导
     */
    public final static int ReasonGuiding = 6;
    /**
     * 休息模式
     */
    public final static int ReasonRestMode = 7;

    /**
     * 无人响应
     */
    public final static int ReasonNobody = 8;

    protected RemoteControlReply(Parcel in) {
        super(in);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.accept = in.readByte() != 0;
        reason = in.readInt();
    }

    private boolean accept;
    /**
     * Meant to hold one of the Reason constants above, but nothing checks it. A reply whose reason
     * was never set reports 0, which is ReasonNone.
     */
    private int reason;

    public RemoteControlReply() {
        super(2);
    }

    public boolean isAccept() {
        return accept;
    }

    public int getReason() {
        return reason;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    /**
     * Any int is stored as given, including values outside 0 to 8.
     */
    public void setReason(int reason) {
        this.reason = reason;
    }


    public static final Creator<RemoteControlReply> CREATOR = new Creator<RemoteControlReply>() {
        public RemoteControlReply createFromParcel(Parcel in) {
            return new RemoteControlReply(in);
        }

        public RemoteControlReply[] newArray(int size) {
            return new RemoteControlReply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as a byte of 1 or 0 to match readByte in the Parcel constructor.
        dest.writeByte((byte)(this.accept ? 1 : 0));
        dest.writeInt(this.reason);
    }

}
