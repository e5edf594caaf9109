/*
 * Carries an id, an id type and a version number. The getters and setters are package-private, so
 * code outside this package can set the values only through the constructor. IdTypes lists three
 * id kinds, but IdType is a plain String, so nothing ties its value to the enum. Parceling
 * serializes the whole object.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SingleConfigParam implements Parcelable,Serializable {
    public static enum IdTypes{NEMOID,USERID,USERONNEMOID}
    private String Id;
    private String IdType;
    private long Version;
    public SingleConfigParam(String id, String idType, long version) {
        super();
        Id = id;
        IdType = idType;
        Version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    String getId() {
        return Id;
    }
    String getIdType() {
        return IdType;
    }
    long getVersion() {
        return Version;
    }
    void setId(String id) {
        Id = id;
    }
    void setIdType(String idType) {
        IdType = idType;
    }
    void setVersion(long version) {
        Version = version;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whole object written as one serialized value; CREATOR casts it back.
        dest.writeSerializable(this);

    }

    public static final Parcelable.Creator<SingleConfigParam> CREATOR = new Parcelable.Creator<SingleConfigParam>() {
        @Override
        public SingleConfigParam createFromParcel(Parcel source) {
            return (SingleConfigParam) source.readSerializable();
        }

        @Override
        public SingleConfigParam[] newArray(int size) {
            return new SingleConfigParam[size];
        }
    };

}
