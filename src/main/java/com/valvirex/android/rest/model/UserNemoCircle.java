/*
 * Links one UserProfile to one NemoCircle as a row in an ORMLite table, with an optional privacy
 * flag. Both references are required, non-null foreign columns with auto-refresh, so reading a row
 * also loads the referenced user and circle. The database generates the row id. Parceling writes
 * the whole object, references included, by Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Class represent the UserNemoCircle 
 */
@DatabaseTable
public class UserNemoCircle implements Resource,Parcelable {

    private static final long serialVersionUID = -5758025033263811826L;
    
    /**
     * ORMLite names a foreign column after its field plus _id, and these constants match those
     * names for queries.
     */
    public static final String USER_FIELD = "user_id";
    
    public static final String CIRCLE_FIELD = "circle_id";
    
    /**
     * Class represent the Type 
     */
    public static class Type{
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }
    
    public static class Presence{
        public static final String ONLINE = "ONLINE";
        public static final String OFFLINE = "OFFLINE";
        public static final String DND = "DND";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** id key  */
    @DatabaseField(generatedId = true)
    private long id;
    
    /** user */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserProfile user;
 
    /** circle */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private NemoCircle circle;
    
    /**
     * A Boolean rather than a boolean so it can be null; getPrivacy may return null, which throws
     * if unboxed.
     */
    @DatabaseField
    private Boolean privacy;
    
    /**
     * ORMLite needs a no-argument constructor to build instances from rows.
     */
    public UserNemoCircle(){
        
    }

    public NemoCircle getCircle() {
        return circle;
    }

    @Override
    public long getId() {
        return id;
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setCircle(NemoCircle circle) {
        this.circle = circle;
    }

    /**
     * Normally left to ORMLite, which fills in the generated id on create.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
    public static final Creator<UserNemoCircle> CREATOR = new Creator<UserNemoCircle>() {
        @Override
        public UserNemoCircle createFromParcel(Parcel source) {
            return (UserNemoCircle)source.readSerializable();
        }

        @Override
        public UserNemoCircle[] newArray(int size) {
            return new UserNemoCircle[size];
        }
    };
}
