package com.valvirex.vulture.rest.model.resp;

/**
 * Answer to ImSendMsgReq: the server id and time of the sent message.
 */
public class ImSendMsgResp {

    public int seq;

    public long msgId;

    public long sendTime;
}
