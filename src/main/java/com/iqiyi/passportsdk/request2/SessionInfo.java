/*
 * Holds a session token with a ServerResponse credential, a DeviceInfo and a note.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;
import com.iqiyi.passportsdk.model.ServerResponse;

public class SessionInfo {

    public String sessionToken;
    public ServerResponse credential;
    public DeviceInfo request;
    public String note;
}
