package com.valvirex.vulture.rest.model.req;

/**
 * Asks for all unread IM messages of one endpoint.
 */
public class ImPullAllUnreadReq {

    public byte toEpType;

    public long toEpId;

    public int pageSize;
}
