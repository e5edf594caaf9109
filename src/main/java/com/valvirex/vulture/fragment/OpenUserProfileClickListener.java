/*
 * Starts UserProfileActivity from MyselfFragment's activity on click. Unlike AccountClickListener,
 * it posts no statistics counter.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.actions.UserProfileActivity;

/**
 *
 * 打开用户的个人资料
 *
 */
final  class OpenUserProfileClickListener implements View.OnClickListener {
    final MyselfFragment owner;

    OpenUserProfileClickListener(MyselfFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), UserProfileActivity.class);
        owner.startActivity(intent);
    }
}
