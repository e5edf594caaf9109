/*
 * Represents one entry in a list of circle members or actions. An entry wraps a user profile, a
 * device, or only an action of type ADD, DELETE or GO, plus flags for manager, call state, and
 * removal, privacy and add modes. Each constructor fills a different subset and leaves the rest at
 * null or false. Identity ignores type and flags: equals matches entries by profile id or by
 * device id, and hashCode returns one constant to stay consistent with that. getDataId yields the
 * id behind the entry, and parcels carry it through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class NemoCircleCollModel implements Serializable, Parcelable {

    /**
     * getTypeString lowercases these names, so CONNECTNEMO becomes "connectnemo".
     */
    public static enum Type {
        USER, NEMO, ACTION,CONNECTNEMO
    }
    public static enum ActionType {
        ADD, DELETE, GO
    }
    private static final long serialVersionUID = 8439938177052776177L;
    private Type type;
    private ActionType actionType;
    private UserProfile userProfile;
    private UserDevice userDevice;
    private boolean manager;
    /**
     * Starts false in every constructor; only setIncalling changes it.
     */
    private boolean Incalling = false;



    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    /**
     * actionPrivacyMode is also set by three constructors; the other flags here change only
     * through their setters.
     */
    private boolean actionRemoveMode;
    private boolean actionPrivacyMode;
    private boolean actionAddOtherMode = false;
    private boolean idNemoaddType = false;
    public boolean isIdNemoaddType() {
        return idNemoaddType;
    }

    public void setIdNemoaddType(boolean idNemoaddType) {
        this.idNemoaddType = idNemoaddType;
    }



    public boolean isActionAddOtherMode() {
        return actionAddOtherMode;
    }

    public void setActionAddOtherMode(boolean actionAddOtherMode) {
        this.actionAddOtherMode = actionAddOtherMode;
    }

    /**
     * Leaves manager false, userDevice null and actionType null.
     */
    public NemoCircleCollModel(Type type, UserProfile userProfile, boolean actionPrivacyMode) {
        this.type = type;
        this.userProfile = userProfile;
        this.actionPrivacyMode = actionPrivacyMode;
    }

    public NemoCircleCollModel(Type type, UserProfile userProfile, boolean manager,
            boolean actionPrivacyMode) {
        this.type = type;
        this.userProfile = userProfile;
        this.manager = manager;
        this.actionPrivacyMode = actionPrivacyMode;
    }

    /**
     * Device entry with an action; the mode flags stay false.
     */
    public NemoCircleCollModel(Type type, UserDevice userDevice, ActionType actionType) {
        this.type = type;
        this.userDevice = userDevice;
        this.actionType = actionType;
    }

    public NemoCircleCollModel(Type type, UserDevice userDevice, boolean actionPrivacyMode) {
        this.type = type;
        this.userDevice = userDevice;
        this.actionPrivacyMode = actionPrivacyMode;
    }

    /**
     * Action-only entry. With no profile or device, equals matches it only with itself, and
     * getDataId returns 0.
     */
    public NemoCircleCollModel(Type type, ActionType actionType) {
        this.type = type;
        this.actionType = actionType;
    }

    /**
     * Type, actionType and all flags are ignored. A USER entry for profile 5 equals any other
     * entry holding profile 5. Profile 5 never matches device 5, because profiles are compared
     * only with profiles and devices with devices.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        NemoCircleCollModel that = (NemoCircleCollModel) o;
        if (userProfile != null && that.userProfile != null) {
            if (userProfile.getId() == that.userProfile.getId()) {
                return true;
            }
        }
        if (userDevice != null && that.userDevice != null) {
            if (userDevice.getId() == that.userDevice.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals matches on either the profile id or the device id, so only a
        // shared value keeps equal models in the same bucket.
        return 0;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Throws NullPointerException when type has been set to null through setType.
     */
    public String getTypeString() {
        return getType().toString().toLowerCase(Locale.US);
    }

    public ActionType getActionType() {
        return actionType;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
    
    /**
     * The device id wins when both are set: a profile of 7 and a device of 9 give 9. With neither
     * set, the result is 0.
     */
    public long getDataId() {
    	long id = 0;
    	if (this.userDevice != null) {
    		id = userDevice.getId();
    	} else if (this.userProfile != null) {
    		id = userProfile.getId();
    	}
    	return id;
    }

    public boolean isActionRemoveMode() {
        return actionRemoveMode;
    }

    public void setActionRemoveMode(boolean actionRemoveMode) {
        this.actionRemoveMode = actionRemoveMode;
    }

    public boolean isActionPrivacyMode() {
        return actionPrivacyMode;
    }

    public void setActionPrivacyMode(boolean actionPrivacyMode) {
        this.actionPrivacyMode = actionPrivacyMode;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public boolean isIncalling() {
        return Incalling;
    }

    public void setIncalling(boolean incalling) {
        Incalling = incalling;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the whole entry, including its profile and device, which must therefore be
     * serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<NemoCircleCollModel> CREATOR = new Creator<NemoCircleCollModel>() {
        @Override
        public NemoCircleCollModel createFromParcel(Parcel source) {
            return (NemoCircleCollModel) source.readSerializable();
        }

        @Override
        public NemoCircleCollModel[] newArray(int size) {
            return new NemoCircleCollModel[size];
        }
    };

    @Override
    public String toString() {
        return "NemoCircleCollModel{" +
                "type=" + type +
                ", actionType=" + actionType +
                ", userProfile=" + userProfile +
                ", userDevice=" + userDevice +
                ", manager=" + manager +
                ", Incalling=" + Incalling +
                ", actionRemoveMode=" + actionRemoveMode +
                ", actionPrivacyMode=" + actionPrivacyMode +
                ", actionAddOtherMode=" + actionAddOtherMode +
                ", idNemoaddType=" + idNemoaddType +
                '}';
    }

}
