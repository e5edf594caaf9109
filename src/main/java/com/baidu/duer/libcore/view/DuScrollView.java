/*
 * A ScrollView that can be told to stop intercepting touch gestures from its children, and that
 * reports each scroll change and each arrival at the top or bottom to a single optional listener,
 * all from onScrollChanged.
 */
package com.baidu.duer.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DuScrollView extends ScrollView {
  private ScrollViewListener scrollViewListener = null;
  /**
   * When false, onInterceptTouchEvent returns false, so a drag that starts over a child is left to
   * that child instead of being taken over for scrolling.
   */
  private boolean mIsScrollEnable = true;

  public DuScrollView(Context context) {
    super(context);
  }

  public DuScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public DuScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (mIsScrollEnable) {
      return super.onInterceptTouchEvent(ev);
    }
    return false;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldx, int oldy) {
    super.onScrollChanged(x, y, oldx, oldy);
    if (scrollViewListener != null) {
      scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
      // Content remains below the viewport while scrollY plus height is under the scroll range;
      // with range 1000 and height 400, scrollY 600 gives 1000, so the bottom is reported.
      if (getScrollY() + getHeight() < computeVerticalScrollRange()) {
        // Top is reported when scrollY reaches zero while not at the bottom.
        if (getScrollY() <= 0) {
          scrollViewListener.onScrollToTop();
        }
      } else {
        // Also reached when the content is no taller than the view, because 0 plus height is then
        // at least the range.
        scrollViewListener.onScrollToBottom();
      }
    }
  }

  public void setScrollEnable(boolean isScrollEnable) {
    mIsScrollEnable = isScrollEnable;
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollViewListener = scrollViewListener;
  }

  public interface ScrollViewListener {
    void onScrollToTop();

    void onScrollToBottom();

    void onScrollChanged(DuScrollView scrollView, int x, int y, int oldx, int oldy);
  }
}
