package com.valvirex.vulture.rest.model.resp;

/**
 * Answer to a pull of unread IM messages from one sender.
 */
public class ImPullUnreadResp {
}
