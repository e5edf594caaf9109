/*
 * Holds a list of AreaInfo accounts, one default AreaCode and a list of further AreaCode entries.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.AreaCode;
import com.iqiyi.passportsdk.model.AreaInfo;

import java.util.List;

public class ProfileListResponse {

    public List<AreaInfo> accounts;
    public AreaCode defaultAccount;
    public List<AreaCode> otherAccounts;

}
