package com.valvirex.vulture.rest.model.resp;

/**
 * Answer to an IM acknowledgement; only its status matters.
 */
public class IMSimpleAckResp {
}
