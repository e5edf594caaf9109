/*
 * Describes a device bound to a user account. It is stored in an ORMLite table through its
 * @DatabaseField columns and passed through a Parcel by Java serialization. Static getDeviceType
 * classifies a model string against four fixed model lists. The instance getDeviceType and
 * isPuffer prefer the model reported in nemoVersion over the stored deviceModel, and fall back to
 * deviceModel when that is empty. Fields without @DatabaseField, such as config, nemoVersion and
 * statistic, are not table columns, so an instance reloaded from the table has them at their
 * defaults.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvirex.vulture.utils.NemoCompat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.Map;

@DatabaseTable
public class UserDevice implements Resource,Parcelable {

    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * Column names for queries; they equal the field names because ORMLite names a column after
     * its field unless told otherwise.
     */
    public static final String USERPROFILEID_FIELD = "userProfileID";
    
    public static final String SEEN_DEVICE_FIELD = "seenDevice";
    
    public static final String TYPE_FIELD = "type";
    
    public static final String PRIVILEGE_FIELD = "privilege";
    
    public static final String NEMO_NUMBER_FIELD = "nemoNumber";
    
    public static final String AVATAR_FIELD = "avatar";
    
    /**
     * Class represent the Type 
     */
    public static class Type{
        /**
         * getDeviceType can also return 3, which has no constant here.
         */
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }
    
    /**
     * Values a presence string may be compared with; nothing in this class checks presence against
     * them.
     */
    public static class Presence{
        public static final String ONLINE = "ONLINE";
        public static final String OFFLINE = "OFFLINE";
        public static final String BUSY = "BUSY";
        public static final String LOCAL_RECORDING = "LOCAL_RECORDING";
        public static final String DND = "DND";
        public static final String EXPIRED = "EXPIRED";
        public static final String ENPERTISE_MODE="ENPERTISE_MODE";
    }

    /**
     * Does an exact, case-sensitive lookup in the lists, in the order puffers, dolphins,
     * lingdongs, classics. For example, null or empty gives HARD (2), NV3013 gives SOFT (1),
     * NV1001 gives 3, and an unlisted model also gives HARD. No model sits in two lists today, so
     * the order matters only if a model is added to a second list.
     */
    public static int getDeviceType(String deviceModel) {
        if (TextUtils.isEmpty(deviceModel)) {
            return Type.HARD;
        }
        if (Arrays.asList(puffers).contains(deviceModel)) {
            return Type.HARD;
        }
        if (Arrays.asList(dolphins).contains(deviceModel)) {
            return Type.SOFT;
        }
        if (Arrays.asList(lingdongs).contains(deviceModel)) {
            return Type.SOFT;
        }
        if (Arrays.asList(classics).contains(deviceModel)) {
            return 3;
        }
        return Type.HARD;
    }

    /** id key  */
    @DatabaseField(id = true)
    private long id;
    
    /** type */
    @DatabaseField
    private int type;
    
    /** userProfileID */
    @DatabaseField
    private long userProfileID;
    
    /** displayName */
    @DatabaseField
    private String displayName;
    
    /** deviceSN */
    @DatabaseField
    private String deviceSN;
    
    /** securityKey */
    @DatabaseField
    private String securityKey;
    
    /** expirationTime */
    @DatabaseField
    private long expirationTime;
    
    /** privilege */
    @DatabaseField
    private int privilege;
    
    /** presence */
    @DatabaseField
    private String presence;
    
    /** seenDevice */
    @DatabaseField
    private boolean seenDevice;

    /**
     * Not a table column, so it is lost when the device is read back from the database.
     */
    private Config config;
    
    /** X-Number */
    @DatabaseField
    private String nemoNumber;
    
    @DatabaseField
    private long bindTimestamp;
    
    /** avatar */
    @DatabaseField
    private String avatar = "";
    
    /**
     * Starts empty, which getDeviceType treats as HARD and isPuffer as true when nemoVersion
     * offers no model.
     */
    @DatabaseField
    private String deviceModel = "";

    private boolean isPublicNemo;

    /**
     * Reported version details; when set, its model overrides deviceModel for classification. It
     * is not a column.
     */
    private NemoVersion nemoVersion;
    
    private BaiduAccount baiduAccount;
    
    private Map<String,String> statistic;
    
    private int eventCount;
    
    private int keepDays;
    
    private long currServerTime;

    /**
     * Takes the model from nemoVersion if it is non-empty, else deviceModel, then classifies it
     * with the static method. One extra case: with nemoVersion present, both models empty and a
     * non-empty client version, it returns 3. With everything empty it falls through and returns
     * HARD.
     */
    public int getDeviceType() {

        String model = deviceModel;
        if (nemoVersion != null) {
            if (!TextUtils.isEmpty(nemoVersion.getModel())) {
                model = nemoVersion.getModel();
            }
            if (!TextUtils.isEmpty(model)) {
                return getDeviceType(model);
            }
            if (!TextUtils.isEmpty(nemoVersion.getClientVersion())) {
                return 3;
            }
        }
        return getDeviceType(model);
    }

    /**
     * Chooses the model the same way as getDeviceType, but answers only whether that model is in
     * the puffers list. With both models empty it returns false when nemoVersion has a client
     * version and true otherwise, matching the HARD default. An unlisted non-empty model gives
     * false, even though getDeviceType calls it HARD.
     */
    public boolean isPuffer() {

        String model = deviceModel;
        if (nemoVersion != null) {
            if (!TextUtils.isEmpty(nemoVersion.getModel())) {
                model = nemoVersion.getModel();
            }
            if (!TextUtils.isEmpty(model)) {
                return Arrays.asList(puffers).contains(model);
            }
            if (!TextUtils.isEmpty(nemoVersion.getClientVersion())) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(model)) {
            return Arrays.asList(puffers).contains(model);
        }
        return true;
    }

    /**
     * Exact match on the UI version string; the literal on the left keeps a null version from
     * throwing.
     */
    public boolean isFishUI4() {
        if (nemoVersion != null) {
            return "FISH_4.0".equals(nemoVersion.getFishUIVersion());
        }
        return false;
    }

    /**
     * Same null-safe exact match as isFishUI4, against a different UI version string.
     */
    public boolean isDuerShow(){
        if(nemoVersion != null){
           return "DuerShowUI".equals(nemoVersion.getFishUIVersion());
        }
        return false;
    }

    /**
     * False without nemoVersion; otherwise NemoCompat decides from the client version.
     */
    public boolean isOldVersion(){
        return getNemoVersion() != null && NemoCompat.isOldVersion(getNemoVersion().getClientVersion());
    }

    /**
     * The four model lists read by both getDeviceType methods and isPuffer; adding a model to one
     * of them changes how devices of that model are classified.
     */
    private static final String[] classics = new String[] { "NV1001", "Blaze_Tablet", "NE2001", "NE2005", "NE2501", "NV1010", "NP2001", "NV3001" };

    private static final String[] lingdongs = new String[] { "NV1501", "NV3010", "NV3012" , "NV3017" };

    private static final String[] dolphins = new String[] { "NV3013", "NV3014" };

    private static final String[] puffers = new String[] { "NV5001", "NV5001T" , "NV7001a"};


    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public BaiduAccount getBaiduAccount() {
        return baiduAccount;
    }

    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public Config getConfig() {
        return config;
    }

    public long getCurrServerTime() {
        return currServerTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getEventCount() {
        return eventCount;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public long getId() {
        return id;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public NemoVersion getNemoVersion() {
        return nemoVersion;
    }

    public String getPresence() {
        return presence;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getSecurityKey() { return securityKey; }

    public Map<String, String> getStatistic() {
        return statistic;
    }

    /**
     * Returns the stored type column as set by setType; it is not recomputed from the model, so it
     * can differ from getDeviceType().
     */
    public int getType() {
        return type;
    }

    public long getUserProfileID() {
        return userProfileID;
    }

    public boolean isPublicNemo() {
        return isPublicNemo;
    }

    public boolean isSeenDevice() {
        return seenDevice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaiduAccount(BaiduAccount baiduAccount) {
        this.baiduAccount = baiduAccount;
    }

    public void setBindTimestamp(long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setCurrServerTime(long currServerTime) {
        this.currServerTime = currServerTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setNemoVersion(NemoVersion nemoVersion) {
        this.nemoVersion = nemoVersion;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setPublicNemo(boolean isPublicNemo) {
        this.isPublicNemo = isPublicNemo;
    }

    public void setSecurityKey(String securityKey) { this.securityKey = securityKey; }

    public void setSeenDevice(boolean seenDevice) {
        this.seenDevice = seenDevice;
    }

    public void setStatistic(Map<String, String> statistic) {
        this.statistic = statistic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserProfileID(long userProfileID) {
        this.userProfileID = userProfileID;
    }

    /**
     * Prints every instance field, including the ones that are not table columns.
     */
    @Override
    public String toString() {
        return "UserDevice{" +
                "id=" + id +
                ", type=" + type +
                ", userProfileID=" + userProfileID +
                ", displayName='" + displayName + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", securityKey='" + securityKey + '\'' +
                ", expirationTime=" + expirationTime +
                ", privilege=" + privilege +
                ", presence='" + presence + '\'' +
                ", seenDevice=" + seenDevice +
                ", config=" + config +
                ", nemoNumber='" + nemoNumber + '\'' +
                ", bindTimestamp=" + bindTimestamp +
                ", avatar='" + avatar + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", isPublicNemo=" + isPublicNemo +
                ", nemoVersion=" + nemoVersion +
                ", baiduAccount=" + baiduAccount +
                ", statistic=" + statistic +
                ", eventCount=" + eventCount +
                ", keepDays=" + keepDays +
                ", currServerTime=" + currServerTime +
                '}';
    }

    /**
     * Ignores flags and writes the whole object as one Serializable, including nested config,
     * nemoVersion, baiduAccount and statistic.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
    /**
     * Reads back and casts the object writeToParcel wrote; the result is a new instance, separate
     * from the original.
     */
    public static final Creator<UserDevice> CREATOR = new Creator<UserDevice>() {
        @Override
        public UserDevice createFromParcel(Parcel source) {
            return (UserDevice)source.readSerializable();
        }

        @Override
        public UserDevice[] newArray(int size) {
            return new UserDevice[size];
        }
    };
}
