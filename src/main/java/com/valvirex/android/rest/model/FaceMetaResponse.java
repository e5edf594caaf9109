/*
 * Wraps a list of FaceMetaData entries. The list is parceled with writeTypedList and rebuilt
 * through FaceMetaData.CREATOR, so each entry uses its own field-by-field format.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FaceMetaResponse implements Parcelable {

    private ArrayList<FaceMetaData> data;

    public ArrayList<FaceMetaData> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null data list is written as a -1 length and comes back as null, so callers of getData
        // must still handle null.
        dest.writeTypedList(data);
    }

    public FaceMetaResponse() {
    }

    protected FaceMetaResponse(Parcel in) {
        this.data = in.createTypedArrayList(FaceMetaData.CREATOR);
    }

    public static final Creator<FaceMetaResponse> CREATOR = new Creator<FaceMetaResponse>() {
        @Override
        public FaceMetaResponse createFromParcel(Parcel source) {
            return new FaceMetaResponse(source);
        }

        @Override
        public FaceMetaResponse[] newArray(int size) {
            return new FaceMetaResponse[size];
        }
    };
}
