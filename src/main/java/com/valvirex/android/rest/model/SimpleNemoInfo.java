/*
 * Describes a device by number, admin name and picture, model, device id, avatar and circle name,
 * plus two flags, existInMyNemoCircle and isFromDail, both false until set. Instances are built
 * empty and filled through setters, or through the three-argument constructor for the most common
 * fields. Parceling writes and reads the whole object with Java serialization. toString lists most
 * fields for logging.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleNemoInfo implements Resource, Parcelable {

    private static final long serialVersionUID = 8119490669261131807L;
    private String nemoNumber;
    private String admin;
    private String adminPicture;
    private boolean existInMyNemoCircle = false;//是否存在于自己的circle中，默认为false
    private String deviceModel;
    private long deviceId;
    private boolean isFromDail = false; // 标记是否是从拨号界面进入的
    private String nemoAvatar;
    private String circleName;

    public SimpleNemoInfo() {
    }

    /**
     * existInMyNemoLib becomes existInMyNemoCircle; the remaining strings stay null, deviceId
     * stays 0 and isFromDail stays false.
     */
    public SimpleNemoInfo(String nemoNumber, String admin, boolean existInMyNemoLib) {
        super();
        this.nemoNumber = nemoNumber;
        this.admin = admin;
        this.existInMyNemoCircle = existInMyNemoLib;
    }

    public String getAdmin() {
        return admin;
    }

    public String getAdminPicture() {
        return adminPicture;
    }

    public String getCircleName() {
        return circleName;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Always returns 0 whatever the instance holds, so two instances cannot be told apart by this
     * id; the device's own id is kept separately in deviceId.
     */
    @Override
    public long getId() {
        return 0;
    }

    public String getNemoAvatar() {
        return nemoAvatar;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public boolean isExistInMyNemoCircle() {
        return existInMyNemoCircle;
    }

    public boolean isFromDail() {
        return isFromDail;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminPicture(String adminPicture) {
        this.adminPicture = adminPicture;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setExistInMyNemoCircle(boolean existInMyNemoLib) {
        this.existInMyNemoCircle = existInMyNemoLib;
    }

    public void setFromDail(boolean isFromDail) {
        this.isFromDail = isFromDail;
    }

    public void setNemoAvatar(String nemoAvatar) {
        this.nemoAvatar = nemoAvatar;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleNemoInfo> CREATOR = new Creator<SimpleNemoInfo>() {
        @Override
        public SimpleNemoInfo createFromParcel(Parcel source) {
            // Expects the single serialized object written by writeToParcel; any other type at
            // this position fails the cast.
            return (SimpleNemoInfo) source.readSerializable();
        }

        @Override
        public SimpleNemoInfo[] newArray(int size) {
            return new SimpleNemoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ignores flags and writes the whole object with writeSerializable, which CREATOR undoes.
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        // Leaves out deviceModel and circleName.
        return SimpleNemoInfo.class.getSimpleName()
                + " [nemoNumber=" + nemoNumber
                + ", admin=" + admin
                + ", adminPicture=" + adminPicture
                + ", existInMyNemoCircle=" + existInMyNemoCircle
                + ", deviceId=" + deviceId
                + ", isFromDail=" + isFromDail
                + ", nemoAvatar=" + nemoAvatar
                + "]";
    }


}
