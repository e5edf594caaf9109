/*
 * A PeerMessage whose type is always TYPE_BAIDU_PASSPORT, carrying one extra QR code string. The
 * what value picks among the PassportMessage codes below.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PassportPeerMessage extends PeerMessage {

    /**
     * Codes for the what value of this message.
     */
    public static final int PassportMessageNone = 0;
    public static final int PassportMessageQRCodeContent = 1;
    public static final int PassportMessageOAuthInfo = 2;
    private String QRCodeContent;

    public PassportPeerMessage(int what) {
        super(TYPE_BAIDU_PASSPORT, what);
    }

    /**
     * Reads the base fields first and then the string, matching the order writeToParcel writes
     * them.
     */
    protected PassportPeerMessage(Parcel in) {
        super(in);
        QRCodeContent = in.readString();
    }

    /**
     * Declared here so that unparceling through this class's CREATOR builds this subclass along
     * with its extra field.
     */
    public static final Creator<PassportPeerMessage> CREATOR = new Creator<PassportPeerMessage>() {
        @Override
        public PassportPeerMessage createFromParcel(Parcel in) {
            return new PassportPeerMessage(in);
        }

        @Override
        public PassportPeerMessage[] newArray(int size) {
            return new PassportPeerMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQRCodeContent() {
        return QRCodeContent;
    }

    public void setQRCodeContent(String QRCodeContent) {
        this.QRCodeContent = QRCodeContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(QRCodeContent);
    }
}
