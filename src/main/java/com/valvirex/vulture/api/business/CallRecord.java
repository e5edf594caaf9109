package com.valvirex.vulture.api.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * record call information
 */
@DatabaseTable
public class CallRecord implements Serializable,Parcelable {
    
    private static final long serialVersionUID = 4496082426191941095L;

    //nemo call type
    public static final int CALL_RECORD_TYPE_NEMO = 1;
    //app call type
    public static final int CALL_RECORD_TYPE_APP = 2;
    //conference call type
    public static final int CALL_RECORD_TYPE_CONFERENCE = 3;

    //app outgoing call type
    public static final int CALL_RECORD_APP_OUTGOING_CALL = 1;

    //app incoming call type
    public static final int CALL_RECORD_APP_INCOMING_CALL = 2;
    //app miss call type
    public static final int CALL_RECORD_APP_MISS_CALL = 3;

    //nemo outgoing call
    public static final int CALL_RECORD_NEMO_OUTGOING_CALL  = 4;
    //nemo incoming call
    public static final int CALL_RECORD_NEMO_INCOMING_CALL = 5;
    //nemo miss call
    public static final int CALL_RECORD_NEMO_MISS_CALL = 6;
    //conference outgoing call
    public static final int CALL_RECORD_CONF_OUTGOING_CALL = 7;
    //conference incoming call
    public static final int CALL_RECORD_CONF_INCOMING_CALL = 8;
    //conference miss call
    public static final int CALL_RECORD_CONF_MISS_CALL = 9;


    public static final String CALLRECORD_ROOM_NUMBER = "dailNumber";
    public static final String CALLRECORD_STARTTIME = "startTime";
    public static final String CALLRECORD_ROOM_PWD = "roompwd";
    public static final String HASREAD_FIELD = "hasRead";


    /**
     * 远程视频会议通用标示，appId或deviceId
     */
    @DatabaseField(id = true)
    private String remoteUrl;
    /**
     * 标示远程用户名称或用户
     */
    @DatabaseField
    private String displayName;
    /**
     * 视频会议号码
     */
    @DatabaseField
    private String dailNumber;
    /**
     * 
     * 呼叫状态：接入，拒绝，超时，离开
     */
    @DatabaseField
    private int callStatus;
    /**
     * 
     * 建立时间，即开始通话或者开始响铃时间点
     */
    @DatabaseField
    private long startTime;
    /**
     * 
     * 中断时间，即挂机时间
     */
    @DatabaseField
    private long endTime;

    /**
     * 呼叫记录类型：nemo为1，app为2，会议为3
     */
    @DatabaseField
    private int callType;

    /**
     * 当前通话用户头像url
     */
    @DatabaseField
    private String userPictureUrl;

    /**
     * 远程Nemo房间密码
     */
    @DatabaseField
    private String roompwd;

    /**
     * 设备ID
     */
    @DatabaseField
    private long deviceId;

    /**
     * 呼叫信息是否已经读取
     */
    @DatabaseField
    private int hasRead = 0;

    private boolean checkstatus = false;

    private boolean incalling = false;


    public CallRecord() {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CallRecord(String remoteUrl, String displayName, String dailNumber, int callStatus, long startTime, long endTime,
                      int callType, String userPictureUrl, String roompwd, long deviceId, int hasRead) {
        this.remoteUrl = remoteUrl ;
        this.displayName = displayName ;
        this.dailNumber = dailNumber ;
        this.callStatus = callStatus ;
        this.startTime = startTime ;
        this.endTime = endTime ;
        this.callType = callType ;
        this.userPictureUrl = userPictureUrl ;
        this.roompwd = roompwd ;
        this.deviceId = deviceId ;
        this.hasRead = hasRead ;
    }
    public CallRecord(Parcel source) {
        this(source.readString(),source.readString(),source.readString(),source.readInt(),source
                .readLong(),source.readLong(),source.readInt(),source.readString(),source.readString()
                ,source.readLong(),source.readInt());
    }



    public static final Parcelable.Creator<CallRecord> CREATOR = new Creator<CallRecord>() {
        @Override
        public CallRecord createFromParcel(Parcel source) {
            return new CallRecord(source);
        }

        @Override
        public CallRecord[] newArray(int size) {
            return new CallRecord[size];
        }
    };

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallType() {
        return callType;
    }

    public String getDailNumber() {
        return dailNumber;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public boolean isCheckstatus() {
        return checkstatus;
    }

    public boolean isIncalling() {
        return incalling;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCheckstatus(boolean checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setDailNumber(String dailNumber) {
        this.dailNumber = dailNumber;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setIncalling(boolean incalling) {
        this.incalling = incalling;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setRoompwd(String roompwd) {
        this.roompwd = roompwd;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    @Override
    public String toString() {
        return "CallRecord{" +
                "callStatus=" + callStatus +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", dailNumber='" + dailNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", callType=" + callType +
                ", userPictureUrl='" + userPictureUrl + '\'' +
                ", roompwd='" + roompwd + '\'' +
                ", deviceId=" + deviceId +
                ", hasRead=" + hasRead +
                ", checkstatus=" + checkstatus +
                ", incalling=" + incalling +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(remoteUrl) ;
        dest.writeString(displayName) ;
        dest.writeString(dailNumber) ;
        dest.writeInt(callStatus) ;
        dest.writeLong(startTime) ;
        dest.writeLong(endTime) ;
        dest.writeInt(callType) ;
        dest.writeString(userPictureUrl) ;
        dest.writeString(roompwd) ;
        dest.writeLong(deviceId) ;
        dest.writeInt(hasRead) ;
    }
}
