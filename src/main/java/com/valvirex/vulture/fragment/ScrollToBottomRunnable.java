/*
 * Selects the last grid item. With an empty adapter, getCount 0 gives setSelection(-1).
 */
package com.valvirex.vulture.fragment;

/**
 * 滚动到列表底部的Runnable
 *
 */
final class ScrollToBottomRunnable implements Runnable {
    final MessageMediaHistoryFragment owner;

    ScrollToBottomRunnable(MessageMediaHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.gridView.setSelection(owner.adapter.getCount() - 1);
    }
}
