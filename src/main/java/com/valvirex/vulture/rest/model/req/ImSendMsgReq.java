package com.valvirex.vulture.rest.model.req;

/**
 * Sends one IM message.
 */
public class ImSendMsgReq {

    public byte fromEpType;

    public long fromEpId;

    public byte toEpType;

    public long toEpId;

    public int seq;

    public int mediaType;

    public String msgContent;

    public String pushContent;
}
