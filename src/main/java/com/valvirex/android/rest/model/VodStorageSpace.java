package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's recording storage: total and used, in milliseconds of video. Stored as one row (id 1).
 */
@DatabaseTable
public class VodStorageSpace implements Parcelable {

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long total;
    @DatabaseField
    private long used;

    public VodStorageSpace() {
    }

    private VodStorageSpace(Parcel in) {
        id = in.readLong();
        total = in.readLong();
        used = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(total);
        dest.writeLong(used);
    }

    public static final Creator<VodStorageSpace> CREATOR = new Creator<VodStorageSpace>() {
        @Override
        public VodStorageSpace createFromParcel(Parcel in) {
            return new VodStorageSpace(in);
        }

        @Override
        public VodStorageSpace[] newArray(int size) {
            return new VodStorageSpace[size];
        }
    };
}
