/*
 * Holds the layout state of one remote participant's video source: mute flags, active-speaker and
 * audio-only flags, device identity, video state, picture URL and video mute reason. It crosses
 * process boundaries as a Parcelable that wraps Java serialization. writeToParcel writes the whole
 * object as one Serializable, and CREATOR reads it back with a cast, so every non-transient field
 * type must itself be serializable. Both sides must also agree on serialVersionUID.
 * getRemoteDeviceId is the only member that computes anything; it derives a numeric id from
 * remoteID.
 */
package com.valvirex.shared;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class SDKLayoutInfo implements Parcelable, Serializable {

    /**
     * Parcels carry Java-serialized bytes of this class, so changing this value makes
     * readSerializable reject objects written with the old value.
     */
    private static final long serialVersionUID = -7637604234490950454L;
    public static final Parcelable.Creator<SDKLayoutInfo> CREATOR = new Parcelable.Creator<SDKLayoutInfo>() {

        @Override
        public SDKLayoutInfo createFromParcel(Parcel source) {
            // Reads back the object that writeToParcel stored with writeSerializable; the cast
            // assumes the next parcel value really is an SDKLayoutInfo.
            return (SDKLayoutInfo) source.readSerializable();
        }

        @Override
        public SDKLayoutInfo[] newArray(int size) {
            return new SDKLayoutInfo[size];
        }
    };
    private String dataSourceID; // 变化的数据源ID
    boolean isAudioMute; // 音频禁言状态
    boolean isVideoMute; // 视频禁言状态
    boolean isActiveSpeaker;
    boolean isAudioOnly;

    private int participantId; // ParticipantId
    private int feccOri; // FECC能力方向
    private DeviceType remoteType; // 设备类型
    private String remoteName; // 设备名称
    private String remoteID; // 设备ID

    /**
     * 视频状态,用于同步时使用
     */
    private LayoutVideoState layoutVideoState;

    // FaceImg图片URL
    private String remotePicture;

    // 是否被合屏
    private boolean isAddOther;
    private MuteReason videoMuteReason;

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getFeccOri() {
        return feccOri;
    }

    public void setFeccOri(int feccOri) {
        this.feccOri = feccOri;
    }

    public DeviceType getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(DeviceType remoteType) {
        this.remoteType = remoteType;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteID() {
        return remoteID;
    }

    /**
     * Parses the text before the first '@' of remoteID as a long, so "12345@host" gives 12345. It
     * returns 0 when remoteID is null or empty, and also when split or parsing throws anything,
     * for example with "abc@host" or "@".
     */
    public long getRemoteDeviceId(){
        long deviceId = 0;
        if (!TextUtils.isEmpty(remoteID)){
            try {
                deviceId = Long.valueOf(remoteID.split("@")[0]);
            }catch (Exception e){
            }
        }
        return deviceId;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public boolean isAudioMute() {
        return isAudioMute;
    }

    public void setAudioMute(boolean isAudioMute) {
        this.isAudioMute = isAudioMute;
    }

    public boolean isVideoMute() {
        return isVideoMute;
    }

    public void setVideoMute(boolean isVideoMute) {
        this.isVideoMute = isVideoMute;
    }

    public boolean isActiveSpeaker() {
        return isActiveSpeaker;
    }

    public void setActiveSpeaker(boolean isActiveSpeaker) {
        this.isActiveSpeaker = isActiveSpeaker;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public void setAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    public LayoutVideoState getLayoutVideoState() {
        return layoutVideoState;
    }

    public void setLayoutVideoState(LayoutVideoState layoutVideoState) {
        this.layoutVideoState = layoutVideoState;
    }

    public String getRemotePicture() {
        return remotePicture;
    }

    public void setRemotePicture(String remotePicture) {
        this.remotePicture = remotePicture;
    }

    public boolean isAddOther() {
        return isAddOther;
    }

    public void setAddOther(boolean addOther) {
        this.isAddOther = addOther;
    }

    public MuteReason getVideoMuteReason() {
        return videoMuteReason;
    }

    public void setVideoMuteReason(MuteReason videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire object through Java serialization instead of field by field, so the
        // parcel layout is whatever ObjectOutputStream produces and only CREATOR can read it.
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "SDKLayoutInfo{" +
                "dataSourceID='" + dataSourceID + '\'' +
                ", isAudioMute=" + isAudioMute +
                ", isVideoMute=" + isVideoMute +
                ", isActiveSpeaker=" + isActiveSpeaker +
                ", isAudioOnly=" + isAudioOnly +
                ", participantId=" + participantId +
                ", feccOri=" + feccOri +
                ", remoteType=" + remoteType +
                ", remoteName='" + remoteName + '\'' +
                ", remoteID='" + remoteID + '\'' +
                ", layoutVideoState=" + layoutVideoState +
                ", remotePicture='" + remotePicture + '\'' +
                ", isAddOther=" + isAddOther +
                ", videoMuteReason=" + videoMuteReason +
                '}';
    }

    /**
     * Reason stored in videoMuteReason; it is kept apart from the isVideoMute flag, which this
     * class sets independently.
     */
    public enum MuteReason {
        MuteByUser, //我的麦克被我关了.
        MuteByBWLimit, // 由于带宽问题, 被关了视频.
        MuteByNoInput, // 没有摄像头.
        MuteByConfMgmt, // 只有在接收second_video的时候有用
        MuteByCameraDisabled; //摄像头被禁用
    }
}
