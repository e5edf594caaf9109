/*
 * A plain Parcelable holding the address, room id and display settings of a remote link, with
 * public mutable fields and no superclass state. The Parcel constructor reads ip, port, roomid,
 * scale and bpp in the same order writeToParcel writes them.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteLinkResponse implements Parcelable {
    public String ip;
    public int port;
    public String roomid;
    /**
     * A float here, written and read with writeFloat and readFloat, unlike the int scale in
     * RemoteControlNemoReady.
     */
    public float scale;
    public int bpp;

    public RemoteLinkResponse() {
    }

    protected RemoteLinkResponse(Parcel in) {
        ip = in.readString();
        port = in.readInt();
        roomid = in.readString();
        scale = in.readFloat();
        bpp = in.readInt();
    }

    public static final Creator<RemoteLinkResponse> CREATOR = new Creator<RemoteLinkResponse>() {
        @Override
        public RemoteLinkResponse createFromParcel(Parcel in) {
            return new RemoteLinkResponse(in);
        }

        @Override
        public RemoteLinkResponse[] newArray(int size) {
            return new RemoteLinkResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // String concatenation prints null strings as null, so a fresh instance shows ip=null
        // port=0 roomid=null scale=0.0 bpp=0.
        return "ip=" + ip + " port=" + port + " roomid=" + roomid + " scale=" + scale + " bpp=" + bpp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(roomid);
        dest.writeFloat(scale);
        dest.writeInt(bpp);
    }
}
