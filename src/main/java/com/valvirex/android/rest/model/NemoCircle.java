/*
 * Stores a circle built around one device as an ORMLite row, with a required manager profile and a
 * required device, both refreshed from their tables when the circle loads. Its member users and
 * member devices are eager foreign collections of link rows, fetched together with the circle and
 * sorted ascending by user_id and device_id. albumCover and unReadCount carry no column
 * annotation, so they live only in memory. Parcels copy the object through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NemoCircle implements Resource, Parcelable {

    /**
     * ORMLite names a foreign column after the field plus _id, so the nemo field is stored as
     * nemo_id and manager as manager_id. These constants must change with those fields.
     */
    public static final String DEVICE_FIELD = "nemo_id";
    public static final String MANAGER_FIELD = "manager_id";

    private static final long serialVersionUID = -5758025033263811826L;
    @DatabaseField(id = true)
    private long id;
    /**
     * canBeNull=false makes inserting a circle without a manager or a device fail.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserProfile manager;
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDevice nemo;
    /**
     * user_id is a column of the UserNemoCircle link table, so this ordering depends on that
     * column existing there.
     */
    @ForeignCollectionField(eager = true, orderAscending = true, orderColumnName = "user_id")
    private ForeignCollection<UserNemoCircle> users;
    @ForeignCollectionField(eager = true, orderAscending = true, orderColumnName = "device_id")
    private ForeignCollection<DeviceNemoCircle> nemos;
    @DatabaseField
    private boolean privacy;
    private String albumCover;
    /**
     * Starts at 0 and is not stored, so a circle read back from the database reports 0 until
     * setUnReadCount is called.
     */
    private int unReadCount = 0;

    public static class Presence {
        public final static String ONLINE = "ONLINE";
        public final static String OFFLINE = "OFFLINE";
        public final static String DND = "DND";
    }

    public static class Type {
        public final static int SOFT = 1;
        public final static int HARD = 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    @Override
    public long getId() {
        return this.id;
    }

    public UserProfile getManager() {
        return manager;
    }

    public UserDevice getNemo() {
        return nemo;
    }

    public ForeignCollection<DeviceNemoCircle> getNemos() {
        return this.nemos;
    }

    public boolean getPrivacy() {
        return this.privacy;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public ForeignCollection<UserNemoCircle> getUsers() {
        return this.users;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setManager(UserProfile manager) {
        this.manager = manager;
    }

    public void setNemo(UserDevice deviceProfile) {
        this.nemo = deviceProfile;
    }

    public void setNemos(ForeignCollection<DeviceNemoCircle> nemos) {
        this.nemos = nemos;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUsers(ForeignCollection<UserNemoCircle> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "NemoCircle [id=" + id + ", nemo=" + nemo + ", manager=" + manager
                + ", users=" + users + ", nemos=" + nemos + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the entire object, foreign collections included, so what those collections
        // hold must be serializable for the write to succeed.
        dest.writeSerializable(this);
    }

    public static final Creator<NemoCircle> CREATOR = new Creator<NemoCircle>() {
        @Override
        public NemoCircle createFromParcel(Parcel source) {
            return (NemoCircle) source.readSerializable();
        }

        @Override
        public NemoCircle[] newArray(int size) {
            return new NemoCircle[size];
        }
    };
}
