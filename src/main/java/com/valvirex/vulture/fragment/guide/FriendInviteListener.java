/*
 * Host-activity callback told whether the user agreed to or rejected a friend request.
 */
package com.valvirex.vulture.fragment.guide;

public interface FriendInviteListener {
    void onFriendRequestResponse(boolean isAgree);
}
