/*
 * Turns an auth reply into a logged-in mall session. On an HTTP 200 result it copies the access
 * token and the cookie key and value from the reply's authData map into a YouzanToken, syncs that
 * token into the activity's browser and reloads the page. Any other status is only logged.
 */
package com.valvirex.vulture.activity.youzan;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.YouzanBean;
import com.valvirex.shared.Msg;
import com.youzan.androidsdk.YouzanToken;
import java.net.HttpURLConnection;

/**
 * Handles replies sent through the messenger from YouzanMallActivity.getMessenger. Only message
 * BS_QUERY_YOUZAN_AUTH is handled, and others are ignored.
 */
final class YouzanAuthHandler extends SafeHandler<YouzanMallActivity> {

    YouzanAuthHandler(YouzanMallActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(YouzanMallActivity activity, Message msg) {
        // 有赞认证结果
        if (msg.what == Msg.Business.BS_QUERY_YOUZAN_AUTH) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                YouzanMallActivity.logger.info("====getYouzanAuth==ok==>" + msg.obj);
                // On success msg.obj must be a YouzanBean, or this cast throws.
                YouzanBean bean = (YouzanBean) msg.obj;

                YouzanToken youzanToken = new YouzanToken();
                youzanToken.setAccessToken(bean.authData.get("access_token"));
                youzanToken.setCookieKey(bean.authData.get("cookie_key"));
                youzanToken.setCookieValue(bean.authData.get("cookie_value"));
                // The sync must come before the reload, so the reloaded page carries the new
                // token.
                activity.browser.sync(youzanToken);
                activity.browser.reload();
            } else {
                YouzanMallActivity.logger.info("====getYouzanAuth==>" + msg.obj);
            }
        }
    }
}
