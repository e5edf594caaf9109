/*
 * Carries a request for one participant's video stream: who, at what weight and for which view.
 * The weight is a plain int; the WEIGHT_ constants offer three preset values but the constructors
 * accept any number. Parceling writes the object through Java serialization and CREATOR reads it
 * back, so changing serialVersionUID makes previously serialized forms unreadable.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoStreamRequest implements Serializable, Parcelable {
    private static final long serialVersionUID = -8121658603120218616L;

    public static final int WEIGHT_SMALL = 180;
    public static final int WEIGHT_MIDDLE = 360;
    public static final int WEIGHT_BIG = 720;

    private int participantId;
    private int weight;
    private int viewId;

    public VideoStreamRequest(int participantId, int weight) {
        // Without a view id the request uses 0.
        this(participantId, weight, 0);
    }

    public VideoStreamRequest(int participantId, int weight, int viewId) {
        this.participantId = participantId;
        this.weight = weight;
        this.viewId = viewId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getParticipantId() {
        return participantId;
    }

    public int getViewId() {
        return viewId;
    }

    public int getWeight() {
        return weight;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<VideoStreamRequest> CREATOR = new Parcelable.Creator<VideoStreamRequest>() {

        @Override
        public VideoStreamRequest createFromParcel(Parcel source) {
            return (VideoStreamRequest) source.readSerializable();
        }

        @Override
        public VideoStreamRequest[] newArray(int size) {
            return new VideoStreamRequest[size];
        }
    };

}
