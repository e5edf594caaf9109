/*
 * Routes login-related messages to LoginActivity; handleMessage receives the activity together
 * with each Message. A BS_LOGIN_RESPONSE is sorted by arg1 and then by the type of obj into a
 * version check, an exception, a server error, a success or an unknown result. Each of the last
 * four posts a StatEvent tagged "+areaCode-account" from the activity's static fields. The config
 * and device-seen replies set two shared int fields on the activity that together decide when
 * goMainActivity runs. Either failure reply shows a connection alert and clears the loading state.
 */
package com.valvirex.vulture.activity.login;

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

final class LoginMessageHandler extends SafeHandler<LoginActivity> {

    LoginMessageHandler(LoginActivity ref) {
        super(ref);
    }

    @Override
    public void handleMessage(LoginActivity activity, Message msg) {
        LoginActivity.LOGGER.info("handleMessage msg " + msg);
        if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
            LoginActivity.LOGGER.info("BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
            Object obj = msg.obj;
            // HTTP 410 in arg1 is checked before obj's type, so it leads to checkVersion whatever
            // obj holds, and the loading state is left unchanged.
            if (msg.arg1 == HttpURLConnection.HTTP_GONE) {
                activity.checkVersion();
            } else if (obj instanceof Exception) {
                RxBus.get().post(new StatEvent("10243",
                            new String[]{"+" + LoginActivity.sAreaCode + "-" + LoginActivity.sAccount, "1"}));
                Exception e = (Exception) obj;
                activity.onLoginException(e);
                activity.setLoading(false);
            } else if (obj instanceof RestMessage) {
                RxBus.get().post(new StatEvent("10244",
                            new String[]{"+" + LoginActivity.sAreaCode + "-" + LoginActivity.sAccount, "1"}));
                RestMessage ex = (RestMessage) obj;
                activity.onLoginFailure(ex);
                activity.setLoading(false);
            } else if (obj instanceof LoginResponse) {
                RxBus.get().post(new StatEvent("10242",
                            new String[]{"+" + LoginActivity.sAreaCode + "-" + LoginActivity.sAccount, "1"}));
                // loginStartTime is overwritten with the elapsed time. A start of 1000 and a
                // current time of 4500 store 3500, so afterwards it holds a duration, not a
                // timestamp.
                LoginActivity.loginStartTime = System.currentTimeMillis() - LoginActivity.loginStartTime;
                RxBus.get().post(new StatEvent("10245",
                            new String[]{"+" + LoginActivity.sAreaCode + "-" + LoginActivity.sAccount, LoginActivity.loginStartTime + ""}));
            } else {
                RxBus.get().post(new StatEvent("10243",
                            new String[]{"+" + LoginActivity.sAreaCode + "-" + LoginActivity.sAccount, "1"}));
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                activity.setLoading(false);
            }
        } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
            // BS_SERVER_CONFIG_RESPONSE and BS_DEVICE_SEEN_RESPONSE each set their own flag to 200.
            // The main screen opens only once the other flag is also 200, so whichever message
            // arrives second navigates.
            activity.selectionCount = 200;
            if (activity.failureCount == 200) {
                activity.goMainActivity();
            }
        } else if (Msg.Business.BS_DEVICE_SEEN_RESPONSE == msg.what) {
            activity.failureCount = 200;
            // BS_DEVICE_SEEN_RESPONSE also navigates straight away if a server config is already
            // present.
            if (activity.selectionCount == 200 || ConfigManager.getIns().getServerConfig() != null) {
                activity.goMainActivity();
            }

        } else if (Msg.Business.BS_DEVICE_SEEN_RESPONSE_FAIL == msg.what || Msg.Business.BS_SERVER_CONFIG_RESPONSE_FAIL == msg.what) {
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
            activity.setLoading(false);
        }


    }
}
