/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2.dto;

public class AccountCenterDTO {
    public static final String REFER_ACCOUNT_CENTER = "account_center";
    public String refer;
    public String bduss;
}
