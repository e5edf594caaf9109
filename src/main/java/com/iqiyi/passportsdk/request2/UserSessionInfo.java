/*
 * Plain holder for a uid, DeviceInfo user info, auth token and session key.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;

public class UserSessionInfo {
    public String uid;
    public DeviceInfo userInfo;
    public String authToken;
    public String sessionKey;
}
