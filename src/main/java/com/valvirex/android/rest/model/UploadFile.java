/*
 * ORMLite table row for an upload job: its id, nemo id, a file list, a retry counter, a status
 * string and a record id. The file list lives in one column as a comma-joined string.
 * setUploadFiles joins a list into that string, and getUploadFiles splits it back into a new list.
 * status holds the text of one Status constant, starting at UPLOAD, and the *_FIELD constants name
 * columns for queries. Parceling uses Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;

@DatabaseTable
public class UploadFile implements Resource, Parcelable {

    /**
     * These match the field names status, nemoId and recordid, which ORMLite uses as column names
     * by default.
     */
    public final static String STATUS_FIELD = "status";
    public final static String NEMOID_FIELD = "nemoId";
    public final static String RECORDID_FIELD = "recordid";

    public enum Status {

        UPLOAD("upload"), UPLOAD_FAIL("upload_fail"), UPLOAD_SUCCED("upload_succed");
        private String status;

        Status(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }
    }

    private static final long serialVersionUID = -6574436906999657168L;
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private long nemoId;

    @DatabaseField
    private String uploadFiles;

    @DatabaseField
    private int retryTimes;

    /**
     * Stored as the Status text rather than the enum, so new rows start as "upload".
     */
    @DatabaseField
    private String status = Status.UPLOAD.getStatus();

    @DatabaseField
    private String recordid;

    @Override
    public long getId() {
        return id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public String getRecordid() {
        return recordid;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getStatus() {
        return status;
    }

    /**
     * For "a,b" this returns [a, b], and for "a" it returns [a]. A file name containing a comma
     * comes back split in two, and a null column throws NullPointerException on contains.
     */
    public ArrayList<String> getUploadFiles() {
        ArrayList<String> files = new ArrayList<>();
        if (uploadFiles.contains(",")) {
            String[] strs = uploadFiles.split(",");
            files = new ArrayList<>(Arrays.asList(strs));
        } else {
            files.add(uploadFiles);
        }
        return files;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUploadFiles(ArrayList<String> uploadFiles) {
        String value = "";
        for (String string : uploadFiles) {
            value += string + ",";
        }
        // Strips the trailing separator: [a, b] builds "a,b," and keeps "a,b". An empty list
        // leaves value as "", and substring(0, -1) throws StringIndexOutOfBoundsException, so the
        // list must hold at least one entry.
        this.uploadFiles = value.substring(0, value.length() - ",".length());
    }

    @Override
    public String toString() {
        return "UploadFile{" + "id=" + id + ", nemoId=" + nemoId + ", uploadFiles='" + uploadFiles + '\''
                + ", retryTimes=" + retryTimes + ", status='" + status + '\'' + ", recordid='" + recordid + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whole row serialized as one value; CREATOR casts it back.
        dest.writeSerializable(this);
    }

    public static final Creator<UploadFile> CREATOR = new Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel source) {
            return (UploadFile) source.readSerializable();
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };

}
