/*
 * Keeps one permission name string so code can share it as a constant.
 */
package com.valvirex.android;

public final class SofirePermission {
    public static final String RECEIVE_PERMISSION = "com.eldeza.xiaodu.permission.sofire.RECEIVE";
}
