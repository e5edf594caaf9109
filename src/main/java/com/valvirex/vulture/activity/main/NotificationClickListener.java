/*
 * On a tap, opens the notification web page whose URL comes from the owner's buildNotificationUrl.
 * It passes a title from resources and two true option flags to IntentUtil.openWebPageWithOptions,
 * then posts a statistics counter on RxBus.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.IntentUtil;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

final class NotificationClickListener implements View.OnClickListener {

    final FamilyPageFragment owner;

    NotificationClickListener(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.openWebPageWithOptions(owner.getContext(), owner.buildNotificationUrl(),
                owner.getContext().getString(R.string.open_notification_method), true, true);
        RxBus.get().post(new StatIncrease("11865"));
    }
}
