/*
 * Plain holder for an auth token, DeviceInfo, session id and uname.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;

public class UserTokenInfo {
    public String authToken;
    public DeviceInfo loc;
    public String sessionId;
    public String uname;
}
