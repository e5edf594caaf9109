/*
 * Holds a report as a JSON string in an ORMLite table with a generated id, and can be passed
 * through a Parcel. Only id and json go through the parcel, so refer is lost after unparceling.
 */
package com.obvovik.cdr;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AppCdrReport
        implements Parcelable {

    public static final Parcelable.Creator<AppCdrReport> CREATOR = new Parcelable.Creator<AppCdrReport>() {

        @Override
        public AppCdrReport createFromParcel(Parcel source) {
            return new AppCdrReport(source);
        }

        @Override
        public AppCdrReport[] newArray(int size) {
            return new AppCdrReport[size];
        }
    };

    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String  json;

    /**
     * This field is not a database column, and only the Object constructor sets it.
     */
    public Object refer;

    public AppCdrReport() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other mixes up the values.
     */
    protected AppCdrReport(Parcel in) {
        this.id = in.readLong();
        this.json = in.readString();
    }

    public AppCdrReport(Object refer) {
        this.refer = refer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.json);
    }
}
