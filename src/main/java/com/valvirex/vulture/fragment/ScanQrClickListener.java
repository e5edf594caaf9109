/*
 * Starts ScanQrCodeActivity from the owning MyandExplorerFragment when the scan entry is clicked,
 * then posts the sidebar_add_nemo_enter counter on the RxBus.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * 扫描二维码监听器
 *
 */
final  class ScanQrClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    ScanQrClickListener(MyandExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ScanQrCodeActivity.class);
        owner.startActivity(intent);
        RxBus.get().post(new StatIncrease("sidebar_add_nemo_enter"));
    }
}
