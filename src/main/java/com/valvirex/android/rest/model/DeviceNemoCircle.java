/*
 * ORMLite table entity linking one UserDevice to one NemoCircle, with the admin display name, dial
 * number and privacy flag for that link. Both links are required foreign columns, refreshed
 * automatically when a row is loaded. Parceling goes through Java serialization of the whole
 * object, so the linked device and circle are written along with it.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database entity; an object in this class represents a relation between a device
 * and a nemo circle.
 *
 */
@DatabaseTable
public class DeviceNemoCircle implements Resource, Parcelable {
    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * Integer and string constants kept here for callers; nothing in this class reads them.
     */
    public static class Type {
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }

    public static class Presence {
        public static final String ONLINE = "ONLINE";
        public static final String OFFLINE = "OFFLINE";
        public static final String DND = "DND";
    }

    /**
     * The database generates the id on insert, so a new object keeps 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * 联系人所有者 
     */
    public static final String DEVICE_FIELD = "device_id";
    /**
     * ORMLite names the column for this foreign field device_id, the field name plus _id, which is
     * the value of DEVICE_FIELD above; CIRCLE_FIELD matches the circle column the same way, so
     * queries can filter by either.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDevice device;
    
    /**
     * 联系人所属的家圈 
     */
    public static final String CIRCLE_FIELD = "circle_id";
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private NemoCircle circle;
    
    /**
     * 联系人在家圈中的显示名
     */
    @DatabaseField
    private String adminDisplayName;
    
    /**
     * destination of device dial to.
     */
    @DatabaseField
    private String nemoNumber;
    
    /**
     * Boxed Boolean, so the column can hold null and getPrivacy may return null; unboxing it
     * without a check throws NullPointerException.
     */
    @DatabaseField
    private Boolean privacy;

    @Override
    public long getId() {
        return id;
    }

    public UserDevice getDevice() {
        return device;
    }

    public NemoCircle getCircle() {
        return circle;
    }

    public String getAdminDisplayName() {
        return adminDisplayName;
    }
    public Boolean getPrivacy() {
        return privacy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    public void setCircle(NemoCircle circle) {
        this.circle = circle;
    }

    public void setAdminDisplayName(String adminDisplayName) {
        this.adminDisplayName = adminDisplayName;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }
    @Override
    public String toString() {
        return "DeviceNemoCircle [id=" + id + ", device=" + device +
                ", circle=" + circle + 
                ", privacy=" + privacy + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object as one serialized value. That form includes device and circle, so
        // those classes must be serializable too, and CREATOR must keep reading with
        // readSerializable.
        dest.writeSerializable(this);
    }
    public static final Parcelable.Creator<DeviceNemoCircle> CREATOR = new Parcelable.Creator<DeviceNemoCircle>() {
        @Override
        public DeviceNemoCircle createFromParcel(Parcel in) {
            return (DeviceNemoCircle) in.readSerializable();
        }
        @Override
        public DeviceNemoCircle[] newArray(int size) {
            return new DeviceNemoCircle[size];
        }
    };
}
