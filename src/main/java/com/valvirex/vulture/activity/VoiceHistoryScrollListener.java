/*
 * Calls loadData whenever the first visible row is 0, canLoadMore is set and pendingFeedback is
 * false; scroll state changes are ignored.
 */
package com.valvirex.vulture.activity;

import android.widget.AbsListView;

final class VoiceHistoryScrollListener implements AbsListView.OnScrollListener {
    final VoiceHistoryActivity activity;

    VoiceHistoryScrollListener(VoiceHistoryActivity voicehistoryactivity) {
        activity = voicehistoryactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (i == 0 && activity.canLoadMore && !activity.pendingFeedback) {
            activity.loadData();
        }
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
