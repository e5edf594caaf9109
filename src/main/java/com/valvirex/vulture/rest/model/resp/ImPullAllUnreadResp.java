package com.valvirex.vulture.rest.model.resp;

import com.valvirex.vulture.rest.model.entity.ImUnreadItem;
import java.util.List;

/**
 * All unread IM messages of one endpoint, grouped by sender.
 */
public class ImPullAllUnreadResp {

    public byte toEpType;

    public long toEpId;

    public int seq;

    public List<ImUnreadItem> unreadItems;
}
