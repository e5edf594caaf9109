/*
 * Describes one membership record for a device: start, period and end times, a level, a number,
 * and enum codes for how it was obtained and its state. Gson maps the numeric codes in JSON to the
 * enums through their serialized names, and the fields carry ORMLite column annotations keyed by
 * vipId. For parcels, writeToParcel and the Parcel constructor move the fields by hand in one
 * fixed order, storing the enums by ordinal. isVIPMember and isPresentMember derive yes/no answers
 * from these fields.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MemberInfo implements Serializable, Parcelable {

    /**
     * JSON codes and ordinals differ here: "100" reads as StatusNotPuffer, while a parcel stores
     * that constant as ordinal 4.
     */
    public enum Status {
        @SerializedName("0") StatusUnknown,
        @SerializedName("1") StatusNotVip,
        @SerializedName("2") StatusVipNormal,
        @SerializedName("3") StatusVipExpired,
        @SerializedName("100") StatusNotPuffer
    }

    /**
     * For Origin, the JSON codes 0 to 3 happen to equal the ordinals used in parcels.
     */
    public enum Origin {
        @SerializedName("0") OriginUnKnown,
        @SerializedName("1") OriginGive,
        @SerializedName("2") OriginBuy,
        @SerializedName("3") OriginReBuy
    }

    @DatabaseField(id = true)
    private long vipId;

    @DatabaseField
    private long nemoid;

    @DatabaseField
    private String nemoSn;

    @DatabaseField
    private long startTime;

    @DatabaseField
    private long period;

    /**
     * Compared with System.currentTimeMillis in isVIPMember, so it is treated as epoch
     * milliseconds.
     */
    @DatabaseField
    private long endTime;

    @DatabaseField
    private int vipLevel;

    @DatabaseField
    private String vipNo;

    @DatabaseField
    private Origin origin;

    @DatabaseField
    private Status status;

    public long getVipId() {
        return vipId;
    }

    public long getNemoid() {
        return nemoid;
    }

    public String getNemoSn() {
        return nemoSn;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getPeriod() {
        return period;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipNo() {
        return vipNo;
    }

    public Origin getOrigin() {
        return origin;
    }

    public Status getStatus() {
        return status;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public void setNemoid(long nemoid) {
        this.nemoid = nemoid;
    }

    public void setNemoSn(String value) {
        this.nemoSn = value;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public void setPeriod(long value) {
        this.period = value;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public void setVipLevel(int value) {
        this.vipLevel = value;
    }

    public void setVipNo(String value) {
        this.vipNo = value;
    }

    public void setOrigin(Origin value) {
        this.origin = value;
    }

    public void setStatus(Status value) {
        this.status = value;
    }


    /**
     * Both conditions must hold. StatusVipNormal with an endTime one millisecond in the past gives
     * false, and StatusVipExpired gives false whatever endTime holds.
     */
    public boolean isVIPMember(){
        return status == Status.StatusVipNormal && endTime > System.currentTimeMillis();
    }

    /**
     * True only for the OriginGive code; a null origin gives false.
     */
    public boolean isPresentMember(){
        return origin == Origin.OriginGive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is a contract with the Parcel constructor. A field added or moved in one
     * must be added or moved at the same spot in the other, or every later value is read into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.vipId);
        dest.writeLong(this.nemoid);
        dest.writeString(this.nemoSn);
        dest.writeLong(this.startTime);
        dest.writeLong(this.period);
        dest.writeLong(this.endTime);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.vipNo);
        // -1 marks a null enum, since ordinals start at 0.
        dest.writeInt(this.origin == null ? -1 : this.origin.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    public MemberInfo() {
    }

    protected MemberInfo(Parcel in) {
        this.vipId = in.readLong();
        this.nemoid = in.readLong();
        this.nemoSn = in.readString();
        this.startTime = in.readLong();
        this.period = in.readLong();
        this.endTime = in.readLong();
        this.vipLevel = in.readInt();
        this.vipNo = in.readString();
        int tmpOrigin = in.readInt();
        // Turns the ordinal back into a constant through values(); -1 restores null.
        this.origin = tmpOrigin == -1 ? null : Origin.values()[tmpOrigin];
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MemberInfo{" +
                "vipId=" + vipId +
                ", nemoid=" + nemoid +
                ", nemoSn='" + nemoSn + '\'' +
                ", startTime=" + startTime +
                ", period=" + period +
                ", endTime=" + endTime +
                ", vipLevel=" + vipLevel +
                ", vipNo='" + vipNo + '\'' +
                ", origin=" + origin +
                ", status=" + status +
                '}';
    }
}
