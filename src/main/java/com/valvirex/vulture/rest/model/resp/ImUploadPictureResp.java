package com.valvirex.vulture.rest.model.resp;

/**
 * Answer to an IM picture upload.
 */
public class ImUploadPictureResp {

    public long imageId;

    public long size;

    public String hexKey;
}
