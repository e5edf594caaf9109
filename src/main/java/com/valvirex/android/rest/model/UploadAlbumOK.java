package com.valvirex.android.rest.model;

/**
 * The reply to an album upload: the record id the server gave the album.
 */
public class UploadAlbumOK {

    private String recordid;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
}
