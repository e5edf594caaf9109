/*
 * A cloud meeting room with a String id, a meeting number, a display name and a password, stored
 * as an ORMLite table row keyed by id. equals and hashCode both use all four fields, so two rooms
 * are equal only when every field matches. Parcel transfer serializes the whole object rather than
 * writing fields one by one.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class CloudMeetingRoom implements Serializable,Parcelable {

    /**
     * Java serialization checks this value on read, so changing it stops data written under the
     * old value from being read.
     */
    private static final long serialVersionUID = -5659682265004941391L;
    /**
     * The name of the id column, usable in queries; ORMLite names a column after its field by
     * default.
     */
    public static final String FIELD_ID = "id";

    public static final long STATIC_ID = 1L;

    @DatabaseField(id=true)
    private String id;
    /**
     * Sets "" as the column default in the table definition that ORMLite creates.
     */
    @DatabaseField(defaultValue = "")
    private String meetingNumber;
    @DatabaseField(defaultValue = "")
    private String displayName;
    @DatabaseField(defaultValue = "")
    private String password;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public CloudMeetingRoom() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMeetingRoom that = (CloudMeetingRoom) o;

        // This null-safe comparison treats two null ids as equal, and the same pattern is repeated
        // for each later field.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (meetingNumber != null ? !meetingNumber.equals(that.meetingNumber) : that.meetingNumber != null)
            return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null)
            return false;
        // Returns true when both passwords are null or when they are equal.
        return !(password != null ? !password.equals(that.password) : that.password != null);

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals with a multiplier of 31, so equal rooms get equal
        // hashes; a room with every field null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (meetingNumber != null ? meetingNumber.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CloudMeetingRoom{" +
                "id='" + id + '\'' +
                ", meetingNumber='" + meetingNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this whole object with Java serialization, and CREATOR reads it back with a cast.
        dest.writeSerializable(this);
    }

    public static final Creator<CloudMeetingRoom> CREATOR = new Creator<CloudMeetingRoom>() {
        @Override
        public CloudMeetingRoom createFromParcel(Parcel in) {
            return (CloudMeetingRoom) in.readSerializable();
        }

        @Override
        public CloudMeetingRoom[] newArray(int size) {
            return new CloudMeetingRoom[size];
        }
    };
}
