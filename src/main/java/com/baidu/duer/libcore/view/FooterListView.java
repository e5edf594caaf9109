/*
 * A ListView that is its own scroll listener and keeps one footer view inflated from a layout.
 * setAdapter hides and detaches the footer, and setFooterViewVisible(true) attaches it again. When
 * scrolling goes idle with the last position on screen and the footer attached and visible, it
 * calls the load-more listener with the list.
 */
package com.baidu.duer.libcore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.duer.libcore.R;

public class FooterListView extends ListView implements AbsListView.OnScrollListener {

  private View footerView;
  private OnScrollLoadMoreListener onScrollLoadMoreListener;
  private int firstItemIndex;

  public FooterListView(Context context) {
    super(context);
    initView();
  }

  public FooterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public FooterListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initView();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FooterListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);

    initView();
  }

  private void initView() {

    // The load-more check runs in this view's own onScrollStateChanged, so it depends on this view
    // remaining the registered scroll listener.
    setOnScrollListener(this);
    addFooterView();
  }

  public void addFooterView() {

    // Only inflates when no footer is attached, so repeated calls never stack footers; each new
    // inflation replaces the view held in footerView.
    if (getFooterViewsCount() == 0) {
      footerView = LayoutInflater.from(getContext()).inflate(R.layout.du_listview_footer, null);
      addFooterView(footerView);
    }
  }

  public OnScrollLoadMoreListener getOnScrollLoadMoreListener() {
    return onScrollLoadMoreListener;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    firstItemIndex = firstVisibleItem;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
        // getCount includes footer views, so with 20 rows and the footer the count is 21, and
        // position 20, the footer, must be on screen.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && onScrollLoadMoreListener != null &&
                getFooterViewsCount() != 0 && footerView.getVisibility() == View.VISIBLE) {
          onScrollLoadMoreListener.onScrollLoadMore(view);
        }
        break;
    }
  }

  public void removeFooterView() {
    if (getFooterViewsCount() > 0) {
      removeFooterView(footerView);
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // A new adapter starts with the footer gone, so load-more cannot fire until
    // setFooterViewVisible(true) is called.
    setFooterViewVisible(false);
  }

  public void setFooterViewVisible(boolean vSible) {

    if (footerView != null) {
      footerView.setVisibility(vSible ? View.VISIBLE : View.GONE);
    }

    if (!vSible) {
      removeFooterView();
    } else {
      addFooterView();
    }
  }

  public void setOnScrollLoadMoreListener(OnScrollLoadMoreListener onScrollLoadMoreListener) {
    this.onScrollLoadMoreListener = onScrollLoadMoreListener;
  }
}
