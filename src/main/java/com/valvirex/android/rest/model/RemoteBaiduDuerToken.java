/*
 * A PeerMessage of type TYPE_BAIDU_DUER_TOKEN with what fixed at 0 that carries one token string,
 * parceled after the base fields.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteBaiduDuerToken extends PeerMessage implements Parcelable {

    private String mToken;

    /**
     * Reads the base fields before the token, mirroring writeToParcel.
     */
    protected RemoteBaiduDuerToken(Parcel in) {
        super(in);
        mToken = in.readString();
    }

    public RemoteBaiduDuerToken(String token) {

        super(TYPE_BAIDU_DUER_TOKEN, 0);
        mToken = token;

    }

    public static final Creator<RemoteBaiduDuerToken> CREATOR = new Creator<RemoteBaiduDuerToken>() {
        @Override
        public RemoteBaiduDuerToken createFromParcel(Parcel in) {
            return new RemoteBaiduDuerToken(in);
        }

        @Override
        public RemoteBaiduDuerToken[] newArray(int size) {
            return new RemoteBaiduDuerToken[size];
        }
    };

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {

        // Adds "token = " plus the value before the closing brace of the base text.
        return toString(super.toString(), getClass(), "token = " + mToken);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mToken);
    }
}
