package com.valvirex.vulture.rest.model.resp;

import com.valvirex.android.rest.model.UserProfile;

/**
 * A user found by number, and whether that user is already a friend.
 */
public class FriendResp {

    public UserProfile userProfile;

    public boolean isFriend;
}
