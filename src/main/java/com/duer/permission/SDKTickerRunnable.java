package com.duer.permission;

import java.util.List;

/**
 * Result of one runtime permission request.
 */
public interface SDKTickerRunnable {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
