/*
 * Persists the result of a login as one ORMLite row, linking the signed-in user's profile and
 * device as foreign rows and keeping media settings, a server address and prompt text beside them.
 * Extra data lives in two forms: strExtendMap is the stored JSON column, and extendMap is its
 * decoded object, which the database never sees. Changes to extendMap reach the column only if
 * encodeExtendContent runs before a save, and decodeExtendContent must run after a load to fill
 * extendMap. Passing the object between Android components writes the whole instance through Java
 * serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.json.LoginRespExtend;
import com.valvirex.json.JsonUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Login response received during the login process.
 */
@DatabaseTable
public class LoginResponse implements Parcelable, Serializable {
    
    public static final long STATIC_ID = 1;

    /**
     * Fixes the serialized form that writeToParcel and CREATOR rely on; changing it makes earlier
     * serialized instances unreadable with an InvalidClassException.
     */
    private static final long serialVersionUID = 52550482602219544L;

    /**
     * Primary key chosen by the caller through setId rather than generated, so two saves with the
     * same id refer to the same row.
     */
    @DatabaseField(id = true)
    private long id;
    
    /**
     * When the profile's id is still unset, saving this row creates the profile row too. Loading
     * this row refreshes the profile's own columns instead of leaving only its id.
     */
    @DatabaseField(foreign=true,foreignAutoCreate=true,foreignAutoRefresh=true)
    private UserProfile userProfile;

    /**
     * Same create-and-refresh rule as userProfile, applied to the device row.
     */
    @DatabaseField(foreign=true,foreignAutoCreate=true,foreignAutoRefresh=true)
    private UserDevice userDevice;
    
    @DatabaseField
    private String securityKey;
    @DatabaseField
    private String resolution;
    @DatabaseField
    private String rxResolution;
    @DatabaseField
    private int    framerate;
    @DatabaseField
    private int    rxFramerate;
    @DatabaseField
    private String serverUrl;
    
    @DatabaseField
    private String indentity;
    @DatabaseField
    private String kickedOutPrompt;
    
    @DatabaseField
    private String strExtendMap;
    
    /**
     * Not a column, so a freshly loaded row has it null until decodeExtendContent runs. It is
     * still part of the serialized form used for parcels.
     */
    private LoginRespExtend extendMap;
    
    /**
     * Replaces extendMap with whatever JsonUtil parses from the stored string, discarding any
     * unsaved changes made to the old object.
     */
    public void decodeExtendContent() {
    	extendMap = JsonUtil.fromJson(strExtendMap, LoginRespExtend.class);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Overwrites the column value with the JSON of extendMap; without this call, a save keeps the
     * previous string.
     */
    public void encodeExtendContent() {
    	this.strExtendMap = JsonUtil.toJson(extendMap);
    }

    
    public LoginRespExtend getExtendMap() {
    	return extendMap;
    }
    
    public int getFramerate() {
        return framerate;
    }
    
    public long getId() {
        return this.id;
    }
    
    public String getIndentity() {
        return indentity;
    }
    
    public String getKickedOutPrompt() {
        return kickedOutPrompt;
    }
    
    public String getResolution() {
        return resolution;
    }
    
    public int getRxFramerate() {
        return rxFramerate;
    }
    
    public String getRxResolution() {
        return rxResolution;
    }
    
    public String getSecurityKey() {
        return securityKey;
    }
    
    public String getServerUrl() {
        return serverUrl;
    }
    
    public String getStrExtendMap() {
        return strExtendMap;
    }
    
    public UserDevice getUserDevice() {
        return userDevice;
    }
    
    public UserProfile getUserProfile() {
        return userProfile;
    }
    
    public void setExtendMap(LoginRespExtend extendMap) {
        this.extendMap = extendMap;
    }
    
    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }
    
    public void setKickedOutPrompt(String kickedOutPrompt) {
        this.kickedOutPrompt = kickedOutPrompt;
    }
    
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    
    public void setRxFramerate(int rxFramerate) {
        this.rxFramerate = rxFramerate;
    }
    
    public void setRxResolution(String rxResolution) {
        this.rxResolution = rxResolution;
    }
    
    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
    
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
    
    public void setStrExtendMap(String strExtendMap) {
        this.strExtendMap = strExtendMap;
    }
    
    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }
    
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "id=" + id +
                ", userProfile=" + userProfile +
                ", userDevice=" + userDevice +
                ", securityKey='" + securityKey + '\'' +
                ", resolution='" + resolution + '\'' +
                ", rxResolution='" + rxResolution + '\'' +
                ", framerate=" + framerate +
                ", rxFramerate=" + rxFramerate +
                ", serverUrl='" + serverUrl + '\'' +
                ", indentity='" + indentity + '\'' +
                ", kickedOutPrompt='" + kickedOutPrompt + '\'' +
                ", strExtendMap='" + strExtendMap + '\'' +
                ", extendMap=" + extendMap +
                '}';
    }

    /**
     * Delegates to Java serialization of the whole object, so the profile, device and extendMap it
     * holds must be Serializable as well or this write fails.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
    
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return (LoginResponse) source.readSerializable();
        }
        
        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
