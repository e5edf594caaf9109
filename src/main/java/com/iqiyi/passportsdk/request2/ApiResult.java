/*
 * Plain data holder that groups request parameters, a URL, error info, an untyped data payload and
 * a UserInfo response, with no behavior.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.AuthRequest;
import com.iqiyi.passportsdk.model.EmptyModel;
import com.iqiyi.passportsdk.model.UserInfo;

public class ApiResult {
    public AuthRequest requestParams;
    public String url;
    public EmptyModel errorInfo;
    public Object data;
    public UserInfo response;
}
