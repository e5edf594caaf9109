/*
 * Combines a UserDevice and a CloudMeetingRoom with three boolean flags, so the group can be
 * passed between Android components as one Parcelable. Unlike VodFile and WelcomeOperation, it has
 * no database annotations. Parceling serializes the whole object, so userDevice and cmr must be
 * Serializable at runtime or writing fails. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and any change to the class makes data serialized earlier unreadable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WrappedDevice implements Parcelable, Serializable {

    /**
     * Can be null; toString then prints "null", and serialization writes a null reference.
     */
    private UserDevice userDevice;

    private boolean haveNettooleAdvice;

    private CloudMeetingRoom cmr;

    private boolean privacy;

    private boolean xiaoyuLiveRedtipVisibility;
    
    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }


    public boolean isHaveNettooleAdvice() {
        return haveNettooleAdvice;
    }

    public void setHaveNettooleAdvice(boolean haveNettooleAdvice) {
        this.haveNettooleAdvice = haveNettooleAdvice;
    }
    
    public CloudMeetingRoom getCmr() {
        return cmr;
    }

    public void setCmr(CloudMeetingRoom cmr) {
        this.cmr = cmr;
    }
    
    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }
    
    public boolean isXiaoyuLiveRedtipVisibility() {
        return xiaoyuLiveRedtipVisibility;
    }

    public void setXiaoyuLiveRedtipVisibility(boolean xiaoyuLiveRedtipVisibility) {
        this.xiaoyuLiveRedtipVisibility = xiaoyuLiveRedtipVisibility;
    }

    
    public static final Parcelable.Creator<WrappedDevice> CREATOR = new Creator<WrappedDevice>() {
        @Override
        public WrappedDevice[] newArray(int size) {
            return new WrappedDevice[size];
        }

        @Override
        public WrappedDevice createFromParcel(Parcel source) {
            // Restores the object written by writeToParcel through readSerializable and casts it
            // to this type.
            return (WrappedDevice) source.readSerializable();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object and everything it references through Java serialization.
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "WrappedDevice{" +
                "userDevice=" + userDevice +
                ", haveNettooleAdvice=" + haveNettooleAdvice +
                ", cmr=" + cmr +
                ", privacy=" + privacy +
                ", xiaoyuLiveRedtipVisibility=" + xiaoyuLiveRedtipVisibility +
                '}';
    }

}
