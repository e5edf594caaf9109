/*
 * On click it calls the owner's showLogoutDialog and nothing else.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 显示帮助点击监听器
 *
 */
final  class ShowHelpClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    ShowHelpClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showLogoutDialog();
    }
}
