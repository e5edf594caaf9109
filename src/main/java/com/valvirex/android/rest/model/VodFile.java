/*
 * A video file record that has three forms: an ORMLite table row, a Java-serializable object and
 * an Android Parcelable. It can be built empty, which ORMLite needs before it fills fields from
 * columns, or copied from a KeyNemoEvent and stamped with the local time. Parceling does not write
 * fields one by one. It serializes the whole object, so writeToParcel and CREATOR must stay
 * paired. Fields without DatabaseField survive parceling but are not stored in the table.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Vod file descriptor
 */
@DatabaseTable
public class VodFile implements Parcelable, Serializable {

    /**
     * The fixed serialVersionUID lets the serialized form from writeToParcel be read back after
     * the class changes; changing the value makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8455847146063921918L;

    /**
     * Each column-name constant equals its Java field name, which ORMLite uses as the column name
     * when no columnName is given, so these strings can be passed to query builders; renaming a
     * field requires changing its constant.
     */
    public static final String FAVORITEID_FIELD = "favoriteId";

    public static final String HASREAD_FIELD = "hasRead";

    public static final String DEVICE_FIELD = "device";

    public static final String START_TIME_FIELD = "startTime";

    public static final String TIMESTAMP_FIELD = "timestamp";

    public static final String OPERATOR_FIELD = "operator";

    public static final String FEILD_MEETING_ROOM_ID = "meetingRoomId";


    /**
     * enum of all vod file label types
     */
    public enum LabelType {
        /**
         * LabelType values are held only in the labelType field, which has no DatabaseField, so a
         * label is lost when the record is stored in the table and read back.
         */
        TODAY, YESTERDAY, MOMENT_AGO, MONTH
    }

    /**
     * favoriteId is the table's primary key (id = true), so two stored rows cannot share a
     * favoriteId; the event constructor copies it from the event.
     */
    @DatabaseField(id = true)
    private long favoriteId;

    /**
     * The column is named id, but it is read and written through getFileId and setFileId, and the
     * event constructor fills it from event.getId().
     */
    @DatabaseField
    private long id;

    @DatabaseField
    private long author;

    @DatabaseField
    private long device;
    
    @DatabaseField
    private long operator;

    @DatabaseField
    private String thumbnail;
    

    @DatabaseField
    private String recordingId;

    @DatabaseField
    private int seqId;

    @DatabaseField
    private boolean endTag;

    @DatabaseField
    private long duration;

    @DatabaseField
    private long startTime;

    @DatabaseField
    private long endTime;

    @DatabaseField
    private long type;

    @DatabaseField
    private String fileName;

    @DatabaseField
    private String monthLabel;

    @DatabaseField
    private String deviceName;

    @DatabaseField
    private String startTimeText;

    @DatabaseField
    private int state;

    @DatabaseField
    private String publicID;
    
    @DatabaseField
    private String cryptoKey;

    /**
     * durationString, httpThumbnail and labelType are not database columns, so they are null after
     * a load from the table until they are set again; they do survive parceling, because parceling
     * serializes every non-transient field.
     */
    private String durationString;

    private String httpThumbnail;

    private LabelType labelType;

    /**
     * Defaults to true for objects built by the no-arg constructor; a value loaded from the
     * database or copied by the event constructor replaces it.
     */
    @DatabaseField
    private boolean openToCircle = true;
    
    @DatabaseField
    private String displayName;
    
    @DatabaseField
    private long timestamp;

    @DatabaseField
    private boolean hasRead;
    
    @DatabaseField
    private String meetingRoomId;
    
    /**
     * sourceType is not stored in the table, not copied from the event and not shown by toString,
     * so it stays 0 unless setSourceType is called.
     */
    private int sourceType;
    
    
    /**
     * no-arg constructor.
     */
    public VodFile() {
    }

    /**
     * Builds a vod file from an event, stamped with the current time.
     * 
     * @param event
     *            Original event message content.
     */
    public VodFile(KeyNemoEvent event) {
        // Copies the event's fields one by one; monthLabel, deviceName, startTimeText, publicID,
        // meetingRoomId, hasRead and sourceType are not copied and keep their defaults (null,
        // false or 0).
        this.setFavoriteId(event.getFavoriteId());
        this.setAuthor(event.getAuthor());
        this.setDevice(event.getDevice());
        this.setDuration(event.getDuration());
        this.setEndTag(event.isEndTag());
        this.setEndTime(event.getEndTime());
        this.setFileName(event.getFileName());
        this.setFileId(event.getId());
        this.setRecordingId(event.getRecordingId());
        this.setSeqId(event.getSeqId());
        this.setStartTime(event.getStartTime());
        this.setThumbnail(event.getThumbnail());
        this.setType(event.getType());
        this.setState(event.getState());
        this.setCryptoKey(event.getCryptoKey());
        this.setDisplayName(event.getDisplayName());
        this.setOperator(event.getOperator());
        this.setOpenToCircle(event.isOpenToCircle());
        // The timestamp is the device clock when this object is built, not a time taken from the
        // event, so two records built from the same event get different timestamps.
        this.setTimestamp(System.currentTimeMillis());
    }

    public int getSourceType(){
        return sourceType;
    }
    
    public void setSourceType(int sourceType){
        this.sourceType = sourceType;
    }

    public long getFileId() {
        return id;
    }

    public void setFileId(long id) {
        this.id = id;
    }
    
    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public long getDevice() {
        return device;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public boolean isEndTag() {
        return endTag;
    }

    public void setEndTag(boolean endTag) {
        this.endTag = endTag;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMonthLabel() {
        return monthLabel;
    }

    public void setMonthLabel(String monthLabel) {
        this.monthLabel = monthLabel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDurationString() {
        return durationString;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public String getHttpThumbnail() {
        return httpThumbnail;
    }

    public void setHttpThumbnail(String httpThumbnail) {
        this.httpThumbnail = httpThumbnail;
    }

    public LabelType getLabelType() {
        return labelType;
    }

    public void setLabelType(LabelType labelType) {
        this.labelType = labelType;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public String getPublicID() {
        return publicID;
    }

    public void setPublicID(String publicID) {
        this.publicID = publicID;
    }
    
    public String getCryptoKey() {
        return cryptoKey;
    }
    
    public void setCryptoKey(String key) {
        this.cryptoKey = key;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
    

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }
    
    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }
    
    /**
     * createFromParcel reverses writeToParcel by reading one serialized object and casting it, so
     * the two must change together or unparceling fails.
     */
    public static final Parcelable.Creator<VodFile> CREATOR = new Creator<VodFile>() {
        @Override
        public VodFile[] newArray(int size) {
            return new VodFile[size];
        }

        @Override
        public VodFile createFromParcel(Parcel source) {
            return (VodFile) source.readSerializable();
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only serialized data and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through Java serialization, including the fields that are not
        // columns; each field value must therefore be serializable (strings, primitives and the
        // LabelType enum all are).
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        // Prints every field except sourceType, with string fields in quotes.
        return "VodFile{" +
                "favoriteId=" + favoriteId +
                ", id=" + id +
                ", author=" + author +
                ", device=" + device +
                ", operator=" + operator +
                ", thumbnail='" + thumbnail + '\'' +
                ", recordingId='" + recordingId + '\'' +
                ", seqId=" + seqId +
                ", endTag=" + endTag +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", type=" + type +
                ", fileName='" + fileName + '\'' +
                ", monthLabel='" + monthLabel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", startTimeText='" + startTimeText + '\'' +
                ", state=" + state +
                ", publicID='" + publicID + '\'' +
                ", cryptoKey='" + cryptoKey + '\'' +
                ", durationString='" + durationString + '\'' +
                ", httpThumbnail='" + httpThumbnail + '\'' +
                ", labelType=" + labelType +
                ", openToCircle=" + openToCircle +
                ", displayName='" + displayName + '\'' +
                ", timestamp=" + timestamp +
                ", hasRead=" + hasRead +
                ", meetingRoomId=" + meetingRoomId +
                '}';
    }
}
