package com.valvirex.vulture.rest.model.entity;

/**
 * One IM message as the server delivers it (pushed or pulled as unread).
 */
public class UnreadMsg {

    public long msgId;

    public byte fromEpType;

    public long fromEpId;

    public byte toEpType;

    public long toEpId;

    public int mediaType;

    public String msgContent;

    public long sendTime;
}
