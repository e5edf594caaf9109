/*
 * A PeerMessage of type TYPE_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS with what fixed at 0, carrying a
 * request or reply state and three strings. Its parceled form is the base fields, then the state
 * int, then the three strings as one array.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteBaiduDuerSkillStoreLoginParams extends PeerMessage implements Parcelable {

    public static final int STATE_REQUEST = 0;
    public static final int STATE_REPLY = 1;

    private int mState = STATE_REQUEST;

    private String mCuid;
    private String mAppid;
    private String mBduss;

    /**
     * Builds a message with all three strings null, such as a STATE_REQUEST with no payload.
     */
    public RemoteBaiduDuerSkillStoreLoginParams(final int state) {
        this(state, null, null, null);
    }

    public RemoteBaiduDuerSkillStoreLoginParams(final int state, final String cuid, final String appid, final String bduss) {

        super(TYPE_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS, 0);

        mState = state;
        mCuid = cuid;
        mAppid = appid;
        mBduss = bduss;

    }

    protected RemoteBaiduDuerSkillStoreLoginParams(Parcel in) {

        super(in);
        mState = in.readInt();
        // readStringArray fills a caller-supplied array and requires the parceled length to match.
        // This array must therefore stay at three entries, the count writeToParcel writes.
        final String[] tmp = {null, null, null};
        in.readStringArray(tmp);
        mCuid = tmp[0];
        mAppid = tmp[1];
        mBduss = tmp[2];

    }

    public static final Creator<RemoteBaiduDuerSkillStoreLoginParams> CREATOR = new Creator<RemoteBaiduDuerSkillStoreLoginParams>() {
        @Override
        public RemoteBaiduDuerSkillStoreLoginParams createFromParcel(Parcel in) {
            return new RemoteBaiduDuerSkillStoreLoginParams(in);
        }

        @Override
        public RemoteBaiduDuerSkillStoreLoginParams[] newArray(int size) {
            return new RemoteBaiduDuerSkillStoreLoginParams[size];
        }
    };

    public String getAppid() {
        return mAppid;
    }

    public String getBduss() {
        return mBduss;
    }

    public String getCuid() {
        return mCuid;
    }

    public int getState() {
        return mState;
    }

    @Override
    public String toString() {
        // Appends the three strings to the base text through the PeerMessage helper.
        return toString(super.toString(), getClass(),
                "mCuid = " + mCuid + ", mAppid = " + mAppid + ", mBduss = " + mBduss);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mState);
        // Null strings are written as null entries and read back as null.
        dest.writeStringArray(new String[]{mCuid, mAppid, mBduss});

    }

}
