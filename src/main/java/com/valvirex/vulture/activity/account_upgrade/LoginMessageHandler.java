/*
 * Turns Messages delivered to UpgradeLoginActivity's Messenger into screen actions and stat
 * events. A login reply is sorted by the type of msg.obj: an Exception, a RestMessage or a
 * LoginResponse, while an HTTP 410 in arg1 sends the user to the version check instead. After a
 * login, both the server-config and device-seen responses must be recorded, as 200 in two activity
 * fields, before handleLoginFinished runs. Either failure message ends that wait with an alert.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.utils.ConfigManager;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

final class LoginMessageHandler extends SafeHandler<UpgradeLoginActivity> {

    LoginMessageHandler(UpgradeLoginActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(UpgradeLoginActivity activity, Message msg) {
        UpgradeLoginActivity.logger.info("handleMessage msg " + msg);
        if (msg.what == Msg.Business.BS_LOGIN_RESPONSE) {
            UpgradeLoginActivity.logger.info("BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
            int errCode = msg.arg1;
            Object response = msg.obj;
            // arg1 carries the HTTP status, and 410 is checked before the payload type, so a 410
            // reply never reaches the failure or success branches.
            if (HttpURLConnection.HTTP_GONE == errCode) {
                activity.checkNewVersion();
            } else if (response instanceof Exception) {
                // 网络异常
                RxBus.get().post(new StatEvent("10243", new String[]{"+" + UpgradeLoginActivity.countryCode + "-" + UpgradeLoginActivity.phoneNumber, "1"}));

                Exception ex = (Exception) response;
                activity.onLoginException(ex);
                activity.showProgress(false);
            } else if (response instanceof RestMessage) {
                RxBus.get().post(new StatEvent("10244", new String[]{"+" + UpgradeLoginActivity.countryCode + "-" + UpgradeLoginActivity.phoneNumber, "1"}));
                RestMessage restMessage = (RestMessage) response;
                activity.onLoginFail(restMessage);
                activity.showProgress(false);
            } else if (response instanceof LoginResponse) {
                // Every stat event here is labelled "+" + countryCode + "-" + phoneNumber from the
                // activity's static fields, for example "+86-5550100". A LoginResponse posts a
                // success event and then the timing event below.
                RxBus.get().post(new StatEvent("10242", new String[]{"+" + UpgradeLoginActivity.countryCode + "-" + UpgradeLoginActivity.phoneNumber, "1"}));

                // 登录耗时
                UpgradeLoginActivity.loginStartTime = System.currentTimeMillis() - UpgradeLoginActivity.loginStartTime;
                // login() set loginStartTime to the start timestamp, and the line above overwrites
                // it with the elapsed milliseconds. For example, a login started at 1000 and
                // answered at 1450 reports 450.
                RxBus.get().post(new StatEvent("10245", new String[]{"+" + UpgradeLoginActivity.countryCode + "-" + UpgradeLoginActivity.phoneNumber,
                        UpgradeLoginActivity.loginStartTime + ""}));
            } else {
                // Any other payload, null included, is treated as a connection failure.
                RxBus.get().post(new StatEvent("10243", new String[]{"+" + UpgradeLoginActivity.countryCode + "-" + UpgradeLoginActivity.phoneNumber, "1"}));
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                activity.showProgress(false);
            }
        } else if (msg.what == Msg.Business.BS_SERVER_CONFIG_RESPONSE) {
            // The value 200 only marks the response as received; the other branch compares against
            // it.
            activity.serverConfigLoaded = 200;
            if (activity.deviceSeenLoaded == 200) {
                UpgradeLoginActivity.logger.info("BS_SERVER_CONFIG_RESPONSE ==>");
                activity.handleLoginFinished();
            }
        } else if (msg.what == Msg.Business.BS_DEVICE_SEEN_RESPONSE) {
            activity.deviceSeenLoaded = 200;
            // This branch also accepts a server config that ConfigManager already holds, so it
            // need not wait for a fresh config response. The config branch has no such shortcut
            // and needs deviceSeenLoaded.
            if ((activity.serverConfigLoaded == 200) || (ConfigManager.getIns().getServerConfig() != null)) {
                UpgradeLoginActivity.logger.info("BS_DEVICE_SEEN_RESPONSE ==>");
                activity.handleLoginFinished();
            }
        } else if (msg.what == Msg.Business.BS_DEVICE_SEEN_RESPONSE_FAIL || msg.what == Msg.Business.BS_SERVER_CONFIG_RESPONSE_FAIL) {
            // Either failure restores the login form but leaves both flags as they are.
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
            activity.showProgress(false);
        }
    }

}
