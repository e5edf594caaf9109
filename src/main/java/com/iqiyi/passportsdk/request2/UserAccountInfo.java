/*
 * Plain holder for a uid, DeviceInfo profile, nickname and avatar URL.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;

public class UserAccountInfo {
    public String uid;
    public DeviceInfo profileInfo;
    public String nickname;
    public String avatarUrl;
}
