/*
 * Plain data holder pairing a key and value string with a DeviceInfo.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;

public class AccountSession {
    public String key;
    public String value;
    public DeviceInfo request;
}
