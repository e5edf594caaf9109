/*
 * Starts UserProfileActivity from the owning MyandExplorerFragment when the account entry is
 * clicked, then posts the sidebar_account_enter counter on the RxBus. The clicked view is ignored.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.actions.UserProfileActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * 个人帐户点击监听器
 *
 */
final  class AccountClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    AccountClickListener(MyandExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), UserProfileActivity.class);
        owner.startActivity(intent);
        RxBus.get().post(new StatIncrease("sidebar_account_enter"));
    }
}
