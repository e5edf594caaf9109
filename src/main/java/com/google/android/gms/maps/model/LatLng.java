package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A point on the map, in degrees; map listeners receive it and the map binders carry it.
 */
public final class LatLng implements SafeParcelable {
    public static final Creator CREATOR = new Creator();
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LatLng)) {
            return false;
        }
        LatLng point = (LatLng) other;
        return Double.compare(this.latitude, point.latitude) == 0
                && Double.compare(this.longitude, point.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(this.latitude).hashCode() * 31 + Double.valueOf(this.longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + this.latitude + "," + this.longitude + ")";
    }

    public static final class Creator implements Parcelable.Creator<LatLng> {
        public LatLng b(Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng createFromParcel(Parcel in) {
            return b(in);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    }
}
