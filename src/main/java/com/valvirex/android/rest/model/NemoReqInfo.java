/*
 * Request record holding who asked and for which target, the source and target circle names, the
 * source-side number, avatar and model strings, a message, and the requested authority rules.
 * Fields are set one by one through setters and read through getters, with no checks. Parceling
 * runs through Java serialization of the whole object. writeSerializable accepts this object only
 * because Resource makes the type Serializable, and CREATOR casts the result back.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NemoReqInfo implements Resource, Parcelable {

    /**
     * Fixed stream version; changing it makes objects serialized under the old value fail to read
     * back.
     */
    private static final long serialVersionUID = 1421666961271074872L;

    /**
     * Kept as a string, unlike the long requester fields.
     */
    private String msgId;
    private long requester;
    private long requesterId;
    private String requestType;
    private long targetNemo;
    private String requesterName;
    private String requesterPicture;
    private String requesterPhone;
    private String sourceCircleName;
    private String targetCircleName;
    private String sourceNemoNumber;
    private String sourceNemoAvatar;
    private String sourceNemoModel;
    private String message;
    /**
     * Declared as ArrayList, a serializable type, so the rules travel with the object; each
     * CommunityRules element must also be serializable or writeToParcel fails.
     */
    private ArrayList<CommunityRules> authorityRules;
    /**
     * Stored as a raw long, with no unit or conversion applied here.
     */
    private long requestTimeStamp;

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<CommunityRules> getAuthorityRules() {
        return authorityRules;
    }

    /**
     * Stores the given list by reference, without copying it.
     */
    public void setAuthorityRules(ArrayList<CommunityRules> authorityRules) {
        this.authorityRules = authorityRules;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getRequester() {
        return requester;
    }

    public void setRequester(long requester) {
        this.requester = requester;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public long getTargetNemo() {
        return targetNemo;
    }

    public void setTargetNemo(long targetNemo) {
        this.targetNemo = targetNemo;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getRequesterPicture() {
        return requesterPicture;
    }

    public void setRequesterPicture(String requesterPicture) {
        this.requesterPicture = requesterPicture;
    }

    public String getRequesterPhone() {
        return requesterPhone;
    }

    public void setRequesterPhone(String requesterPhone) {
        this.requesterPhone = requesterPhone;
    }

    public String getSourceCircleName() {
        return sourceCircleName;
    }

    public void setSourceCircleName(String sourceCircleName) {
        this.sourceCircleName = sourceCircleName;
    }

    public String getTargetCircleName() {
        return targetCircleName;
    }

    public void setTargetCircleName(String targetCircleName) {
        this.targetCircleName = targetCircleName;
    }

    public String getSourceNemoNumber() {
        return sourceNemoNumber;
    }

    public void setSourceNemoNumber(String sourceNemoNumber) {
        this.sourceNemoNumber = sourceNemoNumber;
    }

    public String getSourceNemoAvatar() {
        return sourceNemoAvatar;
    }

    public void setSourceNemoAvatar(String sourceNemoAvatar) {
        this.sourceNemoAvatar = sourceNemoAvatar;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public String getSourceNemoModel() {
        return sourceNemoModel;
    }

    public void setSourceNemoModel(String sourceNemoModel) {
        this.sourceNemoModel = sourceNemoModel;
    }

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' with the quotes. The
     * order differs from the field order, with sourceNemoModel last.
     */
    @Override
    public String toString() {
        return "NemoReqInfo{" +
                "msgId='" + msgId + '\'' +
                ", requester=" + requester +
                ", requesterId=" + requesterId +
                ", requestType='" + requestType + '\'' +
                ", targetNemo=" + targetNemo +
                ", requesterName='" + requesterName + '\'' +
                ", requesterPicture='" + requesterPicture + '\'' +
                ", requesterPhone='" + requesterPhone + '\'' +
                ", sourceCircleName='" + sourceCircleName + '\'' +
                ", targetCircleName='" + targetCircleName + '\'' +
                ", sourceNemoNumber='" + sourceNemoNumber + '\'' +
                ", sourceNemoAvatar='" + sourceNemoAvatar + '\'' +
                ", message='" + message + '\'' +
                ", authorityRules=" + authorityRules +
                ", requestTimeStamp=" + requestTimeStamp +
                ", sourceNemoModel='" + sourceNemoModel + '\'' +
                '}';
    }


    /**
     * Flags are ignored; the whole object, rule list included, goes out as one serialized value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Rebuilds the object from the serialized value that writeToParcel stored; reading a parcel
     * positioned elsewhere gives a read failure or a ClassCastException.
     */
    public static final Parcelable.Creator<NemoReqInfo> CREATOR = new Parcelable.Creator<NemoReqInfo>() {

        @Override
        public NemoReqInfo createFromParcel(Parcel source) {
            return (NemoReqInfo) source.readSerializable();
        }

        // Used by Parcel for typed arrays; every slot starts null.
        @Override
        public NemoReqInfo[] newArray(int size) {
            return new NemoReqInfo[size];
        }
    };

    /**
     * Returns 0 for every instance; no field feeds the Resource id.
     */
    @Override
    public long getId() {
        return 0;
    }
}
