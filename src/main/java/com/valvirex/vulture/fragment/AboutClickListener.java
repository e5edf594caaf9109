/*
 * Opens SettingActivity from the owning MyandExplorerFragment when the about entry is clicked,
 * then posts the sidebar_about_enter counter on the RxBus. The clicked view is not read.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.SettingActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * 关于点击监听
 *
 */
final  class AboutClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    AboutClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), SettingActivity.class);
        owner.startActivity(intent);
        RxBus.get().post(new StatIncrease("sidebar_about_enter"));
    }
}
