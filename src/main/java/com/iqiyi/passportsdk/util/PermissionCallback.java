package com.iqiyi.passportsdk.util;

/**
 * Receives a permission check outcome, or the requested permissions with one grant result.
 */
public interface PermissionCallback
{
    public void onResult(boolean hasPermission);

    public void onPermissionsResult(String[] aPermissionsList, int aGrantResult);
}
