package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;

/**
 * Plain holder; all three fields are null until assigned.
 */
public class AuthResultHolder {
    public String token;
    public String loginName;
    public DeviceInfo deviceInfo;
}
