/*
 * A PeerMessage of type TYPE_BAIDU_DUER_SKILL_STORE_STATUS with what fixed at 0, carrying an
 * integer status and a message string. Parceling writes the base fields, then the status, then the
 * message, and the Parcel constructor reads them in that order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteBaiduDuerSkillStoreStatus extends PeerMessage implements Parcelable {

    private String mMsg;

    private int mStatus;

    public RemoteBaiduDuerSkillStoreStatus(int status, String msg) {

        super(TYPE_BAIDU_DUER_SKILL_STORE_STATUS, 0);
        mStatus = status;
        mMsg = msg;

    }

    protected RemoteBaiduDuerSkillStoreStatus(Parcel in) {

        super(in);
        mStatus = in.readInt();
        mMsg = in.readString();

    }

    public static final Creator<RemoteBaiduDuerSkillStoreStatus> CREATOR = new Creator<RemoteBaiduDuerSkillStoreStatus>() {
        @Override
        public RemoteBaiduDuerSkillStoreStatus createFromParcel(Parcel in) {
            return new RemoteBaiduDuerSkillStoreStatus(in);
        }

        @Override
        public RemoteBaiduDuerSkillStoreStatus[] newArray(int size) {
            return new RemoteBaiduDuerSkillStoreStatus[size];
        }
    };

    public String getMsg() {
        return mMsg;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {

        // For status 2 and message x, this produces RemoteBaiduDuerSkillStoreStatus{...base
        // fields..., status = 2, msg = x}.
        return toString(super.toString(), getClass(), "status = " + mStatus + ", msg = " + mMsg);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeInt(mStatus);
        dest.writeString(mMsg);

    }

}
