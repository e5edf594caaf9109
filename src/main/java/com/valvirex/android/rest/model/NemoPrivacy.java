/*
 * Map from a long key to a list of rules, parceled by serializing the whole map. Each list and its
 * rules must be serializable for writeToParcel to succeed, and CREATOR casts the value it reads
 * back to this type.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NemoPrivacy extends HashMap<Long,List<CommunityRules>> implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<NemoPrivacy> CREATOR = new Parcelable.Creator<NemoPrivacy>() {
        @Override
        public NemoPrivacy createFromParcel(Parcel source) {
            return (NemoPrivacy) source.readSerializable();
        }
        @Override
        public NemoPrivacy[] newArray(int size) {
            return new NemoPrivacy[size];
        }
    };
}
