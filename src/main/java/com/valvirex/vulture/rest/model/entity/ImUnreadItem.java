package com.valvirex.vulture.rest.model.entity;

import java.util.List;

/**
 * Unread messages of one sender; each entry of unreadMsgs is an UnreadMsg as JSON.
 */
public class ImUnreadItem {

    public byte fromEpType;

    public long fromEpId;

    public List<String> unreadMsgs;
}
