package com.valvirex.vulture.rest.model.resp;

/**
 * Answer to an IM audio upload.
 */
public class ImUploadAudioResp {

    public long audioId;

    public String hexKey;
}
