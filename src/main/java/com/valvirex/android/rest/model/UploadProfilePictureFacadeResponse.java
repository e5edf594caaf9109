/*
 * Holds the server's answer to a profile picture upload: the stored picture's URL and a face flag.
 * Parcel support relies on Java serialization. writeToParcel writes the whole object as one
 * Serializable, and CREATOR reads it back with a cast.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class represent the UploadProfilePictureFacadeResponse
 */
public class UploadProfilePictureFacadeResponse implements Parcelable, Serializable{
    public String ossUrl;
    public boolean isFace;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadProfilePictureFacadeResponse> CREATOR = new Creator<UploadProfilePictureFacadeResponse>() {
        @Override
        public UploadProfilePictureFacadeResponse createFromParcel(Parcel source) {
            // The cast holds because writeToParcel stored an instance of this same class, so both
            // fields come back together.
            return (UploadProfilePictureFacadeResponse)source.readSerializable();
        }

        @Override
        public UploadProfilePictureFacadeResponse[] newArray(int size) {
            return new UploadProfilePictureFacadeResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "UploadProfilePictureFacadeResponse{" +
                "isFace=" + isFace +
                ", ossUrl='" + ossUrl + '\'' +
                '}';
    }




}
