/*
 * Reload callback for PuzzleEducationFragment. It restarts the app load through loadApps, then
 * posts the app_center_click_reload counter.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.view.ReloadListener;
import com.hwangjr.rxbus.RxBus;

final  class ReloadClickListener implements ReloadListener {
    final PuzzleEducationFragment owner;

    ReloadClickListener(PuzzleEducationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReload() {
        owner.loadApps();
        RxBus.get().post(new StatIncrease("app_center_click_reload"));
    }
}
