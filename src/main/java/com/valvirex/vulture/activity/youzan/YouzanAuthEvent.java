/*
 * Auth event subscribed in onCreate; when the Youzan SDK fires it, it logs the event and calls
 * reportUserId, whatever the login flag is.
 */
package com.valvirex.vulture.activity.youzan;

import android.content.Context;

import com.youzan.androidsdk.event.AbsAuthEvent;

final class YouzanAuthEvent extends AbsAuthEvent {

    final YouzanMallActivity activity;

    YouzanAuthEvent(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Context context, boolean login) {
        YouzanMallActivity.logger.info("========>有赞认证");
        activity.reportUserId();
    }
}
