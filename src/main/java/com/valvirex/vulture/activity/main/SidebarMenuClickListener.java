/*
 * Handles a tap on the sidebar's more menu. It opens MyandExplorerActivity, posts two statistics,
 * and closes the sidebar a moment later. Taps made while the home view is animating are ignored
 * entirely.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.MyandExplorerActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * Click listener for sidebar menu.
 * Opens MyandExplorerActivity, posts stats, and schedules sidebar close.
 */
final class SidebarMenuClickListener implements View.OnClickListener {
    final MainTitleBarFragment owner;

    SidebarMenuClickListener(MainTitleBarFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.homeView.isAnimating()) {
            this.owner.getActivity().startActivity(new Intent(this.owner.getActivity(), MyandExplorerActivity.class));
            RxBus.get().post(new StatIncrease("sidebar_more_menu_enter"));
            RxBus.get().post(new StatIncrease("homepage_hide_device_namager_by_sidebar"));
            // The device manager is hidden 200 ms after the activity is started, not straight
            // away.
            this.owner.handler.postDelayed(new SidebarCloseRunnable(this), 200);
        }
    }
}
