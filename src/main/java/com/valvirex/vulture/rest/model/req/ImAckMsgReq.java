package com.valvirex.vulture.rest.model.req;

import java.util.List;

/**
 * Acknowledges received IM messages by their server ids.
 */
public class ImAckMsgReq {

    public byte fromEpType;

    public long fromEpId;

    public byte toEpType;

    public long toEpId;

    public List<Long> ackList;
}
