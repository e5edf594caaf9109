/*
 * Holds a configuration group name and its version, set through the constructor or the setters.
 * Parceling writes the whole object with Java serialization and CREATOR casts it back, so writer
 * and reader need the same class shape.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SysConfigParam implements Parcelable,Serializable {

    private long Version;
    private String  GrpName;
    public SysConfigParam(String grpName, long version) {
        super();
        GrpName = grpName;
        Version = version;
    }

    public String getGrpName() {
        return GrpName;
    }

    public long getVersion() {
        return Version;
    }

    public void setGrpName(String grpName) {
        GrpName = grpName;
    }

    public void setVersion(long version) {
        Version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<SysConfigParam> CREATOR = new Creator<SysConfigParam>() {
        @Override
        public SysConfigParam createFromParcel(Parcel source) {
            return (SysConfigParam) source.readSerializable();
        }
        @Override
        public SysConfigParam[] newArray(int size) {
            return new SysConfigParam[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are ignored; the object goes in as one serialized value that createFromParcel
        // reads back.
        dest.writeSerializable(this);

    }

}
