/*
 * Checks for loading more only when the list's scroll state changes, asking the layout whether to
 * load and triggering it if so. Per-frame onScroll calls do nothing, so the check is not made
 * during each scroll movement.
 */
package com.valvirex.vulture.view;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    final StrongerLoadMoreLayout layout;

    LoadMoreScrollListener( StrongerLoadMoreLayout layout )
    {
        this.layout = layout;
    }

    @Override
    public void onScroll( AbsListView absListView , int firstVisibleItem , int visibleItemCount , int totalItemCount )
    {

    }

    @Override
    public void onScrollStateChanged( AbsListView absListView , int scrollState )
    {
        if( layout.shouldLoadMore() )
            layout.triggerLoadMore();
    }
}
