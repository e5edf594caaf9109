/*
 * Drives the success screen from two service replies, which share the profile id through a single
 * field. A status 200 login reply also stops the upgrade-account dialog from appearing again,
 * while any other status shows the login-failed dialog and clears completing. The device-seen
 * reply reads the service's device list and picks the device guide, the app download screen or the
 * main screen, in that order of priority.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.os.Message;
import android.os.RemoteException;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import java.net.HttpURLConnection;

import java.util.List;

/**
 * Handles service replies for the success screen. BS_LOGIN_RESPONSE records the profile id and
 * starts the BDUSS upload. BS_DEVICE_SEEN_RESPONSE chooses the next screen and finishes.
 */
final class UpgradeSuccessHandler extends SafeHandler<UpgradeAccountSuccessActivity> {

    /**
     * Set only by a BS_LOGIN_RESPONSE reply with arg1 200. Until then it stays 0, so a
     * BS_DEVICE_SEEN_RESPONSE that arrives first matches no device as the user's own.
     */
    private long userProfileId = 0L;

    public UpgradeSuccessHandler(UpgradeAccountSuccessActivity weakReferenceT) {
        super(weakReferenceT);
    }

    @Override
    public void handleMessage(UpgradeAccountSuccessActivity realActivity, Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_LOGIN_RESPONSE: {
                // arg1 carries the HTTP status of the login reply.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    LoginResponse lr = (LoginResponse) msg.obj;
                    userProfileId = lr.getUserProfile().getId();

                    //当账号升级成功后，Dialog不再弹出
                    UpgradeDuerControler.getIns().setDontShowUpgradeAccountDialog();
                    // The upload is keyed by the same profile id that was just saved.
                    UpgradeDuerControler.getIns().encryptBdussAndUpload(lr.getUserProfile().getId());
                } else {
                    //关联老账号失败
                    realActivity.showLoginFailedDialog();
                    // completing is reset only on failure and is left as it is on success.
                    realActivity.completing = false;
                }
                break;
            }
            case Msg.Business.BS_DEVICE_SEEN_RESPONSE: {
                UpgradeAccountSuccessActivity.logger.info("BS_DEVICE_SEEN_RESPONSE");
                boolean shouldWebrtc = false;
                boolean shouldShowApp = false;

                try {
                    List<UserDevice> mDevices = realActivity.getAIDLService().getDeviceList();
                    if (mDevices != null && !mDevices.isEmpty()) {
                        UpgradeAccountSuccessActivity.logger.info("BS_DEVICE_SEEN_RESPONSE >>> getMyDevices: " + mDevices.size());
                        for (UserDevice device : mDevices) {
                            // A device sets shouldWebrtc only when all three tests hold: it is
                            // owned by the saved profile id, isPuffer is true, and isDuerShow is
                            // false.
                            if (device.getUserProfileID() == userProfileId && device.isPuffer() && !device.isDuerShow()) {
                                shouldWebrtc = true;
                            }
                            // Any device of the list counts here, not only the user's own
                            if (device.isDuerShow()) {
                                shouldShowApp = true;
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                UpgradeAccountSuccessActivity.logger.info("BS_DEVICE_SEEN_RESPONSE >>> " + "userProfileId: " + userProfileId
                        + ", shouldShowDeviceUpgrade: " + shouldWebrtc + ", shouldShowAppDownload: " + shouldShowApp
                );

                // The device guide outranks app download. For example, a list holding both an
                // owned non-DuerShow puffer and any DuerShow device goes to goDeviceGuide.
                if (shouldWebrtc) {
                    realActivity.goDeviceGuide();
                } else if (shouldShowApp) {
                    realActivity.goDownloadActivity();
                } else {
                    realActivity.goMainActivityWithDialog();
                }

                // finish runs after all three branches, so the success screen closes whichever
                // screen is opened next.
                realActivity.finish();
                break;
            }
        }
    }
}
