/*
 * Verification modes passed with a BindRequest to VerifyManager.realVerify; their names are
 * logged.
 */
package com.iqiyi.passportsdk.manager;

@android.support.annotation.Keep
public enum RealVerifyType {

    Bind,

    Switch,

    Verify,

    Register
}
