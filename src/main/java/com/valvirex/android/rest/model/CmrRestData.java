/*
 * Describes a meeting room as returned by a REST call: its id, numbers, two passwords and mute
 * settings. It is sent through Parcel by serializing the whole object, so writeToParcel and
 * CREATOR must stay in step. Everything else is a plain getter or setter.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CmrRestData implements Serializable,Parcelable{

    private String id;
    private String meetingNumber;
    private String displayName;
    private String password;
    private String meetingControlPassword;
    /**
     * autoMute and smartMutePerson are plain ints, and no range is checked for them here.
     */
    private int autoMute;
    private boolean chiefModel;
    private int smartMutePerson;


    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Because this class declares no serialVersionUID, the runtime computes one from the class
        // shape, so adding or removing a field changes that value.
        parcel.writeSerializable(this);
    }


    public int getAutoMute() {
        return autoMute;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getMeetingControlPassword() {
        return meetingControlPassword;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getPassword() {
        return password;
    }


    public int getSmartMutePerson() {
        return smartMutePerson;
    }

    public boolean isChiefModel() {
        return chiefModel;
    }

    public void setAutoMute(int autoMute) {
        this.autoMute = autoMute;
    }

    public void setChiefModel(boolean chiefModel) {
        this.chiefModel = chiefModel;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setMeetingControlPassword(String meetingControlPassword) {
        this.meetingControlPassword = meetingControlPassword;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmartMutePerson(int smartMutePerson) {
        this.smartMutePerson = smartMutePerson;
    }

    @Override
    public String toString() {
        return "CmrRestData{" +
                "id='" + id + '\'' +
                ", meetingNumber='" + meetingNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", password='" + password + '\'' +
                ", meetingControlPassword='" + meetingControlPassword + '\'' +
                ", autoMute=" + autoMute +
                ", chiefModel=" + chiefModel +
                ", smartMutePerson=" + smartMutePerson +
                '}';
    }

    public static final Creator<CmrRestData> CREATOR = new Creator<CmrRestData>() {
        @Override
        public CmrRestData createFromParcel(Parcel in) {
            // Deserializes a new copy and casts it; this works only if the matching writeToParcel
            // wrote a CmrRestData.
            return (CmrRestData) in.readSerializable();
        }

        @Override
        public CmrRestData[] newArray(int size) {
            return new CmrRestData[size];
        }
    };
}
