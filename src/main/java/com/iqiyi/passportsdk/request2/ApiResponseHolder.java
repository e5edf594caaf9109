/*
 * Holds a single UserInfo in the public responseInfo field, nothing else.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.UserInfo;

public class ApiResponseHolder {
    public UserInfo responseInfo;
}
