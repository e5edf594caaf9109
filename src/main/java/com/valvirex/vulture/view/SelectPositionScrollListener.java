package com.valvirex.vulture.view;

/**
 * Logs the page's scroll offset.
 */
final class SelectPositionScrollListener implements ScrollListener {
    final SelectPositionItem item;

    SelectPositionScrollListener(SelectPositionItem item) {
        this.item = item;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        SelectPositionItem.logger.fine("scrollY : " + t);
    }
}
