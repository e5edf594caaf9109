/*
 * A user profile kept in an ORMLite table. It is keyed by the id it is given rather than a
 * generated one, and passed through a Parcel by Java serialization. state holds one of the STATE_
 * constants and is the column named by STATE_FIELD. extend has no @DatabaseField, so it survives
 * parceling but not a save and reload through the table.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Class represent the UserProfile
 */
@DatabaseTable
public class UserProfile implements Resource,Parcelable{
    private static final long serialVersionUID = 8439938177052776177L;
    /**
     * Distinct powers of two besides 0, so they could be combined as bits, but this class neither
     * combines nor checks them, and setState stores any int.
     */
    public static final int STATE_NONE         = 0;
    public static final int STATE_REQUESTED    = 1;
    public static final int STATE_ME           = 2;
    public static final int STATE_FRIEND       = 4;
    public static final int STATE_REQUESTED_BY_NEMO_NUMBER       = 8;
    /**
     * Column name for queries on state, matching the field name that ORMLite uses by default.
     */
    public static final String STATE_FIELD                  = "state";

    /** id key  */
    @DatabaseField(id = true)
    private long id;
    
    /** displayName */
    @DatabaseField
    private String displayName;
    
    /** cellPhone */
    @DatabaseField
    private String cellPhone;
    
    /** profilePicture */
    @DatabaseField
    private String profilePicture;
    
    /** debug */
    @DatabaseField
    private boolean debug;
    
    /** state */
    @DatabaseField
    private int state;
    
    /** extend */
    private String extend;
    
    @DatabaseField
    private long birthday;

    @DatabaseField
    private boolean avatarIsFace;

    /**
     * Required so that ORMLite can instantiate profiles when reading rows.
     */
    public UserProfile(){
        
    }
    @Override
    public long getId() {
        return id;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtend() {
        return extend;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getState() {
        return state;
    }

    public boolean isAvatarIsFace() {
        return avatarIsFace;
    }

    public boolean isDebug() {
        return debug;
    }
    public void setAvatarIsFace(boolean avatarIsFace) {
        this.avatarIsFace = avatarIsFace;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Not persisted: a profile stored and read back from the table returns null here.
     */
    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * The id is the table key (id = true), so the caller supplies it, and two profiles with the
     * same id map to the same row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Prints every instance field, extend included.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", debug=" + debug +
                ", state=" + state +
                ", extend='" + extend + '\'' +
                ", birthday=" + birthday +
                ", avatarIsFace=" + avatarIsFace +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and serializes the whole object as one value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
    /**
     * Reads back and casts the object written by writeToParcel.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return (UserProfile)source.readSerializable();
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
