package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 显示帮助点击监听器
 *
 */
final  class ShowHelpClickListener implements View.OnClickListener {
    final MyselfFragment2 owner;

    ShowHelpClickListener(MyselfFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showLogoutDialog();
    }
}
