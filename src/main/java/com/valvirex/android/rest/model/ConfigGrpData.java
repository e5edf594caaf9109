/*
 * Holds one named group of configuration entries: a group name, a data version number and a list
 * of ConfigMetaData key-value entries. Parceling goes through Java serialization of the whole
 * object, so writeToParcel and CREATOR must stay paired and ConfigMetaData must remain
 * Serializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigGrpData implements Parcelable, Serializable {
    /**
     grpName	String		配置项名称
     lastVersion	Number		配置项数据版本号
     kvs	Array	ConfigMetaData	配置项详细数据，kv值集合。
     */
    private String GrpName;
    private long LastVersion;
    /**
     * getKvs returns this list itself rather than a copy, so edits made by a caller change this
     * object.
     */
    private ArrayList<ConfigMetaData> Kvs;

    public ConfigGrpData() {
    }

    protected ConfigGrpData(Parcel in) {
        GrpName = in.readString();
        LastVersion = in.readLong();
        Kvs = in.createTypedArrayList(ConfigMetaData.CREATOR);
    }

    public String getGrpName() {
        return GrpName;
    }

    public void setGrpName(String grpName) {
        GrpName = grpName;
    }

    public ArrayList<ConfigMetaData> getKvs() {
        return Kvs;
    }



    public long getLastVersion() {
        return LastVersion;
    }

    public void setLastVersion(long lastVersion) {
        LastVersion = lastVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire object, including the Kvs list, as one serialized value; CREATOR reads
        // it back with readSerializable, so both sides must change together.
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "ConfigGrpData{" +
                "GrpName='" + GrpName + '\'' +
                ", LastVersion=" + LastVersion +
                ", Kvs=" + Kvs +
                '}';
    }

    public static final Creator<ConfigGrpData> CREATOR = new Creator<ConfigGrpData>() {
        @Override
        public ConfigGrpData createFromParcel(Parcel in) {
            return (ConfigGrpData) in.readSerializable();
        }

        @Override
        public ConfigGrpData[] newArray(int size) {
            return new ConfigGrpData[size];
        }
    };

}
