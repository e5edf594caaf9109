/*
 * Starts SettingActivity from MyselfFragment's activity on click. Unlike AboutClickListener, it
 * posts no counter.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.SettingActivity;

/**
 * 打开设置窗口的Listener
 *
 */
final  class OpenSettingClickListener implements View.OnClickListener {
    final MyselfFragment owner;

    OpenSettingClickListener(MyselfFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), SettingActivity.class);
        owner.startActivity(intent);
    }
}
