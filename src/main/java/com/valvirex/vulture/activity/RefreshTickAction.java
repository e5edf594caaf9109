package com.valvirex.vulture.activity;

import rx.functions.Action1;

/**
 * 刷新心跳处理
 */
final class RefreshTickAction implements Action1<Long> {

    final Main2Activity activity;

    RefreshTickAction(Main2Activity activity) {
        this.activity = activity;
    }

    /**
     * The tick value is ignored; each emission shows the device switching guide.
     */
    @Override
    public void call(Long aLong) {
        activity.homeViewGroup.showChangeNemoGuide();
    }
}
