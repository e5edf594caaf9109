/*
 * Handles the notification entry. It posts a counter, marks any promotion read, hides the red tip
 * and refreshes device status. Then, only if a promotion exists, it reports it as consumed through
 * the AIDL service and opens its activity URL with the security key appended.
 */
package com.valvirex.vulture.fragment;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

/**
 * 通知单击事件
 *
 */
final  class NotificationClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    NotificationClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("sidebar_notification_enter"));
        if (owner.promotion != null) {
            owner.promotion.setHasRead(true);
        }
        owner.rootView.findViewById(R.id.promotion_redtip).setVisibility(View.GONE);
        owner.refreshDeviceStatus();
        // The tip and status are updated even without a promotion; only reporting and navigation
        // need one.
        if (owner.promotion == null) {
            return;
        }
        try {
            // A RemoteException only prints its stack trace; the page still opens.
            owner.getAIDLService().reportPromotion("consumed", owner.promotion.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // An empty promotion text falls back to app_name as the page title.
        IntentUtil.openWebPage(owner.getActivity(), ServerUris.appendSecurityKey(owner.promotion.getActivityUrl()),
                TextUtils.isEmpty(owner.promotion.getText()) ? owner.getString(R.string.app_name) : owner.promotion
                        .getText());
    }
}
