/*
 * Runs after an install error is delayed. It posts a counter, shows the add-fail dialog, sets the
 * pending item back to status 0 and refreshes the adapter, all reached through
 * InstallFailCallback's owner.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

/**
 * 安装异常后恢复条目状态
 *
 */
final class InstallRetryRunnable implements Runnable {
    final InstallFailCallback owner;

    InstallRetryRunnable(InstallFailCallback installFailCallback) {
        this.owner = installFailCallback;
    }

    @Override
    public void run() {
        RxBus.get().post(new StatIncrease("app_center_inter", 1));
        owner.owner.fragment.showAddFailDialog();
        owner.owner.items.get(owner.owner.position).status = 0;
        owner.owner.fragment.adapter.notifyDataSetChanged();
    }
}
