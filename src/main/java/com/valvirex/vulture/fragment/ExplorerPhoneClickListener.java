/*
 * Handles the phone entry. It first marks call records read through the owner's AIDL service and
 * reloads the call-record badge, then starts DialNemoActivity and posts a counter.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.log.L;
import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.DialNemoActivity;
import com.hwangjr.rxbus.RxBus;

/**
 *
 * 手机监听
 *
 */
final class ExplorerPhoneClickListener implements View.OnClickListener {

    final MyandExplorerFragment owner;

    ExplorerPhoneClickListener(MyandExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // Without a service, the read flag and badge are left unchanged, but navigation still
            // happens.
            if (owner.getAIDLService() != null) {
                owner.getAIDLService().updateCallRecordHasRead();
                owner.loadCallRecordBadge();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, so the dial screen still opens.
            L.e("clean read count failed!", e);
        }
        Intent intent = new Intent(owner.getActivity(), DialNemoActivity.class);
        owner.startActivity(intent);
        RxBus.get().post(new StatIncrease("app_myand_explorer_phone_click"));
    }
}
