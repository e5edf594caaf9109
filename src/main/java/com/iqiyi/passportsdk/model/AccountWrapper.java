/*
 * Plain holder that pairs a user id with a ThemedDialogBuilder held in info.
 */
package com.iqiyi.passportsdk.model;

public class AccountWrapper {
    public String userId;
    public ThemedDialogBuilder info;
}
