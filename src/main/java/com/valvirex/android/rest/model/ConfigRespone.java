/*
 * Wraps the list of configuration groups in a config response. The list is parceled with
 * writeTypedList, which calls each ConfigGrpData's own writeToParcel, and the Parcel constructor
 * rebuilds it through ConfigGrpData.CREATOR.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConfigRespone implements Parcelable{
    private ArrayList<ConfigGrpData> ConfigGrps;


    public ArrayList<ConfigGrpData> getConfigGrps() {
        return ConfigGrps;
    }

    public void setConfigGrps(ArrayList<ConfigGrpData> configGrps) {
        ConfigGrps = configGrps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ConfigRespone(){

    }

    protected ConfigRespone(Parcel in) {
        ConfigGrps = in.createTypedArrayList(ConfigGrpData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length and read back as null by createTypedArrayList, so
        // an unset response survives the round trip unchanged.
        dest.writeTypedList(ConfigGrps);
    }

    @Override
    public String toString() {
        return "ConfigRespone["+ConfigGrps+"]";
    }

    public static final Creator<ConfigRespone> CREATOR = new Creator<ConfigRespone>() {
        @Override
        public ConfigRespone createFromParcel(Parcel in) {
            return new ConfigRespone(in);
        }

        @Override
        public ConfigRespone[] newArray(int size) {
            return new ConfigRespone[size];
        }
    };


}
