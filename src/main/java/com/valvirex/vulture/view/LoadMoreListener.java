package com.valvirex.vulture.view;

/**
 * Told by StrongerLoadMoreLayout when the list asks for its next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
