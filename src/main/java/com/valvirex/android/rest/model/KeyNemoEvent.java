/*
 * Holds one event record, keyed by fileId, that ORMLite persists with indexes on startTime and
 * device. The public string constants name columns for queries. Parceling goes through Java
 * serialization: writeToParcel writes the whole object with writeSerializable and CREATOR casts
 * readSerializable back. As a result, every non-transient field crosses the Parcel, and only types
 * that can be serialized may be added as fields. getId from Resource returns the same fileId that
 * serves as the database key.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class KeyNemoEvent implements Resource, Parcelable {

    /**
     * Plain int values with no link to the state field in the shown code. Because an int field
     * starts at 0, a new instance's state compares equal to REC_STATE_UPLOADING.
     */
    public static final int REC_STATE_UPLOADING = 0;
    public static final int REC_STATE_UPLOADED = 1;
    /**
     * ORMLite names a column after its field unless told otherwise, so these strings must match
     * the field names startTime, device, type and state. Renaming any of those fields breaks
     * queries built on these constants.
     */
    public static final String START_TIME_FIELD = "startTime";
    public static final String DEVICE_ID = "device";
    public static final String EVENT_TYPE = "type";
    public static final String EVENT_STATE = "state";
    /**
     * The cast assumes the stream holds a KeyNemoEvent, as writeToParcel writes it. Any other
     * serialized class would throw ClassCastException here.
     */
    public static final Creator<KeyNemoEvent> CREATOR = new Creator<KeyNemoEvent>() {
        @Override
        public KeyNemoEvent createFromParcel(Parcel source) {
            return (KeyNemoEvent) source.readSerializable();
        }

        @Override
        public KeyNemoEvent[] newArray(int size) {
            return new KeyNemoEvent[size];
        }
    };
    /**
     * Java serialization compares this value on read, and parceling depends on it. Changing it
     * makes data already serialized fail to deserialize.
     */
    private static final long serialVersionUID = -3545635219401329251L;
    /**
     * Primary key of the row. getId returns the same value, so two events with the same fileId map
     * to one row.
     */
    @DatabaseField(id = true)
    private long fileId;
    @DatabaseField
    private long favoriteId;
    @DatabaseField
    private String recordingId;
    @DatabaseField
    private int seqId;
    @DatabaseField
    private boolean endTag;
    @DatabaseField
    private String fileName;
    /**
     * Indexed to speed queries that filter or sort on START_TIME_FIELD.
     */
    @DatabaseField(index = true)
    private long startTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private long author;
    /**
     * Indexed for lookups by DEVICE_ID.
     */
    @DatabaseField(index = true)
    private long device;
    @DatabaseField
    private int type;
    @DatabaseField
    private String author_display_name;
    @DatabaseField
    private int state;
    @DatabaseField
    private boolean favority;
    @DatabaseField
    private boolean played;
    @DatabaseField
    private String cryptoKey;
    @DatabaseField
    private String displayName;
    /**
     * Starts true on a newly built object. ORMLite then overwrites it from the stored column when
     * loading.
     */
    @DatabaseField
    private boolean openToCircle = true;
    @DatabaseField
    private long operator;
    @Override
    public int describeContents() {
        return 0;
    }

    public long getAuthor() {
        return author;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public long getId() {
        return fileId;
    }

    public long getOperator() {
        return operator;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public int getSeqId() {
        return seqId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public boolean isEndTag() {
        return endTag;
    }

    public boolean isFavority() {
        return favority;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setAuthor_display_name(String author_display_name) {
        this.author_display_name = author_display_name;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTag(boolean endTag) {
        this.endTag = endTag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavority(boolean favority) {
        this.favority = favority;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every persisted field in declaration order. String fields are wrapped in single
     * quotes, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "KeyNemoEvent{" +
                "fileId=" + fileId +
                ", favoriteId=" + favoriteId +
                ", recordingId='" + recordingId + '\'' +
                ", seqId=" + seqId +
                ", endTag=" + endTag +
                ", fileName='" + fileName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", thumbnail='" + thumbnail + '\'' +
                ", author=" + author +
                ", device=" + device +
                ", type=" + type +
                ", author_display_name='" + author_display_name + '\'' +
                ", state=" + state +
                ", favority=" + favority +
                ", played=" + played +
                ", cryptoKey='" + cryptoKey + '\'' +
                ", displayName='" + displayName + '\'' +
                ", openToCircle=" + openToCircle +
                ", operator=" + operator +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object into the Parcel and ignores flags. CREATOR undoes this with
        // readSerializable.
        dest.writeSerializable(this);
    }
}
