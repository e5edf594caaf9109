/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.dto;

public class AccountCenterDTO {
    public static final String REFER_ACCOUNT_CENTER = "account_center";
    public String refer;
    public String bduss;
}
