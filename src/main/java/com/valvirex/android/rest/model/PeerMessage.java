/*
 * Base message exchanged between peers, identified by a type code and a what code, with an ack
 * flag and the IDs and kinds of the sender and receiver. Subclasses set their own type through the
 * two-argument constructor and add payload fields. They extend parceling by calling
 * super.writeToParcel first and then appending, while their Parcel constructors call super(in)
 * before reading their own fields. The protected toString helper lets subclasses reuse this
 * class's text and add their own fields.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.shared.DeviceType;

public class PeerMessage implements Parcelable {

    /**
     * Hold the names of the DeviceType constants SOFT and HARD.
     */
    public static String TYPE_APP = DeviceType.SOFT.name();
    public static String TYPE_NEMO = DeviceType.HARD.name();

    /**
     * Values for the type field; each subclass passes its own value to the constructor.
     */
    public static final int TYPE_REMOTE_CONTROL = 1;
    public static final int TYPE_REMOTE_VOLUME = 2;
    public static final int TYPE_CALL_DELAY = 3;
    public static final int TYPE_CAMERA_STATUS = 4;
    public static final int TYPE_BAIDU_DUER_TOKEN = 5;
    public static final int TYPE_BAIDU_DUER_SKILL_STORE_STATUS = 6;
    public static final int TYPE_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS = 7;
    public static final int TYPE_KIDSGUARD_STATUS = 8;
    public static final int TYPE_NEMO_HOME_UPGRADE = 9;
    public static final int TYPE_NEMO_HOME_STRICT_APP_INSTALL = 10;
    public static final int TYPE_BAIDU_PASSPORT = 11;
    public static final int TYPE_HEJIAQIN_BIND = 12;

    /**
     * Values for what used with remote-control messages.
     */
    public static final int MsgNone = 0;
    public static final int MsgRCRequest = 1;
    public static final int MsgRCReply = 2;
    public static final int MsgRCNemoReady = 3;
    public static final int MsgRCCancel = 4;
    public static final int MsgRCExist = 5;
    public static final int MsgRCShowSystemPanel = 6;

    /**
     * TYPE_REMOTE_CONTROL is the default, so new PeerMessage(what) builds a remote-control
     * message.
     */
    private int type = TYPE_REMOTE_CONTROL;
    private int what;
    private boolean ack = false;

    private long localID;
    private String localType;
    private long remoteID;
    private String remoteType;

    public PeerMessage(int what) {
        this.what = what;
    }

    public PeerMessage(int type, int what) {
        this.type = type;
        this.what = what;
    }

    public PeerMessage(int type, int what, boolean ack) {
        this.type = type;
        this.what = what;
        this.ack = ack;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; ack comes back true only for
     * the byte 1.
     */
    public PeerMessage(Parcel in) {
        type = in.readInt();
        what = in.readInt();
        ack = in.readByte() == 1 ? true : false;

        localID = in.readLong();
        localType = in.readString();
        remoteID = in.readLong();
        remoteType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLocalID() {
        return localID;
    }

    public String getLocalType() {
        return localType;
    }

    public long getRemoteID() {
        return remoteID;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public int getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }

    public boolean isAck() {
        return ack;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }

    /**
     * Sets the sender pair at once; setTo sets the receiver pair the same way.
     */
    public void setFrom(long localID, String localType) {
        this.localID = localID;
        this.localType = localType;
    }

    public void setLocalID(long localID) {
        this.localID = localID;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public void setRemoteID(long remoteID) {
        this.remoteID = remoteID;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public void setTo(long remoteID, String remoteType) {
        this.remoteID = remoteID;
        this.remoteType = remoteType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public String toString() {
        return "PeerMessage{" +
                "type=" + type +
                ", what=" + what +
                ", ack=" + ack +
                ", localID=" + localID +
                ", localType='" + localType + '\'' +
                ", remoteID=" + remoteID +
                ", remoteType='" + remoteType + '\'' +
                '}';
    }

    /**
     * Rewrites a base toString result for a subclass: the text before the first brace becomes k's
     * simple name, and ", f" goes in before the last character. For example, s =
     * "PeerMessage{type=5, what=0}" with k = RemoteBaiduDuerToken.class and f = "token = t" gives
     * "RemoteBaiduDuerToken{type=5, what=0, token = t}". s must contain an opening brace and end
     * with the closing one.
     */
    protected final String toString(final String s, final Class<?> k, final String f) {
        final StringBuilder buf = new StringBuilder(s);
        buf.replace(0, buf.indexOf("{"), k.getSimpleName());
        buf.insert(buf.length() - 1, ", " + f);
        return buf.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(what);
        // The boolean goes out as one byte, 1 or 0, which the Parcel constructor reads back.
        dest.writeByte(ack ? (byte) 1 : 0);

        // Sender and receiver fields follow the header; subclasses append their own data after
        // these.
        dest.writeLong(localID);
        dest.writeString(localType);
        dest.writeLong(remoteID);
        dest.writeString(remoteType);
    }
}
