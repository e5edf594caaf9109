/*
 * Starts WarppedSettingActivity from MyselfFragment's activity on click. The clicked view is not
 * read and no counter is posted.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.actions.WarppedSettingActivity;

/**
 *
 * 打开WarppedSettingActivity
 *
 */
final  class OpenWarppedSettingClickListener implements View.OnClickListener {
    final MyselfFragment owner;

    OpenWarppedSettingClickListener(MyselfFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), WarppedSettingActivity.class);
        owner.startActivity(intent);
    }
}
