/*
 * Receives the outcome of setting the access token. On success it starts the device-list fetch,
 * whose reply DeviceListCallback handles. On failure it posts an AuthErrorRunnable to the UI
 * thread.
 */
package com.valvirex.vulture.activity.iot;

import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

final class IotAuthCallback implements IResponseCallback {
    final IotActivity activity;

    IotAuthCallback(IotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(long l, String s) {
        activity.logger.info("DuerOauthUtil.setAccessToken: onError" + l + s);
        // The error view is changed through runOnUiThread, so this callback does not depend on
        // which thread it is called on.
        activity.runOnUiThread(new AuthErrorRunnable(this));
    }

    @Override
    public void onSuccess() {
        activity.logger.info("DuerOauthUtil.setAccessToken: onSuccess");
        // The device list is only requested once the token has been accepted.
        activity.fetchDeviceList();
    }
}
