/*
 * Groups login response parts: profile, account, error, result code, session, wallet and message.
 * The imports make ErrorInfo and SessionInfo the model-package types, not this package's
 * same-named classes.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.AccountInfo;
import com.iqiyi.passportsdk.model.ErrorInfo;
import com.iqiyi.passportsdk.model.SessionInfo;
import com.iqiyi.passportsdk.model.UserProfile2;
import com.iqiyi.passportsdk.model.WalletInfo;

public class LoginResponseData {
    public UserProfile2 userInfo;
    public AccountInfo deviceInfo;
    public ErrorInfo error;
    public int resultCode;
    public SessionInfo sessionInfo;
    public WalletInfo accountInfo;
    public String message;

}
