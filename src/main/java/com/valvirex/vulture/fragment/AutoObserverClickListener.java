/*
 * Starts AutoObserverSettingActivity from the owning MyandExplorerFragment when the auto-watch
 * entry is clicked, then posts the sidebar_autowatch_enter counter on the RxBus.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.AutoObserverSettingActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * 自动监听
 *
 */
final class AutoObserverClickListener implements View.OnClickListener {

    final MyandExplorerFragment owner;

    AutoObserverClickListener(MyandExplorerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), AutoObserverSettingActivity.class);
        owner.startActivity(intent);
        RxBus.get().post(new StatIncrease("sidebar_autowatch_enter"));
    }
}
