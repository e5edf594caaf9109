/*
 * Wraps a list of user ids. The no-argument constructor starts with an empty list, and the other
 * stores the given reference as is.
 */
package cn.com.broadlink.account.request;

import java.util.ArrayList;
import java.util.List;

public final class UserIdsRequest {
    public List<String> userIds;

    public UserIdsRequest() {
        userIds = new ArrayList<>();
    }

    public UserIdsRequest(List<String> userIds) {
        this.userIds = userIds;
    }
}
