/*
 * Holds a face entry with a display name, an id and an enabled flag, and parcels these fields one
 * by one. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * string, long, then byte.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceMetaData implements Parcelable {

    private String displayname;
    private long id;

    /**
     * Only enabled has a setter; display name and id are read-only here and start as null and 0.
     */
    private boolean enabled = false;

    public String getDisplayName() {
        return displayname;
    }

    public long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "FaceMetaData{" +
                "displayname='" + displayname + '\'' +
                ", id=" + id +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayname);
        dest.writeLong(this.id);
        // The flag is stored as a byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public FaceMetaData() {
    }

    protected FaceMetaData(Parcel in) {
        this.displayname = in.readString();
        this.id = in.readLong();
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<FaceMetaData> CREATOR = new Creator<FaceMetaData>() {
        @Override
        public FaceMetaData createFromParcel(Parcel source) {
            return new FaceMetaData(source);
        }

        @Override
        public FaceMetaData[] newArray(int size) {
            return new FaceMetaData[size];
        }
    };
}
