/*
 * Forwards a load-more request to PuzzleEducationFragment.loadMore, then posts a StatEvent tagged
 * life when the owner's type is 0 and education for any other type.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.vulture.view.LoadMoreListener;
import com.hwangjr.rxbus.RxBus;

/**
 * 加载更多监听器
 *
 */
final  class AppLoadMoreListener implements LoadMoreListener {
    final PuzzleEducationFragment owner;

    AppLoadMoreListener(PuzzleEducationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadMore();
        RxBus.get().post(new StatEvent("app_center_load_more_app", new String[]{owner.type ==
                0 ? "life" : "education"}));
    }
}
