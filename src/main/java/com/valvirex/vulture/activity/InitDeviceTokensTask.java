/*
 * Builds a device-serial-to-access-token map for MusicManager from the activity's device list. It
 * resets MusicManager, hands it deviceList, then filters the devices read back from it. A device
 * is kept only if it belongs to the service's current profile and has an account that is present,
 * valid and has a non-empty token. A non-empty map is stored, and updateUserInfos runs even when
 * the map is empty. Nothing happens without a bound service, and any exception is caught and
 * logged.
 */
package com.valvirex.vulture.activity;

import android.text.TextUtils;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.qqmusic.MusicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 初始设备Token任务
 */
final class InitDeviceTokensTask implements Runnable {

    final Main2Activity activity;

    InitDeviceTokensTask(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            INemoCallService serviceAIDL = activity.getAIDLService();
            if (null != serviceAIDL) {
                MusicManager.getInstance().clear();
                MusicManager.getInstance().setUserDevices(activity.deviceList);
                // The list is read back from MusicManager, so the checks below see whatever
                // setUserDevices kept. A null or empty result ends the task before updateUserInfos
                // is reached.
                List<UserDevice> userDevices = MusicManager.getInstance().getUserDevices();
                if (userDevices == null) {
                    activity.logger.info("initDeviceSnAndToken userDevices is null!!!");
                    return;
                }
                if (userDevices.size() <= 0) {
                    activity.logger.info("initDeviceSnAndToken userDevices.size() <= 0!!!");
                    return;
                }
                HashMap<String, String> snTokenMap = new HashMap<>();
                List<String> accessTokenList = new ArrayList<>();
                UserProfile currentProfile = serviceAIDL.getCurrentProfile();
                for (UserDevice userDevice : userDevices) {
                    // Devices whose profile id differs from the current profile's id are skipped,
                    // so only devices owned by the signed-in user contribute tokens.
                    if (currentProfile.getId() != userDevice.getUserProfileID()) {
                        activity.logger.info("initDeviceSnAndToken login user are not administrators!!!");
                        continue;
                    }
                    BaiduAccount baiduAccount = userDevice.getBaiduAccount();
                    if (baiduAccount == null) {// 设备上没有账号时，从服务中查询该设备的账号
                        // When the device carries no account, the service is asked for one by
                        // device id. If that also yields null, the device is skipped below.
                        baiduAccount = serviceAIDL.getBaiduAccount(userDevice.getId());
                    }
                    if (baiduAccount == null) {
                        activity.logger.info("initDeviceSnAndToken baiduAccount is null!!!");
                        continue;
                    }
                    if (!baiduAccount.isValid()) {
                        activity.logger.info("initDeviceSnAndToken baiduAccount.isValid() == false ");
                        continue;
                    }
                    if (TextUtils.isEmpty(baiduAccount.getAccessToken())) {
                        activity.logger.info("initDeviceSnAndToken baiduAccount.getAccessToken() is null!!!");
                        continue;
                    }
                    if(accessTokenList.contains(baiduAccount.getAccessToken())){
                        activity.logger.info("initDeviceSnAndToken accessTokenList contains AccessToken");
                        continue;
                    }
                    // The map is keyed by serial, so two devices with the same serial keep only
                    // the later token.
                    snTokenMap.put(userDevice.getDeviceSN(), baiduAccount.getAccessToken());
                }
                if (snTokenMap.size() > 0) {
                    MusicManager.getInstance().setSnTokenMap(snTokenMap);
                } else {
                    activity.logger.info("initDeviceSnAndToken snTokenMap.size() <= 0!!!");
                }

                //根据设备获取用户信息
                MusicManager.getInstance().updateUserInfos();
            } else {
                activity.logger.info("initDeviceSnAndToken serviceAIDL is null!!!");
            }
        } catch (Exception e) {
            activity.logger.info("initDeviceSnAndToken Exception:" + e.toString());
        }
    }
}
