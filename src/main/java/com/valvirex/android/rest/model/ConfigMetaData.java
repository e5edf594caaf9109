/*
 * Holds one configuration entry as a key, a string value and an integer status, and is the element
 * type of the list in ConfigGrpData. It parcels itself by Java-serializing the whole object, which
 * is also how it travels when a ConfigGrpData is serialized.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigMetaData implements Parcelable, Serializable {
    /**
     key	String		配置项标识
     value	String		配置项值
     status	Number		配置项状态
     */
    private String Key;
    private String Value;
    private int Status;

    public ConfigMetaData() {
    }

    protected ConfigMetaData(Parcel in) {
        Key = in.readString();
        Value = in.readString();
        Status = in.readInt();
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Matched by the readSerializable call in CREATOR, so the two must change together;
        // dropping Serializable would break this call and the serialization of ConfigGrpData's
        // list.
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "ConfigMetaData{" +
                "Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                ", Status=" + Status +
                '}';
    }

    public static final Creator<ConfigMetaData> CREATOR = new Creator<ConfigMetaData>() {
        @Override
        public ConfigMetaData createFromParcel(Parcel in) {
            // The cast assumes the parcel holds a serialized ConfigMetaData at this position; any
            // other type there throws ClassCastException.
            return (ConfigMetaData) in.readSerializable();
        }

        @Override
        public ConfigMetaData[] newArray(int size) {
            return new ConfigMetaData[size];
        }
    };
}
