/*
 * A GridView that asks for as much height as its rows need, so it lays out in full inside a
 * scrolling parent.
 */
package com.baidu.duer.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @ClassName UnScrollGridView
 * @Description gridview 不可滚动
 */
public class UnScrollGridView extends GridView {

  public UnScrollGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UnScrollGridView(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, and AT_MOST
    // lets the grid take its whole content height up to that.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
