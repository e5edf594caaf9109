/*
 * Groups integer error codes by thousands: 1xxx for authorization redirect, cancellation and code
 * failures, 2xxx for parameters, 3xxx for the WebView client, 4xxx for privileges, 5xxx for login,
 * user lookup and network, and 6xxx for a missing dumiuid. All codes are distinct.
 */
package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public class DuerConstant {

    public static final int OAUTH_REDIRECT_ERROR = 1001; // 授权重定向失败
    public static final int OAUTH_CANCELLED = 1002; // 授权被取消
    public static final int OAUTH_CODE_ERROR = 1003; // 授权code码错误

    public static final int OAUTH_PARAM_ERROR = 2001; // 授权参数错误

    public static final int WEBVIEW_CLIENT_ERROR = 3001; // WebView客户端错误

    public static final int OAUTH_PRIVILEGE_ERROR = 4001; // 授权权限异常

    public static final int NOT_LOGIN_ERROR = 5001; // 用户未登录
    public static final int NO_DUMIUID_RELATED_RECORDS_ERROR = 5002; // 未查询到dumiUid相关记录
    public static final int EMPTY_BAIDU_USERINFO_ERROR = 5003; // 获取用户信息为空
    public static final int NETWORK_ERROR = 5004; // 网络错误

    public static final int DUMIUID_UNFOUND = 6001; // 找不到dumiuid
}
